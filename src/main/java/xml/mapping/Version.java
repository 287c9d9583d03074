/*
 * Runtime annotation carrying one revision number, which defaults to 1.0.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Version {
	public double revision() default 1.0;
}
