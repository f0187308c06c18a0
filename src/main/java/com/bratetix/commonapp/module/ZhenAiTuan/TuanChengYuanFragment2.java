/*
 * Shows the same members list as TuanChengYuanFragment as a separate type. Its newInstance hides
 * the parent's, so calling it returns a TuanChengYuanFragment2.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

/**
 * The members page of a love group opened from inside a room (TuanDetailRoomActivity).
 */
public class TuanChengYuanFragment2 extends TuanChengYuanFragment {

    public static TuanChengYuanFragment2 newInstance(TuanDetail param1, String param2) {
        return withArgs(new TuanChengYuanFragment2(), param1);
    }
}
