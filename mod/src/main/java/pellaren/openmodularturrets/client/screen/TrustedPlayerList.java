/*
 * Shows a window of trusted players, one row per entry, and tracks one selection by UUID rather
 * than by index, so a fresh list from setEntries keeps the same player selected even if rows move.
 * The owner feeds it entries, forwards scroll events to scroll and may swap the text used for
 * access levels. Clicks, drawing and narration come from the widget overrides, and all of them
 * read the shared entries, selectedUuid and scrollRows.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.TrustedPlayer;

/**
 * A scrollable, selectable list of trusted players showing each name with its access level.
 */
@Environment(EnvType.CLIENT)
public class TrustedPlayerList extends class_339 {
    /**
     * Rows are 12 px apart and the first row starts 3 px below the top edge; clicks and drawing
     * both use these values, so a click hits the row drawn under it.
     */
    private static final int ROW_HEIGHT = 12;
    private static final int PADDING = 3;

    private final List<TrustedPlayer> entries = new ArrayList<>();
    /**
     * Null means nothing is selected.
     */
    private UUID selectedUuid;
    /**
     * Index of the first drawn entry, kept between 0 and maxScroll.
     */
    private int scrollRows;
    private Function<AccessLevel, class_2561> levelNamer = TrustedPlayersScreen::levelName;

    public TrustedPlayerList(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
    }

    public void setLevelNamer(Function<AccessLevel, class_2561> levelNamer) {
        this.levelNamer = levelNamer;
    }

    public void setEntries(List<TrustedPlayer> players) {
        entries.clear();
        entries.addAll(players);
        // A selected player missing from the new entries loses the selection, so getSelected never
        // returns a row that is gone.
        if (selectedUuid != null && entries.stream().noneMatch(entry -> entry.getUuid().equals(selectedUuid))) {
            selectedUuid = null;
        }
        // Clamps the offset after the list shrinks: with 17 visible rows, 20 entries and
        // scrollRows 3, dropping to 18 entries lowers it to 1.
        scrollRows = Math.max(0, Math.min(scrollRows, maxScroll()));
    }

    public Optional<TrustedPlayer> getSelected() {
        return entries.stream().filter(entry -> entry.getUuid().equals(selectedUuid)).findFirst();
    }

    private int visibleRows() {
        // Counts whole rows only: a height of 212 gives (212 - 6) / 12 = 17.
        return (method_25364() - PADDING * 2) / ROW_HEIGHT;
    }

    private int maxScroll() {
        // Zero when every entry fits.
        return Math.max(0, entries.size() - visibleRows());
    }

    /** Scrolls the list, returning whether the event was over the list (so the event is consumed). */
    public boolean scroll(double mouseX, double mouseY, double delta) {
        if (!method_25405(mouseX, mouseY)) {
            return false;
        }
        // Only the sign of delta counts, so each event moves one row; a positive delta lowers the
        // offset and shows earlier entries.
        scrollRows = Math.max(0, Math.min(maxScroll(), scrollRows - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { // onClick on the vanilla widget
        // Clicking 30 px below the top gives (30 - 3) / 12 = 2, plus the scroll. A click inside
        // the top padding truncates toward zero, so it lands on row 0. A click below the last
        // drawn row clears the selection.
        int row = (int) ((mouseY - method_46427() - PADDING) / ROW_HEIGHT) + scrollRows;
        // The last check stops a click in the empty space under the drawn rows from picking a
        // scrolled-off entry further down.
        selectedUuid = row >= 0 && row < entries.size() && row - scrollRows < visibleRows()
                ? entries.get(row).getUuid() : null;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        // Clips drawing to the widget's box; the call after the loop ends the clip.
        graphics.method_44379(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364());
        // Fewer rows are drawn when the remaining entries don't fill the window.
        int rows = Math.min(visibleRows(), entries.size() - scrollRows);
        for (int i = 0; i < rows; i++) {
            TrustedPlayer entry = entries.get(scrollRows + i);
            int rowY = method_46427() + PADDING + i * ROW_HEIGHT;
            if (entry.getUuid().equals(selectedUuid)) {
                // Half-transparent highlight, one pixel inside the side edges.
                graphics.method_25294(method_46426() + 1, rowY - 1, method_46426() + method_25368() - 1,
                        rowY + ROW_HEIGHT - 1, 0x80FFFFFF);
            }
            // The level text comes from levelNamer, so the owner decides how levels read.
            class_2561 text = class_2561.method_43470(entry.getName() + ", ").method_10852(levelNamer.apply(entry.getAccessLevel()));
            graphics.method_51439(font, text, method_46426() + PADDING + 2, rowY + 1, 0xFFFFFF, false);
        }
        graphics.method_44380();
    }

    @Override
    protected void method_47399(class_6382 output) {
        // Narration gives the selected name only; with no selection nothing is added.
        getSelected().ifPresent(entry -> output.method_37034(class_6381.field_33788, class_2561.method_43470(entry.getName())));
    }
}
