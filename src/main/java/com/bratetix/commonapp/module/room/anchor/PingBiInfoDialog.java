/*
 * A bottom sheet of six tappable rows. After BaseDialog's setup hooks run (layout, view lookup,
 * window, click wiring), afterOnCreate paints the video icon from shipinOn. Every tap goes to
 * onClick, which maps the row's id to one Listener call. Only the video row keeps state of its
 * own: it flips shipinOn and repaints before it reports. The fly-message row keeps nothing here
 * and reads the current type from App on each tap to decide which value to send.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;

/**
 * The viewer's "block" sheet: turn off gift music, sound effects, gift chat lines, luxury animations or the
 * video, or switch which fly messages reach the user. Each row reports to the Listener; the video row shows
 * whether the video is on (setShiPin re-applies it before each show).
 */
public class PingBiInfoDialog extends BaseDialog {

    private View giftmusicLL;
    private View yinxiaoLL;
    private View giftchatLL;
    private View animateLL;
    private View shipinLL;
    private View piaopingLL;
    private ImageView iv_shipin;
    /**
     * Starts true, so the first show paints the on icon. It lives in the dialog object, so it
     * carries over between shows of the same instance, and only a tap on the video row flips it.
     */
    private boolean shipinOn = true;
    private Listener listener;

    public PingBiInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pingbi_info);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        giftmusicLL = findViewById(R.id.giftmusicLL);
        yinxiaoLL = findViewById(R.id.yinxiaoLL);
        giftchatLL = findViewById(R.id.giftchatLL);
        animateLL = findViewById(R.id.animateLL);
        shipinLL = findViewById(R.id.shipinLL);
        piaopingLL = findViewById(R.id.piaopingLL);
        iv_shipin = findViewById(R.id.iv_shipin);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        giftmusicLL.setOnClickListener(this);
        yinxiaoLL.setOnClickListener(this);
        giftchatLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        shipinLL.setOnClickListener(this);
        piaopingLL.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setShiPin();
    }

    /** Shows the video row's state. */
    public void setShiPin() {
        // iv_shipin stays null until onFindView runs, so a call before the dialog is created does
        // nothing and afterOnCreate paints the icon later.
        if (iv_shipin != null) {
            iv_shipin.setImageResource(shipinOn ? R.drawable.function_video_on : R.drawable.function_video_off);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener set, every tap ends here, including the video row, so its icon does not
        // flip either.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.giftmusicLL) {
            listener.onClickGiftMusic();
        } else if (id == R.id.yinxiaoLL) {
            listener.onClickYinXiao();
        } else if (id == R.id.giftchatLL) {
            listener.onClickGiftChatMsg();
        } else if (id == R.id.animateLL) {
            listener.onClickAnimate();
        } else if (id == R.id.shipinLL) {
            shipinOn = !shipinOn;
            setShiPin();
            listener.onClickShiPin();
        } else if (id == R.id.piaopingLL) {
            // Sends the opposite of the stored type: getsmf_type() "1" sends "0", and any other
            // value, null included, sends "1".
            listener.onClickPiaoPing("1".equals(App.getApp().getsmf_type()) ? "0" : "1");
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickGiftMusic();

        void onClickYinXiao();

        void onClickGiftChatMsg();

        void onClickAnimate();

        void onClickShiPin();

        void onClickPiaoPing(String smf_type);
    }
}
