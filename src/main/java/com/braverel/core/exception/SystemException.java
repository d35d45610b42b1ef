/*
 * ApplicationRuntimeException subtype built either from an error code or from a wrapped cause.
 */
package com.braverel.core.exception;

/**
 * 系统异常
 */
public class SystemException extends ApplicationRuntimeException {

	private static final long serialVersionUID = 1L;

	public SystemException(String code) {
		super(code);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}
}
