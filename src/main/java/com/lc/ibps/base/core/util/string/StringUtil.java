/*
 * Adds nothing to Commons Lang StringUtils and exposes its static helpers under this name.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

public class StringUtil extends StringUtils {
}
