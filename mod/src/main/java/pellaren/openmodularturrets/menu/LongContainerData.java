package pellaren.openmodularturrets.menu;

import java.util.function.LongSupplier;

import net.minecraft.class_3913;

/** Presents long suppliers to the menu sync machinery as pairs of 16-bit halves. */
public final class LongContainerData implements class_3913 {
    private final LongSupplier[] values;

    public LongContainerData(LongSupplier... values) {
        this.values = values;
    }

    /** Slot count for the given number of longs. */
    public static int size(int longCount) {
        // Each long takes two slots: 3 longs need 6.
        return longCount * 2;
    }

    /** Returns the long written by the given slots of a {@link LongContainerData}. */
    public static long read(class_3913 data, int longIndex) {
        // Reassembles two 16-bit halves. Example: 70000 is sent as 4464 and 1, and 4464 | (1 <<
        // 16) = 70000.
        return (long) (data.method_17390(longIndex * 2) & 0xFFFF)
                | ((long) (data.method_17390(longIndex * 2 + 1) & 0xFFFF) << 16);
    }

    @Override
    public int method_17390(int index) {
        // Clamped to 0..Integer.MAX_VALUE so the value fits in the two 16-bit halves; negatives
        // arrive as 0.
        long value = Math.max(0, Math.min(Integer.MAX_VALUE, values[index / 2].getAsLong()));
        return (int) ((index % 2 == 0 ? value : value >> 16) & 0xFFFF);
    }

    @Override
    public void method_17391(int index, int value) {
        // Display data only.
    }

    @Override
    public int method_17389() {
        return size(values.length);
    }
}
