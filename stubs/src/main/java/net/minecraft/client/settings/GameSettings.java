/* Stand-in for Minecraft 1.12.2: the client's settings read by render code. */
package net.minecraft.client.settings;

public class GameSettings {
    public boolean hideGUI;
    public boolean field_74319_N;
    public int thirdPersonView;
    public int field_74320_O;

    public void setHideGUI(boolean hide) {
        hideGUI = hide;
        field_74319_N = hide;
    }

    public void setThirdPersonView(int view) {
        thirdPersonView = view;
        field_74320_O = view;
    }
}
