package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event that carries a single count; the class name is kept as it stands.
 */
public class HuanYiHuan implements Serializable {
    public int count;
}
