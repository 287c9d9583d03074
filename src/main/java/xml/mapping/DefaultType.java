/*
 * Two choices, FIELD and PROPERTY, used as the value of the Default annotation.
 */
package xml.mapping;

public enum DefaultType {
	FIELD, PROPERTY;
}
