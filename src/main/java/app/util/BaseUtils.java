/*
 * Adds nothing to CommonUtils. ListUtils extends it.
 */
package app.util;

import app.common.CommonUtils;

public class BaseUtils extends CommonUtils {
}
