/*
 * Wraps any Throwable from service code in an ApplicationRuntimeException subtype.
 */
package com.braverel.core.exception;

/**
 * 服务层异常，包装服务抛出的非业务异常
 */
public class ServiceException extends ApplicationRuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
