/*
 * Runtime annotation with a strict flag, true by default, and a name that is empty unless set.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Root {
	public boolean strict() default true;
	public String name() default "";
}
