/*
 * Inherits the layout and setUserInfo from RoomPk1 and overrides only the two background methods,
 * so calling setbg on both banners gives them opposite drawables.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The right banner of a PK: RoomPk1 with the colours the other way round (setbg = the side that was asked).
 */
public class RoomPk2 extends RoomPk1 {

    public RoomPk2(Context context) {
        super(context);
    }

    public RoomPk2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setbg() {
        setBackgroundResource(R.drawable.pk_bg_asked);
    }

    @Override
    public void setbg2() {
        setBackgroundResource(R.drawable.pk_bg_starter);
    }
}
