/*
 * Reports whether tenant mode is on by reading tenant.enabled from the Spring Environment on each
 * call, defaulting to false when it is unset.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;

import org.springframework.core.env.Environment;

public class TenantUtil {
	public static boolean isTenantEnabled() {
		return AppUtil.getBean(Environment.class).getProperty("tenant.enabled", Boolean.class, false);
	}
}
