/*
 * Client screen for a CamoMenu. The constructor sizes the panel from the menu's showsLight flag,
 * using the same CamoMenu layout helpers that placed the slots. Init looks up the block entity at
 * the menu's position as a CamoHost. It adds light sliders when the menu shows light, then a back
 * button for a turret base, or trusted and disown buttons for a camo trap. Sliders and buttons
 * send packets to the server and do not change the block locally. The background is drawn with
 * plain fills, not a texture.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.camo.CamoHost;
import pellaren.openmodularturrets.client.compat.ClientCompat;
import pellaren.openmodularturrets.client.compat.ClientNetworkCompat;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.openmodularturrets.menu.CamoMenu;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.CamoPackets;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.security.PlayerAdapter;

/**
 * The camouflage screen: a camouflage slot, and — when the menu shows light —
 * a value and an opacity slider.
 */
@Environment(EnvType.CLIENT)
public class CamoScreen extends class_465<CamoMenu> {

    /**
     * Panel width; buttons are right-aligned from it, at left + WIDTH - 8 - button width.
     */
    private static final int WIDTH = 176;
    private static final int SLOT_SIZE = 18;

    /**
     * Slider geometry; the Y values are offsets from the panel top.
     */
    private static final int SLIDER_WIDTH = 160;
    private static final int SLIDER_VALUE_Y = 48;
    private static final int SLIDER_OPACITY_Y = 72;

    /**
     * Stay null when the menu hides light; sendLight runs only from these sliders' callbacks, so
     * it never reads them while null.
     */
    private LightSlider valueSlider;
    private LightSlider opacitySlider;

    /**
     * Empty when there is no client or level, or when the block entity at the menu position is
     * missing or is not a CamoHost.
     */
    private Optional<CamoHost> host() {
        if (field_22787 == null || field_22787.field_1687 == null) {
            return Optional.empty();
        }
        return field_22787.field_1687.method_8321(this.field_2797.getPos()) instanceof CamoHost camoHost
                ? Optional.of(camoHost) : Optional.empty();
    }

    public CamoScreen(CamoMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // Anchors come from the menu layout — what the slots were built with.
        this.field_2792 = WIDTH;
        this.field_2779 = CamoMenu.imageHeight(menu.showsLight());
        // The inventory label sits 11 pixels above the inventory rows given by the same layout
        // helper.
        this.field_25270 = CamoMenu.inventoryTop(menu.showsLight()) - 11;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        Optional<CamoHost> host = host();
        if (this.field_2797.showsLight()) {
            // Without a host the sliders still appear, showing CamoLight.DEFAULT, but they are
            // inactive.
            CamoLight light = host.map(CamoHost::getLight).orElse(CamoLight.DEFAULT);
            // Editable only when the host exists, a player is present, and the host lets that
            // player change the light.
            boolean editable = host.isPresent() && this.field_22787 != null
                    && this.field_22787.field_1724 != null
                    && host.get().canChangeLight(this.field_22787.field_1724);

            // Both sliders share sendLight, so moving either one sends both current levels.
            this.valueSlider = method_37063(new LightSlider(
                    this.field_2776 + 8, this.field_2800 + SLIDER_VALUE_Y,
                    ScreenTexts.gui("light_value"), light.value(), this::sendLight));
            this.opacitySlider = method_37063(new LightSlider(
                    this.field_2776 + 8, this.field_2800 + SLIDER_OPACITY_Y,
                    ScreenTexts.gui("light_opacity"), light.opacity(), this::sendLight));
            this.valueSlider.field_22763 = editable;
            this.opacitySlider.field_22763 = editable;
        }
        // orElse(null) makes both instanceof checks false when there is no host, so no extra
        // buttons are added.
        if (host.orElse(null) instanceof TurretBaseBlockEntity) {
            // A turret base gets a back button to its own menu.
            method_37063(class_4185.method_46430(ScreenTexts.gui("back"), button -> back())
                    .method_46434(this.field_2776 + WIDTH - 8 - 50, this.field_2800 + 22 - 1, 50, 20)
                    .method_46431());
        } else if (host.orElse(null) instanceof CamoTrapBlockEntity trap) {
            class_4185 trustedButton = method_37063(class_4185.method_46430(ScreenTexts.gui("trusted"),
                            button -> openTrustedPlayers())
                    .method_46434(this.field_2776 + WIDTH - 8 - 64, this.field_2800 + 22 - 1, 64, 20)
                    .method_46436(class_7919.method_47407(class_2561.method_43471("tooltip.openmodularturrets.trusted_player_gui")))
                    .method_46431());
            // The trusted button is shown to everyone but is active only for a player the trap's
            // trust manager reports as admin.
            trustedButton.field_22763 = this.field_22787 != null && this.field_22787.field_1724 != null
                    && trap.getTrustManager().isAdmin(PlayerAdapter.info(this.field_22787.field_1724));
            // Only the owner gets the disown button, placed just right of the panel at WIDTH + 4.
            // Cancelling asks the server to reopen this camo menu, because the confirm screen
            // replaces this one.
            if (this.field_22787 != null && this.field_22787.field_1724 != null
                    && trap.getTrustManager().isOwner(PlayerAdapter.info(this.field_22787.field_1724))) {
                class_2338 pos = this.field_2797.getPos();
                method_37063(DisownConfirm.button(this.field_2776 + WIDTH + 4, this.field_2800 + 22 - 1, 80, pos,
                        () -> ClientNetworkCompat.sendToServer(OMTPackets.OPEN_CAMO_MENU, new CamoPackets.OpenMenu(pos))));
            }
        }
    }

    /**
     * Sends the menu position with both levels, each rounded and clamped by LightSlider.level.
     */
    private void sendLight() {
        ClientNetworkCompat.sendToServer(OMTPackets.CAMO_LIGHT,
                new CamoPackets.SetLight(this.field_2797.getPos(), this.valueSlider.level(), this.opacitySlider.level()));
    }

    /** Opens the trap's trusted players screen, which returns here. */
    private void openTrustedPlayers() {
        if (this.field_22787 == null) {
            return;
        }
        class_2338 pos = this.field_2797.getPos();
        // The trusted players screen returns by asking the server to reopen the camo menu, not by
        // showing this screen object again.
        this.field_22787.method_1507(new TrustedPlayersScreen(pos,
                () -> ClientNetworkCompat.sendToServer(OMTPackets.OPEN_CAMO_MENU, new CamoPackets.OpenMenu(pos))));
    }

    /**
     * Asks the server to open the turret base's own menu at the same position.
     */
    private void back() {
        ClientNetworkCompat.sendToServer(OMTPackets.BASE_ACTION,
                new BasePackets.SimpleAction(this.field_2797.getPos(), BasePackets.Action.OPEN_MENU));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // The container background is drawn first, then super draws slots and widgets, and then
        // the hovered item's tooltip is drawn.
        ClientCompat.renderContainerBackground(this, graphics, mouseX, mouseY, partialTicks);
        super.method_25394(graphics, mouseX, mouseY, partialTicks);
        method_2380(graphics, mouseX, mouseY);

        class_1735 hovered = this.field_2787;
        // The camouflage-slot hint shows only while the phantom slot is empty, so it never covers
        // an item tooltip.
        if (hovered != null && hovered.field_7874 == CamoMenu.PHANTOM_SLOT && !hovered.method_7681()) {
            graphics.method_51438(this.field_22793,
                    class_2561.method_43471("tooltip.openmodularturrets.camouflage_slot"), mouseX, mouseY);
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        super.method_2388(graphics, mouseX, mouseY);
        // The "Disguise:" label at (8, 27) in panel coordinates, gray and without shadow.
        graphics.method_51439(this.field_22793,
                ScreenTexts.gui("disguise").method_27693(":"),
                8, 27, 0x404040, false);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTicks, int mouseX, int mouseY) {
        // right and bottom are exclusive fill bounds.
        int right = this.field_2776 + this.field_2792;
        int bottom = this.field_2800 + this.field_2779;
        // Raised panel in the vanilla look.
        graphics.method_25294(this.field_2776, this.field_2800, right, bottom, 0xFF000000);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, right - 1, bottom - 1, 0xFFC6C6C6);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, right - 1, this.field_2800 + 2, 0xFFFFFFFF);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, this.field_2776 + 2, bottom - 1, 0xFFFFFFFF);
        graphics.method_25294(right - 2, this.field_2800 + 2, right - 1, bottom - 1, 0xFF555555);
        graphics.method_25294(this.field_2776 + 2, bottom - 2, right - 1, bottom - 1, 0xFF555555);

        // Slot hole outlines.
        for (class_1735 slot : this.field_2797.field_7761) {
            // The 1-pixel offset makes the 18-pixel hole frame the 16-pixel item; a slot at x = 8
            // gets an outline from left + 7 to left + 25.
            slotBackground(graphics, this.field_2776 + slot.field_7873 - 1, this.field_2800 + slot.field_7872 - 1);
        }
    }

    private static void slotBackground(class_332 graphics, int x, int y) {
        // Mid-gray fill, dark top and left edges, white bottom and right edges, so the hole looks
        // sunken.
        graphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF8B8B8B);
        graphics.method_25294(x, y, x + SLOT_SIZE - 1, y + 1, 0xFF373737);
        graphics.method_25294(x, y, x + 1, y + SLOT_SIZE - 1, 0xFF373737);
        graphics.method_25294(x + 1, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, 0xFFFFFFFF);
        graphics.method_25294(x + SLOT_SIZE - 1, y + 1, x + SLOT_SIZE, y + SLOT_SIZE, 0xFFFFFFFF);
    }

    /** One light slider, from 0 to 15, labelled with its current level. */
    @Environment(EnvType.CLIENT)
    private static final class LightSlider extends class_357 {

        private final class_2561 label;
        private final Runnable onChange;

        private LightSlider(int x, int y, class_2561 label, int initial, Runnable onChange) {
            // The slider value is stored as level / 15 in the range 0–1; an initial level of 7
            // gives 0.4667.
            super(x, y, SLIDER_WIDTH, 20, class_5244.field_39003, initial / 15.0);
            this.label = label;
            this.onChange = onChange;
            method_25346();
        }

        int level() {
            // Rounds value × 15 and clamps it; a value of 0.5 gives 7.5, which rounds to level 8.
            return CamoLight.clamp((int) Math.round(this.field_22753 * 15.0));
        }

        @Override
        protected void method_25346() {
            method_25355(this.label.method_27661().method_27693(": " + level()));
        }

        @Override
        protected void method_25344() {
            // Snaps the value to the nearest whole level; dragging to 0.52 gives level 8, so the
            // value becomes 0.5333.
            this.field_22753 = level() / 15.0;
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            super.method_25357(mouseX, mouseY);
            // Sends the current levels after the superclass handling of this mouse event.
            this.onChange.run();
        }
    }
}
