/*
 * Stacks red-packet cards over a dimmed background and removes each one when it is opened or
 * closed. addPack only posts an event on the default EventBus; once registerEventBus has
 * subscribed this layout, onNewPack receives it on the main thread and inflates the card, so
 * addPack can be called from any thread. The dim colour stays while any card remains and is
 * cleared when the last one goes. Tapping a card's open button reports the packet uuid to the
 * listener.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.live.entity.HBFInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackFramLayout extends RelativeLayout {
    /**
     * Set by unregisterEventBus and cleared by registerEventBus; while it is set, addPack drops
     * new packets.
     */
    private boolean isReleased = false;
    /**
     * The first listener set wins, because setListener ignores later calls while this is non-null.
     */
    private Listener listener;

    public RedPackFramLayout(Context context) {
        super(context);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addPack(HBFInfo hbfInfo) {
        if (isReleased) {
            return;
        }
        // Each post gets its own event object, so it keeps its own hbfInfo.
        NewRedPackData data = new NewRedPackData();
        data.hbfInfo = hbfInfo;
        // Every registered subscriber of NewRedPackData on the default bus receives this, so two
        // registered layouts would each show the card.
        EventBus.getDefault().post(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPack(NewRedPackData newRedPackData) {
        // A null listener here makes the open button fall back to the field set through
        // setListener.
        addPack(newRedPackData.hbfInfo, null);
    }

    private void addPack(HBFInfo hbfInfo, Listener listener) {
        // Inflating with attachToRoot false returns the card itself, which addView inserts below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpack, this, false);
        TextView tv_open = view.findViewById(R.id.tv_open);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        View llParent = view.findViewById(R.id.llParent);

        ImageUtil.showUrl(getContext(), iv_avatar, 100, 100, NetConfig.getAvatar(hbfInfo.getFromid(), hbfInfo.getAvatartime()));
        tv_name.setText(hbfInfo.getFromname());
        tv_content.setText(hbfInfo.getWord());

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(view);
                if (getChildCount() == 0) {
                    // Fully transparent once the last card is gone, and semi-transparent black
                    // while cards remain.
                    setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        });
        // Swallows clicks so they don't fall through to the dimmed background
        llParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A per-call listener takes priority over the layout's own listener, and only
                    // one of the two is called.
                    listener.onOpen(hbfInfo.getUuid());
                } else if (RedPackFramLayout.this.listener != null) {
                    RedPackFramLayout.this.listener.onOpen(hbfInfo.getUuid());
                }
                removeView(view);
                if (getChildCount() == 0) {
                    setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        });


        // Index 0 makes the newest card the first child, which RelativeLayout draws beneath the
        // cards added before it.
        addView(view, 0);
        setBackgroundColor(Color.parseColor("#99000000"));
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The isRegistered guard stops a second call from registering twice. Clearing the flag
        // lets addPack accept packets again.
        isReleased = false;
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        isReleased = true;
    }

    public void setListener(Listener listener) {
        // Once a listener is set it can be neither replaced nor cleared with null.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Subclass and override onOpen to receive the uuid; the default does nothing.
     */
    public static class Listener {
        public void onOpen(String uuid) {

        }
    }
}
