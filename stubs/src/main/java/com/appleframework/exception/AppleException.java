/*
 * Stand-in for the company framework's base exception, which no registry serves.
 * Carries an error code beside the message.
 */
package com.appleframework.exception;

public class AppleException extends Exception {

	private static final long serialVersionUID = 1L;

	private String code;

	public AppleException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
