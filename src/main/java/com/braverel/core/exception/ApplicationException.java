/*
 * Checked exception carrying an optional error code string, built from a code, a cause or both.
 * Its toString prints the class name, the code and, when present, the cause's class name instead
 * of a message.
 */
package com.braverel.core.exception;

public class ApplicationException extends Exception {

	private static final long	serialVersionUID	= -3058620767832541861L;
	private String				code				= null;

	@SuppressWarnings("unused")
	protected ApplicationException()
	{
	}

	
	public ApplicationException(Throwable cause) {
		super(cause);
	}


	public ApplicationException(String code)
	{
		this.code = code;
	}

	public ApplicationException(String code, Throwable cause)
	{
		super(cause);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}

	@Override
	public String toString()
	{
		return getClass().getName() + ": error code : " + code
				+ (getCause() == null ? "" : ", cause :" + getCause().getClass().getName());
	}

}
