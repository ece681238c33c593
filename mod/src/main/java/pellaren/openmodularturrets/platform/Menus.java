package pellaren.openmodularturrets.platform;

import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

import pellaren.openmodularturrets.compat.MenuCompat;

/**
 * Cross-loader helpers for menu creation and opening.
 *
 * <ul>
 *   <li>{@link #createBlockMenuType} — builds a menu type that carries a {@link class_2338} as open-data.</li>
 *   <li>{@link #openBlockMenu} — runs on the server, sends the block position as open-data to the client,
 *       and instantiates the server-side menu via {@code factory}.</li>
 * </ul>
 */
public interface Menus {

    <T extends class_1703> class_3917<T> createBlockMenuType(MenuCompat.ClientFactory<T> factory);

    /**
     * The position given here is sent to the client as open-data, so it must match what
     * createBlockMenuType's client factory expects to read back.
     */
    void openBlockMenu(class_3222 player, class_2561 title, class_2338 pos, MenuCompat.ServerFactory factory);
}
