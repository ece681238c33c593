package pellaren.openmodularturrets.camo;

import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import pellaren.openmodularturrets.compat.CompatBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a block entity's camouflage block state and reads and writes it to NBT.
 */
public final class CamoData {
    private static final String KEY = "Camo";

    @Nullable
    private class_2680 camo;

    @Nullable
    public class_2680 get() {
        return camo;
    }

    /**
     * Set the camo state. Returns whether it <i>changed</i>, so callers remesh only on a real
     * change. Accepts null to clear.
     */
    public boolean set(@Nullable class_2680 state) {
        if (camo == state) {
            return false;
        }
        camo = state;
        return true;
    }

    public void write(class_2487 tag) {
        if (camo != null) {
            tag.method_10566(KEY, class_2512.method_10686(camo));
        }
    }

    /** Restore from NBT. Returns whether the camo changed, so the caller can remesh. */
    public boolean read(class_2487 tag) {
        class_2680 read = null;
        if (tag.method_10573(KEY, 10)) {
            class_2680 parsed = class_2512.method_10681(class_7923.field_41175.method_46771(), tag.method_10562(KEY));
            read = parsed.method_26215() ? null : parsed;
        }
        return set(read); // missing tag / air -> cleared
    }

    public static void remeshIfChanged(CompatBlockEntity blockEntity, boolean changed) {
        if (changed) {
            blockEntity.remesh();
        }
    }
}
