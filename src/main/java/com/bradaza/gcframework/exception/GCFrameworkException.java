/*
 * A checked exception for framework errors, offering the four standard Exception constructors: no
 * arguments, message, message with cause, and cause alone.
 */
package com.bradaza.gcframework.exception;

public class GCFrameworkException extends Exception {

    /**
     * Fixed at 1, so serialized instances stay compatible unless this number is changed on
     * purpose.
     */
    private static final long serialVersionUID = 1L;

    public GCFrameworkException() {
        super();
    }

    public GCFrameworkException(String message) {
        super(message);
    }

    public GCFrameworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public GCFrameworkException(Throwable cause) {
        super(cause);
    }

}
