/*
 * A full-screen numeric code pad with two modes: in verify mode the typed code is compared with
 * one passed in the Intent and RESULT_OK goes back to the caller, in request mode the code is sent
 * to the server to look up a room number, which then opens WatchLiveActivity. Key taps append
 * digits to inputPassword up to passwordlen, refreshNumber mirrors them into up to six slot views,
 * and ok submits them. When a RoomInfo is supplied, vertical drags on touchView slide the page and
 * two cover images toward the previous or next room, and a long or fast release opens that room
 * once the cover animation ends. The background bitmap is decoded on a worker thread and handed
 * back through EventBus, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.room;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch events come only from touchView through onTouch, while clicks arrive through the onClick
 * it overrides from BaseActivity.
 */
public class PasswordEntryActivity extends BaseActivity implements View.OnTouchListener {

    private ImageView iv_close;
    private ImageView iv_bg;
    /**
     * Six digit slots exist, but onInitViews shows only the first passwordlen of them.
     */
    private TextView tv_p_1;
    private TextView tv_p_2;
    private TextView tv_p_3;
    private TextView tv_p_4;
    private TextView tv_p_5;
    private TextView tv_p_6;
    /**
     * There are five separators, one fewer than the slots, so the sixth slot never has one after
     * it.
     */
    private View v_p_1;
    private View v_p_2;
    private View v_p_3;
    private View v_p_4;
    private View v_p_5;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_ok;
    private RelativeLayout backRL;
    private RelativeLayout parentRL;

    /**
     * Digits typed so far. It stays null until the first key or refresh, and addNumber keeps it no
     * longer than passwordlen.
     */
    private String inputPassword;
    /**
     * This default is replaced in onGetIntent, where a missing "mode" extra gives MODE_REQUEST,
     * not MODE_VERIFY.
     */
    private int mode = MODE_VERIFY;
    public static final int MODE_REQUEST = 0;
    public static final int MODE_VERIFY = 1;
    /**
     * The expected code in verify mode. When it is non-empty its length also sets passwordlen.
     */
    private String okPassward;
    private View touchView;
    private RoomInfo mRoomInfo;

    /**
     * Once true, the four direction flags stay frozen for the rest of the gesture, until
     * clearTouch resets it.
     */
    private boolean lockXY = false;
    /**
     * After lockXY succeeds exactly one of these four flags is true; all stay false while the drag
     * is under 10 px on both axes.
     */
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private ImageView iv_coverbottom;
    private ImageView iv_covertop;
    /**
     * Samples of the current gesture. The first element is the ACTION_DOWN point and the last is
     * the newest, and every offset is measured between these two.
     */
    private ArrayList<Touch> mTouches;
    /**
     * Duration in milliseconds of every slide, snap-back and switch animation.
     */
    private long viewAniTime = 150;
    /**
     * On release the total vertical drag is compared with this value first; below it, the reversal
     * and speed checks decide.
     */
    private float OFF_MOVE_Y = 150f;// 超过此距离直接切换房间
    /**
     * Created once by newRoomSkipListener and reused for every room switch.
     */
    private Animator.AnimatorListener mRoomSkipListener;
    /**
     * Chosen on release and read only when the cover animation ends, so it always holds the most
     * recent choice.
     */
    private String nextRoomNumber;
    /**
     * Four is used when no expected code is given. Only six slots exist to show digits.
     */
    private int passwordlen = 4;
    /**
     * Set on a successful match so that onDestroy does not replace RESULT_OK with RESULT_CANCELED.
     */
    private boolean verifyed = false;
    /**
     * Keypad container; tapping a slot slides it in when it is not visible.
     */
    private View llSoftKey;

    /**
     * Opens request mode with no password and no RoomInfo, so passwordlen stays 4 and swiping is
     * inert.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, PasswordEntryActivity.class);
        intent.putExtra("mode", MODE_REQUEST);
        context.startActivity(intent);
    }

    /**
     * Verify mode. The caller gets the outcome in onActivityResult under RequestCode.ROOM_PWD:
     * RESULT_OK on a match, RESULT_CANCELED otherwise.
     */
    public static void startFromForResult(Activity activity, String pwd) {
        Intent intent = new Intent(activity, PasswordEntryActivity.class);
        intent.putExtra("mode", MODE_VERIFY);
        intent.putExtra("password", pwd);
        activity.startActivityForResult(intent, RequestCode.ROOM_PWD);
    }

    /**
     * Same as the two-argument form, plus a RoomInfo that turns on the room swipe and loads the
     * cover images.
     */
    public static void startFromForResult(Activity activity, String pwd, RoomInfo roomInfo) {
        Intent intent = new Intent(activity, PasswordEntryActivity.class);
        intent.putExtra("mode", MODE_VERIFY);
        intent.putExtra("password", pwd);
        intent.putExtra("roominfo", roomInfo);
        activity.startActivityForResult(intent, RequestCode.ROOM_PWD);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_passwordentry);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra gives MODE_REQUEST here, even though the field starts as MODE_VERIFY.
        mode = intent.getIntExtra("mode", MODE_REQUEST);
        okPassward = intent.getStringExtra("password");
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        // The code length follows the expected code, for example "123456" gives 6. A null or empty
        // password keeps the default of 4.
        if (!TextUtils.isEmpty(okPassward)) {
            passwordlen = okPassward.length();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber already exists before anything
        // the base onCreate starts can post a PwdBgBitmapData event.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        // Decoding runs on a worker thread, and the result arrives later in onLoadBitmap on the
        // main thread.
        loadBitmap();

        // A cover is loaded only when the adjacent room field is non-empty; the image itself comes
        // from the matching *_upload_cover field.
        if (mRoomInfo != null) {
            if (!StringUtil.isEmptyOrNull(mRoomInfo.room_top)) {
                ImageUtil.showUrl(this, iv_covertop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
            }
            if (!StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
                ImageUtil.showUrl(this, iv_coverbottom, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
            }
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_p_1 = (TextView) findViewById(R.id.tv_p_1);
        tv_p_2 = (TextView) findViewById(R.id.tv_p_2);
        tv_p_3 = (TextView) findViewById(R.id.tv_p_3);
        tv_p_4 = (TextView) findViewById(R.id.tv_p_4);
        tv_p_5 = (TextView) findViewById(R.id.tv_p_5);
        tv_p_6 = (TextView) findViewById(R.id.tv_p_6);
        v_p_1 = findViewById(R.id.v_p_1);
        v_p_2 = findViewById(R.id.v_p_2);
        v_p_3 = findViewById(R.id.v_p_3);
        v_p_4 = findViewById(R.id.v_p_4);
        v_p_5 = findViewById(R.id.v_p_5);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        backRL = (RelativeLayout) findViewById(R.id.backRL);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        touchView = findViewById(R.id.touchView);

        iv_coverbottom = (ImageView) findViewById(R.id.iv_coverbottom);
        iv_covertop = (ImageView) findViewById(R.id.iv_covertop);
        llSoftKey = findViewById(R.id.llSoftKey);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Walks all six slots: the first passwordlen get their slot and separator made visible,
        // the rest are set to GONE. For example, with passwordlen 4, slots 1–4 and separators 1–4
        // show, while slots 5–6 and separator 5 are hidden.
        for (int i = 0; i < 6; i++) {
            if (i < passwordlen) {
                if (i == 0) {
                    tv_p_1.setVisibility(View.VISIBLE);
                    v_p_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tv_p_2.setVisibility(View.VISIBLE);
                    v_p_2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tv_p_3.setVisibility(View.VISIBLE);
                    v_p_3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    tv_p_4.setVisibility(View.VISIBLE);
                    v_p_4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    tv_p_5.setVisibility(View.VISIBLE);
                    v_p_5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    tv_p_6.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    tv_p_1.setVisibility(View.GONE);
                    v_p_1.setVisibility(View.GONE);
                } else if (i == 1) {
                    tv_p_2.setVisibility(View.GONE);
                    v_p_2.setVisibility(View.GONE);
                } else if (i == 2) {
                    tv_p_3.setVisibility(View.GONE);
                    v_p_3.setVisibility(View.GONE);
                } else if (i == 3) {
                    tv_p_4.setVisibility(View.GONE);
                    v_p_4.setVisibility(View.GONE);
                } else if (i == 4) {
                    tv_p_5.setVisibility(View.GONE);
                    v_p_5.setVisibility(View.GONE);
                } else if (i == 5) {
                    tv_p_6.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        tv_9.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        backRL.setOnClickListener(this);
        // Without a RoomInfo there is no adjacent room to switch to, so touchView gets no listener
        // and swiping does nothing.
        if (mRoomInfo != null) {
            touchView.setOnTouchListener(this);
        }
        // Tapping any digit slot brings back the keypad; see the tv_p_* case in onClick.
        tv_p_1.setOnClickListener(this::onClick);
        tv_p_2.setOnClickListener(this::onClick);
        tv_p_3.setOnClickListener(this::onClick);
        tv_p_4.setOnClickListener(this::onClick);
        tv_p_5.setOnClickListener(this::onClick);
        tv_p_6.setOnClickListener(this::onClick);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event claims the whole gesture, so MOVE and UP events keep
        // arriving after DOWN.
        if (v.getId() == R.id.touchView) {
            // A second guard, since the listener is only attached when mRoomInfo is non-null.
            if (mRoomInfo == null) {
                return true;// 如果没有传roomid过来
            }

            switch (event.getAction()) {
                // DOWN becomes the first sample, the reference for every later offset.
                case MotionEvent.ACTION_DOWN:
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    // The direction is chosen on the first move past 10 px and then stays fixed
                    // for the rest of the gesture.
                    lockXY();// 确定了移动方向
                    if (mTouches.size() >= 2) {
                        Touch touch1 = mTouches.get(0);
                        Touch touch2 = mTouches.get(mTouches.size() - 1);
                        // Horizontal drags are ignored; only vertical drags move the page.
                        if (moveRight || moveLeft) {
                            break;
                        }
                        if (moveDown) {
                            // The offset is taken from the DOWN point, not from the previous move,
                            // so the page follows the finger directly. For example, DOWN at y=200
                            // and a move to y=260 translate everything by +60.
                            float off = touch2.y - touch1.y;
                            transRoomDown(off);
                            break;
                        }

                        if (moveUp) {
                            float off = touch2.y - touch1.y;
                            transRoomUp(off);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so the page always either snaps back or switches
                // rooms and is never left half-moved.
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch touch1 = mTouches.get(0);
                        Touch touch2 = mTouches.get(mTouches.size() - 1);
                        if (!moveRight && !moveLeft) {
                            if (moveDown) {
                                float offy = touch2.y - touch1.y;
                                // The elapsed time between the first and last Touch time stamps;
                                // the done methods divide the distance by it to get a speed.
                                float offt = touch2.time - touch1.time;
                                doneTransRoomDown(offy, offt, mTouches);
                            } else if (moveUp) {
                                float offy = touch2.y - touch1.y;
                                float offt = touch2.time - touch1.time;
                                doneTransRoomUp(offy, offt, mTouches);
                            }
                        }
                    }
                    // Clears the samples and the lock. The flags are only reset when the next
                    // gesture's lockXY runs.
                    clearTouch();
                    break;
            }

        }
        return true;
    }

    /**
     * Stores the position in touchView coordinates together with a time stamp. The list is created
     * on first use.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        mTouches.add(touch);
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Chooses one direction from the total offset between the first and newest sample, using the
     * larger axis. For example, xoff=-30 and yoff=80 gives moveDown. When |xoff| equals |yoff| the
     * vertical branch wins. Under 10 px on both axes it returns before setting the lock, so the
     * next move tries again.
     */
    private void lockXY() {
        if (lockXY) {
            return;
        }
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;

        if (mTouches == null || mTouches.size() < 2) {
            return;
        }
        float xoff = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
        float yoff = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
        if (Math.abs(xoff) < 10 && Math.abs(yoff) < 10) {
            return;
        }
        if (xoff == 0 && yoff != 0) {
            if (yoff < 0) {
                moveDown = false;
                moveUp = true;
                moveLeft = false;
                moveRight = false;
            } else {
                moveDown = true;
                moveUp = false;
                moveLeft = false;
                moveRight = false;
            }
        } else if (xoff != 0 && yoff == 0) {
            if (xoff < 0) {
                moveDown = false;
                moveUp = false;
                moveLeft = true;
                moveRight = false;
            } else {
                moveDown = false;
                moveUp = false;
                moveLeft = false;
                moveRight = true;
            }
        } else if (xoff != 0 && yoff != 0) {
            if (Math.abs(xoff) > Math.abs(yoff)) {
                if (xoff < 0) {
                    moveDown = false;
                    moveUp = false;
                    moveLeft = true;
                    moveRight = false;
                } else {
                    moveDown = false;
                    moveUp = false;
                    moveLeft = false;
                    moveRight = true;
                }
            } else {
                if (yoff < 0) {
                    moveDown = false;
                    moveUp = true;
                    moveLeft = false;
                    moveRight = false;
                } else {
                    moveDown = true;
                    moveUp = false;
                    moveLeft = false;
                    moveRight = false;
                }
            }
        }
        lockXY = true;
    }

    /**
     * A downward drag previews the previous room (room_top). Nothing moves when there is no
     * previous room, or when it is the current room itself.
     */
    private void transRoomDown(float off) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_top)) {
            // 死锁了，上一个没有
            return;
        } else if (mRoomInfo.roomnumber.equals(mRoomInfo.room_top)) {
            return;
        }

        View view;
        // Every child of parentRL except touchView moves by the finger offset. touchView stays put
        // so its touch coordinates do not shift under the finger.
        for (int i = 0; i < parentRL.getChildCount(); i++) {
            view = parentRL.getChildAt(i);
            if (view.getId() == R.id.touchView) {
                continue;
            }
            view.setTranslationY(off);
        }
        // The top cover starts one height above its resting spot and the bottom cover one height
        // below, so the top cover slides in with the drag. These lines run after the loop, so
        // their values win even if the covers are children of parentRL.
        iv_covertop.setTranslationY(off - iv_covertop.getHeight());
        iv_coverbottom.setTranslationY(off + iv_coverbottom.getHeight());
    }

    /**
     * Mirror of transRoomDown for an upward drag toward room_bottom. Here off is negative, so the
     * bottom cover rises into view.
     */
    private void transRoomUp(float off) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
            // 死锁了，后一个没有
            return;
        } else if (mRoomInfo.roomnumber.equals(mRoomInfo.room_bottom)) {
            return;
        }

        View view;
        for (int i = 0; i < parentRL.getChildCount(); i++) {
            view = parentRL.getChildAt(i);
            if (view.getId() == R.id.touchView) {
                continue;
            }
            view.setTranslationY(off);
        }
        iv_covertop.setTranslationY(off - iv_covertop.getHeight());
        iv_coverbottom.setTranslationY(off + iv_coverbottom.getHeight());
    }

    /**
     * Decides on release whether to switch to room_top or snap back. A drag of at least 150 px
     * always switches. Otherwise any sample above the one before it (a reversal) means snap back.
     * If there is no reversal, the gesture switches only when offy/offt is over 3. For example, 90
     * px in 20 gives 4.5 and switches, while 90 px in 60 gives 1.5 and snaps back.
     */
    private void doneTransRoomDown(float offy, float offt, ArrayList<Touch> list) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_top)) {
            // 死锁了，上一个没有
            return;
        } else if (mRoomInfo.roomnumber.equals(mRoomInfo.room_top)) {
            return;
        }

        boolean back = false;
        if (offy != 0 || offt != 0 || list != null) {
            if (offy >= OFF_MOVE_Y) {
                back = false;
            } else {
                back = false;
                // The last three samples are left out of the reversal scan, and with fewer than
                // five samples no pair is compared at all.
                for (int i = 1; i < list.size() - 3; i++) {
                    if (list.get(i).y < list.get(i - 1).y) {
                        back = true;
                        break;//中间有回拉
                    }
                }
                if (!back) {
                    if ((double) offy / offt > 3) {
                        back = false;
                    } else {
                        back = true;
                    }
                }

            }
        }
        View view;
        // Snap back: the page returns to 0 and the covers to just off-screen. Passing a null
        // listener drops any listener left on these animators by an earlier switch, so no room
        // opens.
        if (back) {
            for (int i = 0; i < parentRL.getChildCount(); i++) {
                view = parentRL.getChildAt(i);
                if (view.getId() == R.id.touchView) {
                    continue;
                }
                view.animate().setDuration(viewAniTime).setListener(null).translationY(0);
            }
            iv_covertop.animate().setDuration(viewAniTime).setListener(null).translationY(-iv_covertop.getHeight());
            iv_coverbottom.animate().setDuration(viewAniTime).setListener(null).translationY(iv_coverbottom.getHeight());
        } else {
            // 跳转并动画
            nextRoomNumber = mRoomInfo.room_top;
            // Runs before the animation starts. It may finish this screen if a WatchLiveActivity
            // is already in the stack.
            quickSkipPre();

            for (int i = 0; i < parentRL.getChildCount(); i++) {
                view = parentRL.getChildAt(i);
                if (view.getId() == R.id.touchView) {
                    continue;
                }
                // The page slides a full parentRL height down while the top cover settles at 0.
                // Only the top cover carries the listener, so toNextRoom fires once, when that
                // animation ends.
                view.animate().setDuration(viewAniTime).setListener(null).translationY(parentRL.getHeight());
            }
            iv_covertop.animate().setDuration(viewAniTime).setListener(newRoomSkipListener()).translationY(0);
            iv_coverbottom.animate().setDuration(viewAniTime).setListener(null).translationY(iv_coverbottom.getHeight() * 2);

        }
    }


    /**
     * Mirror of doneTransRoomDown with the signs reversed. Switching needs offy at or below -150,
     * no sample lower on screen than the one before it, or offy/offt under -3. For example, -90 px
     * in 20 gives -4.5 and switches.
     */
    private void doneTransRoomUp(float offy, float offt, ArrayList<Touch> list) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
            // 死锁了，后一个没有
            return;
        } else if (mRoomInfo.roomnumber.equals(mRoomInfo.room_bottom)) {
            return;
        }
        boolean back = false;
        if (offy != 0 || offt != 0 || list != null) {
            if (offy <= -OFF_MOVE_Y) {
                back = false;
            } else {
                back = false;
                for (int i = 1; i < list.size() - 3; i++) {
                    if (list.get(i).y > list.get(i - 1).y) {
                        back = true;
                        break;//中间有回拉
                    }
                }
                if (!back) {
                    if ((double) offy / offt < -3) {
                        back = false;
                    } else {
                        back = true;
                    }
                }
            }
        }

        View view;
        if (back) {
            for (int i = 0; i < parentRL.getChildCount(); i++) {
                view = parentRL.getChildAt(i);
                if (view.getId() == R.id.touchView) {
                    continue;
                }
                view.animate().setDuration(viewAniTime).setListener(null).translationY(0);
            }
            iv_covertop.animate().setDuration(viewAniTime).setListener(null).translationY(-iv_covertop.getHeight());
            iv_coverbottom.animate().setDuration(viewAniTime).setListener(null).translationY(iv_coverbottom.getHeight());
        } else {
            // 进入下一个房间
            nextRoomNumber = mRoomInfo.room_bottom;
            quickSkipPre();

            for (int i = 0; i < parentRL.getChildCount(); i++) {
                view = parentRL.getChildAt(i);
                if (view.getId() == R.id.touchView) {
                    continue;
                }
                // The page slides up by a full height, the top cover moves two heights up, and the
                // bottom cover settles at 0.
                view.animate().setDuration(viewAniTime).setListener(null).translationY(-parentRL.getHeight());
            }
            iv_covertop.animate().setDuration(viewAniTime).setListener(newRoomSkipListener()).translationY(-iv_covertop.getHeight() * 2);
            iv_coverbottom.animate().setDuration(viewAniTime).setListener(null).translationY(0);
        }
    }

    /**
     * Built once and shared. Only onAnimationEnd does anything, and it reads nextRoomNumber at
     * that moment, not when the listener was attached.
     */
    private Animator.AnimatorListener newRoomSkipListener() {
        if (mRoomSkipListener == null) {
            mRoomSkipListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toNextRoom(nextRoomNumber);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }

        return mRoomSkipListener;
    }

    /**
     * Passes only the room number, under "roomnumber", to WatchLiveActivity.startFrom.
     */
    private void toNextRoom(String roomnumber) {
        Intent intent = new Intent();
        intent.putExtra("roomnumber", roomnumber);
        WatchLiveActivity.startFrom(this, intent);
    }

    /**
     * Scans App's activity stack and calls finish for each WatchLiveActivity it finds. With none
     * present, this screen stays open while the room opens.
     */
    private void quickSkipPre() {
        for (Activity ac : App.getApp().getActivityStack()) {
            if (ac instanceof WatchLiveActivity) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.backRL:
                // The back key clears the whole entry, not just the last digit.
                deleteNumber();
                break;
            case R.id.tv_0:
                addNumber("0");
                break;
            case R.id.tv_1:
                addNumber("1");
                break;
            case R.id.tv_2:
                addNumber("2");
                break;
            case R.id.tv_3:
                addNumber("3");
                break;
            case R.id.tv_4:
                addNumber("4");
                break;
            case R.id.tv_5:
                addNumber("5");
                break;
            case R.id.tv_6:
                addNumber("6");
                break;
            case R.id.tv_7:
                addNumber("7");
                break;
            case R.id.tv_8:
                addNumber("8");
                break;
            case R.id.tv_9:
                addNumber("9");
                break;
            case R.id.tv_ok:
                ok();
                break;
            case R.id.tv_p_1:
            case R.id.tv_p_2:
            case R.id.tv_p_3:
            case R.id.tv_p_4:
            case R.id.tv_p_5:
            case R.id.tv_p_6:
                // The keypad only animates when hidden. It slides up from one of its own heights
                // below to its resting place over 300 ms, and fill-after keeps it at the end
                // position.
                if (llSoftKey.getVisibility() != View.VISIBLE) {
                    Animation mShowAction = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    mShowAction.setDuration(300);
                    mShowAction.setFillAfter(true);
                    llSoftKey.setVisibility(View.VISIBLE);
                    llSoftKey.startAnimation(mShowAction);
                }
                break;
        }

    }

    /**
     * Shared between the worker thread in loadBitmap and the main thread. It is recycled and
     * cleared in onDestroy.
     */
    private PwdBgBitmapData bitmapData;
    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;


    /**
     * An existing bitmap is reused unless it has been recycled; the same holder object is posted
     * each time.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new PwdBgBitmapData();
                }
                if (bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
                    Bitmap oldBitmap = BitmapUtil.resToBitmap(PasswordEntryActivity.this.getResources(), R.drawable.passwardentrybg);
                    bitmapData.bitmap = oldBitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. The parameter shadows the field of the
     * same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
    }


    /**
     * Key presses are ignored once the entry is full. For example, with length 4, "123" plus "4"
     * becomes "1234", and a fifth digit is dropped.
     */
    private void addNumber(String num) {
        if (inputPassword == null) {
            inputPassword = "";
        }
        if (inputPassword.length() >= passwordlen) {
            return;
        }

        inputPassword = inputPassword + num;
        refreshNumber();
    }

    private void deleteNumber() {
        inputPassword = "";
        refreshNumber();
    }

    /**
     * Clears the slots from len up to passwordlen-1 first, then fills slots 0 to len-1. For
     * example, with passwordlen 4 and "12", slots 3 and 4 are blanked and slots 1 and 2 show 1 and
     * 2.
     */
    private void refreshNumber() {
        if (inputPassword == null) {
            inputPassword = "";
        }
        int len = inputPassword.length();
        // 清空未输入的位置，再显示已输入的数字
        for (int i = len; i < passwordlen; i++) {
            if (i == 0) {
                tv_p_1.setText("");
            } else if (i == 1) {
                tv_p_2.setText("");
            } else if (i == 2) {
                tv_p_3.setText("");
            } else if (i == 3) {
                tv_p_4.setText("");
            } else if (i == 4) {
                tv_p_5.setText("");
            } else if (i == 5) {
                tv_p_6.setText("");
            }
        }

        for (int i = 0; i < len; i++) {
            if (i == 0) {
                tv_p_1.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 1) {
                tv_p_2.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 2) {
                tv_p_3.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 3) {
                tv_p_4.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 4) {
                tv_p_5.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 5) {
                tv_p_6.setText(String.valueOf(inputPassword.charAt(i)));
            }
        }
    }

    /**
     * A submit needs a full-length entry; a null entry and a short one both show the same
     * ROOM_tip_7.
     */
    private void ok() {
        if (inputPassword == null) {
            showToastShort(getResources().getString(R.string.ROOM_tip_7));
            return;
        }

        if (inputPassword.length() < passwordlen) {
            showToastShort(getResources().getString(R.string.ROOM_tip_7));
            return;
        }

        if (mode == MODE_REQUEST) {
            request();
        } else if (mode == MODE_VERIFY) {
            if (verify()) {
                // The flag is set before finish so onDestroy leaves RESULT_OK in place.
                verifyed = true;
                setResult(RESULT_OK);
                finish();
            } else {
                showToastShort(getResources().getString(R.string.ROOM_tip_8));
            }
        }

    }

    /**
     * Sends a GET with action get_roomnumber and the typed code as pwd. The reply's "roomnumber"
     * decides the outcome: empty or "0" shows ROOM_tip_9, any other value opens WatchLiveActivity
     * with pwdentry=true and closes this screen.
     */
    private void request() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.action("get_roomnumber");
        rp.add("pwd", inputPassword);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", rp, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // A network failure only shows a toast. The entry is kept, so the user can press
                // OK again.
                PasswordEntryActivity.this.showToastShort(getResources().getString(R.string.Tip_Net_E));

            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String number = obj.optString("roomnumber");
                    if (TextUtils.isEmpty(number) || "0".equals(number)) {
                        showToastShort(getResources().getString(R.string.ROOM_tip_9));
                    } else {
                        Intent intent = new Intent(PasswordEntryActivity.this, WatchLiveActivity.class);
                        intent.putExtra("roomnumber", number);
                        intent.putExtra("pwdentry", true);
                        PasswordEntryActivity.this.startActivity(intent);
                        PasswordEntryActivity.this.finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object shows the parse-error tip instead of
                    // opening a room.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));

                }
            }
        });
    }

    /**
     * An exact string match. With no expected code it always returns false.
     */
    private boolean verify() {
        if (okPassward != null) {
            return okPassward.equals(inputPassword);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Verify mode without a match reports RESULT_CANCELED to the caller.
        if (mode == MODE_VERIFY && !verifyed) {
            setResult(RESULT_CANCELED);
        }
        if (mExecutorService != null) {
            // shutdownNow follows, interrupting a decode that may still be running before the
            // bitmap is recycled.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        // The bitmap is recycled only if it is not already, and the holder is nulled so any later
        // load starts a fresh decode.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();// 释放bitmap
            }
            bitmapData = null;
        }

        // Unregisters before super.onDestroy, matching the registration made before
        // super.onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
