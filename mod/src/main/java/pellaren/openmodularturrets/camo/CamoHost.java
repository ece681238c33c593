package pellaren.openmodularturrets.camo;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.core.camo.CamoLight;

import org.jetbrains.annotations.Nullable;

/**
 * The camouflage surface a host block entity exposes.
 */
public interface CamoHost {
    class_2338 getBlockPos();

    boolean isRemoved();

    @Nullable
    class_2680 getCamo();

    /** Sets the camo state; null clears it. */
    void setCamo(@Nullable class_2680 state);

    /** Whether this entity renders its camouflage at all. */
    boolean isCamoEnabled();

    /** Whether this block honours a {@link CamoLight}. */
    boolean supportsLight();

    CamoLight getLight();

    void setLight(CamoLight light);

    /** May {@code player} see through this entity's camouflage? */
    boolean canSeeThroughCamo(class_1657 player);

    /** May {@code player} put camouflage on this entity? */
    boolean canSetCamo(class_1657 player);

    /** May {@code player} change this entity's camo light? */
    boolean canChangeLight(class_1657 player);
}
