/*
 * Makes getMessage return getCode() instead of a separate message text.
 */
package com.braverel.core.exception;

/**
 * 业务异常：错误码即给用户看的提示
 */
public class BusinessException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String code) {
		super(code);
	}

	@Override
	public String getMessage() {
		return getCode();
	}
}
