/* Stand-in for Minecraft 1.12.2: literal chat text. */
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getUnformattedText() {
        return text;
    }
}
