/* Stand-in for LWJGL 2: the keyboard; a test presses and releases keys. */
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean isKeyDown(int key) {
        return DOWN.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) {
            DOWN.add(key);
        } else {
            DOWN.remove(key);
        }
    }
}
