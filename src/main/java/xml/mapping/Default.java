/*
 * Runtime annotation giving a DefaultType, FIELD unless set, and a required flag that defaults to
 * true.
 */
package xml.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
	public DefaultType value() default DefaultType.FIELD;
	public boolean required() default true;
}
