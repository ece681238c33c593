/* Stand-in for JEI 4 (1.12.2): a mod's JEI plugin. */
package mezz.jei.api;

public interface IModPlugin {
    default void register(IModRegistry registry) {
    }
}
