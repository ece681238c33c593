/* Stand-in for Minecraft 1.12.2: the colour and decoration of a text component; text is read without them. */
package net.minecraft.util.text;

public class Style {
    public Style setColor(TextFormatting color) {
        return this;
    }
}
