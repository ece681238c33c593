/*
 * Checks turrets on their bases: which turret may be mounted on which tier, breaking along with
 * the base, and how each kind attacks, such as projectiles that use ammo and energy, rays and
 * chained arcs, slowing, teleporting and melee. It also checks whom they spare and when they
 * conceal. The armed helper mounts a turret on the base at BASE and fills its energy, and the
 * zombie helper spawns targets on the base's row. Distances are measured from the base's centre at
 * x 2.5.
 */
package pellaren.openmodularturrets.tileentity.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

import pellaren.omlib.client.render.RayEffects;
import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

class TurretTest {
    private static final BlockPos BASE = new BlockPos(2, 0, 0);
    private static final BlockPos TOP = BASE.up();
    private final Scene scene = new Scene();

    /**
     * Generates a million units straight into the base logic's energy, so turrets need no charging
     * before a test.
     */
    private TurretBase armed(int tier, TurretType type) {
        TurretBase base = scene.base(scene.player, BASE, tier);
        scene.turret(scene.player, type, BASE, EnumFacing.UP);
        base.getLogic().getEnergy().generate(1_000_000);
        return base;
    }

    private EntityZombie zombie(double x, double z) {
        EntityZombie zombie = new EntityZombie(scene.world);
        // Zombies spawn at y 0, the base's own level, one block below the turret on TOP.
        zombie.setPosition(x, 0, z);
        scene.world.spawnEntity(zombie);
        return zombie;
    }

    @Test
    void aTurretGoesOnlyWhereItMayAndBreaksWithItsBase() {
        scene.base(scene.player, BASE, 1);
        scene.turret(scene.player, TurretType.LASER_TURRET, BASE, EnumFacing.UP);
        // A laser turret is refused on a tier 1 base and TOP stays air, while a disposable turret
        // is accepted.
        assertTrue(scene.world.isAirBlock(TOP));
        scene.turret(scene.player, TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.UP);
        assertTrue(scene.world.getBlockState(TOP).getBlock() instanceof BlockTurret);

        // The base is destroyed without drops, yet after a tick the turret is gone and an item
        // entity lies in the world.
        scene.world.destroyBlock(BASE, false);
        scene.game.tick();
        assertTrue(scene.world.isAirBlock(TOP));
        assertTrue(scene.world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem));
    }

    @Test
    void aProjectileTurretSpendsAmmoAndEnergyToHitAMonster() {
        TurretBase base = armed(2, TurretType.MACHINE_GUN_TURRET);
        base.getInventory().insertItem(0, new ItemStack(ModItems.ammoMetaItem, 10, 1), false);
        long energy = base.getEnergyStored(null);
        // This zombie stands five blocks east of the base centre, in the same row.
        EntityZombie zombie = zombie(7.5, 0.5);

        scene.game.tick(10);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertTrue(base.getInventory().getStackInSlot(0).getCount() < 10);
        assertTrue(base.getEnergyStored(null) < energy);
        TurretTileEntity client = (TurretTileEntity) scene.game.clientWorld.getTileEntity(TOP);
        // The client copy of the turret reports it active and turned away from yaw 0, so its aim
        // state reaches the client.
        assertTrue(client.isActive());
        assertNotEquals(0F, client.getYaw());
    }

    @Test
    void rayTurretsHitAtOnceAndArcsChain() {
        armed(4, TurretType.ARC_TURRET);
        EntityZombie first = zombie(7.5, 0.5);
        // The second zombie is one block diagonal from the first, so its damage shows that the arc
        // chained. The lightning list is cleared first so only effects from these two ticks count.
        EntityZombie second = zombie(8.5, 1.5);
        RayEffects.LIGHTNING.clear();
        scene.game.tick(2);
        assertTrue(first.getHealth() < first.getMaxHealth());
        assertTrue(second.getHealth() < second.getMaxHealth());
        assertFalse(RayEffects.LIGHTNING.isEmpty());

        // A second base far from the first makes sure only the laser reaches the new zombie, three
        // blocks west of its centre.
        BlockPos other = new BlockPos(-3, 0, 4);
        scene.base(scene.player, other, 4).getLogic().getEnergy().generate(1_000_000);
        scene.turret(scene.player, TurretType.LASER_TURRET, other, EnumFacing.UP);
        EntityZombie lit = zombie(-5.5, 4.5);
        RayEffects.RAYS.clear();
        scene.game.tick(2);
        assertTrue(lit.getHealth() < lit.getMaxHealth());
        assertFalse(RayEffects.RAYS.isEmpty());
    }

    @Test
    void effectTurretsSlowAndTeleport() {
        armed(3, TurretType.SLOWING_TURRET);
        EntityZombie slowed = zombie(7.5, 0.5);
        scene.game.tick(2);
        assertTrue(slowed.isPotionActive(MobEffects.SLOWNESS));

        BlockPos other = new BlockPos(-3, 0, 4);
        scene.base(scene.player, other, 4).getLogic().getEnergy().generate(1_000_000);
        scene.turret(scene.player, TurretType.TELEPORTER_TURRET, other, EnumFacing.UP);
        EntityZombie moved = zombie(-5.5, 4.5);
        scene.game.tick(2);
        // The teleported zombie ends up at other.up(2), the block just above the turret.
        assertEquals(other.up(2), new BlockPos(moved));
    }

    @Test
    void theMeleeTurretStrikesWhatIsBesideItAndKillsCount() {
        TurretBase base = armed(2, TurretType.MELEE_TURRET);
        // The zombie stands one block east of the base centre, right beside it. With 1 health a
        // single strike kills it, and the kill counter reaches 1.
        EntityZombie zombie = zombie(3.5, 0.5);
        zombie.setHealth(1);
        scene.game.tick(2);
        assertTrue(zombie.isDead);
        assertEquals(1, base.getLogic().getState().kills());
    }

    @Test
    void turretsSpareTheOwnerAndTrustedAndRetractBehindAConcealer() {
        TurretBase base = armed(3, TurretType.MACHINE_GUN_TURRET);
        base.setAttacksPlayers(true);
        base.getInventory().insertItem(0, new ItemStack(ModItems.ammoMetaItem, 10, 1), false);
        // Slot 9 gets the addon of meta 0 on this tier 3 base.
        base.getInventory().insertItem(9, new ItemStack(ModItems.addonMetaItem, 1, 0), false);
        EntityPlayer friend = scene.game.join("Friend");
        assertTrue(base.getTrustManager().addTrustedPlayer("Friend"));
        scene.player.setPosition(7.5, 0, 0.5);
        friend.setPosition(7.5, 0, -2.5);
        // Sixty ticks with only the owner and a trusted player in range leave both unhurt and the
        // turret concealed.
        scene.game.tick(60);
        assertEquals(scene.player.getMaxHealth(), scene.player.getHealth());
        assertEquals(friend.getMaxHealth(), friend.getHealth());
        assertTrue(scene.world.getBlockState(TOP).getValue(BlockTurret.CONCEALED));

        EntityPlayer stranger = scene.game.join("Stranger");
        stranger.setPosition(7.5, 0, 3.5);
        scene.game.tick(12);
        assertTrue(stranger.getHealth() < stranger.getMaxHealth());
        // The stranger is removed so that the zombie alone brings the turret back out.
        stranger.setDead();

        zombie(7.5, 3.5);
        scene.game.tick(12);
        assertFalse(scene.world.getBlockState(TOP).getValue(BlockTurret.CONCEALED));
    }
}
