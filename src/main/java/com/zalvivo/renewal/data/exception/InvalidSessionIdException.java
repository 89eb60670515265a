/*
 * Unchecked exception with an optional message, so methods that throw it need no throws clause.
 */
package com.zalvivo.renewal.data.exception;

public class InvalidSessionIdException extends RuntimeException {
	
	public InvalidSessionIdException() {
		super();
	}
	
	public InvalidSessionIdException(String message) {
		super(message);
	}
}
