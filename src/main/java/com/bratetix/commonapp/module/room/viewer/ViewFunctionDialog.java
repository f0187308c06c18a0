/*
 * A room function panel dialog that shows the room's foot menus in a five-column grid along with
 * fixed toggle and action rows, and passes each tap to a single Listener. Room data, link type and
 * play-window mode come in through the constructors. onFindView binds the views, fills the grid
 * and applies the stored video, music, animation, voice and unread states. The updateStatus
 * methods and show keep those states in fields, so the owner may call them before or after the
 * views exist. In play-window mode the regular panel is hidden and a filtered copy of the menus is
 * shown instead.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.module.room.anchor.FuncAdapter;
import com.bratetix.commonapp.pojo.room.RoomFootMenu;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.util.ArrayList;

/**
 * Hooks into BaseDialog's creation steps, and is itself the View.OnClickListener for every row
 * registered in onSetListener.
 */
public class ViewFunctionDialog extends BaseDialog {
    ImageView iv_yinxiao;
    private LinearLayout yinxiao;
    private LinearLayout parentLL;
    private LinearLayout videoLL;
    private LinearLayout gameLL;
    private LinearLayout tuijianLL;
    private LinearLayout giftmusicLL;
    private LinearLayout animateLL;
    private LinearLayout voiceLL;
    private LinearLayout tvApply;
    public TextView tvApplyTxt;
    private ImageView iv_game;
    private ImageView iv_video;
    private ImageView iv_giftmusic;
    private ImageView iv_animate;
    private ImageView iv_voice;
    private LinearLayout piaopingLL;
    private LinearLayout jiazutuijianLL;
    private LinearLayout privateRL;
    private LinearLayout llChatStyle;
    private TextView tv_unread;
    private LinearLayout pingbiLL;
    private LinearLayout lupingLL;
    private ImageView iv_piaoping;
    LinearLayout ll_jubao;

    ArrayList<RoomFootMenu> footMenus;//房间信息中的底部菜单
    /**
     * "1" selects the voice label for the apply row; any other value, null included, selects the
     * video label.
     */
    String linkType;
    RoomInfo roomInfo;
    /**
     * Set only by the RoomInfo constructors; onFindView uses getContext() instead.
     */
    Context context;

    ArrayList<RoomFootMenu> playMenus;//带有数据的用于播放中的菜单  注意要去掉聊天记录和问题反馈

    /**
     * Stays false unless a constructor passes true, which switches onFindView to the filtered play
     * grid.
     */
    private boolean isPlayWindow = false;
    private NestedScrollView scrollView;
    private RecyclerView lvList;
    private RecyclerView playList;

    /**
     * Constructors without a RoomInfo leave roomInfo null, so no grid is built and footMenus stays
     * empty.
     */
    public ViewFunctionDialog(Context context) {
        super(context);
    }

    public ViewFunctionDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ViewFunctionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ViewFunctionDialog(Context context, RoomInfo roomInfo) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
    }

    public ViewFunctionDialog(Context context, RoomInfo roomInfo, String linkType) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.linkType = linkType;
    }

    public ViewFunctionDialog(Context context, RoomInfo roomInfo, String linkType, boolean isPlayWindow) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.linkType = linkType;
        this.isPlayWindow = isPlayWindow;
    }

    public ViewFunctionDialog(Context context, RoomInfo roomInfo, boolean isPlayWindow) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.isPlayWindow = isPlayWindow;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // onFindView's findViewById calls look up ids in this layout.
        setContentView(R.layout.dialog_viewfunction);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollView= (NestedScrollView) findViewById(R.id.scrollView);
        lvList = (RecyclerView) findViewById(R.id.lvList);
        playList = (RecyclerView) findViewById(R.id.playList);
        ll_jubao = (LinearLayout) findViewById(R.id.ll_jubao);
        jiazutuijianLL = (LinearLayout) findViewById(R.id.jiazutuijianLL);
        privateRL = (LinearLayout) findViewById(R.id.privateRL);
        llChatStyle = (LinearLayout) findViewById(R.id.llChatStyle);
        tv_unread = (TextView) findViewById(R.id.tv_unread);
        pingbiLL = (LinearLayout) findViewById(R.id.pingbiLL);
        lupingLL = (LinearLayout) findViewById(R.id.lupingLL);
        yinxiao = (LinearLayout) findViewById(R.id.yinxiao);
        iv_yinxiao = (ImageView) findViewById(R.id.iv_yinxiao);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        videoLL = (LinearLayout) findViewById(R.id.videoLL);
        gameLL = (LinearLayout) findViewById(R.id.gameLL);
        tuijianLL = (LinearLayout) findViewById(R.id.tuijianLL);
        giftmusicLL = (LinearLayout) findViewById(R.id.giftmusicLL);
        animateLL = (LinearLayout) findViewById(R.id.animateLL);
        voiceLL = (LinearLayout) findViewById(R.id.voiceLL);
        tvApply = (LinearLayout) findViewById(R.id.tvApply);
        tvApplyTxt = (TextView) findViewById(R.id.tvApplyTxt);
        iv_game = (ImageView) findViewById(R.id.iv_game);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_giftmusic = (ImageView) findViewById(R.id.iv_giftmusic);
        iv_animate = (ImageView) findViewById(R.id.iv_animate);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        piaopingLL = (LinearLayout) findViewById(R.id.piaopingLL);
        iv_piaoping = (ImageView) findViewById(R.id.iv_piaoping);

        // Both lists start empty, so the play-window loop and the play grid still work when
        // roomInfo or its foot_menu is null.
        footMenus = new ArrayList<>();
        playMenus = new ArrayList<>();
        if (roomInfo != null && roomInfo.foot_menu != null) {
            // footMenus now refers to the room's own list, not a copy; the grid adapter and
            // onClick both read that list.
            footMenus = roomInfo.foot_menu;
            // Five columns, so for example seven menus take two rows, five and two.
            lvList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
                @Override
                public boolean canScrollVertically() {
                    //禁止自身纵向滚动，交给外层ScrollView
                    return false;
                }
            });
            lvList.setNestedScrollingEnabled(false);
            lvList.setHasFixedSize(true);
            lvList.setFocusable(false);

            // The tapped position indexes footMenus, the same list the adapter shows, and its url
            // and height reach the listener unchanged.
            lvList.setAdapter(new FuncAdapter(getContext(), footMenus, position -> listener.onClickUrl(footMenus.get(position).url, footMenus.get(position).height)));
        }

        // An empty stored value counts the same as "1", so a value that was never set shows the on
        // icon.
        if (App.getApp().getyinxiao_type().equals("") || App.getApp().getyinxiao_type().equals("1")) {
            iv_yinxiao.setImageResource(R.mipmap.yinxiao_yes);
        } else {
            iv_yinxiao.setImageResource(R.mipmap.yinxiao_no);
        }

        // The constant-first equals keeps a null linkType from throwing and sends it to the video
        // label.
        if ("1".equals(linkType)) {
            tvApplyTxt.setText("语音连麦");
        } else {
            tvApplyTxt.setText("视频连麦");
        }

        // Applies states that updateStatus calls may have stored before the views existed; on a
        // fresh dialog these are all on with the badge hidden.
        tv_unread.setVisibility(hasPriMsg);
        updateStatusVideo(mVideoon);
        updateStatusMusic(mMusicon);
        updateStatusAnimate(mAnimate);
        updateStatusVoice(mVoiceon);
        // Exactly one of the regular panel and the play grid is visible, depending on the mode.
        if (isPlayWindow) {
            parentLL.setVisibility(View.GONE);
            playList.setVisibility(View.VISIBLE);
        } else {
            parentLL.setVisibility(View.VISIBLE);
            playList.setVisibility(View.GONE);
        }

        if(isPlayWindow){
            // Skips null entries and any menu whose text contains either string, so for example
            // [A, "聊天记录", B] yields [A, B].
            for (RoomFootMenu menu : footMenus) {
                if(menu!=null){
                    if(menu.text.contains("聊天记录")){
                        continue;
                    }
                    if(menu.text.contains("问题反馈")){
                        continue;
                    }
                    playMenus.add(menu);
                }
            }
            playList.setLayoutManager(new GridLayoutManager(getContext(), 5){
                @Override
                public boolean canScrollVertically() {
                    //禁止自身纵向滚动，交给外层ScrollView
                    return false;
                }
            });
            playList.setNestedScrollingEnabled(false);
            playList.setHasFixedSize(true);
            playList.setFocusable(false);

            // Positions index playMenus rather than footMenus, because the filtering shifts
            // positions; in the example above, position 1 is B.
            playList.setAdapter(new FuncAdapter(getContext(), playMenus, position -> listener.onClickUrl(playMenus.get(position).url, playMenus.get(position).height)));
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM sets where the window sits; the other two arguments are passed to
        // BaseDialog's initWindow as they are.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Each row below reports to this dialog's onClick, which picks the callback from the view
        // id.
        jiazutuijianLL.setOnClickListener(this);
        pingbiLL.setOnClickListener(this);
        lupingLL.setOnClickListener(this);
        yinxiao.setOnClickListener(this);
        piaopingLL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        videoLL.setOnClickListener(this);
        giftmusicLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
        tuijianLL.setOnClickListener(this);
        voiceLL.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        privateRL.setOnClickListener(this);
        llChatStyle.setOnClickListener(this);
        ll_jubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, before the id switch.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // ll1 to ll5 map to the fixed indices 0 to 4 of footMenus, so each of these cases
            // needs the list to hold at least that many entries.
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
            case R.id.ll_jubao:
                if (listener != null) {
                    listener.onClickJuBao();
                }
                dismiss();
                break;
            // A tap on the panel container itself only closes the dialog.
            case R.id.parentLL:
                this.dismiss();
                break;
            case R.id.piaopingLL:
                if (listener != null) {
                    listener.onClickPiaoPing();
                }
                dismiss();
                break;
            // Flips the stored setting in the App: "" or "1" becomes "0" with the off icon, and
            // any other value becomes "1" with the on icon. A toast reports the new state.
            case R.id.yinxiao:
                if (App.getApp().getyinxiao_type().equals("") || App.getApp().getyinxiao_type().equals("1")) {
                    App.getApp().setyinxiao_type("0");
                    iv_yinxiao.setImageResource(R.mipmap.yinxiao_no);
                    Toast.makeText(getContext(), "pk音效已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    App.getApp().setyinxiao_type("1");
                    iv_yinxiao.setImageResource(R.mipmap.yinxiao_yes);
                    Toast.makeText(getContext(), "pk音效已开启", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.lupingLL:
                if (listener != null) {
                    listener.onClickLuPing();
                }
                dismiss();
                break;
            case R.id.pingbiLL:
                if (listener != null) {
                    listener.onClickPingBi();
                }
                dismiss();
                break;
            case R.id.llChatStyle:
                if (listener != null) {
                    listener.onClickChatStyle();
                }
                dismiss();
                break;
            case R.id.privateRL:
                if (listener != null) {
                    listener.onClickPriMsg();
                }
                dismiss();
                break;
            case R.id.jiazutuijianLL:
                if (listener != null) {
                    listener.onClickJiaZuTuiJian();
                }
                dismiss();
                break;
            case R.id.videoLL:
                if (listener != null) {
                    listener.onClickVideo();
                }
                dismiss();
                break;
            case R.id.gameLL:
                if (listener != null) {
                    listener.onClickGame();
                }
                dismiss();
                break;
            case R.id.tuijianLL:
                if (listener != null) {
                    listener.onClickTuijian();
                }
                dismiss();
                break;
            // This case and the three after it leave the dialog open, and their icons change only
            // when the owner calls the matching updateStatus method.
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
            case R.id.voiceLL:
                if (listener != null) {
                    listener.onClickVoice();
                }
                break;
            case R.id.tvApply:
                if (listener != null) {
                    listener.onClickApply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置摄像头状态  true-打开  false-关闭
     *
     * @param status
     */
    public void updateStatusVideo(boolean status) {
        // Stored first, so that onFindView can apply the value if the views are not bound yet.
        this.mVideoon = status;
        // iv_video stays null until onFindView runs, and the same null guard appears in each
        // updateStatus method.
        if (iv_video != null) {
            iv_video.setImageResource(status ? R.drawable.function_video_on : R.drawable.function_video_off);
        }
    }

    /**
     * 设置礼物音效状态   true-打开   false-关闭
     *
     * @param status
     */
    public void updateStatusMusic(boolean status) {
        this.mMusicon = status;
        if (iv_giftmusic != null) {
            iv_giftmusic.setImageResource(status ? R.drawable.function_music_on : R.drawable.function_music_off);
        }
    }

    /**
     * 设置动画状态  true-打开  false-关闭
     *
     * @param status
     */
    public void updateStatusAnimate(boolean status) {
        this.mAnimate = status;
        if (iv_animate != null) {
            iv_animate.setImageResource(status ? R.drawable.function_animate_on : R.drawable.function_animate_no);
        }
    }

    /**
     * 设置语音状态  true-打开   false-关闭
     *
     * @param status
     */
    public void updateStatusVoice(boolean status) {
        this.mVoiceon = status;
        if (iv_voice != null) {
            iv_voice.setImageResource(status ? R.drawable.livevoice_on : R.drawable.livevoice_no);
        }
    }

    /**
     * 更新是否有未读消息
     *
     * @param visibility
     */
    public void updateStatusPriMsg(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
        this.hasPriMsg = visibility;
        if (tv_unread != null) {
            tv_unread.setVisibility(visibility);
        }
    }

    /**
     * Everything starts on with the badge hidden. These initializers run during construction, so
     * they are set before onFindView reads them, even though they are declared lower down.
     */
    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mVideoon = true;
    private boolean mVoiceon = true;
    private int hasPriMsg = View.GONE;

    @Override
    public void show() {
        // Applies the latest badge state right before the dialog appears, which covers a change
        // stored while tv_unread was still unbound.
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
        super.show();
    }

    /**
     * Null until setListener is called. Most onClick cases check it, so with no listener those
     * taps only do their dismiss step.
     */
    private Listener listener;

    /**
     * Every callback has an empty body, so the owner overrides only the callbacks it needs and the
     * rest do nothing.
     */
    public static class Listener {
        /**
         * Receives the url and height strings of the tapped RoomFootMenu as they are stored there.
         */
        public void onClickUrl(String url, String height) {

        }

        public void onClickTuijian() {

        }

        public void onClickGame() {

        }

        public void onClickVideo() {

        }

        public void onClickGiftMusic() {

        }

        public void onClickAnimate() {

        }

        public void onClickVoice() {

        }

        public void onClickApply() {

        }

        public void onClickPriMsg() {

        }

        public void onClickJiaZuTuiJian() {

        }

        public void onClickChatStyle() {

        }

        public void onClickPingBi() {

        }

        public void onClickLuPing() {
        }

        public void onClickPiaoPing() {
        }

        public void onClickJuBao() {
        }
    }

    /**
     * May be called before or after show, because the grid lambdas and onClick read this field
     * when a tap happens, not when they are created.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
