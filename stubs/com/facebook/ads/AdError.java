/*
 * Stand-in for the Facebook Audience Network SDK's AdError (see Ad): why no ad came.
 */
package com.facebook.ads;

/**
 * This holds only a message. The SDK's AdError also carries an error code.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
