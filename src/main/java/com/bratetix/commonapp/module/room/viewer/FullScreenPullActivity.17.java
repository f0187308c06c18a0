package com.bratetix.commonapp.module.room.viewer;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.room.RedPackResultData;
import com.bratetix.commonapp.module.room.RightOrLeftTag;
import com.bratetix.commonapp.module.room.UnreadCount;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.FileUtils;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.notification.Configuration;
import lib.notification.Effects;
import lib.notification.NotificationView;
import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    public LinearLayout ll_alipk;
    LinearLayout ll_jiazu;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;
    private TextView tv_jiazu;
    TextView tv_top;
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    ImageView iv_gif;
    ImageView iv_vs;

    private IWXAPI WXApi;
    private String mRoomNumber;
    private PKStartInfo mPKInfo;
    private PKValueView pkvv;
    private FrameLayout glviewFL;
    private TextureView vv_live;
    private TextureView preview2;
    private RoomBottomIconView roombottomiconView;
    private RoomMsgRL roomMsgRL;
    private RoomInfo mRoomInfo;
    private AnimationDrawable mAnimate;
    MediaProjectionManager mMediaProjectionManager;

    private RoomStatusData roomStatusData;
    private VideoStatusData videoStatusData;
    private PKValueData pkValueData;
    private TimeTask mTimeTask;
    private Handler mHandler;
    private ServiceConnection mConnection;
    private boolean isConnected;
    private Handler mChangeTipsHandler;
    private ExecutorService mExecutorService;


    private class MyHandler extends Handler {
        private WeakReference<FullScreenPullActivity> activity;

        public MyHandler(FullScreenPullActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FullScreenPullActivity mActivity = activity.get();
            if (mActivity != null) {
                mActivity.handleMessage(msg);
            }
        }
    }

    public interface Listener {
        void onClickUser(String userid);//点击用户列表，头像

        void onClickGuiBin();//点击归宾
    }

    /**
     * 抢红包中奖的提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackResult(RedPackResultData data) {
        Configuration configuration = new Configuration.Builder()
                .setAnimDuration(150L).setDispalyDuration(1000L)
                .build();
        View container = LayoutInflater.from(this).inflate(R.layout.layout_redpack_notification, null);
        HBQInfo info = data.hbqInfo;
        TextView tv_who = container.findViewById(R.id.tv_who);
        tv_who.setText(info.getUsername());
        TextView tv_num = container.findViewById(R.id.tv_num);
        tv_num.setText(info.getGet());
        TextView tv_unit = container.findViewById(R.id.tv_unit);
        tv_unit.setText(App.getApp().getAppConfig().balance_name);
        NotificationView.build(this, Effects.slideOnTop, R.id.notifyFL, container, configuration);

    }

    /**
     * 接收到新信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        int count = 0;
        ArrayList<Conversation> all = (ArrayList<Conversation>) App.getApp().getUserDB().getConversationDao().findAll();
        if (all != null && all.size() != 0) {
            for (Conversation conversation : all) {
                count += conversation.unreadcount;
            }
        }
        EventBus.getDefault().post(new UnreadCount(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnreadCount(UnreadCount event) {
        if (event.count > 0) {
            roombottomiconView.changeUnread(true);
        } else {
            roombottomiconView.changeUnread(false);
        }
    }

    private void countUnread() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                onNewXmppMessage(null);
            }
        });

    }

    private int payTag;
    private String payGiftId;
    private String payRMB;
    private PayTypeDialog payTypeDialog;


    private void showPayDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setListener(new PayTypeDialog.Listener() {
                @Override
                public void onSelectWX() {
                    wxPay();
                }

                @Override
                public void onSelectAli() {
                    aliPay();
                }
            });
        }
        payTypeDialog.show();

    }

    private void wxPay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("amount", payRMB);
        if (payTag == 0) {
            rp.add("paytype", "gift_" + payGiftId);
            rp.add("agentid", mRoomInfo.userid);
        }

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", rp, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(FullScreenPullActivity.this, response.appid);
                            WXApi.registerApp(response.appid);
                        }
                        PayReq request = new PayReq();
                        request.appId = response.appid;
                        request.partnerId = response.partnerid;
                        request.prepayId = response.prepayid;
                        request.nonceStr = response.noncestr;
                        request.timeStamp = response.timestamp;
                        request.packageValue = response.packageValue;
                        request.sign = response.sign;
                        WXApi.sendReq(request);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void wxH5Pay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        rp.add("from", "android");
        rp.add("type", "weixin");
        rp.add("amount", payRMB);
        rp.add("paytype", "gift_" + payGiftId);
        rp.add("agentid", mRoomInfo.userid);

        ArrayList<RequestParam.ParamKV> paramlist = rp.getParams();

        String params = "";
        for (int i = 0; i < paramlist.size(); i++) {
            RequestParam.ParamKV paramKV = paramlist.get(i);
            if (i == 0) {
                params += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                params += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + params);
        WebActivity.startFrom(this, intent);
    }

    private void aliPay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("amount", payRMB);
        if (payTag == 0) {
            rp.add("paytype", "gift_" + payGiftId);
            rp.add("agentid", mRoomInfo.userid);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", rp, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        Intent intent = new Intent(FullScreenPullActivity.this, AliPayActivity.class);
                        intent.putExtra("price", payRMB);
                        intent.putExtra("orderid", response.orderid);
                        intent.putExtra("body", response.info_order);
                        intent.putExtra("notifyurl", response.notify_url);
                        intent.putExtra("partner", response.partner);
                        intent.putExtra("private", response.private_key);
                        intent.putExtra("seller", response.seller_email);
                        startActivity(intent);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void aliH5Pay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        rp.add("from", "android");
        rp.add("type", "alipay");
        rp.add("amount", payRMB);
        rp.add("paytype", "gift_" + payGiftId);
        rp.add("agentid", mRoomInfo.userid);

        ArrayList<RequestParam.ParamKV> paramlist = rp.getParams();

        String params = "";
        for (int i = 0; i < paramlist.size(); i++) {
            RequestParam.ParamKV paramKV = paramlist.get(i);
            if (i == 0) {
                params += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                params += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + params);
        WebActivity.startFrom(this, intent);
    }

    int sign = 0;

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://关闭互动
                if (mPKInfo != null) {
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mPKInfo.to_id);
                    } else {
                        ZGPlayHelper.sharedInstance().stopPlaying(mPKInfo.from_id);
                    }
                }
                tv_top.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ll_alipk.getLayoutParams();
                params.width = DisplayUtil.getDisplayMetrics(this).widthPixels;
                params.height = DisplayUtil.getDisplayMetrics(this).heightPixels + 60;
                ll_alipk.setLayoutParams(params);
                vv_live.setVisibility(View.GONE);
                preview2.setVisibility(View.GONE);
                iv_pk_left.setVisibility(View.VISIBLE);
                iv_pk_right.setVisibility(View.GONE);
                tv_likai1.setVisibility(View.GONE);
                tv_likai2.setVisibility(View.GONE);
                glviewFL.setVisibility(View.GONE);
                pkvv.destory();
                iv_vs.setVisibility(View.INVISIBLE);
                stopLianmaiVideo();
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params1.weight = 1;
                vv_live.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params2.weight = 1;
                preview2.setLayoutParams(params2);
                tv_likai2.setLayoutParams(params2);
                if (mAnimate != null) {
                    mAnimate.stop();
                }
                if (mTimeTask != null) {
                    mTimeTask.stop();
                    mTimeTask = null;
                }
                weight = 1;
                weight2 = 1;
                pkValueData.info = null;
                iv_gif.setVisibility(View.GONE);
                mHandler.removeMessages(0);
                mPKInfo = null;
                break;
            case 1://延迟开启连麦视频
                startRTCDelay();
                break;
            case 2://开启视频
                startVideo();
                EventBus.getDefault().post(videoStatusData);
                iv_vs.setVisibility(View.INVISIBLE);
                break;
            case 3:
                roomStatusData.end = false;
                EventBus.getDefault().post(roomStatusData);
                break;
            case 4:
                startLianMai(mRoomNumber);
                break;
            case 5:
                showFollowTip();
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTag(RightOrLeftTag event) {
        if (event.tag == 1) {
            transViewRight(event.move);
        } else if (event.tag == 2) {
            transViewLeft(event.move);
        } else if (event.tag == 3) {
            doneTransViewRight(event.move, event.time, event.touches);
        } else if (event.tag == 4) {
            doneTransViewLeft(event.move, event.time, event.touches);
        } else if (event.tag == 5) {
            roombottomiconView.setVisibility(View.VISIBLE);
            doneTransViewDown();
            if (App.getApp().getAppConfig().show_family_users.equals("1")) {
                tv_jiazu.setVisibility(View.VISIBLE);
                ll_jiazu.setVisibility(View.GONE);
            }
        } else if (event.tag == 100) {
            checkKeyBoard();
            roombottomiconView.setVisibility(View.VISIBLE);
            doneTransViewDown();
        }
    }

    private void onChangeTxtSize(int size) {
        roomMsgRL.onChangeTxtSize(size);
    }

    private void startService() {
        Intent intent = new Intent(this, TalScreenRecordService.class);
        isConnected = getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 通过屏幕投影截取一帧画面并保存为图片
     */
    private void parseData(Intent intent) {
        MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(RESULT_OK, intent);
        final ImageReader imageReader = ImageReader.newInstance(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                PixelFormat.RGBA_8888, 1);
        final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = imageReader.acquireLatestImage();
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                // 行跨度可能大于宽度，先按跨度建图再裁剪
                Bitmap bitmap = Bitmap.createBitmap((planes[0].getRowStride() - pixelStride * width) / pixelStride
                        + width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("YY-MM-DD-HH-MM-SS");
                    File file = new File(Environment.getExternalStorageDirectory(),
                            format.format(new Date()) + ".jpg");
                    if (!TextUtils.isEmpty(FileUtils.saveTempBitmap(cropped, file))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastLong("\u4fdd\u5b58\u6210\u529f");
                            }
                        });
                        Uri uri = Uri.fromFile(file);
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                image.close();
                virtualDisplay.release();
            }
        }, 1000L);
    }

    private void startLuPingTime() {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (isRecord) {
                    time_LuPing += 1000L;
                    tv_time_luping.setText(timeParse(time_LuPing));
                    mChangeTipsHandler.postDelayed(this, 1000L);
                }
            }
        };
        mChangeTipsHandler.post(tick);
    }

    /**
     * 将毫秒数格式化为 分:秒
     */
    public static String timeParse(long duration) {
        long minutes = duration / 60000L;
        long seconds = Math.round(duration % 60000L / 1000.0F);
        String time = (minutes < 10L ? "0" : "") + minutes + ":";
        return (seconds < 10L ? time + "0" : time) + seconds;
    }

    @Override
    public void onBackPressed() {
    }

    float weight;
    float weight2;
    int i;
    boolean isRecord;
    long time_LuPing;
    TextView tv_time_luping;

    private void onSelfConnected() {
    }

    private void onSelfDisConnected() {
    }

}
