package com.bratetix.commonapp.module.room.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.rank.RankActivitynew1;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import lib.okhttp.simple.HttpListener;
import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {


    Handler handler;
    private DialogData dialogData;

    private boolean payModeCanEntry;
    private boolean pwdCanEntry;
    private String mRoomNumber;
    private int mMode2;//mMode  0 直播，1录播，2无人直播 ，3语音直播，4停播，5回看
    private RoomInfo mRoomInfo;
    private HashMap<String, AvatarClick> mAvatarClicks;
    private boolean canSendMsg;
    private RoomUserListRL.Listener listener;
    private boolean onGetRoomInfoDone;
    private LinearLayout totalpointLL;
    private TextView tv_jiazu;
    private TextView tv_jiazu2;
    private ImageView iv_exit;
    private ImageView iv_orientation;
    private TextView iv_totalnum;
    private UserAdapter mUserAdapter;
    private ImageView iv_shouhu;
    private TextView tv_lianmai_close;
    private CircleProgressBar cpb_progress;
    private AnimationDrawable mAnimate_luping;

    private int stepTime;
    private int currentTime;
    private int maxTime;
    private ScheduledExecutorService mExecutorService2;
    ImageView iv_gift;
    TextView tv_giftnum;
    TextView tv_yue;
    private Handler handler2;
    int mcount;
    int mattach;
    String mgiftid;
    String micon;
    ImageView iv_dian;
   ImageView iv_jubao;
    int result = 0;
    boolean isRecord;
    int i;

    public static int signGuanZhong;//0:守护席 1:上周贡献 2:上次贡献
    RelativeLayout rl_lupign;
    RelativeLayout rl_lianji;
    LinearLayout ll_jiazu;
    View tvApply;
    TextView tvApplyTxt;
    ArrayList<JiaZuBean.DataBean> dataBeans;


    //获取表情
    private void getBiaoQing() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "emoji_list2");
        ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "iumobile_w/apis/index_new.php?", requestParam, new HttpListener() {
        });
        if (response != null) {
            String result = null;
            try {
                result = response.body().string();
            } catch (IOException e) {
            }
            if (result != null) {
                try {
                    BiaoQingBean bean = new Gson().fromJson(result, BiaoQingBean.class);
                    if (("" + bean.getApi_code()).equals("200")) {
                        App.getApp().saveBiaoQingToPreference(bean);
                        EventBus.getDefault().post(bean);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showbiaoqing(BiaoQingBean bean) {
        showBiaoQingFragment();
    }


    private class ProgressData implements Serializable {
    }

    private class PlayTimeTask implements Runnable {

        @Override
        public void run() {
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }


    private void startTimeTask() {
        if (mExecutorService2 == null) {
            mExecutorService2 = Executors.newSingleThreadScheduledExecutor();
        }
        mExecutorService2.scheduleAtFixedRate(new PlayTimeTask(), 0, stepTime, TimeUnit.MILLISECONDS);
        currentTime = 0;
        cpb_progress.setProgress(0);
        cpb_progress.setMax(maxTime);

    }

    private void stopTimeTask() {
        if (mExecutorService2 != null) {
            mExecutorService2.shutdown();
            mExecutorService2.shutdownNow();
            mExecutorService2 = null;
        }
        rl_lianji.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData progressData) {
        if (currentTime > maxTime) {
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo userInfo) {
        tv_yue.setText(App.getApp().getUserInfo().balance);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvApply://申请连麦
                checkKeyBoard();
                if (tvApplyTxt.getText().equals("申请连麦")){
                    sendMicMessage(App.getApp().getUserInfo().usernumber,mRoomInfo.app_platform,mRoomInfo.app_version);
                }else {
                    removeOnlineUser(App.getApp().getUserInfo().usernumber);
                }

                break;
            case R.id.iv_exit:
                AlertDialog builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否离开直播间?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                builder.show();

                break;
            case R.id.iv_orientation:
                changeOrientation();
                break;
            case R.id.iv_totalnum:
                signGuanZhong = 2;
                showGuanZhongXi();
                break;
            case R.id.tv_paiming1:
                RankActivitynew1.startFrom(this);
                break;
            case R.id.totalpointLL:
                showContriFragment();
                break;
            case R.id.iv_jubao:
                showJuBao();
                break;
            case R.id.iv_shouhu:
                signGuanZhong = 0;
                showGuanZhongXi();
                break;
            case R.id.tv_jiazu:
                tv_jiazu.setVisibility(View.INVISIBLE);
                ll_jiazu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_lianmai_close:
               finishLianMai();
                break;
            case R.id.rl_lianji:
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(rl_lianji, "scaleX", 1f, 0.8f, 1f);
                ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(rl_lianji, "scaleY", 1f, 0.8f, 1f);
                set.setDuration(500).play(mAnimatorX).with(mAnimatorY);
                set.start();
                currentTime = 0;
                cpb_progress.setProgress(0);
                mattach+=mcount;
                tv_giftnum.setText("×" + mcount);
                ImageUtil.showUrl(this, iv_gift, NetConfig.getImageUrl(micon));
                sendGift(mgiftid, mcount, mattach, mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "",mRoomInfo.showid,mRoomNumber);
                break;
        }
    }

    // 举报
    private void jubaoClick(String content) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + mRoomInfo.userid + "?content=" + content, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {

                    ResponseResult result1 = new Gson().fromJson(result, ResponseResult.class);
                    if (result1.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.UserDetail_tip_5));
                    } else {
                        showToastShort(result1.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    //获取家族
    private void queryMyJiaZU() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "family_users");
        requestParam.add("agentid", mRoomInfo.agentid);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    JiaZuBean res = new Gson().fromJson(result, JiaZuBean.class);
                    if (res.getApi_code().equals("200") ) {
                        if (res.getData().size()>0) {
                            dataBeans.addAll(res.getData());
                            EventBus.getDefault().post(res);
                        }
                    }
                } catch (Exception e) {
                    Log.i("jiazu", "onHttpSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJiaZuBean(JiaZuBean jiaZuBean) {
        if ( jiaZuBean.getData().size()>0) {
            tv_jiazu.setVisibility(View.VISIBLE);
            mUserAdapter.notifyDataSetChanged();
            tv_jiazu2.setText(jiaZuBean.family_name);
        }
    }

    public void getRoomInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("get_room_info");
        requestParam.add("roomnumber", mRoomNumber);
        requestParam.add("mtype", "1");


        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();//失败之后，退出此页面
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();

                try {
                    RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
                    mRoomInfo = roomInfo;

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();//失败之后，退出此页面
                    return;
                }
                onGetRoomInfo(mRoomInfo);
            }
        });
    }

    public boolean isQuickSkip() {
        String pkgName = getPackageName();
        if ("com.example.viewerapp".equals(pkgName)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                pwdCanEntry = true;
                onGetRoomInfo(mRoomInfo);
            } else {
                pwdCanEntry = false;
                finish();
            }
        } else if (requestCode == 100) {
            mRoomNumber = data.getStringExtra("roomnumber");
            getRoomInfo();
        } else if (requestCode == 10000 && data != null) {
            try {
                TalScreenUtils.setUpData(resultCode, data);
                String recodFilePath = TalScreenUtils.getScreenRecordFilePath();
                if (recodFilePath != null) {
                    if (isRecord) {
                        showToastShort("正在录屏");
                    } else {
                        isRecord = true;
                        startLuPingTime();
                        rl_lupign.setVisibility(View.VISIBLE);
                        if (mAnimate_luping == null) {
                            mAnimate_luping = (AnimationDrawable) iv_dian.getBackground();
                        }
                        mAnimate_luping.start();
                    }
                    Log.i("luping", "onClick: " + recodFilePath);
                } else {
                    Toast.makeText(this, "空的", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1 && data != null) {
            parseData(data);
        } else {
            Toast.makeText(this, "禁止录屏", Toast.LENGTH_SHORT).show();
        }
    }

    private void onGetRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        if (mMode2==5){
            //回看
            return;
        }
        if (mMode2 == 2) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }
        if (App.getApp().getUserInfo().isRootUser()) {
        } else {
            if (mRoomInfo.isPayMode() && !payModeCanEntry) {
                showPayModeTipEntry();
                return;
            }

            if (!TextUtils.isEmpty(mRoomInfo.pwd) && !pwdCanEntry) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            handler.sendEmptyMessage(2);
                        } catch (Exception e) {
                        }

                    }
                }).start();
                if (isQuickSkip()) {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd, this.mRoomInfo);
                } else {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd);
                }
                return;
            }

            if ("0".equals(mRoomInfo.blocklevel)) {
                canSendMsg = true;
            } else if ("1".equals(mRoomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {
                canSendMsg = false;
            } else {
                canSendMsg = false;//先不用发言
            }
            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }
        if (mMode2 == 0) {
            if (mRoomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = 3;
                }
            } else {
                mMode2 = 4;
            }

        } else if (mMode2 == 1) {

        } else if (mMode2 == 2) {

        } else if (mMode2 == 3) {

        } else if (mMode2 == 4) {
            if (mRoomInfo.isLiving()) {
                mMode2 = 0;
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = 3;
                }
            }
        }
        onGetRoomInfoDone = true;

        if (mMode2 == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        handler2.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }

                }
            }).start();
        }
    }

    private void showPayModeTipEntry() {

        dialogData.postPayModeInTip();
    }




    private AvatarClick addAvatarClick(String user_number) {
        if (mAvatarClicks == null) {
            mAvatarClicks = new HashMap<>();
        }
        AvatarClick click = mAvatarClicks.get(user_number);
        if (click == null) {
            click = new AvatarClick(user_number);
            mAvatarClicks.put(user_number, click);
        }
        return click;
    }

    private void clearAvatarClick() {
        if (mAvatarClicks != null) {
            mAvatarClicks.clear();
        }
    }

    public void setListener(RoomUserListRL.Listener listener) {
        this.listener = listener;
    }

    private class AvatarClick implements View.OnClickListener {

        public String mUserId;

        public AvatarClick(String user_number) {
            mUserId = user_number;
        }

        @Override
        public void onClick(View v) {
            if (mRoomNumber.equals(mUserId)) {
                showToastShort("您已经在该直播间！");
            } else {
                canInteract = false;//跳转到其它页面之前设置为不允许操作
                mRoomNumber = mUserId;
                disconnectFromService();
                getRoomInfo();
            }
        }
    }
}
