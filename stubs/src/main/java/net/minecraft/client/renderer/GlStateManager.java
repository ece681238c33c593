/* Stand-in for Minecraft 1.12.2: GL state calls. Nothing is drawn; the matrices a renderer multiplies in are kept,
   so a test can read how a model was placed. */
package net.minecraft.client.renderer;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls leave GL state untouched, unlike Minecraft's, which drive OpenGL; multMatrix only copies
 * each matrix into MATRICES, which nothing here empties.
 */
public class GlStateManager {
    /** Each matrix given to multMatrix, as 16 floats in column order. */
    public static final List<float[]> MATRICES = new ArrayList<>();

    /**
     * Minecraft's enum has more factors than these four.
     */
    public enum SourceFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    public enum DestFactor { ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    public static void multMatrix(FloatBuffer matrix) {
        float[] values = new float[16];
        matrix.duplicate().get(values);
        MATRICES.add(values);
    }

    public static void pushMatrix() { }
    public static void func_179094_E() { pushMatrix(); }
    public static void popMatrix() { }
    public static void func_179121_F() { popMatrix(); }
    public static void translate(float x, float y, float z) { }
    public static void translate(double x, double y, double z) { }
    public static void func_179137_b(double x, double y, double z) { translate(x, y, z); }
    public static void rotate(float angle, float x, float y, float z) { }
    public static void func_179114_b(float angle, float x, float y, float z) { rotate(angle, x, y, z); }
    public static void scale(float x, float y, float z) { }
    public static void func_179152_a(float x, float y, float z) { scale(x, y, z); }
    public static void color(float r, float g, float b, float a) { }
    public static void func_179131_c(float r, float g, float b, float a) { color(r, g, b, a); }
    public static void enableBlend() { }
    public static void func_179147_l() { enableBlend(); }
    public static void disableBlend() { }
    public static void func_179084_k() { disableBlend(); }
    public static void enableDepth() { }
    public static void func_179126_j() { enableDepth(); }
    public static void disableDepth() { }
    public static void func_179097_i() { disableDepth(); }
    public static void depthMask(boolean flag) { }
    public static void func_179132_a(boolean flag) { depthMask(flag); }
    public static void enableLighting() { }
    public static void func_179145_e() { enableLighting(); }
    public static void disableLighting() { }
    public static void func_179140_f() { disableLighting(); }
    public static void enableTexture2D() { }
    public static void func_179098_w() { enableTexture2D(); }
    public static void disableTexture2D() { }
    public static void func_179090_x() { disableTexture2D(); }
    public static void glNormal3f(float x, float y, float z) { }
    public static void func_187432_a(float x, float y, float z) { glNormal3f(x, y, z); }

    public static void tryBlendFuncSeparate(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) { }

    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
        tryBlendFuncSeparate(src, dst, srcAlpha, dstAlpha);
    }
}
