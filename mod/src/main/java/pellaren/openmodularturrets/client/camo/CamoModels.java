package pellaren.openmodularturrets.client.camo;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import pellaren.openmodularturrets.camo.CamoBlock;
import pellaren.openmodularturrets.compat.VersionCompat;

/**
 * Loader-agnostic bookkeeping for the camouflaged blocks' model wrappers:
 * which model registrations belong to camouflaged blocks, and which blocks
 * are the camouflaged ones.
 */
@Environment(EnvType.CLIENT)
public final class CamoModels {

    private CamoModels() {
    }

    /** Every registered camouflaged block, in registry order. */
    public static List<class_2248> camoBlocks() {
        // Scans the whole block registry on every call and returns a new unmodifiable list.
        return class_7923.field_41175.method_10220()
                .filter(block -> block instanceof CamoBlock)
                .toList();
    }

    /** Whether {@code id} is one of this mod's model registrations for a camouflaged block */
    public static boolean isCamoModel(class_2960 id) {
        // Only this mod's namespace can belong to a camouflaged block, so other ids skip the
        // registry lookup.
        if (!id.method_12836().equals("openmodularturrets")) {
            return false;
        }
        // A model counts only if a block with the same namespace and path is registered and is a
        // CamoBlock; an unregistered id gives false.
        return class_7923.field_41175.method_17966(VersionCompat.id(id.method_12836(), id.method_12832()))
                .map(block -> block instanceof CamoBlock)
                .orElse(false);
    }
}
