/* Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception), written for this app: a failed request. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
