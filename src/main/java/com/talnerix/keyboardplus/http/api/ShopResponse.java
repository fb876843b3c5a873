/*
 * Parsed reply whose response payload is an array of ShopInfo, reached through plain accessors.
 */
package com.talnerix.keyboardplus.http.api;

public class ShopResponse extends BasicResponse {

    public ShopInfo[] response;

    public ShopInfo[] getResponse() {
        return response;
    }

    public void setResponse(ShopInfo[] response) {
        this.response = response;
    }
}
