/* Stand-in for Minecraft 1.12.2: a piece of chat text. */
package net.minecraft.util.text;

public interface ITextComponent {
    ITextComponent setStyle(Style style);

    /** The text as a player reads it, with translations resolved. */
    String getUnformattedText();
}
