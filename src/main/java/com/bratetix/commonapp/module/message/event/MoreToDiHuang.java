package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event that carries a single count in a public field with no constructor.
 */
public class MoreToDiHuang implements Serializable {
    public int count;
}
