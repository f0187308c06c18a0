package com.bratetix.commonapp.module.room.viewer;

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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.module.room.anchor.FuncAdapter;
import com.bratetix.commonapp.pojo.room.RoomFootMenu;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.util.ArrayList;

public class ViewFunctionDialog2 extends BaseDialog {

    private LinearLayout privateRL;
    private LinearLayout lupingLL;
    private LinearLayout jiazutuijianLL;
    private LinearLayout pingbiLL;
    private LinearLayout parentLL;
    private LinearLayout videoLL;
    private ImageView iv_video;
    private LinearLayout gameLL;
    private LinearLayout tuijianLL;
    private LinearLayout giftmusicLL;
    private ImageView iv_giftmusic;
    private LinearLayout animateLL;
    private ImageView iv_animate;
    private LinearLayout voiceLL;
    private ImageView iv_voice;
    private ImageView iv_game;
    private TextView tv_unread;
    private int hasPriMsg = View.GONE;
    private LinearLayout piaopingLL;
    private ImageView iv_piaoping;
    private LinearLayout llClearGiftInfo;
    private NestedScrollView scrollView;
    private RecyclerView lvList;
    ArrayList<RoomFootMenu> footMenus;
    RoomInfo roomInfo;

    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mVideoon = true;
    private boolean mVoiceon = true;
    Context context;
    private ArrayList<String> mAdmins;

    public ViewFunctionDialog2(Context context) {
        super(context);
    }

    public ViewFunctionDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ViewFunctionDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * roomInfo must not be null, because onFindView reads its foot_menu without a check. The
     * admins list may be null, which hides the clear-gift-info entry.
     */
    public ViewFunctionDialog2(FullScreenPullActivity context, RoomInfo roomInfo, ArrayList<String> admins) {
        super(context);
        this.roomInfo = roomInfo;
        this.context = context;
        mAdmins = admins;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_viewfunction2);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.scrollView);
        lvList = findViewById(R.id.lvList);
        tv_unread = findViewById(R.id.tv_unread);
        privateRL = findViewById(R.id.privateRL);
        lupingLL = findViewById(R.id.lupingLL);
        jiazutuijianLL = findViewById(R.id.jiazutuijianLL);
        pingbiLL = findViewById(R.id.pingbiLL);
        parentLL = findViewById(R.id.parentLL);
        videoLL = findViewById(R.id.videoLL);
        gameLL = findViewById(R.id.gameLL);
        tuijianLL = findViewById(R.id.tuijianLL);
        giftmusicLL = findViewById(R.id.giftmusicLL);
        animateLL = findViewById(R.id.animateLL);
        voiceLL = findViewById(R.id.voiceLL);
        iv_game = findViewById(R.id.iv_game);
        iv_video = findViewById(R.id.iv_video);
        iv_giftmusic = findViewById(R.id.iv_giftmusic);
        iv_animate = findViewById(R.id.iv_animate);
        iv_voice = findViewById(R.id.iv_voice);
        piaopingLL = findViewById(R.id.piaopingLL);
        iv_piaoping = findViewById(R.id.iv_piaoping);
        llClearGiftInfo = findViewById(R.id.llClearGiftInfo);
        footMenus = new ArrayList<>();
        // footMenus starts as an empty list so later reads never see null; when the room sends no
        // foot menu, the grid gets no layout manager or adapter and stays empty.
        if (roomInfo.foot_menu != null) {
            footMenus = roomInfo.foot_menu;
            // The five-column grid never scrolls itself and has nested scrolling turned off, so
            // the outer NestedScrollView handles every vertical drag and the grid shows all its
            // rows at full height.
            lvList.setLayoutManager(new GridLayoutManager(getContext(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            lvList.setNestedScrollingEnabled(false);
            lvList.setHasFixedSize(true);
            lvList.setFocusable(false);
            // The click callback reads footMenus at click time by adapter position, so the
            // position must stay a valid index into the same list the adapter was given.
            lvList.setAdapter(new FuncAdapter(getContext(), footMenus, position -> { if (listener != null) listener.onClickUrl(footMenus.get(position).url, footMenus.get(position).height); }));
        }
        // Applies any unread-badge state that was set through updateStatusPriMsg before the views
        // existed.
        tv_unread.setVisibility(hasPriMsg);
        updateStatusVideo(mVideoon);
        updateStatusMusic(mMusicon);
        updateStatusAnimate(mAnimate);
        updateStatusVoice(mVoiceon);
        // The clear-gift-info entry is shown only when the current user's id is in the admin list;
        // otherwise it stays INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (mAdmins != null && mAdmins.contains(App.getApp().getUserInfo().userid)) {
            llClearGiftInfo.setVisibility(View.VISIBLE);
        } else {
            llClearGiftInfo.setVisibility(View.INVISIBLE);
        }
        // Posted so the scroll reset runs after the first layout pass; scrolling before the view
        // is measured would be ignored, and the nested grid could leave the sheet opened partway
        // down.
        parentLL.post(() -> {
            scrollView.scrollTo(0, 0);
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the sheet at the bottom of the window; the meaning of the first two arguments is
        // defined by BaseDialog.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    /**
     * hasPriMsg is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE. It is stored first so that onFindView and show() can apply it if the badge view
     * does not exist yet.
     */
    public void updateStatusPriMsg(int hasPriMsg) {
        this.hasPriMsg = hasPriMsg;
        if (this.tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
    }

    @Override
    public void show() {
        if (tv_unread != null) {
            tv_unread.setVisibility(hasPriMsg);
        }
        super.show();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        jiazutuijianLL.setOnClickListener(this);
        pingbiLL.setOnClickListener(this);
        piaopingLL.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        videoLL.setOnClickListener(this);
        giftmusicLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
        tuijianLL.setOnClickListener(this);
        voiceLL.setOnClickListener(this);
        privateRL.setOnClickListener(this);
        lupingLL.setOnClickListener(this);
        llClearGiftInfo.setOnClickListener(this);
    }

    /**
     * Toggle entries (gift music, animate, voice) leave the dialog open so the user can flip
     * several switches; every other entry dismisses it after notifying the listener. A missing
     * listener only skips the callback and never blocks the dismiss.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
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
            case R.id.pingbiLL:
                if (listener != null) {
                    listener.onClickPingBi();
                }
                dismiss();
                break;
            case R.id.privateRL:
                if (listener != null) {
                    listener.onClickPriMsg();
                }
                dismiss();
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
            case R.id.voiceLL:
                if (listener != null) {
                    listener.onClickVoice();
                }
                break;
            case R.id.gameLL:
                if (listener != null) {
                    listener.onClickGame();
                }
                dismiss();
                break;
            case R.id.videoLL:
                if (listener != null) {
                    listener.onClickVideo();
                }
                dismiss();
                break;
            case R.id.tuijianLL:
                if (listener != null) {
                    listener.onClickTuijian();
                }
                dismiss();
                break;
            case R.id.piaopingLL:
                if (listener != null) {
                    listener.onClickPiaoPing();
                }
                dismiss();
                break;
            case R.id.llClearGiftInfo:
                if (listener != null) {
                    listener.onClearGiftInfo();
                }
                dismiss();
                break;
            // Tapping the background container closes the dialog without any callback.
            case R.id.parentLL:
                dismiss();
                break;
            // ll1 to ll5 read fixed indexes 0 to 4 of footMenus, so each one needs that many
            // entries to be present.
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
        }
    }


    /**
     * The flag is always stored, but the icon is updated only after the views have been found, so
     * calls made before the dialog is first created change only the field; onFindView applies it.
     */
    public void updateStatusVideo(boolean on) {
        mVideoon = on;
        if (iv_video != null) {
            if (on) {
                iv_video.setImageResource(R.drawable.function_video_on);
            } else {
                iv_video.setImageResource(R.drawable.function_video_off);

            }
        }
    }

    /**
     * Same rule as updateStatusVideo: the field is always updated, and the icon only once
     * iv_giftmusic exists.
     */
    public void updateStatusMusic(boolean on) {
        mMusicon = on;
        if (iv_giftmusic != null) {
            if (on) {
                iv_giftmusic.setImageResource(R.drawable.function_music_on);
            } else {
                iv_giftmusic.setImageResource(R.drawable.function_music_off);

            }
        }
    }

    /**
     * Same rule as updateStatusVideo, using the animate on and off drawables.
     */
    public void updateStatusAnimate(boolean on) {
        mAnimate = on;
        if (iv_animate != null) {
            if (on) {
                iv_animate.setImageResource(R.drawable.function_animate_on);
            } else {
                iv_animate.setImageResource(R.drawable.function_animate_no);

            }
        }
    }

    /**
     * Same rule as updateStatusVideo, using the live voice drawables.
     */
    public void updateStatusVoice(boolean on) {
        this.mVoiceon = on;
        if (iv_voice != null) {
            if (on) {
                iv_voice.setImageResource(R.drawable.livevoice_on);
            } else {
                iv_voice.setImageResource(R.drawable.livevoice_no);

            }
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every callback has an empty body, so callers override only the events they handle.
     */
    public static class Listener {
        public void onClickJiaZuTuiJian() {

        }

        public void onClickPingBi() {

        }

        public void onClickPriMsg() {

        }

        public void onClickLuPing() {

        }

        public void onClickAnimate() {

        }

        public void onClickGiftMusic() {

        }

        public void onClickPiaoPing() {

        }

        public void onClickVideo() {

        }

        public void onClickGame() {

        }

        public void onClickVoice() {

        }

        /**
         * h is the height string carried by the RoomFootMenu entry that was tapped, passed on
         * unchanged.
         */
        public void onClickUrl(String url, String h) {

        }

        public void onClickTuijian() {

        }

        public void onClearGiftInfo() {

        }
    }
}
