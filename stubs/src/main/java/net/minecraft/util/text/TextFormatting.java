/* Stand-in for Minecraft 1.12.2: chat colours and styles, as their section-sign codes. */
package net.minecraft.util.text;

public enum TextFormatting {
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'),
    ITALIC('o');

    private final String code;

    TextFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }

    /** The text with every formatting code taken out. */
    public static String getTextWithoutFormattingCodes(String text) {
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
