/*
 * Immutable wrapper of the result text; toString returns that text unchanged, or null if it was
 * built with null.
 */
package com.zenbevio.secure.model;

/** The outcome of a payment as the JSON text handed back to the merchant. */
public class PayResult {
    private final String result;

    public PayResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return result;
    }
}
