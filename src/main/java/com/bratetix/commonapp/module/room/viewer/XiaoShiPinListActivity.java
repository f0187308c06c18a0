/*
 * Shows a list of short videos one screen at a time, each played by a FullScreenPullActivity
 * embedded inside a scroll view three screens tall, with cover images in the panels above and
 * below it. onCreate takes the list, page, position and room number from the intent, sizes the
 * panels to the screen height and fetches room info for the starting room. A vertical swipe of
 * more than 500 pixels moves the position, takes the neighbouring room number from the current
 * RoomInfo and fetches again. getRoomInfo's success callback runs onGetRoomInfo, which applies the
 * pay, password and block-level checks before handler message 1 swaps in the new child activity
 * and covers. Reaching the last item triggers LoadMore, which appends the next server page to the
 * same list.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.AnimateProgressDialog;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.HttpListener;
import lib.util.SysUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoShiPinListActivity extends ActivityGroup {

    protected static final String TAG = "AbsActivity";
    /**
     * 普通模式
     */
    public static final int MODE2_NORMAL = 0;
    /**
     * 游戏直播间
     */
    public static final int MODE2_GAME = 1;
    /**
     * 交友房
     */
    public static final int MODE2_VIDEO = 2;
    /**
     * 语音房
     */
    public static final int MODE2_AUDIO = 3;
    /**
     * 未开播
     */
    public static final int MODE2_REST = 4;
    /**
     * 一对一直播
     */
    public static final int MODE2_1V1 = 5;
    /**
     * Reuses the caller's intent so its extras (data, page, pos, roomnumber) reach onCreate; only
     * a null intent is replaced by a fresh one with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent != null) {
            intent.setClass(context, XiaoShiPinListActivity.class);
        } else {
            intent = new Intent(context, XiaoShiPinListActivity.class);
        }
        context.startActivity(intent);

    }

    /**
     * Last server page held in list; LoadMore increments it before querying, so with the default 1
     * the first extra fetch asks for page 2.
     */
    int page = 0;
    /**
     * Replaced in onCreate by the intent's "data" list; queryDynamic appends further pages to it.
     */
    List<DynamicItem> list = new ArrayList<>();
    ImageView ivtop;
    ImageView ivbot;
    ImageView ivmid;
    ObservableScrollView scrollView;
    RelativeLayout parentRL;
    RelativeLayout parent;
    /**
     * Finger Y at ACTION_UP; oldy holds it at ACTION_DOWN, and their difference decides the swipe
     * direction.
     */
    float y;
    float oldy;
    /**
     * Index into list of the item being shown; message 1 reads its vod_id and id.
     */
    int postion;
    /**
     * Screen height in pixels; each of the three scroll panels is this tall, so scrollTo(0,
     * height) centres the middle panel.
     */
    int height;
    /**
     * Posted 500 ms after every touch-up to scroll back to the middle panel once the neighbour's
     * cover has been revealed.
     */
    final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "run: ++++");
            scrollView.scrollTo(0, height);
        }
    };
    /**
     * Hosts the embedded FullScreenPullActivity whose decor view is placed into parentRL.
     */
    LocalActivityManager mgr;
    private String mRoomNumber;
    private String mDynamicId;
    private RoomInfo mRoomInfo;
    private String mVideoPath;
    /**
     * Items requested per page by queryDynamic.
     */
    private int pageNum = 16;
    private AnimateProgressDialog mProgressDialog;
    private boolean pwdCanEntry = false;
    /**
     * Starts as MODE2_VIDEO; with that value onGetRoomInfo opens both the pay and password gates
     * and posts message 1 unless block level "1" ends the activity.
     */
    private int mMode2 = MODE2_VIDEO;
    private boolean canSendMsg = true;

    private boolean payModeCanEntry = false;
    private boolean onGetRoomInfoDone = false;
    /**
     * Message 1 swaps in the current item: the old child is removed before one is started under
     * the same fixed id, so that id no longer refers to the previous child. It is only sent from
     * onGetRoomInfo, so mRoomInfo is already set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    parentRL.removeAllViews();
                    mgr.removeAllActivities();
                    // The top and bottom panels show the neighbouring rooms' covers, so a swipe
                    // reveals the next cover while the new child loads.
                    ImageUtil.showUrl(XiaoShiPinListActivity.this,ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                    ImageUtil.showUrl(XiaoShiPinListActivity.this,ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                    ImageUtil.showUrl(XiaoShiPinListActivity.this,ivmid, NetConfig.getImageUrl(mRoomInfo.upload_cover));
                    parentRL.addView(mgr.startActivity("MyOtherActivityInstance1",
                            new Intent(XiaoShiPinListActivity.this, FullScreenPullActivity.class)
                                    .putExtra("roominfo", mRoomInfo).
                                            putExtra("roomnumber", mRoomNumber)
                                    .putExtra("videopath", list.get(postion).vod_id)
                                    .putExtra("dynamicid", list.get(postion).id).setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            }
        }


    };
    /**
     * showPayModeTipEntry goes through this object; onShowDialog, the EventBus subscriber below,
     * reacts to DialogData events tagged PAYMODE_IN_TIP.
     */
    private DialogData dialogData = new DialogData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_shi_pin_list);
        // The list must be non-null and contain index "pos", since list.size() and
        // list.get(postion) are used without a check.
        list = (List<DynamicItem>) getIntent().getSerializableExtra("data");
        page = getIntent().getIntExtra("page", 1);
        postion = getIntent().getIntExtra("pos", 0);
        mRoomNumber = getIntent().getStringExtra("roomnumber");
        scrollView = findViewById(R.id.scrollview);
        ivtop = findViewById(R.id.iv_top);
        ivbot = findViewById(R.id.iv_bottom);
        ivmid = findViewById(R.id.iv_mid);
        parentRL = findViewById(R.id.parentRL);
        parent = findViewById(R.id.parent);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics m = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(m);
        int width = m.widthPixels;
        height = m.heightPixels;
        // The scroll view is made three screens tall: top cover, middle content and bottom cover,
        // each one screen high.
        ViewGroup.LayoutParams layoutParams1 = scrollView.getLayoutParams();
        layoutParams1.height = height * 3;
        scrollView.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = ivtop.getLayoutParams();
        layoutParams2.height = height;
        ivtop.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = parent.getLayoutParams();
        layoutParams3.height = height;
        scrollView.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = ivbot.getLayoutParams();
        layoutParams4.height = height;
        ivbot.setLayoutParams(layoutParams4);
        // Posted so the scroll runs after layout; before layout the content has no height and the
        // scroll position would be clamped to 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, height);
            }
        });

        mgr = getLocalActivityManager();
        // Forwards the saved state to the manager before any child activity is started by message
        // 1.
        mgr.dispatchCreate(savedInstanceState);


        getRoomInfo();
        // When starting on the last item, the next page is fetched at once, so a swipe onward has
        // something to move to. Example: 16 items, pos 15, LoadMore asks for page 2.
        if(postion==list.size() - 1){
            LoadMore();
        }

    }

    // 按下时记录起点，抬起时按手指滑动距离切换上一个/下一个小视频
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldy = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                y = ev.getY();
                // Swipes are ignored until the first room info arrives, because the neighbour
                // numbers come from it.
                if (mRoomInfo == null) {
                    break;
                }
                // An upward swipe, e.g. down at y=1400 and up at y=800 (600 > 500), moves to the
                // next item.
                if (oldy - y > 500) {
                    if (postion < list.size() - 1) {
                        postion++;
                        if (postion == list.size() - 1) {
                            LoadMore();
                        }
                        // The next room comes from the current room's room_bottom, not from the
                        // list; if it is empty, postion still advances but no fetch is made.
                        mRoomNumber = mRoomInfo.room_bottom;
                        if (!TextUtils.isEmpty(mRoomNumber)) {
                            getRoomInfo();
                        }
                    } else {
                        showToastLong("没有更多小视频");
                    }
                } else if (y - oldy > 500) {
                    // At index 0 a downward swipe does nothing and shows no toast.
                    if (postion > 0) {
                        postion--;
                        mRoomNumber = mRoomInfo.room_top;
                        if (!TextUtils.isEmpty(mRoomNumber)) {
                            getRoomInfo();
                        }
                    }
                }
                // mRoomInfo is still the old room here because getRoomInfo answers later, so its
                // room_bottom/room_top decide whether to reveal the bottom panel (2 × height), the
                // top panel (0) or stay in the middle.
                if (oldy - y > 500) {
                    if (TextUtils.isEmpty(mRoomInfo.room_bottom)) {
                        scrollView.scrollTo(0, height);
                    } else {
                        scrollView.scrollTo(0, height * 2);
                    }
                } else if (y - oldy > 500) {
                    if (TextUtils.isEmpty(mRoomInfo.room_top)) {
                        scrollView.scrollTo(0, height);
                    } else {
                        scrollView.scrollTo(0, 0);
                    }
                } else {
                    scrollView.scrollTo(0, height);
                    scrollView.scrollTo(0, height);

                }

                // A short swipe also posts this, so every touch-up ends back on the middle panel
                // after 500 ms.
                handler.postDelayed(myRunnable, 500);
                Log.i(TAG, "dispatchTouchEvent: +++++" + mRoomNumber);
                break;
        }
        // The event is still passed on, so the embedded child receives its touches.
        return super.dispatchTouchEvent(ev);
    }

    private void LoadMore() {
        page++;
        queryDynamic();
    }

    /**
     * Asks for posts of type 1, pageNum at a time, for the current page. Only an api_code of "200"
     * with non-empty data changes the list; exceptions and failures leave it as it was.
     */
    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "" + page);
        param.add("num", String.valueOf(pageNum));
        param.add("type", String.valueOf(1));
        // The request runs on its own; if the user reaches the end before it answers, they see the
        // "no more" toast, and a later swipe works once the items have been appended.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/0?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    DynamicListResponse response = gson.fromJson(result, DynamicListResponse.class);

                    if (response.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> list = response.data;

                        if (list != null & list.size() != 0) {
                            // Appending extends the bounds that dispatchTouchEvent checks against
                            // list.size().
                            XiaoShiPinListActivity.this.list.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable cause) {
            }
        });
    }


    /**
     * Fetches the room for mRoomNumber; a network error, a parse failure or a null result shows a
     * toast and finishes the activity, otherwise onGetRoomInfo takes over.
     */
    public void getRoomInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("get_room_info");
        param.add("roomnumber", mRoomNumber);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {

            @Override
            public void onException(Throwable cause) {
                super.onException(cause);
                // No showProgress precedes this, so the counter goes below zero; showProgress
                // resets a negative counter to 0 before counting.
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();
                RoomInfo roomInfo = null;
                try {
                    Gson gson = new Gson();
                    roomInfo = gson.fromJson(result, RoomInfo.class);

                    mRoomInfo = roomInfo;
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                    return;
                }
                if (mRoomInfo == null) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                    return;
                }
                onGetRoomInfo(mRoomInfo);
            }
        });
    }
    /**
     * True only for one fixed package name; it decides whether the password screen also receives
     * the room info.
     */
    public boolean isQuickSkip() {
        String pName = getPackageName();
        if ("com.hulianbaobao2016.mahuazhibo".equals(pName)) {
            return true;
        }
        return false;
    }
    private void onGetRoomInfo(RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        // One-to-one mode stops before any check and loads nothing.
        if (mMode2 == MODE2_1V1) {
            return;
        }
        if (mMode2 == MODE2_VIDEO) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }

        //此处判断付费、密码，只要有一个不满足就不能进入
        if (!App.getApp().getUserInfo().isRootUser()) {
            if (roomInfo.isPayMode()) {
                //付费模式
                if (!payModeCanEntry) {
                    // Returns without loading; the tip's onEnter sets payModeCanEntry and calls
                    // this method again with the same room.
                    showPayModeTipEntry();
                    return;
                }
            }

            String roompwd = roomInfo.pwd;

            //密码模式
            if (!TextUtils.isEmpty(roompwd)) {
                // Opens the password screen and returns; the video is not loaded on this pass.
                if (!pwdCanEntry) {//密码只需要验证一次就可以了
                    if (isQuickSkip()) {
                        PasswordEntryActivity.startFromForResult(this, roompwd, mRoomInfo);
                    } else {
                        PasswordEntryActivity.startFromForResult(this, roompwd);
                    }
                    return;
                }
            }

            // Block level "0" allows messages, "1" ends the activity, and "2" or any other value,
            // including null, mutes the user with a toast.
            if ("0".equals(roomInfo.blocklevel)) {
                canSendMsg = true;
            } else if ("1".equals(roomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(roomInfo.blocklevel)) {
                canSendMsg = false;
            } else {
                canSendMsg = false;
            }
            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }

        // Mode changes: NORMAL becomes AUDIO for a live audio room or REST when not live; REST
        // becomes NORMAL, or AUDIO for an audio room, once live.
        if (mMode2 == MODE2_NORMAL) {
            if (roomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            } else {
                mMode2 = MODE2_REST;

            }
        } else if (mMode2 == MODE2_REST) {
            if (roomInfo.isLiving()) {
                mMode2 = MODE2_NORMAL;
                if (mRoomInfo.isAudioRoom()) {
                    mMode2=MODE2_AUDIO;
                }
            }

        }
        onGetRoomInfoDone = true;
        // Only video mode loads the child activity and covers.
        if (mMode2 == MODE2_VIDEO) {
            handler.sendEmptyMessage(1);
        }
    }


    private void showPayModeTipEntry() {
        dialogData.postPayModeInTip();
    }

    private PayModeInTip mPayModeInTip;

    /**
     * Runs on the main thread. The dialog is built once and cached, so its tip text keeps the
     * price of the room that first raised it; later events only show it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData dialogData) {
        if (dialogData.tag == DialogData.PAYMODE_IN_TIP) {
            if (mPayModeInTip == null) {
                mPayModeInTip = new PayModeInTip(this);

                String roomPrice = "";
                // Example: room_price "10" gives PayMode_txt_5 + PayMode_txt_4 + "10" + the app's
                // balance name.
                if (!TextUtils.isEmpty(mRoomInfo.room_price)) {
                    roomPrice = getResources().getString(R.string.PayMode_txt_4);
                    roomPrice += mRoomInfo.room_price + App.getApp().getAppConfig().balance_name;
                }
                mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_5) + roomPrice);
                mPayModeInTip.setListener(new PayModeInTip.Listener() {
                    @Override
                    public void onEnter() {
                        payModeCanEntry = true;
                        onGetRoomInfo(mRoomInfo);
                    }

                    @Override
                    public void onExit() {
                        payModeCanEntry = false;
                        finish();
                    }
                });
            }
            mPayModeInTip.show();
        }
    }


    /**
     * Posts to the UI thread so HTTP callbacks can call it; any failure while showing is only
     * logged.
     */
    public void showToastShort(final String ss) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(ss);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: ", e);
                }
            }
        });

    }

    public void showToastLong(final String ss) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastLong(ss);
                } catch (Exception e) {
                    Log.e(TAG, "showToastLong: ", e);
                }
            }
        });

    }

    public void showProgress() {
        showProgress(getResources().getString(R.string.Progress_Wait));
    }

    /**
     * One dialog is created lazily and reused; each call replaces its message.
     */
    public AnimateProgressDialog getProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(XiaoShiPinListActivity.this);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }


    /**
     * Lets nested callers share one dialog: show, show, dismiss leaves count 1 and the dialog up;
     * the next dismiss drops it to 0 and hides it.
     */
    private long progressCount = 0;//调用show+1，调用dismiss-1

    public void showProgress(final String msg) {
        // Resets a count pushed below zero by unmatched dismissProgress calls, so one show is
        // enough to count from 1.
        if (progressCount < 0) {
            progressCount = 0;
        }
        ++progressCount;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    getProgressDialog(msg).show();
                } catch (Exception e) {
                    Log.e(TAG, "showProgress: ", e);
                }
            }
        });
    }

    public void dismissProgress() {
        --progressCount;
        // Hides only when no show call is still outstanding.
        if (progressCount > 0) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgress: ", e);
                }
            }
        });
    }

    /**
     * Clears every outstanding show at once and hides the dialog whatever the count was.
     */
    public void dismissProgressAll() {
        progressCount = 0;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgressAll: ", e);
                }
            }
        });
    }

    /**
     * Passes the view to SysUtil.hideSoftInput.
     */
    protected void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }
}
