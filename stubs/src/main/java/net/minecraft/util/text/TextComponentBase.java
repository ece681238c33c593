/* Stand-in for Minecraft 1.12.2: the shared part of text components. */
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent {
    private Style style = new Style();

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public ITextComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return getUnformattedText();
    }
}
