/*
 * Exception subtype of HttpApiException for a reply that could not be parsed, holding just a
 * detail message.
 */
package com.talnerix.keyboardplus.exceptions;

public class HttpApiParseException extends HttpApiException {

	private static final long serialVersionUID = 1L;

	public HttpApiParseException(String detailMessage) {
		super(detailMessage);
	}

}
