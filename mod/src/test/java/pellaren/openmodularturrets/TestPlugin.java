/*
 * A plugin marked with OMTPlugin.Register that adds one ammo, SPARK, which matches arrows, and one
 * turret, ZAPPER, whose weapon sets its target on fire. It then registers both again and stores
 * the IllegalArgumentException each repeat throws in REFUSED. It keeps the registrar in a static
 * field so StartTest can try it after loading. All of its state is static, so REFUSED grows each
 * time registerTurrets runs.
 */
package pellaren.openmodularturrets;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;

import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.TurretRegistrar;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;

/** An add-on's turret plugin, found on the class path when the mod loads; it also tries what it may not. */
@OMTPlugin.Register
public class TestPlugin implements OMTPlugin {
    public static final AmmoType SPARK = new AmmoType("omttest:spark");
    /**
     * An add-on turret type in the omttest namespace that uses SPARK and holds every Face value in
     * its set.
     */
    public static final TurretType ZAPPER = TurretType.addon("omttest", "zapper", 1, SPARK, EnumSet.allOf(Face.class));
    public static final List<RuntimeException> REFUSED = new ArrayList<>();
    public static TurretRegistrar kept;

    @Override
    public void registerTurrets(TurretRegistrar registrar) {
        // Matches any arrow stack. The supplier builds an arrow stack for display.
        AmmoDefinition spark = new AmmoDefinition(SPARK, stack -> stack.getItem() == Items.ARROW, "item.spark",
                () -> new ItemStack(Items.ARROW));
        // The weapon plays the lever click sound and sets the target on fire for 1 second.
        TurretDefinition zapper = new TurretDefinition(ZAPPER, new EffectWeapon(SoundEvents.BLOCK_LEVER_CLICK,
                (world, turret, base, target) -> target.setFire(1)), TurretStats.builder(8, 20, 1, 10).build());
        // SPARK's ammo is registered first, then the turret that names SPARK.
        registrar.registerAmmo(spark);
        registrar.registerTurret(zapper);
        // The repeat is expected to throw IllegalArgumentException. Catching it lets loading go
        // on, while any other exception type still propagates.
        try {
            registrar.registerTurret(zapper);
        } catch (IllegalArgumentException e) {
            REFUSED.add(e);
        }
        try {
            registrar.registerAmmo(spark);
        } catch (IllegalArgumentException e) {
            REFUSED.add(e);
        }
        // The registrar outlives this call only so that StartTest can check it refuses use once
        // loading is over.
        kept = registrar;
    }
}
