/*
 * An unchecked exception that wraps a cause, so it can propagate without a throws clause.
 */
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {
	public BaseException(Throwable cause) {
		super(cause);
	}
}
