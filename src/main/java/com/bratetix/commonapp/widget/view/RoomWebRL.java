/*
 * Hosts a web game on top of a room view, sizes it, and decides which touches go to the game, to
 * the room view, or to swipe gestures. checkGame picks one of four modes from the RoomInfo URLs
 * and sizes gameFL and wv_game from touchView's measured size, so it must run after layout. That
 * is why onLayout and setRoomInfo both call initWebView and then checkGame. In the full-screen
 * modes the visible touchView feeds onTouch, which splits events between gameFL and roomView or
 * records Touch samples, locks one direction and reports drags to Listener. The page talks back
 * through intercepted URL navigations and a JavaScript interface, while callers slide the game
 * with the trans/animate methods, which also switch touchView on and off.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.roomweb.RoomWebCall;
import com.bratetix.commonapp.widget.view.roomweb.RoomWebCallEvent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WebGame在游戏房间中使用，各种控制
 */
public class RoomWebRL extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Mode values drive both checkGame's layout and onTouch's routing; isBottomGame reports true
     * for both MODE1_BOTTOMGAME and MODE1_FULLBOTTOMGAME.
     */
    public static final int MODE1_NORMAL = 0;//无游戏
    public static final int MODE1_BOTTOMGAME = 1;//底部游戏
    public static final int MODE1_FULLGAME = 2;//全屏游戏
    /**
     * In this mode the game container covers the whole area, but only touches in the bottom
     * mBottomGameHeight pixels reach it.
     */
    public static final int MODE1_FULLBOTTOMGAME = 3;//固定在底部的游戏，上方区域的触摸交给房间

    /**
     * Samples of the current gesture, created on first use and emptied on UP or CANCEL; the first
     * and last entries give offset and duration. The same list is handed to the done callbacks and
     * cleared right after, so a listener that keeps it must copy it.
     */
    private ArrayList<Touch> mTouches;
    /**
     * Width-relative: touchView width 1080 with touch_height "0.2" gives 216 px.
     */
    private int mFullGameTouchHeight; // 全屏游戏底部只交给游戏处理的区域高度，为0时不保留该区域
    private RoomInfo mRoomInfo;

    /**
     * 对应上面类型，默认无游戏
     */
    private int mMode1 = MODE1_NORMAL;
    private View roomView;

    private Listener listener;

    private View parentView;
    private FrameLayout gameFL;
    private RelativeLayout.LayoutParams gameFLLP;
    private WebView wv_game;
    private FrameLayout.LayoutParams wv_gameLP;
    private View touchView;
    private ImageView iv_more;
    /**
     * touchView width times bottom_url_height, e.g. 1080 × 0.5 = 540; only the two bottom modes
     * assign it, so other modes keep the previous value.
     */
    private int mBottomGameHeight;
    private View moreLL;
    private TextView tv_chat;
    private TextView tv_gift;
    private TextView tv_close;
    /**
     * Set once onLayout has run, so setRoomInfo knows touchView has real sizes to compute from.
     */
    private boolean isLayouted = false;
    private boolean isGameRoom = false;
    /**
     * Once true, the direction flags stay fixed until clearTouch at the end of the gesture.
     */
    private boolean lockXY = false;//判断是否移动方向下滑动or上滑动or左移动or右移动，留作判断依据

    /**
     * At most one of these four flags is true after lockXY.
     */
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private View v_line_gift;

    public RoomWebRL(Context context) {
        super(context);
        init();
    }

    public RoomWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs the first-time setup only after sizes exist; if room info arrived earlier, this is
     * where its mode is first applied.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        isLayouted = true;
        // initWebView sets webInited, so later layouts skip this block and mode changes come only
        // through setRoomInfo.
        if (!webInited) {
            //因为layout很多次，只执行一次即可
            initWebView();
            checkGame();
        }
    }

    /**
     * Inflates the game layout, caches its children and wires clicks and touches; touchView gets
     * this as its listener, so every touch on it passes through onTouch.
     */
    private void init() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added, so parentView is the layout's own root.
        parentView = inflater.inflate(R.layout.layout_roomweb, this, false);
        addView(parentView);
        gameFL = (FrameLayout) parentView.findViewById(R.id.gameFL);
        gameFLLP = (LayoutParams) gameFL.getLayoutParams();
        wv_game = (WebView) parentView.findViewById(R.id.wv_game);
        wv_gameLP = (FrameLayout.LayoutParams) wv_game.getLayoutParams();
        touchView = parentView.findViewById(R.id.touchView);
        iv_more = (ImageView) parentView.findViewById(R.id.iv_gamemore);
        moreLL = parentView.findViewById(R.id.moreLL);
        tv_chat = (TextView) parentView.findViewById(R.id.tv_chat);
        tv_gift = (TextView) parentView.findViewById(R.id.tv_gift);
        v_line_gift = parentView.findViewById(R.id.v_line_gift);
        tv_close = (TextView) parentView.findViewById(R.id.tv_close);
        moreLL.setVisibility(View.INVISIBLE);
        iv_more.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        touchView.setOnTouchListener(this);
    }

    /**
     * Receives touches above the game strip in MODE1_FULLBOTTOMGAME; set it before room info
     * selects that mode, because onTouch dispatches to it directly.
     */
    public void setRoomView(View view) {
        this.roomView = view;
    }

    /**
     * Before the first layout this only stores the info; afterwards it reapplies the mode at once,
     * reusing the already configured WebView.
     */
    public void setRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        if (isLayouted) {
            initWebView();
            checkGame();
        }
    }

    /**
     * Reloads whatever page the WebView currently shows.
     */
    public void onResume() {
        wv_game.reload();
    }

    /**
     * 游戏房间初始化
     */
    public void gameRoomInit() {
        // isGameRoom turns off the swipe callbacks in onTouch's full-game branch; events still
        // reach the game.
        this.isGameRoom = true;
        tv_gift.setVisibility(View.GONE);//游戏房间不显示送礼
        v_line_gift.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the overlay closes the more menu.
        moreLL.setVisibility(View.INVISIBLE);
        if (mRoomInfo != null) {
            if (mMode1 == MODE1_FULLBOTTOMGAME) {//固定在底部，但是可以全屏拖动
                // Example: touchView height 1920 with mBottomGameHeight 540 gives gameTop 1380, so
                // y=1000 goes to roomView and y=1500 to gameFL, with unchanged coordinates.
                int gameTop = touchView.getHeight() - mBottomGameHeight;//游戏执行上边界
                if (event.getY() < gameTop) {
                    //游戏区域上面部分
                    roomView.dispatchTouchEvent(event);
                } else {
                    gameFL.dispatchTouchEvent(event);
                }
            } else if (mMode1 == MODE1_FULLGAME) {//全屏的时候，需要处理右划、上划、下划手势
                // In full mode the game always sees the event first, and gesture tracking runs on
                // top of it.
                gameFL.dispatchTouchEvent(event);
                // Example: height 1920 and mFullGameTouchHeight 216 reserve y above 1704. DOWN and
                // MOVE there return before any sample is recorded, while UP and CANCEL still fall
                // through so the gesture is finished and cleared.
                if (mFullGameTouchHeight > 0 && event.getY() > touchView.getHeight() - mFullGameTouchHeight) {//处于只交给游戏的底部区域
                    //按下或移动只交给游戏
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (listener != null) {
                            listener.onActionDown();
                        }
                        addTouch(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        addTouch(event);
                        // Direction is decided from the samples gathered so far, including the one
                        // just added.
                        lockXY();
                        if (!isGameRoom) {//游戏房间不需要处理手势
                            // An offset needs at least two samples; with one, nothing is reported.
                            if (this.mTouches.size() >= 2) {
                                Touch firstTouch = this.mTouches.get(0);
                                Touch lastTouch = this.mTouches.get(this.mTouches.size() - 1);
                                if (moveRight) {
                                    // Offsets are measured from the gesture's first sample, so the
                                    // game follows the finger's total drag; a left move has no
                                    // handler here.
                                    transGameX(lastTouch.x - firstTouch.x); //跟随移动
                                } else if (moveDown) {
                                    if (listener != null) {
                                        listener.onMoveDown(lastTouch.y - firstTouch.y);//跟随移动
                                    }
                                } else if (moveUp) {
                                    if (listener != null) {
                                        listener.onMoveUp(lastTouch.y - firstTouch.y);//跟随移动
                                    }
                                }
                            }
                        }
                        break;
                    // CANCEL ends a gesture exactly like UP, so an interrupted drag still reports
                    // its done callback.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        addTouch(event);
                        if (!isGameRoom) {//游戏房间不需要处理手势
                            if (this.mTouches.size() >= 2) {
                                Touch firstTouch = this.mTouches.get(0);
                                Touch lastTouch = this.mTouches.get(this.mTouches.size() - 1);
                                if (moveRight) {
                                    if (listener != null) {
                                        // Reports total signed offset and the difference of the
                                        // samples' timestamps, plus the full sample list.
                                        listener.onDoneRight(lastTouch.x - firstTouch.x, lastTouch.time - firstTouch.time, mTouches);
                                    }
                                } else if (moveDown) {
                                    if (listener != null) {
                                        listener.onDoneDown(lastTouch.y - firstTouch.y, lastTouch.time - firstTouch.time, mTouches);
                                    }
                                } else if (moveUp) {
                                    if (listener != null) {
                                        listener.onDoneUp(lastTouch.y - firstTouch.y, lastTouch.time - firstTouch.time, mTouches);
                                    }
                                }
                            }
                        }
                        // Resets the direction lock so the next gesture chooses its direction
                        // afresh.
                        clearTouch();
                        break;
                }
                return true;
            }
        }
        // Every event is consumed, so nothing passes through touchView to views beneath it.
        return true;
    }

    /**
     * Timestamps come from DateUtil.getCurrentMS rather than the event, so timing reflects when
     * onTouch handled each event.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        Touch t = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        mTouches.add(t);
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Locks the gesture direction from the first-to-last offset, with a 10 px dead zone. Example:
     * xD=30, yD=-12 gives moveRight, because |30| > |12|. xD=5, yD=8 returns unlocked with all
     * flags false, so the next MOVE tries again. A tie such as |xD| = |yD| = 20 falls to the
     * vertical branch.
     */
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null) {
                if (mTouches.size() >= 2) {

                    float xD = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                    float yD = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                    if (Math.abs(xD) < 10 && Math.abs(yD) < 10) {
                        //两个方向的绝对值都小于10才认为没有移动，此时不继续锁住
                        return;
                    }
                    // xD and yD both zero cannot reach here, because the dead zone already
                    // returned.
                    if (xD == 0 && yD != 0) {
                        if (yD < 0) {
                            moveUp = true;
                        } else {
                            moveDown = true;
                        }
                    } else if (xD != 0 && yD == 0) {
                        if (xD < 0) {
                            moveLeft = true;
                        } else {
                            moveRight = true;
                        }
                    } else if (xD != 0 && yD != 0) {
                        if (Math.abs(xD) > Math.abs(yD)) {//以偏移量大的为准
                            if (xD < 0) {
                                moveLeft = true;
                            } else {
                                moveRight = true;
                            }
                        } else {
                            if (yD < 0) {
                                moveUp = true;
                            } else {
                                moveDown = true;
                            }
                        }
                    }
                    lockXY = true;
                }
            }
        }
    }

    /**
     * animateGameY compares against this value to detect the slid-out position.
     */
    public int getGameHeight() {
        return mBottomGameHeight;
    }

    /**
     * Priority: a non-empty bottom_url wins; otherwise game_url with an empty bottom_url_height is
     * full-screen, and with a height it is full-screen-bottom. With neither, there is no game.
     * Sizes use touchView, so this needs a completed layout.
     */
    private void checkGame() {
        if (hasBottomGame()) {
            mMode1 = MODE1_BOTTOMGAME;
            disableTouchView();//底部游戏，全屏手势不可用
            iv_more.setVisibility(View.INVISIBLE);
            gameFL.setVisibility(View.VISIBLE);
            wv_game.setVisibility(View.VISIBLE);
            // bottom_url_height is a ratio of width; a non-numeric or null value throws out of
            // checkGame.
            float h = Float.valueOf(mRoomInfo.bottom_url_height);
            mBottomGameHeight = (int) (touchView.getWidth() * h);
            ViewGroup.LayoutParams flp = gameFL.getLayoutParams();
            flp.width = touchView.getWidth();
            flp.height = mBottomGameHeight;
            gameFL.setLayoutParams(flp);

            ViewGroup.LayoutParams wvlp = wv_game.getLayoutParams();
            wvlp.width = touchView.getWidth();
            wvlp.height = mBottomGameHeight;
            wv_game.setLayoutParams(wvlp);

            wv_game.loadUrl(mRoomInfo.bottom_url);

            // Clears any earlier slide, so a new room always starts with the game in place.
            gameFL.setTranslationY(0);
            gameFL.setTranslationX(0);
            if (listener != null) {
                listener.onCheckedBottom();
            }
        } else if (hasFullGame()) {
            // bottom_url is empty in this branch, so bottom_url_height alone selects full-screen
            // or full-screen-bottom.
            String h = mRoomInfo.bottom_url_height;
            if (TextUtils.isEmpty(h)) {
                mMode1 = MODE1_FULLGAME;
                enableTouchView();
                iv_more.setVisibility(View.VISIBLE);
                gameFL.setVisibility(View.VISIBLE);
                wv_game.setVisibility(View.VISIBLE);

                String touchHStr = mRoomInfo.touch_height;
                if (TextUtils.isEmpty(touchHStr)) {
                    mFullGameTouchHeight = 0;
                } else {
                    // touch_height is also a ratio of width, not height.
                    float th = Float.valueOf(touchHStr);
                    mFullGameTouchHeight = (int) (touchView.getWidth() * th);
                }

                ViewGroup.LayoutParams flp = gameFL.getLayoutParams();
                flp.width = touchView.getWidth();
                flp.height = touchView.getHeight();
                gameFL.setLayoutParams(flp);

                ViewGroup.LayoutParams wvlp = wv_game.getLayoutParams();
                wvlp.width = touchView.getWidth();
                wvlp.height = touchView.getHeight();
                wv_game.setLayoutParams(wvlp);

                wv_game.loadUrl(mRoomInfo.game_url);

                gameFL.setTranslationX(0);
                gameFL.setTranslationY(0);

                if (listener != null) {
                    listener.onCheckedFull();
                }
            } else {
                mMode1 = MODE1_FULLBOTTOMGAME;
                enableTouchView();
                iv_more.setVisibility(View.INVISIBLE);

                gameFL.setVisibility(View.VISIBLE);
                wv_game.setVisibility(View.VISIBLE);
                // The container fills the whole area here; onTouch is what limits game input to
                // the bottom strip.
                float h2 = Float.valueOf(h);
                mBottomGameHeight = (int) (touchView.getWidth() * h2);
                ViewGroup.LayoutParams flp = gameFL.getLayoutParams();
                flp.width = touchView.getWidth();
                flp.height = touchView.getHeight();
                gameFL.setLayoutParams(flp);

                ViewGroup.LayoutParams wvlp = wv_game.getLayoutParams();
                wvlp.width = touchView.getWidth();
                wvlp.height = touchView.getHeight();
                wv_game.setLayoutParams(wvlp);

                wv_game.loadUrl(mRoomInfo.game_url);

                gameFL.setTranslationY(0);
                gameFL.setTranslationX(0);
                if (listener != null) {
                    // Reports the same callback as MODE1_BOTTOMGAME; use isBottomGame or mode
                    // queries to tell them apart.
                    listener.onCheckedBottom();
                }
            }
        } else {
            // With touchView invisible, touches reach the views below this overlay instead of
            // onTouch.
            mMode1 = MODE1_NORMAL;
            disableTouchView();
            gameFL.setVisibility(View.INVISIBLE);
            wv_game.setVisibility(View.INVISIBLE);
            iv_more.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onCheckedNoGame();
            }
        }
    }

    /**
     * Each menu item hides the menu before notifying the listener; all callbacks are skipped when
     * no listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gamemore:
                moreLL.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_close:
                moreLL.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.tv_chat:
                moreLL.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onChatClick();
                }
                break;
            case R.id.tv_gift:
                moreLL.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A non-empty bottom_url alone means a bottom game, whatever game_url holds.
     */
    private boolean hasBottomGame() {
        if (mRoomInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(mRoomInfo.bottom_url);
    }

    private boolean hasFullGame() {
        if (mRoomInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(mRoomInfo.game_url);
    }

    public boolean isBottomGame() {
        if (mMode1 == MODE1_FULLBOTTOMGAME) {
            return true;
        }
        return mMode1 == MODE1_BOTTOMGAME;
    }

    public boolean isFullGame() {
        return mMode1 == MODE1_FULLGAME;
    }

    public boolean isNoGame() {
        return mMode1 == MODE1_NORMAL;
    }

    /**
     * Guards initWebView; also tells onLayout whether first-time setup has happened.
     */
    private boolean webInited = false;

    /**
     * Configures the WebView once: JavaScript, DOM storage, fixed 100% text zoom, transparent
     * background and the URL interception below.
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        if (webInited) {//避免多次初始化
            return;
        }
        webInited = true;
        @SuppressWarnings("deprecation")
        WebSettings settings = wv_game.getSettings();

        settings.setUseWideViewPort(true);//适配预览
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        // The page sees exactly this literal as its user agent.
        settings.setUserAgentString("User-Agent:Android");//设置webview的UserAgent
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);//适配页面显示
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);

        settings.setTextZoom(100);

        settings.setJavaScriptEnabled(true);
        // 设置背景
        wv_game.setBackgroundColor(Color.TRANSPARENT);

        // Exposes RoomWebCall, which holds this view, to page scripts under the name "liveapp".
        wv_game.addJavascriptInterface(new RoomWebCall(this), "liveapp");
        // Routing order: native command URLs first, then same-host pages load in place, and any
        // other host opens in an outside viewer.
        wv_game.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkUrlNative(url)) {
                    return true;
                }
                if (!isGameHost(url)) {//其他站点交给系统浏览器打开
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the view's context start the activity even when that
                        // context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 判断url是否与当前游戏地址同一站点
     */
    private boolean isGameHost(String url) {
        if (mRoomInfo == null) {
            return false;
        }
        String gameUrl = hasBottomGame() ? mRoomInfo.bottom_url : mRoomInfo.game_url;
        if (TextUtils.isEmpty(gameUrl) || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(gameUrl).getHost());
    }

    /**
     * 处理url上的原生操作
     */
    private boolean checkUrlNative(String url) {
        // Matching is by substring anywhere in the URL, and the first match wins, so the order of
        // these checks matters.
        if (url.contains("loadComplete")) { // 加载完成
            onWebGameLoadComplete();
            return true;
        }
        if (url.contains("jscallnative_refresh_balance")) { // 更新余额
            try {
                // array[1] is the text between the first and second hyphens anywhere in the URL;
                // with no hyphen the index throws, is swallowed, and nothing is refreshed.
                String[] array = url.split("-");
                String balance = array[1];
                try {
                    // If the value does not parse as a number, the raw text is stored unformatted.
                    balance = StringUtil.formatDecimal(Double.valueOf(balance), "0");
                } catch (Exception e) {

                }
                refreshBalance(balance);
            } catch (Exception e) {

            }

            return true;
        }

        if (url.contains("jscallnative_pay")) {//打开余额页面
            MyBalanceActivity.startFrom(getContext(), null);
            return true;
        }
        if (url.contains("jscallnative_openurl_")) {//使用指定的url打开新页面
            try {
                // Everything after the marker becomes the target URL, passed as the "url" extra.
                String urlAll = url.split("jscallnative_openurl_")[1];
                Intent intent = new Intent();
                intent.putExtra("url", urlAll);
                WebActivity.startFrom(getContext(), intent);
            } catch (Exception e) {
            }
            return true;
        }

        if (url.contains("jscallnative_SendGift")) {//送礼物
            try {
                // Uses the same second hyphen segment as the gift id; a malformed URL is swallowed
                // and still counts as handled.
                RoomWebCallEvent.postSendGift(url.split("-")[1]);
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Updates the shared user info in place, then posts that same object on the default EventBus
     * so subscribers read the new balance.
     */
    private void refreshBalance(String balance) {
        App.getApp().getUserInfo().balance = balance;
        EventBus.getDefault().post(App.getApp().getUserInfo());
    }

    private void onWebGameLoadComplete() {
    }

    private void loadWebGameBg() {
        wv_game.loadUrl("javascript:jsNotifyTs()");
    }

    /**
     * Call when the host goes away; the WebView should not be used after destroy.
     */
    public void release() {
        wv_game.clearHistory();
        wv_game.destroy();
    }

    /**
     * Moves the game and the more button together, without changing touchView.
     */
    public void transGameX(float x) {
        gameFL.setTranslationX(x);
        iv_more.setTranslationX(x);
    }

    /**
     * touchView is switched when this is called, not when the animation ends. Only x exactly 0
     * re-enables it and x exactly touchView's width disables it; other values leave it unchanged.
     */
    public void animateGameX(float x, long time) {
        gameFL.animate().translationX(x).setDuration(time);
        iv_more.animate().translationX(x).setDuration(time);
        if (mMode1 == MODE1_FULLGAME || mMode1 == MODE1_FULLBOTTOMGAME) {
            if (x == 0) {
                enableTouchView();
            } else if (x == touchView.getWidth()) {
                disableTouchView();
            }
        }
    }

    public void transGameY(float y) {
        gameFL.setTranslationY(y);
    }

    /**
     * Same exact-value rule, using getGameHeight as the hidden position. In MODE1_FULLBOTTOMGAME
     * the container is also hidden at that position and shown again at 0.
     */
    public void animateGameY(float y, long time) {
        gameFL.animate().translationY(y).setDuration(time);
        if (mMode1 == MODE1_FULLGAME || mMode1 == MODE1_FULLBOTTOMGAME) {
            if (y == 0) {
                enableTouchView();
                if (mMode1 == MODE1_FULLBOTTOMGAME) {
                    gameFL.setVisibility(View.VISIBLE);
                }
            } else if (y == getGameHeight()) {
                disableTouchView();
                if (mMode1 == MODE1_FULLBOTTOMGAME) {
                    gameFL.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * touchView's visibility decides whether onTouch receives touches at all.
     */
    private void disableTouchView() {
        touchView.setVisibility(View.INVISIBLE);
    }

    private void enableTouchView() {
        touchView.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to RoomWebCallEvent without touching this view's state.
     */
    public void showGift(String giftID, String giftName) {
        RoomWebCallEvent.postShowGift(giftID, giftName);
    }

    public void callGameRefreshBalance() {
    }

    public void sendGift(String giftID) {
        RoomWebCallEvent.postSendGift(giftID);
    }

    /**
     * Host callbacks; every call site checks for a null listener, so one may be left unset.
     */
    public interface Listener {

        /**
         * 当手指抬起时，会执行一次
         *
         * @param x
         */
        void onDoneRight(float x, float time, ArrayList<Touch> array);

        /**
         * 当点击时执行
         */
        void onActionDown();

        void onCheckedNoGame();

        void onCheckedBottom();

        void onCheckedFull();

        void onMoveDown(float offsetY);

        void onMoveUp(float offsetY);

        /**
         * Offsets are signed relative to the first sample, positive downward, and time is the
         * difference of the samples' timestamps.
         */
        void onDoneDown(float totalOffsetY, float totalTime, ArrayList<Touch> touchList);

        void onDoneUp(float totalOffsetY, float totalTime, ArrayList<Touch> touchList);

        void onChatClick();

        void onGiftClick();

        void onCloseClick();
    }

}
