/*
 * Bottom sheet of room functions for a viewer: a grid of game menu entries taken from the room
 * info plus fixed rows for toggles and actions, with each click forwarded to a caller-set
 * Listener. The constructors capture the room info, link type and play-window mode. onFindView
 * then builds the grid from roomInfo.games_menu and applies the stored video, music, animation,
 * voice and unread-badge state. The updateStatus methods and show can run before or after the
 * views exist, because they save the value in a field and touch a view only once it has been
 * found. The PK sound-effect row is handled inside the dialog through an App-level flag rather
 * than through the listener.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.DialogInterface;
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

public class ViewFunctionGamesDialog extends BaseDialog {

    private NestedScrollView scrollView;
    private LinearLayout yinxiao;
    ImageView iv_yinxiao;
    private LinearLayout pingbiLL;
    private LinearLayout lupingLL;
    private LinearLayout privateRL;
    private LinearLayout llChatStyle;
    private LinearLayout gameLL;
    private LinearLayout videoLL;
    private LinearLayout piaopingLL;
    private LinearLayout tuijianLL;
    private LinearLayout jiazutuijianLL;
    private LinearLayout giftmusicLL;
    private LinearLayout animateLL;
    private LinearLayout voiceLL;
    private LinearLayout tvApply;
    public TextView tvApplyTxt;

    private Listener listener;

    private ImageView iv_game;
    private ImageView iv_video;
    private ImageView iv_piaoping;
    private ImageView iv_giftmusic;
    private ImageView iv_animate;
    private ImageView iv_voice;
    private TextView tv_unread;
    private LinearLayout parentLL;
    private RecyclerView playList;

    /**
     * When true, onFindView hides the main panel and shows only playList, filled with a filtered
     * subset of the game menu.
     */
    private boolean isPlayWindow = false;
    /**
     * Toggle flags default to on. They are kept in fields so onFindView can draw the icons even if
     * an updateStatus call ran before the views were found.
     */
    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mVideoon = true;
    private boolean mVoiceon = true;
    /**
     * Holds a View visibility constant for the unread badge; onFindView, updateStatusPriMsg and
     * show apply it.
     */
    private int hasPriMsg = View.GONE;
    private RecyclerView lvList;

    /**
     * footMenus is the full game menu and is the same list object as roomInfo.games_menu when that
     * exists; playMenus holds the play-window subset.
     */
    ArrayList<RoomFootMenu> footMenus;
    ArrayList<RoomFootMenu> playMenus;
    LinearLayout ll_jubao;

    /**
     * Callback base class whose methods have empty bodies, so a caller overrides only the events
     * it needs and any other event does nothing.
     */
    public static class Listener {

        /**
         * Receives the url and height strings of the tapped RoomFootMenu entry unchanged.
         */
        public void onClickUrl(String url, String height) {
        }

        public void onClickVideo() {
        }

        public void onClickGame() {
        }


        public void onClickGiftMusic() {
        }

        public void onClickAnimate() {
        }

        public void onClickVoice() {
        }


        public void onClickPriMsg() {
        }


        public void onClickLuPing() {

        }

        public void onClickPingBi() {

        }

        public void onClickJiaZuTuiJian() {

        }

        public void onClickTuijian() {

        }

        public void onClickPiaoPing() {

        }

        public void onClickJuBao() {
        }

        public void onClickChatStyle() {
        }

        public void onClickApply() {
        }
    }

    RoomInfo roomInfo;
    Context context;
    String linkType;

    /**
     * A linkType of "1" selects the voice label on the apply row. Any other value selects the
     * video label, including the null left by constructors that do not take a linkType.
     */
    public ViewFunctionGamesDialog(Context context, RoomInfo roomInfo, String linkType) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.linkType = linkType;
    }
    public ViewFunctionGamesDialog(Context context, RoomInfo roomInfo) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
    }

    public ViewFunctionGamesDialog(Context context, RoomInfo roomInfo,boolean isPlayWindow) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.isPlayWindow = isPlayWindow;
    }

    public ViewFunctionGamesDialog(Context context, RoomInfo roomInfo,String linkType,boolean isPlayWindow) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        this.linkType = linkType;
        this.isPlayWindow = isPlayWindow;
    }



    /**
     * These constructors leave roomInfo null, so no game grid is built and footMenus stays an
     * empty list.
     */
    public ViewFunctionGamesDialog(Context context) {
        super(context);
    }

    public ViewFunctionGamesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ViewFunctionGamesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.dialog_viewfunction);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
    }

    @Override
    protected void onFindView(Bundle bundle) {
      scrollView = (NestedScrollView) findViewById(R.id.scrollView);
      lvList = findViewById(R.id.lvList);
      playList = findViewById(R.id.playList) ;
      ll_jubao = findViewById(R.id.ll_jubao) ;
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


        // Both lists start empty so the play-window filter and the ll1 to ll5 lookups never see
        // null; footMenus is replaced only when the room has a games menu.
        footMenus = new ArrayList<>();
        playMenus = new ArrayList<>();
        if (roomInfo != null && roomInfo.games_menu != null)
        {
          footMenus = roomInfo.games_menu;
          // Five columns with vertical scrolling turned off, so the grid lays out at full height
          // and the enclosing NestedScrollView does the scrolling.
          lvList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
              return false;
            }
          });
          lvList.setNestedScrollingEnabled(false);
          lvList.setHasFixedSize(true);
          lvList.setFocusable(false);
          // A tapped cell passes its entry's url and height to the listener, which this lambda
          // calls directly, so setListener must be called before a cell can be tapped.
          lvList.setAdapter(new FuncAdapter(getContext(), footMenus, position ->
              listener.onClickUrl(footMenus.get(position).url, footMenus.get(position).height)));
        }


        // An empty value or "1" means PK sound effects are on, and any other stored value shows
        // the off icon. The yinxiao click case flips the flag using the same rule.
        if (!App.getApp().getyinxiao_type().equals("") && !App.getApp().getyinxiao_type().equals("1")) {
            iv_yinxiao.setImageResource(R.mipmap.yinxiao_no);
        } else {
            iv_yinxiao.setImageResource(R.mipmap.yinxiao_yes);
        }
        if ("1".equals(linkType)) {
            tvApplyTxt.setText("语音连麦");
        } else {
            tvApplyTxt.setText("视频连麦");
        }
        // Reapplies any state stored by update calls made before the views existed.
        tv_unread.setVisibility(hasPriMsg);
        updateStatusVideo(mVideoon);
        updateStatusMusic(mMusicon);
        updateStatusAnimate(mAnimate);
        updateStatusVoice(mVoiceon);
        // Play-window mode swaps the main function panel for the filtered grid.
        if (isPlayWindow) {
            parentLL.setVisibility(View.GONE);
            playList.setVisibility(View.VISIBLE);
        } else {
            parentLL.setVisibility(View.VISIBLE);
            playList.setVisibility(View.GONE);
        }
        if (isPlayWindow) {
            //播放窗口不包含以下功能列表
            for (RoomFootMenu menu : footMenus) {
                if (menu != null && (!menu.text.contains("聊天记录"))&& (!menu.text.contains("问题反馈"))) {
                    playMenus.add(menu);
                }
            }
            // Uses the same five-column, non-scrolling setup as lvList, but is backed by
            // playMenus, so a click position indexes the filtered list and not footMenus.
            playList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
              @Override
              public boolean canScrollVertically() {
                return false;
              }
            });
            playList.setNestedScrollingEnabled(false);
            playList.setHasFixedSize(true);
            playList.setFocusable(false);
            playList.setAdapter(new FuncAdapter(getContext(), playMenus, position ->
                listener.onClickUrl(playMenus.get(position).url, playMenus.get(position).height)));

        }
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        // Docks the dialog at the bottom edge of the screen.
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        jiazutuijianLL.setOnClickListener(this);
        pingbiLL.setOnClickListener(this);
        lupingLL.setOnClickListener(this);
        yinxiao.setOnClickListener(this);
        piaopingLL.setOnClickListener(this);
        // parentLL is registered as well, so a tap on the panel background that no child row
        // consumes dismisses the dialog.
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
        super.onClick(v);
        switch (v.getId()) {
            // Each of these rows maps to a fixed footMenus index from 0 to 4, so footMenus must
            // hold at least that many entries.
            case R.id.ll1:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(0).url,footMenus.get(0).height);
                }
                break;
            case R.id.ll2:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(1).url,footMenus.get(1).height);
                }
                break;
            case R.id.ll3:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(2).url,footMenus.get(2).height);
                }
                break;
            case R.id.ll4:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(3).url,footMenus.get(3).height);
                }
                break;
            case R.id.ll5:
                if (listener != null) {
                    listener.onClickUrl(footMenus.get(4).url,footMenus.get(4).height);
                }
                break;
            // Action rows notify the listener, if one is set, and then close the panel; the dialog
            // is dismissed even when there is no listener.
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
            case R.id.pingbiLL:
                if (listener != null) {
                    listener.onClickPingBi();
                }
                dismiss();
                break;
            case R.id.jiazutuijianLL:
                if (listener != null) {
                    listener.onClickJiaZuTuiJian();
                }
                dismiss();
                break;
            case R.id.lupingLL:
                if (listener != null) {
                    listener.onClickLuPing();
                }
                dismiss();
                break;
            // Handled here instead of by the listener. An empty value or "1" counts as on and is
            // switched to "0"; anything else is switched to "1". The icon and a toast then report
            // the new state.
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
            case R.id.tuijianLL:
                if (listener != null) {
                    listener.onClickTuijian();
                }
                dismiss();
                break;
            // piaopingLL fires onClickPiaoPing.
            case R.id.piaopingLL:
                if (listener != null) {
                    listener.onClickPiaoPing();
                }
                dismiss();
                break;
            case R.id.ll_jubao:
                if (listener != null) {
                    listener.onClickJuBao();
                }
                dismiss();
                break;
            // A tap on the background closes the panel without any callback.
            case R.id.parentLL:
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
            // The music, animation and voice toggles and the apply row leave the dialog open. The
            // caller can show a toggle's new state with the matching updateStatus method while the
            // dialog is visible.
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
        }
    }

    /**
     * Stores the flag first so a call made before onFindView is not lost, and changes the icon
     * only once the view has been found. The other updateStatus methods follow the same pattern.
     */
    public void updateStatusVideo(boolean y) {
        mVideoon = y;
        if (iv_video != null) {
            if (y) {
                iv_video.setImageResource(R.drawable.function_video_on);
            } else {
                iv_video.setImageResource(R.drawable.function_video_off);
            }
        }
    }

    public void updateStatusMusic(boolean y) {
        mMusicon = y;
        if (iv_giftmusic != null) {
            if (y) {
                iv_giftmusic.setImageResource(R.drawable.function_music_on);
            } else {
                iv_giftmusic.setImageResource(R.drawable.function_music_off);
            }
        }
    }

    public void updateStatusAnimate(boolean y) {
        mAnimate = y;
        if (iv_animate != null) {
            if (y) {
                iv_animate.setImageResource(R.drawable.function_animate_on);
            } else {
                iv_animate.setImageResource(R.drawable.function_animate_no);
            }
        }
    }

    public void updateStatusVoice(boolean y) {
        mVoiceon = y;
        if (iv_voice != null) {
            if (y) {
                iv_voice.setImageResource(R.drawable.livevoice_on);
            } else {
                iv_voice.setImageResource(R.drawable.livevoice_no);
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * unread badge as given.
     */
    public void updateStatusPriMsg(int show) {
        hasPriMsg = show;
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
    }

    /**
     * Applies the latest hasPriMsg to the badge before the dialog appears.
     */
    @Override
    public void show() {
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
        super.show();
    }

    /**
     * The listener set here is used by every row click and grid cell; replacing it affects only
     * later clicks.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
