/*
 * Unchecked exception with an optional message, so methods that throw it need no throws clause.
 */
package com.zalvivo.renewal.data.exception;

public class AccountNotFoundException extends RuntimeException {
	
	public AccountNotFoundException() {
		super();
	}
	
	public AccountNotFoundException(String message) {
		super(message);
	}
}
