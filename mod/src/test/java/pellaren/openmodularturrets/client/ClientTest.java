/*
 * Checks turret client behaviour in a Scene. It covers drawing a turret on its base face with the
 * model turned to its aim, the labels shown when a held turret can't go beside a base, a particle
 * marker for turrets on unowned bases, and item tooltips with and without shift. Results are read
 * from the recorded GlStateManager matrices, the bound texture, the font's drawn texts and the
 * client world's particle list. Each of these is cleared before the frame or tick it checks.
 */
package pellaren.openmodularturrets.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.client.render.TurretModels;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;
import pellaren.openmodularturrets.turret.TurretRegistry;

class ClientTest {
    /**
     * Sits on the Scene's stone floor, which lies one block lower, at y = -1.
     */
    private static final BlockPos BASE = new BlockPos(2, 0, 0);
    private final Scene scene = new Scene();
    /**
     * One model entry shared by the machine gun turret's block and item drawing, so its yaw and
     * active flag show what the last draw set.
     */
    private final TurretModels.Entry entry = TurretModels.get(TurretType.MACHINE_GUN_TURRET);

    private static ItemStack turret(TurretType type) {
        return new ItemStack(TurretRegistry.block(type));
    }

    /** The label texts one frame draws while the player aims at a face of a base with a turret in hand. */
    private List<String> label(TurretType held, BlockPos base, EnumFacing face) {
        scene.game.hold(scene.game.client.player, turret(held));
        // The hit point is the block centre moved half a block along the face's normal; EAST on
        // (2, 0, 0) gives (3, 0.5, 0.5).
        Vec3d hit = new Vec3d(base).add(0.5 + face.getXOffset() * 0.5, 0.5 + face.getYOffset() * 0.5,
                0.5 + face.getZOffset() * 0.5);
        // Sets the block and face the client aims at, which the next frame draws a label for.
        scene.game.client.setObjectMouseOver(new RayTraceResult(hit, face, base));
        FontRenderer font = scene.game.client.fontRenderer;
        // Cleared so that only this frame's texts come back.
        font.drawn.clear();
        scene.game.renderFrame(0.5F);
        return font.drawn.stream().map(FontRenderer.Drawn::text).collect(Collectors.toList());
    }

    @Test
    void aTurretIsDrawnOnItsFaceTurnedToItsAimAndNotWhileConcealed() {
        TurretBase base = scene.base(scene.player, BASE, 2);
        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, BASE, EnumFacing.EAST);
        // The base gets power, 64 ammo items with damage 1, and an addon item in slot 9 before any
        // ticks run.
        base.getLogic().getEnergy().generate(1_000_000);
        base.getInventory().insertItem(0, new ItemStack(ModItems.ammoMetaItem, 64, 1), false);
        base.getInventory().insertItem(9, new ItemStack(ModItems.addonMetaItem, 1, 0), false);
        scene.game.tick(60);
        GlStateManager.MATRICES.clear();
        scene.game.renderFrame(0.5F);
        // After 60 ticks with nothing to shoot, the frame records no turret matrix.
        assertTrue(GlStateManager.MATRICES.isEmpty());

        EntityZombie zombie = new EntityZombie(scene.world);
        // The zombie stands east and south of the turret at (3, 0, 0), so the aim swings off zero
        // yaw.
        zombie.setPosition(7.5, 0, 3.5);
        scene.world.spawnEntity(zombie);
        scene.game.tick(20);
        scene.game.renderFrame(0.5F);
        // The east face's frame: right, up and forward as the matrix columns.
        assertArrayEquals(new float[]{0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, GlStateManager.MATRICES.get(0));
        // With a target in range, the active texture is bound.
        assertEquals(entry.activeTexture, scene.game.client.renderEngine.getBound());
        TurretTileEntity drawn = (TurretTileEntity) scene.game.clientWorld.getTileEntity(BASE.east());
        assertNotEquals(0F, entry.model.getYaw());
        // The model yaw is the tile entity's render yaw at partial tick 0.5, in degrees, turned to
        // radians and negated. Pitch follows the same rule.
        assertEquals((float) -Math.toRadians(drawn.getRenderYaw(0.5F)), entry.model.getYaw());
        assertEquals((float) -Math.toRadians(drawn.getRenderPitch(0.5F)), entry.model.getPitch());
        assertTrue(entry.model.isActive());

        // The item in hand is drawn at rest with the idle texture.
        ItemStack item = turret(TurretType.MACHINE_GUN_TURRET);
        // The item draw reuses the shared model entry, so it must reset yaw and the active flag
        // that the block draw set.
        item.getItem().getTileEntityItemStackRenderer().renderByItem(item);
        assertEquals(entry.texture, scene.game.client.renderEngine.getBound());
        assertEquals(0F, entry.model.getYaw());
        assertFalse(entry.model.isActive());
    }

    @Test
    void aHeldTurretIsLabelledWithWhyItCannotGoBesideABase() {
        scene.base(scene.player, BASE, 1);
        // A disposable turret fits a tier-1 base's top and draws no label. A laser asks for a
        // tier-4 base.
        assertEquals(List.of(), label(TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.UP));
        assertEquals(List.of("needs a tier 4 base"), label(TurretType.LASER_TURRET, BASE, EnumFacing.UP));
        scene.turret(scene.player, TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.UP);
        scene.turret(scene.player, TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.NORTH);
        // With turrets on UP and NORTH, the tier-1 base is full at 2.
        assertEquals(List.of("base holds 2"), label(TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.EAST));
        scene.world.setBlockState(BASE.south(), Blocks.STONE.getDefaultState());
        // Stone on the south neighbour fills the cell a turret would take.
        assertEquals(List.of("blocked"), label(TurretType.DISPOSABLE_TURRET, BASE, EnumFacing.SOUTH));

        BlockPos other = new BlockPos(-3, 0, 0);
        scene.base(scene.player, other, 4);
        scene.turret(scene.player, TurretType.TELEPORTER_TURRET, other, EnumFacing.UP);
        // Even on a tier-4 base, a second teleporter is refused.
        assertEquals(List.of("1 per base"), label(TurretType.TELEPORTER_TURRET, other, EnumFacing.NORTH));
    }

    @Test
    void aTurretOnABaseNobodyOwnsIsMarked() {
        TurretBase base = scene.base(scene.player, BASE, 2);
        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, BASE, EnumFacing.UP);
        assertEquals(0, markers(BASE.up()));
        // Clearing the owner makes the client block start showing the marker particle.
        base.setOwner(null);
        assertEquals(1, markers(BASE.up()));
    }

    /** The witch particles one display tick of the client's block at {@code pos} spawns. */
    private long markers(BlockPos pos) {
        WorldClient world = scene.game.clientWorld;
        world.particles.clear();
        IBlockState state = world.getBlockState(pos);
        // Calls one display tick straight on the client block with a fresh Random, outside any
        // tick loop.
        state.getBlock().randomDisplayTick(state, world, pos, new Random());
        return world.particles.stream().filter(EnumParticleTypes.SPELL_WITCH::equals).count();
    }

    @Test
    void tooltipsShowTheirLinesAndTheDetailWithShift() {
        ItemStack expander = new ItemStack(item("expander_tier_2"));
        ItemStack generator = new ItemStack(item("generator"));
        ItemStack upgrade = new ItemStack(item("upgrade_energy_multiplier"));
        // The shift hint as it shows, untranslated, with its formatting prefix.
        String hint = "\u00a77text.pellaren.omlib:shift_detail";
        assertEquals(hint, tooltip(expander).get(1));
        assertEquals(hint, tooltip(generator).get(1));
        assertEquals(List.of("tooltip.openmodularturrets.upgrade.machine.generator", hint), tooltip(upgrade).subList(1, 3));

        // With right shift down, detail lines replace the hint. The finally releases the key
        // because Keyboard state is static.
        Keyboard.setKeyDown(Keyboard.KEY_RSHIFT, true);
        try {
            // Tier 2 adds two stacks to each slot, where tier 1 adds one.
            assertEquals("\u00a77adds 2 stacks to each slot", tooltip(expander).get(1));
            assertEquals("\u00a77tooltip.openmodularturrets.generator", tooltip(generator).get(1));
            assertEquals("tooltip.openmodularturrets.upgrade.energy_multiplier.a", tooltip(upgrade).get(5));
        } finally {
            Keyboard.setKeyDown(Keyboard.KEY_RSHIFT, false);
        }
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("openmodularturrets", path));
    }

    private List<String> tooltip(ItemStack stack) {
        // Tooltip lines as the client player sees them with normal, not advanced, flags.
        return stack.getTooltip(scene.game.client.player, ITooltipFlag.TooltipFlags.NORMAL);
    }
}
