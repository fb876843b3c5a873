/*
 * Exception subtype of HttpApiException that carries only a detail message for API errors.
 */
package com.talnerix.keyboardplus.exceptions;

public class HttpApiError extends HttpApiException {

	private static final long serialVersionUID = 1L;

	public HttpApiError(String detailMessage) {
		super(detailMessage);
	}
}
