/*
 * Bottom-sheet menu of room functions for the host. Each tapped row is relayed to one Listener
 * through a switch on the view id in onClick. Rows that lead elsewhere dismiss the sheet
 * afterwards. Toggle rows stay open so the host can call the updateStatus methods to redraw their
 * icons in place. Those methods cache the state in fields, because the host may call them before
 * the views exist. A five-column grid built from roomInfo.foot_menu adds extra entries, and each
 * one reports its url and height through onClickUrl.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.pojo.room.RoomFootMenu;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.util.ArrayList;

public class AnchorFunctionDialog2 extends BaseDialog {
    Context context;
    /**
     * Holds a View visibility constant, GONE by default, which is applied directly to tv_unread in
     * onFindView, show and updateStatusPriMsg.
     */
    private int hasPriMsg = View.GONE;//是否有未读消息
    /**
     * Cached toggle states written by the updateStatus methods even when the views are still null;
     * of these, only mPayMode is reapplied automatically, in afterOnCreate.
     */
    private boolean mBeauty = true;
    private boolean mLight = false;
    private boolean isface = false;
    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mMirroron = false;
    private boolean mPayMode = false;

    /**
     * Row taps check this for null before calling it, but the grid callback calls it directly, so
     * it must be set before a grid cell can be tapped.
     */
    private Listener listener;

    private NestedScrollView scrollView;
    private LinearLayout parentLL;
    private LinearLayout privateRL, bianshengLL;         // 私信
    private TextView tv_unread;           // 私信新消息数
    private LinearLayout pingbiLL;         //屏蔽
    private LinearLayout piaopingLL;         //飘屏
    private LinearLayout adminLL;          //房管
    private LinearLayout llHideList;          // 隐藏
    private LinearLayout cameraLL;          //摄像头
    private LinearLayout beautyLL;         //美颜开关
    private LinearLayout beautyopLL;       //美颜调节
    private LinearLayout mirrorLL;         //镜像
    private LinearLayout lightLL;         //手电筒
    private LinearLayout giftmusicLL;     //点歌
    private LinearLayout animateLL;
    private LinearLayout llClearGiftInfo;     //清除礼物信息
    private LinearLayout paymodeLL;
    private LinearLayout gameLL;
    private LinearLayout pkLL;
    private RecyclerView lvList;    // 菜单列表

    RoomInfo roomInfo;
    ArrayList<RoomFootMenu> footMenus;
    private ImageView iv_beauty, iv_mirror, iv_light, iv_giftmusic, iv_animate, iv_piaoping, iv_paymode, iv_game;

    /**
     * The only constructor that stores roomInfo, which onFindView needs because it builds the grid
     * from roomInfo.foot_menu.
     */
    public AnchorFunctionDialog2(Context context, RoomInfo roomInfo) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
    }

    public AnchorFunctionDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AnchorFunctionDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_anchorfunction2);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Pushes any pay mode set through updateStatusPayMode before the views were found; at that
        // time iv_paymode was null, so only the field was updated.
        updateStatusPayMode(mPayMode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        privateRL = (LinearLayout) findViewById(R.id.privateRL);
        tv_unread = (TextView) findViewById(R.id.tv_unread);
        pingbiLL = (LinearLayout) findViewById(R.id.pingbiLL);
        bianshengLL = (LinearLayout) findViewById(R.id.bianshengLL);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        adminLL = (LinearLayout) findViewById(R.id.adminLL);
        llHideList = (LinearLayout) findViewById(R.id.llHideList);
        cameraLL = (LinearLayout) findViewById(R.id.cameraLL);
        beautyLL = (LinearLayout) findViewById(R.id.beautyLL);
        beautyopLL = (LinearLayout) findViewById(R.id.beautyopLL);
        mirrorLL = (LinearLayout) findViewById(R.id.mirrorLL);
        paymodeLL = (LinearLayout) findViewById(R.id.paymodeLL);
        gameLL = (LinearLayout) findViewById(R.id.gameLL);
        pkLL = (LinearLayout) findViewById(R.id.pkLL);
        lightLL = (LinearLayout) findViewById(R.id.lightLL);
        giftmusicLL = (LinearLayout) findViewById(R.id.giftmusicLL);
        animateLL = (LinearLayout) findViewById(R.id.animateLL);

        iv_game = (ImageView) findViewById(R.id.iv_game);
        iv_beauty = (ImageView) findViewById(R.id.iv_beauty);
        iv_mirror = (ImageView) findViewById(R.id.iv_mirror);
        iv_paymode = (ImageView) findViewById(R.id.iv_paymode);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_giftmusic = (ImageView) findViewById(R.id.iv_giftmusic);
        iv_animate = (ImageView) findViewById(R.id.iv_animate);
        piaopingLL = (LinearLayout) findViewById(R.id.piaopingLL);
        iv_piaoping = (ImageView) findViewById(R.id.iv_piaoping);
        llClearGiftInfo = (LinearLayout) findViewById(R.id.llClearGiftInfo);
        lvList = findViewById(R.id.lvList);
        footMenus = new ArrayList<>();
        // footMenus now refers to the same list as roomInfo.foot_menu, not a copy; both the grid
        // callback and the ll1 to ll5 cases index into it.
        footMenus = roomInfo.foot_menu;

        // Five columns with vertical scrolling turned off, so the enclosing NestedScrollView
        // scrolls the whole sheet as one piece; disabling nested scrolling on the next line
        // supports the same behaviour.
        lvList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        lvList.setNestedScrollingEnabled(false);
        lvList.setHasFixedSize(true);
        lvList.setFocusable(false);
        // The adapter position indexes footMenus directly; for example, tapping the third cell
        // sends footMenus.get(2).url and footMenus.get(2).height to onClickUrl.
        FuncAdapter adapter = new FuncAdapter(getContext(), footMenus, new FuncAdapter.Callback() {
            @Override
            public void callback(int position) {
                listener.onClickUrl(footMenus.get(position).url, footMenus.get(position).height);
            }
        });
        lvList.setAdapter(adapter);

        // Applies an unread state that was set before the views existed.
        tv_unread.setVisibility(hasPriMsg);
        // Posting defers the scroll until after the pending layout pass, when the content height
        // is known, so the sheet opens scrolled to the top.
        parentLL.post(() -> {
            scrollView.scrollTo(0, 0);
        });
    }

    /**
     * The voice-changer row starts hidden in the layout and is shown only when this is called;
     * the voice room's mirror and PK rows open the notice and the background, and say so.
     */
    public void setYuYinFang() {
        bianshengLL.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_mirror)).setText(R.string.live_func_notice);
        ((TextView) findViewById(R.id.tv_pk)).setText(R.string.live_func_beijing);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window at the bottom edge through BaseDialog's initWindow.
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog itself handles clicks for every row, and onClick routes them by id; parentLL
        // is registered too, so a tap on the container reaches onClick as well.
        privateRL.setOnClickListener(this);
        pingbiLL.setOnClickListener(this);
        piaopingLL.setOnClickListener(this);
        bianshengLL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        adminLL.setOnClickListener(this);
        llHideList.setOnClickListener(this);
        cameraLL.setOnClickListener(this);
        beautyLL.setOnClickListener(this);
        lightLL.setOnClickListener(this);
        giftmusicLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        beautyopLL.setOnClickListener(this);
        mirrorLL.setOnClickListener(this);
        paymodeLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
        pkLL.setOnClickListener(this);
        llClearGiftInfo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Action rows call the listener and then dismiss. The beauty, beauty adjust, mirror,
        // light, gift music, animate and pay mode rows do not dismiss, so the host can update
        // their icons while the sheet stays open.
        switch (v.getId()) {
            case R.id.privateRL:
                if (listener != null) {
                    listener.onClickPriMsg();
                }
                dismiss();
                break;
            case R.id.pingbiLL:
                if (listener != null) {
                    listener.onClickPingBi();
                }
                dismiss();
                break;
            case R.id.piaopingLL:
                if (listener != null) {
                    listener.onClickPiaoPing();
                }
                dismiss();
                break;
            case R.id.bianshengLL:
                if (listener != null) {
                    listener.onClickBianSheng();
                }
                dismiss();
                break;
            // The container row calls no listener; tapping it only closes the sheet.
            case R.id.parentLL:
                dismiss();
                break;
            case R.id.adminLL:
                if (listener != null) {
                    listener.onClickAdmin();
                }
                dismiss();
                break;
            case R.id.llHideList:
                if (listener != null) {
                    listener.onClickHideList();
                }
                dismiss();
                break;
            case R.id.cameraLL:
                if (listener != null) {
                    listener.onClickCamera();
                }
                dismiss();
                break;
            case R.id.gameLL:
                if (listener != null) {
                    listener.onClickGame();
                }
                dismiss();
                break;
            // pkLL reports onClickBeiJing and mirrorLL reports onClickGongGao, which matches the
            // labels setYuYinFang gives these rows rather than their ids.
            case R.id.pkLL:
                if (listener != null) {
                    listener.onClickBeiJing();
                }
                dismiss();
                break;
            case R.id.beautyLL:
                if (listener != null) {
                    listener.onClickBeauty();
                }
                break;
            case R.id.beautyopLL:
                if (listener != null) {
                    listener.onClickBeautyOP();
                }
                break;
            case R.id.mirrorLL:
                if (listener != null) {
                    listener.onClickGongGao();
                }
                break;
            case R.id.lightLL:
                if (listener != null) {
                    listener.onClickLight();
                }
                break;
            case R.id.giftmusicLL:
                if (listener != null) {
                    listener.onClickGiftMusic();
                }
                break;
            case R.id.animateLL:
                if (listener != null) {
                    listener.onClickAnimate();
                }
                break;
            case R.id.paymodeLL:
                if (listener != null) {
                    listener.onClickPayMode();
                }
                break;
            case R.id.llClearGiftInfo:
                if (listener != null) {
                    listener.onClearGiftInfo();
                }
                dismiss();
                break;
            //系统配置的功能
            case R.id.ll1:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(0).url, footMenus.get(0).height);
                }
                break;
            case R.id.ll2:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(1).url, footMenus.get(1).height);
                }
                break;
            case R.id.ll3:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(2).url, footMenus.get(2).height);
                }
                break;
            case R.id.ll4:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(3).url, footMenus.get(3).height);
                }
                break;
            case R.id.ll5:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(4).url, footMenus.get(4).height);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects View.VISIBLE or View.GONE; the value is stored so that onFindView and show can apply
     * it if tv_unread has not been found yet.
     */
    public void updateStatusPriMsg(int hasPriMsg) {
        this.hasPriMsg = hasPriMsg;
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
    }

    @Override
    public void show() {
        // Reapplies the cached badge state just before the dialog appears, covering updates that
        // arrived while the views were missing.
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
        super.show();
    }

    /**
     * Like every updateStatus method, this stores the flag first and redraws only when the image
     * view already exists.
     */
    public void updateStatusBeauty(boolean mBeauty) {
        this.mBeauty = mBeauty;
        if (iv_beauty != null) {
            iv_beauty.setImageResource(mBeauty ? R.drawable.function_beauty_on : R.drawable.function_beauty_off);
        }
    }

    // 手电筒:面部识别时为禁用状态
    public void updateStatusFaceLight(boolean mlight, boolean isface) {
        this.mLight = mlight;
        this.isface = isface;
        if (iv_beauty != null) {
            if (!isface) {
                lightLL.setEnabled(true);
                iv_light.setImageResource(mLight ? R.drawable.function_light_on : R.drawable.function_light_off);
            } else {
                lightLL.setEnabled(false);
                iv_light.setImageResource(R.drawable.function_light_disable);
            }
        }
    }

    public void updateStatusMusic(boolean mMusicon) {
        this.mMusicon = mMusicon;
        if (iv_giftmusic != null) {
            iv_giftmusic.setImageResource(mMusicon ? R.drawable.function_music_on : R.drawable.function_music_off);
        }
    }


    public void updateStatusMirror(boolean mMirroron) {
        this.mMirroron = mMirroron;
        if (iv_mirror != null) {
            iv_mirror.setImageResource(mMirroron ? R.drawable.function_mirror_on : R.drawable.function_mirror_off);
        }
    }

    public void updateStatusPayMode(boolean payMode) {
        this.mPayMode = payMode;
        if (iv_paymode != null) {
            iv_paymode.setImageResource(payMode ? R.drawable.function_paymode_on : R.drawable.function_paymode_off);
        }
    }

    /**
     * When animation is off, the icon switches to function_animate_no.
     */
    public void updateStatusAnimate(boolean mAnimate) {
        this.mAnimate = mAnimate;
        if (iv_animate != null) {
            iv_animate.setImageResource(mAnimate ? R.drawable.function_animate_on : R.drawable.function_animate_no);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to carry out each menu action; onClearGiftInfo, onClickPriMsg and
     * onClickHideList have empty defaults, so a host may leave them out.
     */
    public interface Listener {
        void onClickPingBi();//屏蔽
        void onClickBianSheng();
        void onClickAdmin();//房管
        void onClickCamera();//摄像头
        void onClickGame();//游戏
        void onClickBeiJing();//pk
        void onClickGiftMusic();//飘屏礼物
        void onClickBeauty();//美颜开关
        void onClickBeautyOP();//美颜调节
        void onClickAnimate();//动效
        void onClickGongGao();//镜像
        void onClickLight();//手电筒
        void onClickPayMode();//支付模式
        void onClickPiaoPing();//飘屏
        /**
         * Receives url and height exactly as stored in the tapped RoomFootMenu entry, with height
         * passed as a String.
         */
        void onClickUrl(String url, String height);
        default void onClearGiftInfo() {
        }
        default void onClickPriMsg(){}//私信
        default void onClickHideList(){}
    }

}
