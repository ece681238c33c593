/* Stand-in for Minecraft 1.12.2: the colour and decoration of a text component. */
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;

    public Style setColor(TextFormatting color) {
        this.color = color;
        return this;
    }

    public TextFormatting getColor() {
        return color;
    }
}
