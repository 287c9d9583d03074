/*
 * Runtime annotation holding a reference string and a prefix string, both empty unless given.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Namespace {
	public String reference() default "";
	public String prefix() default "";
}
