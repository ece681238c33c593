/* Stand-in for Minecraft 1.12.2: chat text by translation key, resolved through the loaded language. */
package net.minecraft.util.text;

import java.util.Arrays;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getUnformattedText() {
        Object[] args = Arrays.stream(formatArgs)
                .map(arg -> arg instanceof ITextComponent ? ((ITextComponent) arg).getUnformattedText() : arg)
                .toArray();
        // Takes any String.format specifier; Minecraft's component accepts only %s forms and %%.
        return I18n.translateToLocalFormatted(key, args);
    }
}
