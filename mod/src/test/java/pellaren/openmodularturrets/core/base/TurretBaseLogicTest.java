/*
 * Drives TurretBaseLogic on its own, with FakeSettings, FakeWorld and a TrustManager whose
 * callbacks return false and do nothing. The base under test is tier 5, and the constructor makes
 * it owned. Tests fill the fake slots, tick the base and check activity by mode and redstone, the
 * stats that upgrades and addons change, the energy and ammo each shot costs, solar and reactor
 * charging, and target search per turret face.
 */
package pellaren.openmodularturrets.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.machine.MachineMode;
import pellaren.openmodularturrets.core.FakeEntity;
import pellaren.openmodularturrets.core.FakeItemSlot;
import pellaren.openmodularturrets.core.FakeSettings;
import pellaren.openmodularturrets.core.FakeWorld;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;

class TurretBaseLogicTest {
    private static final TurretType GUN = TurretType.MACHINE_GUN_TURRET;

    private final FakeSettings settings = new FakeSettings();
    private final FakeWorld world = new FakeWorld();
    private final TrustManager trust = new TrustManager(() -> false, () -> { });
    /**
     * Tier 5, with a no-op callback; the addon test builds a tier 2 base to compare.
     */
    private final TurretBaseLogic base = new TurretBaseLogic(settings, world, trust, 5, () -> { });

    TurretBaseLogicTest() {
        // Gives the base an owner and an empty trusted list; without an owner it is inactive
        // unless settings allow unowned bases.
        trust.load(new PlayerIdentity(UUID.randomUUID(), "owner"), List.of());
    }

    private FakeItemSlot slot(List<ItemSlot> slots, Object kind, int count) {
        FakeItemSlot slot = new FakeItemSlot(kind, count);
        slots.add(slot);
        return slot;
    }

    /** Ticks through one search interval; the search runs on its first tick. */
    private void search() {
        // Ten ticks under FakeSettings, one full interval.
        for (int i = 0; i < settings.targetSearchTicks(); i++) {
            base.tick();
        }
    }

    private int target(Face face) {
        // Gives -1 when the face holds no target.
        return base.getTarget(face).map(TargetEntity::getId).orElse(-1);
    }

    @Test
    void aBaseIsActiveByModeAndRedstoneAndUnownedOnlyIfAllowed() {
        // In the default mode the base is active with no redstone signal and inactive with one,
        // while NOT_INVERTED is active with the signal.
        assertTrue(base.isActive());
        base.setRedstone(true);
        assertFalse(base.isActive());
        base.setMode(MachineMode.NOT_INVERTED);
        assertTrue(base.isActive());

        base.setMode(MachineMode.ALWAYS_ON);
        // Loading a null identity leaves the base without an owner.
        trust.load(null, List.of());
        assertFalse(base.isActive());
        settings.unownedActive = true;
        assertTrue(base.isActive());
    }

    @Test
    void upgradesAndAddonsChangeATurretsStats() {
        slot(world.upgrades, TurretBaseUpgradeType.RANGE, 3);
        slot(world.upgrades, TurretBaseUpgradeType.FIRE_RATE, 2);
        slot(world.addons, AddonType.DAMAGE_AMP, 3);
        slot(world.addons, AddonType.FAKE_DROPS, 4);

        // With the shared stats, three range upgrades raise the range from 10 to 16, and two fire
        // rate upgrades cut the cooldown from 20 to 16 ticks. Three damage amp addons give level 3
        // and a bonus of 0.15, and the fake drops give looting 3.
        assertEquals(16, base.getRange(GUN));
        assertEquals(16.0, base.getFireCooldownTicks(GUN), 1e-9);
        assertEquals(10.0, base.getAccuracyDeviation(GUN), 1e-9);
        assertEquals(3, base.getDamageAmpLevel());
        assertEquals(0.15, base.getDamageAmpBonus(GUN), 1e-9);
        assertEquals(3, base.getLootingLevel(3));

        // Upgrades never push a stat below 0.
        settings.stats = TurretStats.builder(10, 20, 5, 100).accuracyUpgrade(0.3).build();
        // Replaces the fire rate slot at index 1, so the cooldown returns to 20 while four
        // accuracy upgrades of 0.3 would overshoot the deviation and leave it clamped at 0.
        world.upgrades.set(1, new FakeItemSlot(TurretBaseUpgradeType.ACCURACY, 4));
        assertEquals(0.0, base.getAccuracyDeviation(GUN), 1e-9);
        assertEquals(20.0, base.getFireCooldownTicks(GUN), 1e-9);

        // A tier 2 base has one addon slot: the fake drops in the second are locked out.
        TurretBaseLogic small = new TurretBaseLogic(settings, world, trust, 2, () -> { });
        assertEquals(0, small.getLootingLevel(3));
        assertEquals(3, small.getDamageAmpLevel());
    }

    @Test
    void aShotCostsEnergyAndAmmo() {
        base.getEnergy().generate(1000);
        slot(world.ammo, AmmoType.GRENADE, 5);
        FakeItemSlot bullets = slot(world.ammo, AmmoType.BULLET, 1);

        assertEquals(1, base.getAmmoLevel(GUN));
        assertTrue(base.canFire(GUN));
        // The gun skips the grenades in the first slot and draws one bullet; energy falls from
        // 1000 to 900, so one shot costs 100.
        assertEquals(Optional.of(new AmmoDraw(AmmoType.BULLET, 1)), base.drawShot(GUN));
        assertEquals(900, base.getEnergy().getAmount());
        assertEquals(0, bullets.count);
        // Grenades remain, but the gun has no bullets left, so it cannot fire.
        assertFalse(base.canFire(GUN));

        // Four efficiency upgrades save 32% of the energy; a turret without ammo draws none.
        slot(world.upgrades, TurretBaseUpgradeType.EFFICIENCY, 4);
        // The laser draws no ammo but is still charged 68 energy, which is 100 less 32%: 900 - 68
        // = 832.
        assertEquals(Optional.empty(), base.drawShot(TurretType.LASER_TURRET));
        assertEquals(832, base.getEnergy().getAmount());

        // A recycler that always fires keeps the round in its slot.
        bullets.count = 3;
        settings.stats = TurretStats.builder(10, 20, 5, 100).recycler(0.5, 0.5).build();
        slot(world.addons, AddonType.RECYCLER, 1);
        assertEquals(Optional.of(new AmmoDraw(AmmoType.BULLET, 1)), base.drawShot(GUN));
        // The round was recycled, so the bullet count stays at 3.
        assertEquals(3, bullets.count);

        // Listed junk feeds the disposable turret.
        FakeItemSlot junk = slot(world.ammo, "minecraft:cobblestone", 2);
        // A slot of unlisted kind without a disposable bonus gives the disposable turret nothing
        // to fire.
        assertFalse(base.canFire(TurretType.DISPOSABLE_TURRET));
        junk.disposableBonus = 2;
        assertEquals(2, base.getAmmoLevel(TurretType.DISPOSABLE_TURRET));

        // Without the need for ammo, or with a creative upgrade, a gun takes none; creative takes no energy either.
        settings.needAmmo = false;
        // With ammo not needed, the gun reports unlimited ammo and draws none.
        assertEquals(Integer.MAX_VALUE, base.getAmmoLevel(GUN));
        assertEquals(Optional.empty(), base.drawShot(GUN));
        settings.needAmmo = true;
        // A creative upgrade replaces the efficiency slot; with energy at 0 the gun can still
        // fire, takes no bullet and no energy.
        world.upgrades.set(0, new FakeItemSlot(TurretBaseUpgradeType.CREATIVE, 1));
        base.getEnergy().setAmountUnchecked(0);
        assertTrue(base.canFire(GUN));
        assertEquals(Optional.empty(), base.drawShot(GUN));
        assertEquals(3, bullets.count);
    }

    @Test
    void solarPanelAndReactorChargeTheBase() {
        slot(world.addons, AddonType.SOLAR_PANEL, 1);
        // A solar panel in the shade gives nothing; one sunny tick then gives 5.
        base.tick();
        world.sunny = true;
        base.tick();
        assertEquals(5, base.getEnergy().getAmount());

        world.addons.set(0, new FakeItemSlot(AddonType.REDSTONE_REACTOR, 1));
        FakeItemSlot dust = slot(world.ammo, ReactorFuel.REDSTONE, 2);
        // Over burnTicks + 1 ticks both dust are burnt and 21 ticks generate 50 each: 5 + 1050 =
        // 1055.
        for (int i = 0; i < ReactorFuel.REDSTONE.burnTicks() + 1; i++) {
            base.tick();
        }
        assertEquals(5 + 50 * 21, base.getEnergy().getAmount());
        assertEquals(0, dust.count);

        // A full base starts no fuel.
        dust.count = 1;
        // Generating Long.MAX_VALUE fills the base, so the next dust is never started.
        base.getEnergy().generate(Long.MAX_VALUE);
        for (int i = 0; i < ReactorFuel.REDSTONE.burnTicks(); i++) {
            base.tick();
        }
        assertEquals(1, dust.count);
    }

    @Test
    void aBaseFindsATargetPerFaceAndMultiTargetingSpreadsThem() {
        // The laser reaches 2 blocks: it keeps to that, not to the base's range of 10.
        settings.turrets.put(TurretType.LASER_TURRET, TurretStats.builder(2, 20, 5, 100).build());
        // Two guns and a laser; the base's range of 10 comes from the shared stats.
        base.setTurrets(Map.of(Face.UP, GUN, Face.EAST, GUN, Face.NORTH, TurretType.LASER_TURRET));
        assertEquals(10, base.getTargetingSettings().getRange());
        base.setTargetPlayers(true);
        // A zombie 3 blocks out, another at 6, a creative player at 2 and a visitor at 9, past the
        // warning distance of 5.
        FakeEntity near = world.add(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 3, 2, 0));
        FakeEntity far = world.add(new FakeEntity("minecraft:zombie", EntityCategory.MONSTER, 6, 2, 0));
        FakeEntity creative = world.add(FakeEntity.player(UUID.randomUUID(), 2, 1, 0));
        creative.creative = true;
        FakeEntity visitor = world.add(FakeEntity.player(UUID.randomUUID(), 9, 2, 0));

        search();
        // Both guns pick the nearer zombie and pass over the creative player; the laser's range of
        // 2 reaches no one.
        assertEquals(near.id, target(Face.UP));
        assertEquals(near.id, target(Face.EAST));
        assertEquals(-1, target(Face.NORTH));

        base.setMultiTargeting(true);
        search();
        // With multi targeting on, the two guns split between the two zombies.
        assertEquals(Set.of(near.id, far.id), Set.of(target(Face.UP), target(Face.EAST)));

        // The player walks into the warning distance: warned once while there.
        visitor.x = 4;
        search();
        search();
        assertEquals(List.of(visitor), world.warned);

        // A held target that dies is let go; an inactive base holds none.
        far.alive = false;
        // getTarget drops a dead target at once, with no search needed.
        assertEquals(-1, target(Face.UP));
        search();
        // The next search fills the freed face with the visitor, since players are targeted here.
        assertEquals(Set.of(near.id, visitor.id), Set.of(target(Face.UP), target(Face.EAST)));
        // ALWAYS_OFF makes the base inactive, and the next search clears every target.
        base.setMode(MachineMode.ALWAYS_OFF);
        search();
        assertEquals(-1, target(Face.UP));
    }
}
