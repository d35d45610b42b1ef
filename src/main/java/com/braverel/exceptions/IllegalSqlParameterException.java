/*
 * Business exception whose message is meant for the user; it only passes that message on to
 * BusinessException.
 */
package com.braverel.exceptions;

import com.braverel.core.exception.BusinessException;

/**
 * 数据校验不通过，getMessage() 给用户看。
 * 是业务异常：ServiceExceptionInterceptor 原样抛出，不包装。
 */
public class IllegalSqlParameterException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public IllegalSqlParameterException(String message) {
		super(message);
	}
}
