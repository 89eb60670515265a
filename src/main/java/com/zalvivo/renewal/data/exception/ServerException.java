/*
 * Unchecked exception with an optional message; methods that throw it need no throws clause.
 */
package com.zalvivo.renewal.data.exception;

public class ServerException extends RuntimeException {
	
	public ServerException() {
		super();
	}
	
	public ServerException(String message) {
		super(message);
	}
}
