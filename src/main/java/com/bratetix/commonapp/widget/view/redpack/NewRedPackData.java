/*
 * Wraps one HBFInfo in a Serializable object so it can travel as a single event.
 */
package com.bratetix.commonapp.widget.view.redpack;

import com.bratetix.live.entity.HBFInfo;

import java.io.Serializable;

/**
 * Event payload: a room red pack that arrived and must be shown as a card.
 */
public class NewRedPackData implements Serializable {
    public HBFInfo hbfInfo;
}
