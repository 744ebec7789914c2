/*
 * Checked exception keeping its constructor message in its own field for getMessage.
 */
package com.cynonex.o2o.exception;

public class ServiceException extends Exception {
	private String message;

	public ServiceException(String message) {
		super();
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	};

}
