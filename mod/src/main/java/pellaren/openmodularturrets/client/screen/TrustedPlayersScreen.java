/*
 * Manages the trusted players of the block at pos from the client: typed names and button presses
 * become packets to the server carrying pos, and the list reflects the host's trust manager as
 * read from the client's block entity. Each tick first checks that the local player is still an
 * admin and only then refills the list, so changes made elsewhere show up while the screen is
 * open. The list keeps its selection by UUID across these refills, and the remove and access
 * buttons act on that selection. Level names and hover text switch wording when the host's profile
 * does not allow opening the GUI.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.client.compat.ClientNetworkCompat;
import pellaren.openmodularturrets.client.compat.CompatScreen;
import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.TrustedPlayer;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.network.TrustPackets;
import pellaren.openmodularturrets.security.PlayerAdapter;
import pellaren.openmodularturrets.security.TrustHost;

/**
 * The trusted-player management screen for the trust host at a block position: an add-name row,
 * the list of trusted players and controls to remove them or change their access level.
 *
 * <p>The host is looked up again on every use, and the screen closes as soon as the player is no
 * longer an admin of it.
 */
@Environment(EnvType.CLIENT)
public class TrustedPlayersScreen extends CompatScreen {
    /**
     * The texture is drawn as a single 256 by 256 panel, centred in the window.
     */
    private static final class_2960 TEXTURE = OMT.id("textures/gui/trusted_players.png");
    private static final int WIDTH = 256;
    private static final int HEIGHT = 256;

    /**
     * Locates the host and is sent with every packet.
     */
    private final class_2338 pos;
    private final Runnable onBack;

    /**
     * Recomputed on each init, so the layout follows the window size.
     */
    private int left;
    private int top;
    private class_342 nameField;
    private TrustedPlayerList list;

    public TrustedPlayersScreen(class_2338 pos, Runnable onBack) {
        super(class_2561.method_43471("gui.openmodularturrets.trusted_players"));
        this.pos = pos;
        this.onBack = onBack;
    }

    /**
     * The key is built from the level's serialized name; the list uses this naming by default.
     */
    static class_2561 levelName(AccessLevel level) {
        return class_2561.method_43471("gui.openmodularturrets.access_level." + level.getSerializedName());
    }

    private Optional<TrustHost> host() {
        // Without a client or a loaded level there is no host.
        if (field_22787 == null || field_22787.field_1687 == null) {
            return Optional.empty();
        }
        // Also empty when the block at pos has no block entity implementing TrustHost, for example
        // after the block is broken.
        return field_22787.field_1687.method_8321(pos) instanceof TrustHost host ? Optional.of(host) : Optional.empty();
    }

    /** Whether the host's profile does not even allow opening the GUI, checked live on every call. */
    private boolean isSimpleProfile() {
        // With no host this reports false, so plain level names are used.
        return host().map(host -> !host.getTrustManager().getProfile().allows(AccessLevel.OPEN_GUI)).orElse(false);
    }

    /** Under such a profile the lowest level is shown as "trusted". */
    private class_2561 levelNameForHost(AccessLevel level) {
        if (isSimpleProfile() && level == AccessLevel.NONE) {
            return class_2561.method_43471("gui.openmodularturrets.access_level.trusted");
        }
        return levelName(level);
    }

    private boolean isAdmin() {
        // A missing player or host counts as not admin, which makes the next tick close the
        // screen.
        return field_22787 != null && field_22787.field_1724 != null
                && host().map(host -> host.getTrustManager().isAdmin(PlayerAdapter.info(field_22787.field_1724))).orElse(false);
    }

    @Override
    protected void method_25426() {
        // A 427 px wide window gives (427 - 256) / 2 = 85; a window smaller than the panel gives a
        // negative offset.
        left = (field_22789 - WIDTH) / 2;
        top = (field_22790 - HEIGHT) / 2;

        // The list is 212 px high, room for 17 rows.
        list = method_37063(new TrustedPlayerList(left + 5, top + 5, 246, HEIGHT - 44));
        // A method reference rather than fixed text, so each draw rechecks the profile.
        list.setLevelNamer(this::levelNameForHost);
        nameField = method_37063(new class_342(field_22793, left + 11, top + HEIGHT - 25, 100, 18,
                class_2561.method_43471("gui.openmodularturrets.add_trusted_player")));
        // Keeps typed names within the length the add packet allows.
        nameField.method_1880(TrustPackets.MAX_NAME_LENGTH);
        nameField.method_47400(tooltip("tp_text_field"));

        // The four action buttons sit at offsets 114, 148, 185 and 226 from left; the Back button
        // is placed outside the panel's right edge.
        int buttonX = left + 114;
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> addPlayer())
                .method_46434(buttonX, top + HEIGHT - 26, 33, 20).method_46436(tooltip("add_trusted_player")).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> removeSelected())
                .method_46434(buttonX + 34, top + HEIGHT - 26, 33, 20).method_46436(tooltip("remove_trusted_player")).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> changeSelected(-1))
                .method_46434(buttonX + 71, top + HEIGHT - 26, 23, 20).method_46436(tooltip("tp_decrease_access")).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> changeSelected(1))
                .method_46434(buttonX + 112, top + HEIGHT - 26, 23, 20).method_46436(tooltip("tp_increase_access")).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.openmodularturrets.back"), button -> back())
                .method_46434(left + WIDTH + 5, top + 10, 80, 20).method_46431());

        // Runs after the list exists, so entries show before the first tick.
        refreshList();
    }

    private static class_7919 tooltip(String key) {
        return class_7919.method_47407(class_2561.method_43471("tooltip.openmodularturrets." + key));
    }

    private void refreshList() {
        // Without a host the list keeps whatever it last showed.
        host().ifPresent(host -> list.setEntries(host.getTrustManager().getTrustedPlayers()));
    }

    private void back() {
        onBack.run();
    }

    private void addPlayer() {
        // Surrounding spaces are dropped; a blank field sends nothing and keeps its text.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) {
            return;
        }
        ClientNetworkCompat.sendToServer(OMTPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, name));
        // The list is not changed here; the new name appears only when refreshList reads it from
        // the host.
        nameField.method_1852("");
    }

    private void removeSelected() {
        // Without a selection nothing is sent.
        list.getSelected().ifPresent(entry -> ClientNetworkCompat.sendToServer(OMTPackets.REMOVE_TRUSTED_PLAYER,
                new TrustPackets.Remove(pos, entry.getUuid())));
    }

    private void changeSelected(int delta) {
        // Only the step of -1 or +1 is sent; this screen does not bound the level.
        list.getSelected().ifPresent(entry -> ClientNetworkCompat.sendToServer(OMTPackets.CHANGE_ACCESS_LEVEL,
                new TrustPackets.ChangeAccess(pos, entry.getUuid(), delta)));
    }

    @Override
    public void method_25393() { // tick
        super.method_25393();
        // Checked before refreshing, so a screen that is closing does not reload the list.
        if (!isAdmin()) {
            // Trust revoked or downgraded while the panel was open.
            method_25419();
            return;
        }
        refreshList();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter is taken only while the name field has focus; otherwise keys go to the default
        // handling.
        if (nameField.method_25370() && (keyCode == 257 || keyCode == 335)) { // GLFW_KEY_ENTER / KP_ENTER
            addPlayer();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected boolean onScroll(double mouseX, double mouseY, double delta) {
        // False when the pointer is outside the list, leaving the event to other handlers.
        return list.scroll(mouseX, mouseY, delta);
    }

    @Override
    protected void renderPanel(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Labels are drawn in black over the background, above the name field and the access
        // buttons.
        graphics.method_25302(TEXTURE, left, top, 0, 0, WIDTH, HEIGHT);
        graphics.method_51439(field_22793, class_2561.method_43471("gui.openmodularturrets.add_trusted_player").method_27693(":"),
                left + 10, top + HEIGHT - 36, 0x000000, false);
        graphics.method_51439(field_22793, class_2561.method_43471("gui.openmodularturrets.permissions"),
                left + 186, top + HEIGHT - 36, 0x000000, false);
    }

    @Override
    protected void renderForeground(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Hovering the permissions label explains the selected entry's access level, or the access
        // levels in general when nothing is selected.
        int labelWidth = field_22793.method_27525(class_2561.method_43471("gui.openmodularturrets.permissions"));
        // An 11 px tall box, from 38 to 28 px above the panel's bottom and as wide as the label
        // text.
        boolean overLabel = mouseX >= left + 186 && mouseX < left + 186 + labelWidth
                && mouseY >= top + HEIGHT - 38 && mouseY < top + HEIGHT - 27;
        if (!overLabel) {
            return;
        }
        class_2561 description = list.getSelected()
                .map(entry -> class_2561.method_43471("tooltip.openmodularturrets." + describe(entry, isSimpleProfile())))
                .orElse(class_2561.method_43471("tooltip.openmodularturrets.info_access_level"));
        // Copies the text before applying the formatting.
        graphics.method_51438(field_22793, description.method_27661().method_27692(class_124.field_1068), mouseX, mouseY);
    }

    private static String describe(TrustedPlayer entry, boolean simpleProfile) {
        // Under a profile that does not allow opening the GUI there are only two descriptions:
        // NONE reads as trusted and every other level as able to administer.
        if (simpleProfile) {
            return entry.getAccessLevel() == AccessLevel.NONE ? "tp_trusted" : "tp_can_administer_trap";
        }
        // One key per level; the switch has no default, so it compiles only while these four cases
        // cover every AccessLevel constant.
        return switch (entry.getAccessLevel()) {
            case NONE -> "tp_none";
            case OPEN_GUI -> "tp_can_open_gui";
            case CHANGE_SETTINGS -> "tp_can_change_settings";
            case ADMIN -> "tp_can_administer";
        };
    }
}
