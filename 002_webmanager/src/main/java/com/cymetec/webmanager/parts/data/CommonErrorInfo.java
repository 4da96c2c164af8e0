/*
 * Serializable holder for one error: a flag, an optional exception or message, and a display mode
 * chosen from the two constants.
 */
package com.cymetec.webmanager.parts.data;

import java.io.Serializable;

public class CommonErrorInfo implements Serializable
{
	public static int DISPLAY_DIALOG = 0;
	public static int DISPLAY_SYSTEM_PRINT = 1;
	private boolean errorFlag = false;
	private Exception exception = null;
	private String message = null;
	/**
	 * Defaults to DISPLAY_DIALOG; the setter accepts any int, not just the two constants.
	 */
	private int displayMethod = DISPLAY_DIALOG;
	
	public CommonErrorInfo ()
	{
		errorFlag = false;
		exception = null;
		message = null;
		displayMethod = DISPLAY_DIALOG;
	}
	
	public void setErrorFlag (boolean errorFlag)
	{
		this.errorFlag = errorFlag;
	}
	public boolean getErrorFlag ()
	{
		return this.errorFlag;
	}
	/**
	 * Reads the same flag as getErrorFlag.
	 */
	public boolean isError ()
	{
		return this.errorFlag;
	}

	/**
	 * Clears any message, so set a message after the exception to keep both.
	 */
	public void setException (Exception exception)
	{
		this.exception = exception;
		this.message = null;
	}
	public Exception getException ()
	{
		return this.exception;
	}

	public void setMessage (String message)
	{
		this.message = message;
	}
	public String getMessage ()
	{
		return this.message;
	}
	public void setDisplayMethod (int displayMethod)
	{
		this.displayMethod = displayMethod;
	}
	public int getDisplayMethod ()
	{
		return this.displayMethod;
	}
}
