/*
 * Client exception subtype for response-parsing failures, built from a message and its cause.
 */
package com.solvilix.kneet.v2.common.exception;

@SuppressWarnings("serial")
public class ParseResponseException extends KneetClientException {

    public ParseResponseException(String postfixMessage, Throwable t) {
        super(postfixMessage, t);
    }
}
