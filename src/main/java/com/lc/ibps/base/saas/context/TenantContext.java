/*
 * Holds a forced tenant id for each thread. Callers set it, code on the same thread reads it, and
 * clearForceTenant removes it so a pooled thread does not keep it.
 */
package com.lc.ibps.base.saas.context;

public class TenantContext {
	private static final ThreadLocal<String> FORCE_TENANT = new ThreadLocal<>();

	public static void forceTenant(String tenantId) {
		FORCE_TENANT.set(tenantId);
	}

	public static String getForceTenant() {
		return FORCE_TENANT.get();
	}

	public static void clearForceTenant() {
		FORCE_TENANT.remove();
	}
}
