package pellaren.openmodularturrets.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An add-on's turret plugin. A class implementing it, annotated {@link Register} and with a public no-argument
 * constructor, is found on the class path and called once, during pre-initialisation.
 */
public interface OMTPlugin {
    void registerTurrets(TurretRegistrar registrar);

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Register {
    }
}
