/* Stand-in for Minecraft 1.12.2: the shared part of text components. */
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent {
    @Override
    public ITextComponent setStyle(Style style) {
        return this;
    }

    @Override
    public String toString() {
        return getUnformattedText();
    }
}
