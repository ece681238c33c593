package pellaren.openmodularturrets.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A comment written above the option when the config is saved to the file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface Comment {
    /**
     * Each newline in the value becomes a separate // line in the file.
     */
    String value();
}
