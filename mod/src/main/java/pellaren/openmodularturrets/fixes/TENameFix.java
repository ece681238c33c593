/*
 * Moves saved tile entity ids from the minecraft namespace to openmodularturrets; for example,
 * minecraft:laser_turret becomes openmodularturrets:laser_turret. NAME_MAP is an immutable table
 * built once in the static initializer. The fix looks up the compound's id in it and rewrites the
 * id only when it finds a match.
 */
package pellaren.openmodularturrets.fixes;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.IFixableData;

import pellaren.openmodularturrets.reference.Reference;

public class TENameFix implements IFixableData {
    private static final Map<String, String> NAME_MAP;

    public TENameFix() {
    }

    public int func_188216_a() {
        // Returns 1, the lowest fix number here. Ids this fix produces, such as
        // openmodularturrets:laser_turret, are in the set that TurretTileEntityFix (number 2)
        // folds into openmodularturrets:turret, so that chain depends on this fix being applied
        // first.
        return 1;
    }

    @Nonnull
    public NBTTagCompound func_188217_a(@Nonnull NBTTagCompound compound) {
        String oldId = compound.func_74779_i("id");
        // Ids that are not in the table pass through unchanged, including ids already in the
        // openmodularturrets namespace.
        if (NAME_MAP.containsKey(oldId)) {
            Reference.LOGGER.info("Fixed TE from {} to {}", oldId, NAME_MAP.get(oldId));
            compound.func_74778_a("id", NAME_MAP.get(oldId));
        }
        return compound;
    }

    static {
        com.google.common.collect.ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        builder.put("minecraft:turret_base", "openmodularturrets:turret_base");
        builder.put("minecraft:disposable_item_turret", "openmodularturrets:disposable_item_turret");
        builder.put("minecraft:potato_cannon_turret", "openmodularturrets:potato_cannon_turret");
        builder.put("minecraft:rocket_turret", "openmodularturrets:rocket_turret");
        builder.put("minecraft:machine_gun_turret", "openmodularturrets:machine_gun_turret");
        builder.put("minecraft:grenade_turret", "openmodularturrets:grenade_turret");
        builder.put("minecraft:laser_turret", "openmodularturrets:laser_turret");
        builder.put("minecraft:lever_block", "openmodularturrets:lever_block");
        builder.put("minecraft:rail_gun_turret", "openmodularturrets:rail_gun_turret");
        builder.put("minecraft:incendiary_turret", "openmodularturrets:incendiary_turret");
        builder.put("minecraft:relativistic_turret", "openmodularturrets:relativistic_turret");
        builder.put("minecraft:teleporter_turret", "openmodularturrets:teleporter_turret");
        NAME_MAP = builder.build();
    }
}
