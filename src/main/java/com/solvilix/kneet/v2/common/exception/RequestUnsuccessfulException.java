/*
 * Client exception subtype for unsuccessful requests, built from a message and the underlying
 * cause.
 */
package com.solvilix.kneet.v2.common.exception;

@SuppressWarnings("serial")
public class RequestUnsuccessfulException extends KneetClientException {

	int statusCode;
	
    public RequestUnsuccessfulException(String postfixMessage, Throwable t) {
        super(postfixMessage, t);
    }
}
