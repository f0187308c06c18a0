/*
 * Adds nothing of its own: the space value goes unchanged to SpacesItemDecoration's constructor.
 */
package com.bratetix.commonapp.widget.view;

import com.yaohuo.hanizhibo.widget.view.SpacesItemDecoration;

/**
 * The space between list items, under the name these screens use (SpacesItemDecoration does it).
 */
public class SpaceItemDecoration extends SpacesItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space);
    }
}
