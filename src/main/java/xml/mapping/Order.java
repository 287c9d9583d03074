/*
 * Runtime annotation listing element names and attribute names, each array empty unless given.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Order {
	public String[] elements() default {};
	public String[] attributes() default {};
}
