/*
 * Builds the base's screen from a TurretBaseMenu opened on the base, plus a panel of ten buttons
 * to the right whose labels are rewritten on every frame from the base's current settings. Each
 * button's id is its index in the label array and also its case in actionPerformed. A click only
 * sends a packet; the labels show whatever the base holds when the next frame is drawn.
 */
package pellaren.openmodularturrets.client.gui;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import pellaren.omlib.client.gui.BlockingAbstractGuiContainer;
import pellaren.omlib.util.GeneralUtil;
import pellaren.omlib.util.TargetingSettings;
import pellaren.openmodularturrets.menu.TurretBaseMenu;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * The turret base's screen: its slots, its energy, and beside them the controls whose packets the server's
 * BasePacketHandler carries out: mode, multi-targeting, the three target groups, range, sorting the ammo, and
 * dropping the turrets or the base.
 */
public class TurretBaseGui extends BlockingAbstractGuiContainer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("openmodularturrets", "textures/gui/turret_base.png");
    private static final int PANEL_WIDTH = 100;
    private static final String KEY_PREFIX = "gui.openmodularturrets.base.";

    private final TurretBaseMenu menu;
    private final TurretBase base;

    public TurretBaseGui(InventoryPlayer inventoryPlayer, TurretBase base) {
        // The menu is created inside the super call, so it is read back from inventorySlots to
        // keep a typed reference for the tier and energy text.
        super(new TurretBaseMenu(inventoryPlayer, base));
        this.menu = (TurretBaseMenu) inventorySlots;
        this.base = base;
    }

    @Override
    public void initGui() {
        super.initGui();
        // The panel starts two pixels right of the window, and its buttons sit 16 pixels apart;
        // each is 15 tall and PANEL_WIDTH - 4 = 96 wide, so the ten buttons span 160 pixels.
        int x = guiLeft + xSize + 2;
        int y = guiTop;
        // Each label's index becomes its button id, which both label() and actionPerformed rely
        // on, so inserting or moving an entry shifts every control after it; the raw text shown
        // here is replaced on the first drawScreen.
        String[] labels = {"mode", "multi_targeting", "players", "mobs", "neutrals", "range_down", "range_up",
                "sort_ammo", "drop_turrets", "drop_base"};
        for (int id = 0; id < labels.length; id++) {
            buttonList.add(new GuiButton(id, x, y + id * 16, PANEL_WIDTH - 4, 15, labels[id]));
        }
    }

    /** The control panel right of the window. */
    @Override
    public List<Rectangle> getBlockingAreas() {
        // Covers the full panel width from the window's right edge and is as tall as the window.
        return Collections.singletonList(new Rectangle(guiLeft + xSize, guiTop, PANEL_WIDTH, ySize));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        TargetingSettings targeting = base.getTargetingSettings();
        // Because the labels are refreshed before every draw, they follow the base without any
        // change event; the two range buttons show the current range and the maximum, not the step
        // each one makes.
        label(0, "mode", GeneralUtil.getMachineModeLocalization(base.getMode()));
        label(1, "multi_targeting", GeneralUtil.getColoredBooleanLocalizationYesNo(base.isMultiTargeting()));
        label(2, "players", GeneralUtil.getColoredBooleanLocalizationYesNo(targeting.isTargetPlayers()));
        label(3, "mobs", GeneralUtil.getColoredBooleanLocalizationYesNo(targeting.isTargetMobs()));
        label(4, "neutrals", GeneralUtil.getColoredBooleanLocalizationYesNo(targeting.isTargetPassive()));
        label(5, "range_down", String.valueOf(targeting.getRange()));
        label(6, "range_up", String.valueOf(targeting.getMaxRange()));
        // The dim background is drawn first, then the container, then item tooltips, so each layer
        // covers the one before.
        drawDefaultBackground();
        super.drawScreen(mouseX, mouseY, partialTicks);
        renderHoveredToolTip(mouseX, mouseY);
    }

    private void label(int id, String key, String value) {
        // This finds the button by its index in buttonList, which matches its id only because
        // initGui adds the buttons in id order.
        buttonList.get(id).displayString = GeneralUtil.safeLocalize(KEY_PREFIX + key) + ": " + value;
    }

    @Override
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        // The menu's tier picks the block-name key; for example, tier 3 gives
        // tile.turret_base_tier_3.name.
        fontRenderer.drawString(GeneralUtil.safeLocalize("tile.turret_base_tier_" + menu.getTier() + ".name"), 8, 6, 0);
        // Shown as, for example, 1200/10000 RF at x 72, y 38, measured from the window's corner.
        fontRenderer.drawString(menu.getEnergy() + "/" + menu.getCapacity() + " RF", 72, 38, 0);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        // Resetting the color to 1.0 on every channel keeps a tint left by earlier drawing off the
        // texture.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        mc.getTextureManager().bindTexture(TEXTURE);
        drawTexturedModalRect(guiLeft, guiTop, 0, 0, xSize, ySize);
    }

    @Override
    protected void actionPerformed(GuiButton button) {
        BlockPos pos = base.getPos();
        TargetingSettings targeting = base.getTargetingSettings();
        IMessage message;
        // Each click sends the end state it wants, worked out from the settings the client holds,
        // rather than a request to flip a value.
        switch (button.id) {
            case 0 -> message = new BasePackets.SimpleAction(pos, BasePackets.Action.TOGGLE_MODE);
            case 1 -> message = new BasePackets.SimpleAction(pos, BasePackets.Action.TOGGLE_MULTI_TARGETING);
            // Target toggles send the negated current flag, so clicking players while players are
            // targeted sends false.
            case 2 -> message = new BasePackets.SetTargeting(pos, BasePackets.TargetCategory.PLAYERS, !targeting.isTargetPlayers());
            case 3 -> message = new BasePackets.SetTargeting(pos, BasePackets.TargetCategory.MOBS, !targeting.isTargetMobs());
            case 4 -> message = new BasePackets.SetTargeting(pos, BasePackets.TargetCategory.NEUTRALS, !targeting.isTargetPassive());
            // Range moves by one and is clamped here: at range 0 the down button sends 0 again,
            // and at range 12 with a maximum of 12 the up button sends 12.
            case 5 -> message = new BasePackets.SetRange(pos, Math.max(0, targeting.getRange() - 1));
            case 6 -> message = new BasePackets.SetRange(pos, Math.min(targeting.getMaxRange(), targeting.getRange() + 1));
            case 7 -> message = new BasePackets.SimpleAction(pos, BasePackets.Action.SORT_AMMO);
            case 8 -> message = new BasePackets.SimpleAction(pos, BasePackets.Action.DROP_TURRETS);
            // The default branch handles button 9, drop base, and would also catch any other id.
            default -> message = new BasePackets.SimpleAction(pos, BasePackets.Action.DROP_BASE);
        }
        // Nothing changes on this side; the labels move only once the base's own settings change.
        OMTNetworkingHandler.INSTANCE.sendToServer(message);
    }
}
