/*
 * Wraps AnchorFunctionDialog2's listener so that callers implement this class's own Listener
 * instead. setListener installs an adapter on the parent whose methods each call one method of the
 * given listener. Most calls go to the method of the same name. The parent's background and notice
 * callbacks are rerouted to onClickPK and onClickMirror, so the rows work as their names here say.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;

import com.bratetix.commonapp.pojo.room.RoomInfo;

/**
 * The anchor's tool sheet of the video rooms: AnchorFunctionDialog2's sheet, whose mirror row mirrors the
 * camera and whose PK row starts a PK (the party room's sheet puts the notice and the background there).
 */
public class AnchorFunctionDialog extends AnchorFunctionDialog2 {

    public AnchorFunctionDialog(Context context, RoomInfo roomInfo) {
        super(context, roomInfo);
    }

    /**
     * l is captured by the adapter and called without a check, so it must not be null.
     */
    public void setListener(final Listener l) {
        super.setListener(new AnchorFunctionDialog2.Listener() {
            // The same-named calls below pass straight through; only onClickBeiJing and
            // onClickGongGao change targets.
            public void onClickPingBi() { l.onClickPingBi(); }
            public void onClickBianSheng() { l.onClickBianSheng(); }
            public void onClickAdmin() { l.onClickAdmin(); }
            public void onClickCamera() { l.onClickCamera(); }
            public void onClickGame() { l.onClickGame(); }
            public void onClickBeiJing() { l.onClickPK(); }
            public void onClickGiftMusic() { l.onClickGiftMusic(); }
            public void onClickBeauty() { l.onClickBeauty(); }
            public void onClickBeautyOP() { l.onClickBeautyOP(); }
            public void onClickAnimate() { l.onClickAnimate(); }
            public void onClickGongGao() { l.onClickMirror(); }
            public void onClickLight() { l.onClickLight(); }
            public void onClickPayMode() { l.onClickPayMode(); }
            public void onClickPiaoPing() { l.onClickPiaoPing(); }
            // The url and height strings are passed on unchanged.
            public void onClickUrl(String url, String height) { l.onClickUrl(url, height); }
        });
    }

    public interface Listener {
        void onClickPingBi();

        void onClickBianSheng();

        void onClickAdmin();

        void onClickCamera();

        void onClickGame();

        void onClickPK();

        void onClickGiftMusic();

        void onClickBeauty();

        void onClickBeautyOP();

        void onClickAnimate();

        void onClickMirror();

        void onClickLight();

        void onClickPayMode();

        void onClickPiaoPing();

        void onClickUrl(String url, String height);

        void onClickYinXiao();

        void onClickTieZhi();

        void onClickLuPing();
    }
}
