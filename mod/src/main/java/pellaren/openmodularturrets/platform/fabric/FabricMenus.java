/*
 * Implements Menus with Fabric's extended screen handler API, where a block position travels as
 * open-data. createBlockMenuType builds a type that decodes that position on the client.
 * openBlockMenu supplies the position, the title and the server menu. A type made here should be
 * opened through openBlockMenu so the position payload it expects is actually sent.
 */
package pellaren.openmodularturrets.platform.fabric;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

import pellaren.openmodularturrets.compat.MenuCompat;
import pellaren.openmodularturrets.platform.Menus;

import org.jetbrains.annotations.NotNull;

public final class FabricMenus implements Menus {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_1703> class_3917<T> createBlockMenuType(MenuCompat.ClientFactory<T> factory) {
        // The position is read on the client with the class_2338 codec and handed to
        // factory.create together with the other menu arguments.
        return (class_3917<T>) new ExtendedScreenHandlerType<>(factory::create, class_2338.field_48404);
    }

    @Override
    public void openBlockMenu(class_3222 player, class_2561 title, class_2338 pos, MenuCompat.ServerFactory factory) {
        player.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
            @Override
            public class_2338 getScreenOpeningData(class_3222 opener) {
                return pos;
            }

            @NotNull
            public class_2561 method_5476() {
                return title;
            }

            // Builds the server-side menu; the syncId ties it to the client copy.
            public class_1703 method_17357(int syncId, class_1661 inv, class_1657 menuPlayer) {
                return factory.create(syncId, inv, menuPlayer);
            }
        });
    }
}
