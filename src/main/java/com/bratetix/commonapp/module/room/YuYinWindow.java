/*
 * Shows a floating window with a room host's nickname and avatar, and lets the user either close
 * it or go back to the audio room screen. create inflates the layout and wires both click
 * handlers; show reads views from that inflated layout, so create has to run first. Both handlers
 * reset the shared static BaseActivity.isforce to "0" and remove the window. Only the close button
 * also finishes audio activities that are still open. show fills its views from roomInfo, so a
 * RoomInfo must be supplied before it runs.
 */
package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.viewer.AudioPullActivity2;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.ImageUtil;

public class YuYinWindow extends AbsFloatBase {
    TextView tv_name;
    CircleImageView iv_touxiang;
    ImageView iv_guanbi;
    /**
     * Provides the nickname, userid and update_avatar_time read in show; only the two-argument
     * constructor assigns it.
     */
    RoomInfo roomInfo;
    private Context context;

    /**
     * Leaves roomInfo null, so show can only be used after the field has been assigned.
     */
    public YuYinWindow(Context context) {
        super(context);
        this.context = context;

    }

    public YuYinWindow(Context context, RoomInfo roomInfo) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
    }

    @Override
    protected void onAddWindowFailed(Exception e) {

    }

    @Override
    public void create() {
        super.create();
        mViewMode = WRAP_CONTENT_TOUCHABLE;
        inflate(R.layout.layout_yuyin_xuanfu);
        findView(R.id.iv_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                BaseActivity.isforce="0";
                // Walks the whole activity stack and finishes every AudioPullActivity2 instance,
                // not just the first one found.
                for (Activity activity : App.getApp().getActivityStack()) {
                    if (activity instanceof AudioPullActivity2) {
                        ((AudioPullActivity2) activity).finish();

                    }
                }

            }
        });
        // Tapping the body reopens the audio screen instead of finishing it, then clears the flag
        // and removes the window just as close does.
        findView(R.id.rl_yuyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                AudioPullActivity2.startFrom(context,intent);
                BaseActivity.isforce="0";
                remove();

            }
        });

    }




    @Override
    public synchronized void show() {
        super.show();

        // Name and avatar are rebound on every show, so each show reflects the current roomInfo
        // fields; the avatar URL comes from userid plus update_avatar_time.
        TextView tvName = (TextView) findView(R.id.tv_name);
        tvName.setText(roomInfo.nickname);
        ImageView iv_touxiang=(ImageView) findView(R.id.iv_touxiang);
        ImageUtil.showUrl(context,iv_touxiang, NetConfig.getAvatar(roomInfo.userid,roomInfo.update_avatar_time));

    }
}
