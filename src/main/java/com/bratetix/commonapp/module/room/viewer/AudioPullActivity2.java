/*
 * Adds a seat grid to the full-screen pull room and keeps it in step with the mic status that
 * arrives over the socket. onSetContentView inflates the seats into the room layout and sends each
 * seat's click to onClickSeat, which leaves one's own seat or applies for a free one.
 * onMicStatusChange redraws the seats and refreshes the gift receiver list on the UI thread. Once
 * the socket opens, the room info is requested again for the current user.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.widget.view.audioroom.AudioItemUser;
import com.bratetix.live.entity.MicStatusInfo;

import lib.util.DisplayUtil;

/**
 * The viewer's voice (party) room: FullScreenPullActivity with the room's eight voice seats
 * (layout_audio_seats) over it, as the room socket reports them. A tap on a free seat asks the anchor
 * for it; a tap on one's own seat leaves it. The gift panel lists the anchor and the seated users to
 * tick as receivers.
 */
public class AudioPullActivity2 extends FullScreenPullActivity {

    /**
     * Seat views found in the inflated layout. They are filled once in onSetContentView and reused
     * by every status update.
     */
    private AudioItemUser[] mSeats;

    public static void startFrom(Context context, Intent data) {
        // A caller's intent is reused with its extras and only redirected to this class; without
        // one, a bare intent is made.
        Intent intent = data;
        if (intent == null) {
            intent = new Intent(context, AudioPullActivity2.class);
        } else {
            intent.setClass(context, AudioPullActivity2.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        super.onSetContentView(savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(120, this);
        params.addRule(RelativeLayout.LEFT_OF, R.id.rightLL); // beside the right-hand column (申请连麦...), not under it
        ViewGroup room = (ViewGroup) findViewById(R.id.redpackFL).getParent(); // under the red packs and the panels (gifts, chat bar)
        // Inserted at redpackFL's current index, which moves redpackFL and every later sibling one
        // step back.
        room.addView(getLayoutInflater().inflate(R.layout.layout_audio_seats, room, false), room.indexOfChild(findViewById(R.id.redpackFL)), params);
        mSeats = AudioItemUser.findSeats(getWindow().getDecorView());
        for (AudioItemUser seat : mSeats) {
            // The seat view is captured, so each click reads the user that the seat shows at the
            // moment of the click.
            seat.setOnClickListener(v -> onClickSeat(seat.getUser()));
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        super.onFindView(savedInstanceState);
        roomgiftRL.setQuanMai();
        ((TextureView) findViewById(R.id.vv_live)).setOpaque(false); // no video here: the room's dark background shows, not an empty video view
    }

    private void onClickSeat(MicStatusInfo.User seat) {
        if (seat == null) {
            return;
        }
        String me = App.getApp().getUserInfo().usernumber;
        if (me.equals(seat.usernumber)) {
            micXiaMai(me);
        } else if ("0".equals(seat.userid) && "0".equals(seat.fengmai)) {
            applyMic(me, App.getApp().getUserInfo().nickname, seat.seat_id);
            showToastShort(getResources().getString(R.string.Mic_tip_apply));
        }
    }

    @Override
    protected void onSocketOpen() {
        super.onSocketOpen();
        getRoomInfo2(App.getApp().getUserInfo().usernumber);
    }

    @Override
    protected void onMicStatusChange(MicStatusInfo bean) {
        runOnUiThread(() -> {
            AudioItemUser.showSeats(mSeats, bean);
            roomgiftRL.sendusers(mRoomInfo.nickname, mRoomInfo.userid, bean.users);
        });
    }
}
