/* Stand-in for Forge 1.12.2: a lifecycle event handed to @Mod.EventHandler methods. */
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLEvent {
    public Side getSide() {
        return Side.CLIENT;
    }
}
