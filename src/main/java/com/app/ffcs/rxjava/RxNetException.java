/*
 * Checked exception carrying a network error message or wrapping a cause.
 */
package com.app.ffcs.rxjava;

public class RxNetException extends Exception {
    public RxNetException(String detailMessage) {
        super(detailMessage);
    }

    public RxNetException(Throwable e) {
        super(e);
    }

}
