/*
 * Wraps one int price, set by the constructor and kept in a public mutable field.
 */
package com.bratetix.commonapp.module.room.extra;

public class PriceUpdateEvent {
    public int price;

    public PriceUpdateEvent(int price) {
        this.price = price;
    }
}
