/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: marks a mod's IWailaPlugin, which Waila finds by the
   annotation scan. */
package mcp.mobius.waila.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
}
