/*
 * Checks what the info overlays show for turrets and bases: Waila tooltips, The One Probe lines
 * and the screen areas JEI must avoid. Most tests use a tier 2 base at BASE owned by the scene's
 * player, with a machine gun turret on its top face at TURRET. Strangers are made by joining the
 * game as "Other". The tests compare the lines shown to the owner, to strangers, for a base
 * disguised with a camo block and for a concealed turret, and check that The One Probe shows the
 * same lines as Waila.
 */
package pellaren.openmodularturrets.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.client.gui.TurretBaseGui;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import standin.Jei;
import standin.TheOneProbe;
import standin.Waila;

class OverlayTest {
    private static final BlockPos BASE = new BlockPos(2, 0, 0);
    private static final BlockPos TURRET = BASE.up();
    private final Scene scene = new Scene();
    /**
     * The overlay helpers and rightClick take a server player, so the scene's player is cast once
     * here.
     */
    private final EntityPlayerMP owner = (EntityPlayerMP) scene.player;

    /**
     * Places the base and a machine gun on its UP face, which puts the turret at TURRET.
     */
    private TurretBase armed() {
        TurretBase base = scene.base(owner, BASE, 2);
        scene.turret(owner, TurretType.MACHINE_GUN_TURRET, BASE, EnumFacing.UP);
        return base;
    }

    @Test
    void wailaShowsATurretsAndABasesLinesAndStrangersOnlyTheOpenOnes() {
        armed();
        Waila.Tooltip turret = Waila.show(scene.game, owner, TURRET);
        // The tooltip shows the turret block's own item, and its tail line is the mod's name.
        assertSame(Item.getItemFromBlock(scene.world.getBlockState(TURRET).getBlock()), turret.stack.getItem());
        assertEquals(Reference.NAME, turret.tail);
        // Active and owner; then ammo, damage amplification, inaccuracy and rate of fire.
        assertEquals(6, turret.body.size());
        assertTrue(turret.body.get(1).endsWith("Player"));

        List<String> base = Waila.show(scene.game, owner, BASE).body;
        // The owner sees three lines for the base, the third ending with the owner's name.
        assertEquals(3, base.size());
        assertTrue(base.get(2).endsWith("Player"));
        // A stranger sees only two lines for the same turret.
        assertEquals(2, Waila.show(scene.game, (EntityPlayerMP) scene.game.join("Other"), TURRET).body.size());
    }

    @Test
    void aDisguisedBaseShowsStrangersItsCamoBlockAndNoLines() {
        TurretBase base = armed();
        // Planks become the disguise that strangers see.
        base.setCamoState(Blocks.PLANKS.getDefaultState());
        Waila.Tooltip seen = Waila.show(scene.game, (EntityPlayerMP) scene.game.join("Other"), BASE);
        assertSame(Item.getItemFromBlock(Blocks.PLANKS), seen.stack.getItem());
        // The tail names the planks' mod, "Minecraft", not this mod.
        assertEquals("Minecraft", seen.tail);
        assertTrue(seen.body.isEmpty());

        // Those with access see through the disguise.
        Waila.Tooltip owned = Waila.show(scene.game, owner, BASE);
        // The owner sees the base's real block item, not the planks.
        assertSame(Item.getItemFromBlock(scene.world.getBlockState(BASE).getBlock()), owned.stack.getItem());
        assertEquals(3, owned.body.size());
    }

    @Test
    void theOneProbeShowsWailasLinesAndNeitherShowsAConcealedTurret() {
        armed();
        List<String> probed = TheOneProbe.probe(owner, TURRET);
        assertEquals(6, probed.size());
        // The probe shows the same lines as Waila's body, in the same order.
        assertEquals(Waila.show(scene.game, owner, TURRET).body, probed);

        // Setting the CONCEALED property on the turret's block state hides it from both overlays.
        scene.world.setBlockState(TURRET, scene.world.getBlockState(TURRET).withProperty(BlockTurret.CONCEALED, true));
        assertTrue(TheOneProbe.probe(owner, TURRET).isEmpty());
        assertTrue(Waila.show(scene.game, owner, TURRET).body.isEmpty());
    }

    @Test
    void jeiKeepsClearOfTheBaseGuisSidePanel() {
        // A tier 1 base; right-clicking it opens TurretBaseGui as the client's current screen.
        scene.base(owner, BASE, 1);
        scene.game.rightClick(owner, BASE, EnumFacing.NORTH);
        TurretBaseGui gui = (TurretBaseGui) scene.game.client.currentScreen;
        List<Rectangle> areas = Jei.extraAreas(gui);
        assertFalse(areas.isEmpty());
        // The areas JEI is given must be exactly the GUI's own blocking areas.
        assertEquals(gui.getBlockingAreas(), areas);
    }
}
