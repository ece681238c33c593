/*
 * Collapses the per-type turret tile entity ids into the single id openmodularturrets:turret.
 * OLD_IDS is built once from fourteen short names, each prefixed with the mod namespace. The fix
 * replaces a compound's id only when that id is in this set.
 */
package pellaren.openmodularturrets.fixes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.IFixableData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TurretTileEntityFix implements IFixableData {

    private static final Logger LOGGER = LogManager.getLogger("openmodularturrets");
    private static final String TURRET = "openmodularturrets:turret";
    private static final Set<String> OLD_IDS;

    static {
        Set<String> ids = new HashSet<>();
        for (String name : Arrays.asList(
                "disposable_item_turret", "potato_cannon_turret", "crossbow_turret",
                "melee_turret", "machine_gun_turret", "incendiary_turret", "grenade_turret",
                "relativistic_turret", "rocket_turret", "teleporter_turret", "arc_turret",
                "laser_turret", "rail_gun_turret", "plasma_turret"
        )) {
            ids.add("openmodularturrets:" + name);
        }
        OLD_IDS = Collections.unmodifiableSet(ids);
    }

    @Override
    public int func_188216_a() {
        return 2;
    }

    @Nonnull
    @Override
    public NBTTagCompound func_188217_a(@Nonnull NBTTagCompound compound) {
        String oldId = compound.func_74779_i("id");
        // Uses an exact string match: openmodularturrets:laser_turret becomes
        // openmodularturrets:turret. Turret_base and lever_block are not in the set, so they keep
        // their ids.
        if (OLD_IDS.contains(oldId)) {
            LOGGER.debug("Fixed TE from {} to {}", oldId, TURRET);
            compound.func_74778_a("id", TURRET);
        }
        // The compound is changed in place, and the same instance is returned whether or not its
        // id was replaced.
        return compound;
    }
}
