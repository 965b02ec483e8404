/*
 * Checked exception the HTTP helpers raise for invalid URLs, I/O or protocol failures and rejected
 * status codes.
 */
package com.app.lib.http;

public class HttpRequestException extends Exception {
    public HttpRequestException(){
    }

    public HttpRequestException(String detailMessage) {
        super(detailMessage);
    }

    public HttpRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
