/*
 * Adds nothing to Commons Lang ObjectUtils and exposes its static helpers under this name.
 */
package com.lc.ibps.base.core.util;

import org.apache.commons.lang3.ObjectUtils;

public class BeanUtils extends ObjectUtils {
}
