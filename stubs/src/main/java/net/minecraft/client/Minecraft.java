/* Stand-in for Minecraft 1.12.2: the client: its world, player, screen and the helpers render code reaches for.
   The launcher makes it; it draws nothing. */
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;

public class Minecraft {
    private static Minecraft instance;

    public WorldClient world;
    public WorldClient field_71441_e;
    public EntityPlayerSP player;
    public final FontRenderer fontRenderer = new FontRenderer();
    public final FontRenderer field_71466_p = fontRenderer;
    public final TextureManager renderEngine = new TextureManager();
    public final GameSettings gameSettings = new GameSettings();
    public final GameSettings field_71474_y = gameSettings;
    public RayTraceResult objectMouseOver;
    public RayTraceResult field_71476_x;
    public GuiScreen currentScreen;
    public final PlayerControllerMP playerController = new PlayerControllerMP();
    public int displayWidth = 854;
    public int displayHeight = 480;
    private final RenderManager renderManager = new RenderManager();
    private final NetHandlerPlayClient connection = new NetHandlerPlayClient();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getMinecraft() { return instance; }
    public static Minecraft func_71410_x() { return getMinecraft(); }

    public void setWorld(WorldClient world) {
        this.world = world;
        this.field_71441_e = world;
    }

    public void setObjectMouseOver(@Nullable RayTraceResult hit) {
        objectMouseOver = hit;
        field_71476_x = hit;
    }

    public void displayGuiScreen(@Nullable GuiScreen screen) {
        if (currentScreen != null) {
            currentScreen.onGuiClosed();
        }
        // Vanilla swaps a null screen for the main menu when no world is loaded and for the
        // game-over screen when the player is dead; here null just closes the current screen.
        currentScreen = screen;
        if (screen != null) {
            // Vanilla sizes the screen by the GUI scale setting; here it is always half the
            // display, 427 by 240 at the default 854 by 480.
            screen.setWorldAndResolution(this, displayWidth / 2, displayHeight / 2);
        }
    }

    public RenderManager getRenderManager() { return renderManager; }
    public RenderManager func_175598_ae() { return getRenderManager(); }
    public Entity getRenderViewEntity() { return player; }
    public Entity func_175606_aa() { return getRenderViewEntity(); }
    public TextureManager getTextureManager() { return renderEngine; }
    public NetHandlerPlayClient getConnection() { return connection; }

    /** Tasks run at once: the stand-in has one thread. */
    public void addScheduledTask(Runnable task) {
        task.run();
    }
}
