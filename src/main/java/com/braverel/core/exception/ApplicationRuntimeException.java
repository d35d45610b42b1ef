/*
 * Unchecked exception carrying an optional error code, built from a code, a cause or both. Its
 * toString shows the class name, the code (null when only a cause was given) and the cause's class
 * name if any; the message itself is never included.
 */
package com.braverel.core.exception;

public class ApplicationRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -1667166798870241221L;
	private String code = null;
	
	@SuppressWarnings("unused")
	protected ApplicationRuntimeException() {
		super();
	}
	
	
	public ApplicationRuntimeException(Throwable cause) {
		super(cause);
	}


	public ApplicationRuntimeException(String code)
	{
		super();
		this.code = code;
	}

	public ApplicationRuntimeException(String code, Throwable cause)
	{
		super(cause);
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}

	@Override
	public String toString() {
		return getClass().getName() + ": error code : " + code
				+ (getCause() == null ? "" : ", cause :" + getCause().getClass().getName());
	}
}
