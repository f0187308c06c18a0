/*
 * Serializable holder of a notice text and its colour: color is a public field set directly, while
 * msg goes through its getter and setter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A notice shown in the room (infoAlert, update_room_data), in an optional colour.
 */
public class AlertInfo implements Serializable {
    public String color;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
