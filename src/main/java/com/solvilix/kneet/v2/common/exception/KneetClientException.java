/*
 * Unchecked base exception for client errors, carrying a message and optionally the throwable that
 * caused it.
 */
package com.solvilix.kneet.v2.common.exception;

@SuppressWarnings("serial")
public class KneetClientException extends RuntimeException {

    public KneetClientException(String message)
    {
        super(message);
    }

    public KneetClientException(String message, Throwable t)
    {
        super(message, t);
    }
}
