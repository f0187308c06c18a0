package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGConfigHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.ShouChongDialog;
import com.bratetix.commonapp.module.room.viewer.luping.TalAllow;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenParams;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    ShouChongDialog shouChongDialog;

    private Handler mHandler;

    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FloatAdvFL floadAdvFL;//浮动通告

    private FragmentManager mFragmentManager;

    private AnchorInfoRL anchorInfoRL;//左上角主播资料框
    private ShowingGiftRL showingGiftRL;//详情礼物显示框
    private RoomFlyMsgFL roomFlyMsgFL;//房间走马灯

    private RoomUserListRL roomUserListRL;//用户列表

    private RoomWebRL roomwebRL;

    private RoomGiftRL roomgiftRL;
    private RoomMsgRL roomMsgRL;

    public static String mis_draw;

    private RelativeLayout roomviewRL;
    private TextView tv_pointname;//点名称
    private TextView tv_totalpoint;//用户点值
    private TextView tv_roomnumber;//房间号码


    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    String mlianmai;
    private boolean isPayModeRoom;   //是否是收费房

    private TextureView vv_live;
    private TextureView preview2;

    ImageView iv_pk_left;
    ImageView iv_pk_right;

    int i;

    private FragmentManager shouhuiFM;

    Handler handler3 = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showShouChong(App.getApp().getAppConfig().cz_img);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class registers on the EventBus before super.onCreate, and the child views register
        // after it, because those views are only usable once the base setup has run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        showingGiftRL.registerEventBus();
        roomFlyMsgFL.registerEventBus();
        anchorInfoRL.registerEventBus();
        serviceredpackFL.registerEventBus();
        redpackFL.registerEventBus();
        roomUserListRL.registerEventBus();
        roomMsgRL.registerEventBus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The first requested permission and its grant result are shown only when both arrays are
        // non-empty, since a cancelled request can deliver empty arrays.
        if (permissions.length > 0 && grantResults.length > 0) {
            Toast.makeText(this, permissions[0]+"\n"+grantResults[0], Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mis_draw = "0";
        // Errors here are swallowed, so if the room info is missing, isPayModeRoom stays false.
        try {
            isPayModeRoom = mRoomInfo.isPayMode();   //是否是收费房
        } catch (Exception e) {

        }
        initPush();

        mFragmentManager = new FragmentManager(this, R.id.extraFL);
        shouhuiFM = new FragmentManager(this, R.id.fl_shouhui);
        getAdminList();
        // This failure is also swallowed, so a missing image list skips the floating notice and
        // does not abort setup.
        try {
            floadAdvFL.showAdv(mRoomInfo.img_list, mRoomNumber);//设置浮动通告
        } catch (Exception e) {

        }
        // The first-recharge dialog is scheduled only when the room enables it and it has been
        // shown fewer than 3 times. showShouChong raises the count each time, and the count lives
        // in the app config rather than in this activity.
        if (mRoomInfo.is_show_cz_img.equals("1")) {
            if(App.getApp().getAppConfig().sign_shouchong<3){
                // This is delayed 5 seconds. The runnable is posted on handler3, so removing its
                // callbacks cancels the dialog if the screen closes first.
                handler3.postDelayed(runnable,5000);
            }

        }
        if (mRoomInfo.tiezhi_arr != null && mRoomInfo.tiezhi_arr.size() > 0) {
            for (int i = 0; i < mRoomInfo.tiezhi_arr.size(); i++) {
                Gson gson = new Gson();
                // Each sticker position is stored as a JSON array of strings and parsed per entry.
                // Malformed JSON throws here and stops the loop.
                ArrayList<String> position = gson.fromJson(mRoomInfo.tiezhi_arr.get(i).position, new TypeToken<ArrayList<String>>() {
                }.getType());
                onTieZhi(mRoomInfo.tiezhi_arr.get(i).img, mRoomInfo.tiezhi_arr.get(i).type, position, mRoomInfo.tiezhi_arr.get(i).text, mRoomInfo.tiezhi_arr.get(i).tid);
            }
        }
        onInitSDK();
        TalAllow.requestPermissions(this,10000);
        TalScreenParams.init(this);
        startService();
    }

    /**
     * This stops screen recording and returns the path of the recorded file.
     */
    private String stop() {
        TalScreenUtils.stopScreenRecord(this);
        String filePath = TalScreenUtils.getScreenRecordFilePath();
        return filePath;
    }


    public void onInitSDK() {
        // Order matters here: defaults are reset before login, and the room callback and player
        // are set up before connecting.
        clearPlayConfig();
        onLoginRoom();
        startPreview();
        connectRoom();
    }

    public void onLoginRoom() {
        String finalRoomId = App.getApp().getUserInfo().userid;
        // The viewer logs into a room whose ID is its own userid, not the anchor's room number.
        // finalRoomId is captured by the callback, so the same ID is reported on success and
        // failure.
        boolean ret = ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2,new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if(errorCode == 0){
                    loginRoomCompletion(true, finalRoomId, errorCode);
                }else{
                    loginRoomCompletion(false, finalRoomId, errorCode);
                }
            }
        });
        // A false return means the call was refused before any callback, so failure is reported
        // here with -1; loginRoomCompletion logs -1 as an API call failure rather than a server
        // error code.
        if (!ret) {
            loginRoomCompletion(false, finalRoomId, -1);
        }
    }

    private void loginRoomCompletion(boolean succ, String roomId, int errorCode) {

        if (succ) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);
        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : String.valueOf(errorCode));
            Toast.makeText(FullScreenPullActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private boolean fullVideo;

    float rate;

    public void startPreview() {
        ZGBaseHelper.sharedInstance().setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onDisconnect(int i, String s) {
                showToastLong("房间与server断开连接");
            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {

                // Stream updates for other stream IDs are ignored; only the stream whose ID equals
                // the anchor's userid is started or stopped here.
                for (ZegoStreamInfo info : zegoStreamInfos) {
                    if (info.streamID.equals(mRoomInfo.userid)) {
                        // 2001 is handled as "stream added" and 2002 as "stream removed"; any
                        // other update type for the anchor's stream is ignored.
                        if (i == 2001) {
                            // 有流新增时，尝试拉流

                            ZegoStreamExtraPlayInfo playStreamInfo = new ZegoStreamExtraPlayInfo();
                            playStreamInfo.params = "";
                            // The RTMP address from the room info is passed as an extra source, so
                            // a re-added stream plays from the same address as the first play in
                            // startPreview.
                            playStreamInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};

                            Log.e("kkkkkkkkkk", "old  " + mRoomInfo.download_video_add);

                            ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, playStreamInfo);
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);


                        } else if (i == 2002) {
                            // 有流删除时，结束拉流
                            ZGPlayHelper.sharedInstance().stopPlaying(mRoomInfo.userid);

                            showToastLong("对方已停止推流");
                        }
                    }


                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }
        });


        // The first play attempt is made right away, without waiting for a 2001 stream-added
        // update. If it returns false, the failure is only logged and a toast is shown; there is
        // no retry.
        ZegoStreamExtraPlayInfo playStreamInfo = new ZegoStreamExtraPlayInfo();
        playStreamInfo.params = "";
        playStreamInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};//设置RTMP拉流地址
        Log.e("kkkkkkkkkk", mRoomInfo.download_video_add);

        boolean ret = ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, playStreamInfo);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
        // View mode 1 is applied to the anchor's stream only after playback has started.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);
        if (!ret) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", mRoomInfo.userid);
            showToastLong("拉流失败");
        }

        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                if (stateCode == 0) {
                    // mlianmai must be non-null before the first state update, because a switch on
                    // a null String throws. Values other than "0" to "4" fall through with no
                    // change.
                    switch (mlianmai) {
                        case "0":

                            break;
                        // In mode "1", any stream other than the anchor's is treated as the second
                        // party and shown in preview2.
                        case "1":

                            if (streamID.equals(mRoomInfo.userid)) {
                                iv_pk_left.setVisibility(View.GONE);
                                vv_live.setVisibility(View.VISIBLE);
                            } else {
                                iv_pk_right.setVisibility(View.GONE);
                                preview2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "3":
                            if (streamID.equals(mRoomInfo.userid)) {
                                iv_pk_left.setVisibility(View.GONE);
                                vv_live.setVisibility(View.VISIBLE);
                                System.out.println("拉流" + mRoomInfo.userid);
                            }
                            // In mode "3", the viewer's own stream is excluded so that its publish
                            // does not reveal the right-hand PK view.
                            if (!streamID.equals(mRoomInfo.userid) && !streamID.equals(App.getApp().getUserInfo().userid)) {
                                iv_pk_right.setVisibility(View.GONE);
                                preview2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "4":
                            iv_pk_left.setVisibility(View.GONE);
                            vv_live.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            iv_pk_left.setVisibility(View.GONE);
                            vv_live.setVisibility(View.VISIBLE);
                            break;
                    }


                }
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                System.out.println("拉流onPlayStateUpdate"+streamID+"*****"+width+"*****"+height);
                // A portrait frame (width < height) counts as full-screen video. rate is width /
                // height; for example 720x1280 gives fullVideo = true and rate = 0.5625. A height
                // of 0 makes rate infinite or NaN rather than throwing.
                fullVideo = width < height;
                rate = (float) width / (float) height;
                changeVideoSize();
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }
        });
    }

    public void startMicPreview() {
        // 开启麦克风
        ZGConfigHelper.sharedInstance().enableMic(true);

        ZGPublishHelper.sharedInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (stateCode == 0) {
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流成功, streamID : %s", streamID);
                    // Joining the mic chat is reported only after the publish state reaches 0
                    // (success).
                    joinMicChatSuccess(mRoomNumber);
                } else {

                    showToastShort("errorCode" + stateCode);
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流失败, streamID : %s, errorCode : %d", streamID, stateCode);
                    // For this one publish error code, the user is taken off the online list and
                    // the mic publish is stopped, so the user must apply again. All other failures
                    // only show the code.
                    if (stateCode == 52001012) {
                        removeOnlineUser(App.getApp().getUserInfo().usernumber);
                        stopPushMicChat();
                        // The publisher callback may arrive off the main thread, so this toast is
                        // posted to the UI thread.
                        runOnUiThread(() -> {
                            showToastShort("网络繁忙，请稍后再尝试申请");
                        });
                    }

                    return;
                }
            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onCaptureVideoFirstFrame() {
            }


            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {

            }
        });

    }


    /**
     * 设置默认的配置
     */
    public static void clearPlayConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");

        // All saved settings in this preference file are wiped before the defaults below are
        // reapplied. apply() writes asynchronously, so a read straight after may still see the old
        // values in some cases.
        SharedPreferences sharedPreferences = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        // 开始硬编
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        // 开启扬声器
        ZGConfigHelper.sharedInstance().enableSpeaker(true);
        // 使用前置摄像头
        ZGConfigHelper.sharedInstance().setFrontCam(true);

    }

    public void showShouChong(String from) {
        // The dialog and its listener are built once and reused; later calls only update the
        // source and show it again.
        if (shouChongDialog == null) {
            shouChongDialog = new ShouChongDialog(this);
            shouChongDialog.setListener(new ShouChongDialog.Listener() {
                @Override
                public void onEnd() {

                }

                @Override
                public void onAgree() {
                    MyBalanceActivity.startFrom(FullScreenPullActivity.this, null);
                }
            });
        }
        shouChongDialog.setFrom(from);
        shouChongDialog.show();
       // Every show increments the counter, so the 5-second auto-popup in afterOnCreate stops once
       // the dialog has been shown 3 times.
       App.getApp().getAppConfig().sign_shouchong++;
    }



    private void initRoomViews() {
        roomgiftRL.initGiftList();//初始化送礼物界面
        roomgiftRL.setgiftdes();//设置礼物来源 商城？背包？
        roomwebRL.setRoomView(roomviewRL);


        // The follow button is hidden when the viewer is the anchor. Both userids are checked for
        // null before the comparison.
        if (App.getApp().getUserInfo().userid != null && mRoomInfo.userid != null && mRoomInfo.userid.equals(App.getApp().getUserInfo().userid)) {
            anchorInfoRL.needShowFollow(false);

        } else {
            anchorInfoRL.needShowFollow(true);

            // When the viewer does not follow the anchor yet (isfav is set and not "1"), message 5
            // is sent to mHandler after 10 seconds.
            if (mRoomInfo.isfav == null || "1".equals(mRoomInfo.isfav)) {

            } else {
                mHandler.sendEmptyMessageDelayed(5, 10000);

            }
        }


        roomwebRL.setRoomInfo(mRoomInfo);
        anchorInfoRL.setUserInfo(mRoomInfo);

        tv_pointname.setText(App.getApp().getAppConfig().point_name);//点
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        tv_roomnumber.setText(mRoomNumber);

        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.firstGetUserList();

        // The fly-message height comes from the top of the message list, so that list must already
        // be laid out when this runs.
        roomFlyMsgFL.setBottomHeight(roomMsgRL.getMsgTop());//设置飞屏消息出现的高度

        countUnread();

        // is_show_kiss must be non-null here, or equals throws. When it is "1", a kiss is shown
        // once after 5 seconds.
        if(mRoomInfo.is_show_kiss.equals("1")){
            //开启自动飘吻，且开启飘吻
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKiss();
                }
            },5000);
        }


    }

    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userid);
    }
}
