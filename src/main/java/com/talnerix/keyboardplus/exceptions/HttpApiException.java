package com.talnerix.keyboardplus.exceptions;

/**
 * Checked failure of a call to the REST service; HttpApiError and HttpApiParseException refine it.
 */
public class HttpApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpApiException(String detailMessage) {
        super(detailMessage);
    }
}
