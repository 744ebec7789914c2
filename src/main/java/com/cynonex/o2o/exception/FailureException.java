/*
 * Checked exception whose getMessage returns its own private message field.
 */
package com.cynonex.o2o.exception;

public class FailureException extends Exception {

	private String message;

	@Override
	public String getMessage() {
		return message;
	};

}
