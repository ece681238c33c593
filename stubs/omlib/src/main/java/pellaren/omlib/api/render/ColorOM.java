/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.render;

/**
 * A colour with alpha, each channel from 0 to 1.
 */
public final class ColorOM {
    private final float r;
    private final float g;
    private final float b;
    private final float a;

    public ColorOM(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }
}
