/* Stand-in for Forge 1.12.2: a capability, the key for what a tile entity offers on a side. */
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    @SuppressWarnings("unchecked")
    public <R> R cast(T instance) {
        return (R) instance;
    }
}
