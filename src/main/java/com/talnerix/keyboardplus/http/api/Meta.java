package com.talnerix.keyboardplus.http.api;

/**
 * Status block of a REST answer: the answer's code and, on failure, its error text.
 */
public class Meta {
    public int code;
    public String error;

    public boolean isOk() {
        return code == 200;
    }

    public boolean authFailed() {
        return code == 401;
    }

    @Override
    public String toString() {
        return code + (error != null ? " " + error : "");
    }
}
