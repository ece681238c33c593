/*
 * Called each frame with partialTicks, render checks that the viewing entity is a player holding
 * an ItemBlockTurret and aiming at a block side, takes the neighbouring cell on that side as the
 * prospective turret position, and asks reason for a localized message. reason returns null unless
 * a turret base is adjacent and placement would fail, so most frames draw nothing. draw then
 * places the text half a block from the cell centre towards the camera, turns it by the render
 * manager's view angles, and paints it over a translucent backdrop, undoing its GL state changes
 * in a finally block.
 */
package pellaren.openmodularturrets.client.render;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.item.ItemBlockTurret;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretMount;

/**
 * Floating label, rendered in world space, that tells why the held turret
 * cannot be placed at the aimed cell. The reason is resolved by
 * {@link BlockTurret#attachResult}: no free space, a base tier too low for
 * the core, a full base, or the type at its configured maximum.
 */
@SideOnly(Side.CLIENT)
public final class TurretPlacementLabel {
    /**
     * reason appends "blocked" or the lower-cased Result constant name, so TIER_TOO_LOW becomes
     * "...placement.tier_too_low".
     */
    private static final String KEY_PREFIX = "message.openmodularturrets.placement.";

    /** Distance travelled from the cell centre towards the camera. */
    private static final double LABEL_OFFSET = 0.5;
    /** Pixel-to-world scale of the label text. */
    private static final float LABEL_SCALE = 0.01F;

    private static final int LABEL_COLOR = 0xFFFF5555;
    private static final float LABEL_BACKGROUND_ALPHA = 0.25F;

    private TurretPlacementLabel() {
    }

    public static void render(float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        Entity viewer = minecraft.func_175606_aa();
        RayTraceResult aim = minecraft.field_71476_x;

        // Returns early when the viewer is not a player, there is no world, the field_74319_N
        // option is set, or the aim is not a block hit with a side.
        if (!(viewer instanceof EntityPlayer) || minecraft.field_71441_e == null
                || minecraft.field_71474_y.field_74319_N || aim == null
                || aim.field_72313_a != RayTraceResult.Type.BLOCK || aim.field_178784_b == null) {
            return;
        }

        ItemStack held = ((EntityPlayer) viewer).func_184614_ca();
        // Only the stack returned by func_184614_ca is checked, and any other item produces no
        // label.
        if (!(held.func_77973_b() instanceof ItemBlockTurret)) {
            return;
        }
        BlockTurret blockTurret = (BlockTurret) ((ItemBlockTurret) held.func_77973_b()).func_179223_d();

        BlockPos cell = aim.func_178782_a().func_177972_a(aim.field_178784_b);
        String reason = reason(minecraft.field_71441_e, cell, blockTurret, (EntityPlayer) viewer);
        if (reason != null) {
            draw(minecraft, viewer, partialTicks, cell, reason);
        }
    }

    /**
     * The placement reason for the prospective turret cell, or {@code null}
     * when there is nothing to report (no adjacent base, placement allowed, or
     * no base tile entity to read limits from).
     */
    @Nullable
    private static String reason(World world, BlockPos cell, BlockTurret blockTurret, EntityPlayer player) {
        // With no base facing found, no label is shown; this check comes before the occupancy
        // test, so an occupied cell away from any base reports nothing.
        EnumFacing mountFacing = TurretMount.getTurretBaseFacing(world, cell);
        if (mountFacing == null) {
            return null;
        }
        // An occupied cell reports "blocked" before attachResult is consulted.
        if (!world.func_175623_d(cell)) {
            return I18n.func_135052_a(KEY_PREFIX + "blocked");
        }

        TurretPlacement.Result result = blockTurret.attachResult(world, cell, player);
        if (result == null || result.allowed()) {
            return null;
        }
        // The base is read one step from the cell along mountFacing and supplies the tier for
        // BASE_FULL; it is fetched for every failing result, so a missing base tile entity
        // suppresses the label whatever the reason.
        TileEntity candidate = world.func_175625_s(cell.func_177972_a(mountFacing));
        if (!(candidate instanceof TurretBase)) {
            return null;
        }
        TurretBase base = (TurretBase) candidate;
        TurretType type = blockTurret.getCoreType();

        String key = KEY_PREFIX + result.name().toLowerCase(Locale.ROOT);
        // The tier, base-full and type-limit cases pass their limit as the format argument, and
        // any other result uses the bare key.
        switch (result) {
            case TIER_TOO_LOW:
                return I18n.func_135052_a(key, type.getRequiredBaseTier());
            case BASE_FULL:
                return I18n.func_135052_a(key, ConfigLogicSettings.INSTANCE.baseTier(base.getTier()).maxTurrets());
            case TYPE_LIMIT: // Configured maximum for the core type
                return I18n.func_135052_a(key, ConfigLogicSettings.INSTANCE.turret(type).maxSimultaneous());
            default:
                return I18n.func_135052_a(key);
        }
    }

    private static void draw(Minecraft minecraft, Entity viewer, float partialTicks, BlockPos cell, String text) {
        // Interpolates between the previous and current positions by partialTicks; for example,
        // previous 10, current 11 and partialTicks 0.25 give 10.25, matching the frame being
        // drawn.
        double viewX = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
        double viewY = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
        double viewZ = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;

        // Camera position in world coordinates.
        Vec3d camera = ActiveRenderInfo.getCameraPosition().func_72441_c(viewX, viewY, viewZ);
        Vec3d blockCenter = new Vec3d(cell).func_72441_c(0.5, 0.5, 0.5);
        // The anchor is the cell centre plus a unit vector towards the camera scaled by
        // LABEL_OFFSET, so the label sits 0.5 blocks in front of the centre from any viewing
        // angle.
        Vec3d anchor = blockCenter.func_178787_e(camera.func_178788_d(blockCenter).func_72432_b()
                .func_186678_a(LABEL_OFFSET));

        FontRenderer font = minecraft.field_71466_p;
        // The text is centred by drawing it from -halfWidth; the backdrop reaches one pixel past
        // the text on each side and spans -1 to 8 vertically.
        int halfWidth = font.func_78256_a(text) / 2;
        // When field_74320_O equals 2, the pitch rotation below is negated.
        boolean frontView = minecraft.field_71474_y.field_74320_O == 2;

        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179137_b(anchor.field_72450_a - viewX, anchor.field_72448_b - viewY,
                    anchor.field_72449_c - viewZ);
            GlStateManager.func_187432_a(0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(-minecraft.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b((frontView ? -1 : 1)
                    * minecraft.func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
            // Scales pixel units to world units; the negated X and Y axes suit the font's
            // downward-growing Y so the text reads upright.
            GlStateManager.func_179152_a(-LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE);

            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179097_i();
            GlStateManager.func_179147_l();
            // Colour is blended by source alpha, which makes the LABEL_BACKGROUND_ALPHA backdrop
            // translucent; the separate ONE/ZERO alpha factors write the source alpha unchanged.
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

            GlStateManager.func_179090_x();
            Tessellator tessellator = Tessellator.func_178181_a();
            BufferBuilder bufferBuilder = tessellator.func_178180_c();
            // The backdrop is one quad (mode 7) in the position-colour format, four corners drawn
            // before the text so the text lands on top.
            bufferBuilder.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            bufferBuilder.func_181662_b(-halfWidth - 1, -1, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, LABEL_BACKGROUND_ALPHA)
                    .func_181675_d();
            bufferBuilder.func_181662_b(-halfWidth - 1, 8, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, LABEL_BACKGROUND_ALPHA)
                    .func_181675_d();
            bufferBuilder.func_181662_b(halfWidth + 1, 8, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, LABEL_BACKGROUND_ALPHA)
                    .func_181675_d();
            bufferBuilder.func_181662_b(halfWidth + 1, -1, 0.0D).func_181666_a(0.0F, 0.0F, 0.0F, LABEL_BACKGROUND_ALPHA)
                    .func_181675_d();
            tessellator.func_78381_a();
            GlStateManager.func_179098_w();

            font.func_78276_b(text, -halfWidth, 0, LABEL_COLOR);
        } finally {
            // The finally block runs even if drawing throws, so the state changes are undone and
            // the matrix pushed before the try is always popped; the colour is also reset to
            // opaque white for later rendering.
            GlStateManager.func_179126_j();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179084_k();
            GlStateManager.func_179145_e();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179121_F();
        }
    }
}
