/*
 * Runtime annotation that groups several Namespace annotations in one array, empty by default.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Namespaces {
	public Namespace[] value() default {};
}
