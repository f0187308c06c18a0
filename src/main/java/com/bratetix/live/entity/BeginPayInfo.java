/*
 * Serializable holder of the pay-mode price, kept as the server's text with no parsing or range
 * check, so readers must convert it themselves.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The room switched to pay mode (beginPayMode) at this price per minute.
 */
public class BeginPayInfo implements Serializable {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
