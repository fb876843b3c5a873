/*
 * Base for parsed API replies: both status checks defer to the meta field and report false when
 * meta is null.
 */
package com.talnerix.keyboardplus.http.api;

public class BasicResponse {
    public Meta meta;

    public boolean isOk(){
        return meta != null && meta.isOk();
    }

    public boolean authFailed(){
        return meta != null && meta.authFailed();
    }


    @Override
    public String toString() {
        return meta + "";
    }
}
