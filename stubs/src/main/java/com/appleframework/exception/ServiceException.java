/*
 * Stand-in for the company framework's ServiceException, which no registry serves.
 */
package com.appleframework.exception;

public class ServiceException extends AppleException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String code, String message) {
		super(code, message);
	}
}
