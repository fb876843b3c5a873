/*
 * Parsed reply whose response payload is an array of HelpInfo, reached through plain accessors.
 */
package com.talnerix.keyboardplus.http.api;

public class HelpResponse extends BasicResponse {

    public HelpInfo[] response;

    public HelpInfo[] getResponse() {
        return response;
    }

    public void setResponse(HelpInfo[] response) {
        this.response = response;
    }

}
