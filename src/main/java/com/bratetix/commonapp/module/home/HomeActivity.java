/*
 * Builds the home screen in onInitViews: nine list fragments paged by cb_home, with a row of
 * clickable titles kept in step through changeTab. The bottom bar sends its slots to other
 * activities or, for the home slot, posts a shared HotScrollEvent. The activity is an EventBus
 * subscriber from onCreate to onDestroy and opens the matching screen for each XmppEvent. After
 * creation and on every new intent it may restart the floating window, and once per creation it
 * runs the youth-mode check.
 */
package com.bratetix.commonapp.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.home.dihuang.PartyListActivity;
import com.bratetix.commonapp.module.home.dihuang.PkFragment;
import com.bratetix.commonapp.module.home.dihuang.PkListActivity;
import com.bratetix.commonapp.module.home.dihuang.QianDuDihuangFragment;
import com.bratetix.commonapp.module.home.focus.FocusInHomeFragment;
import com.bratetix.commonapp.module.home.gameshow.GameShowFragment;
import com.bratetix.commonapp.module.home.hot.HaniHotFragment;
import com.bratetix.commonapp.module.home.hot.HaniRecFragment;
import com.bratetix.commonapp.module.home.hot.HotScrollEvent;
import com.bratetix.commonapp.module.home.near.HaniNearlyFragment;
import com.bratetix.commonapp.module.home.video.VideoFragment;
import com.bratetix.commonapp.module.home.wawa.ZhuaWaWaHomeFragment;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.XmppEvent;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainBottomView;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.message.MessageActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.message.notice.NoticeListActivity;
import com.bratetix.commonapp.module.oto.VideoListActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.module.room.FloatWindowService;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.QingShaoNianModeDialog;
import com.bratetix.commonapp.module.user.search.SearchUserActivity2;
import com.bratetix.commonapp.widget.activity.WebActivity;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab (bottom tab 0): a strip of page titles over a pager of the live-list fragments, the
 * shared bottom bar, and the handler of the XMPP notification events.
 */
public class HomeActivity extends MainBaseActivity {
    private MainBottomView mainbottomview;
    private ConvenientBanner cb_home;
    private LinearLayout ll_tabs;
    private TextView tv_party;
    private TextView tv_pklist;
    private View iv_search;
    /**
     * The order here is the pager order and must line up with the home_tabs titles, because title
     * i selects page i.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Created on the first home-slot tap and reused for every later post.
     */
    private HotScrollEvent hotScrollEvent;
    /**
     * Resolved once in onInitViews; changeTab relies on both colours being set before it runs.
     */
    private int textColorOn;
    private int textColorOff;

    /**
     * Plain entry with isforce 0, so no floating window is shown.
     */
    public static void startFrom(Context context) {
        startFrom(context, 0);
    }

    /**
     * isforce 1: a voice room is still open in the floating window, which is shown again here.
     */
    public static void startFrom(Context context, int isforce) {
        // Tab 0 is announced on EventBus before the intent is sent.
        EventBus.getDefault().post(new MainTag(0));
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isforce", isforce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscriber live while the base class runs;
        // onDestroy unregisters it, and EventBus rejects a second registration of the same object.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainbottomview = (MainBottomView) findViewById(R.id.mainbottomview);
        mainbottomview.initViews();
        // Marks the home slot as current on the shared bottom bar.
        mainbottomview.select(0);
        mainbottomview.setListener(new MainBottomView.Listener() {
            @Override
            public void onStartShow() {
                PlusFunctionActivity.startFrom(HomeActivity.this, null);
            }

            @Override
            public void onHome() {
                // One HotScrollEvent is made lazily, and the same object is posted on every tap.
                if (hotScrollEvent == null) {
                    hotScrollEvent = new HotScrollEvent();
                }
                EventBus.getDefault().post(hotScrollEvent);
            }

            @Override
            public void onFound() {
                VideoListActivity.startFrom(HomeActivity.this);
            }

            @Override
            public void onShop() {
                // The onShop slot opens the message screen with no extras.
                MessageActivity.startFrom(HomeActivity.this, null);
            }

            @Override
            public void onPersonal() {
                PersonalActivity.startFrom(HomeActivity.this);
            }
        });
        cb_home = findViewById(R.id.cb_home);
        ll_tabs = findViewById(R.id.ll_tabs);
        tv_party = findViewById(R.id.tv_party);
        tv_pklist = findViewById(R.id.tv_pklist);
        iv_search = findViewById(R.id.iv_search);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        textColorOn = getResources().getColor(R.color.home_tab_on);
        textColorOff = getResources().getColor(R.color.home_tab_off);
        fragments = new ArrayList<>();
        fragments.add(new FocusInHomeFragment());
        fragments.add(new HaniHotFragment());
        fragments.add(new HaniRecFragment());
        fragments.add(new HaniNearlyFragment());
        fragments.add(new PkFragment());
        fragments.add(new QianDuDihuangFragment());
        fragments.add(new GameShowFragment());
        fragments.add(new VideoFragment());
        fragments.add(new ZhuaWaWaHomeFragment());
        String[] titles = getResources().getStringArray(R.array.home_tabs);
        // One TextView per title is added to ll_tabs, and page is copied to a final local so each
        // click listener keeps its own index; a title with no matching fragment would point past
        // the pager's last page.
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tv = new TextView(this);
            tv.setText(titles[i]);
            // The text size comes from a dimension in pixels, while the padding is raw pixels: 20
            // left and right, 10 top and bottom.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_top_txt_no));
            tv.setPadding(20, 10, 20, 10);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_home.setCurrentItem(page);
                }
            });
            ll_tabs.addView(tv);
        }
        // The adapter gets the same list that the titles index into.
        cb_home.setAdapter(new FragmentAdapter(this, getSupportFragmentManager(), fragments));
        cb_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and title taps both end here, which keeps the title colours on the
                // current page.
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The hot list opens first.
        cb_home.setCurrentItem(1);
        // The colours are also set directly, so the strip is right even if no page-selected
        // callback arrives for this first selection.
        changeTab(1);
    }

    /**
     * Every child of ll_tabs is cast to TextView, so only TextViews may be added there; for
     * position 1 the second title gets textColorOn and all the others textColorOff.
     */
    private void changeTab(int position) {
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            ((TextView) ll_tabs.getChildAt(i)).setTextColor(i == position ? textColorOn : textColorOff);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_party.setOnClickListener(this);
        tv_pklist.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here get only the base class handling.
        switch (v.getId()) {
            case R.id.tv_party:
                PartyListActivity.startFrom(this);
                break;
            case R.id.tv_pklist:
                PkListActivity.startFrom(this);
                break;
            case R.id.iv_search:
                SearchUserActivity2.startFrom(this, null);
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Handles the launch intent; onNewIntent covers intents delivered to an instance that is
        // already running.
        showFloatWindow(getIntent());
        checkQingShaoNianMode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFloatWindow(intent);
    }

    private void showFloatWindow(Intent intent) {
        // Only isforce 1 starts FloatWindowService with its Show action; a missing extra reads as
        // 0 and does nothing.
        if (intent.getIntExtra("isforce", 0) == 1) {
            Intent it = new Intent(getApplicationContext(), FloatWindowService.class);
            it.setAction(FloatWindowService.Show);
            startService(it);
        }
    }

    /**
     * Youth mode: the notice is shown once a day while the mode is off; the ModeCheck is stored on
     * the first entry so the screens reading it always find one.
     */
    private void checkQingShaoNianMode() {
        // When nothing is stored, a new ModeCheck takes its place and is saved at the end of this
        // method.
        ModeCheck modeCheck = App.getApp().getModeCheck();
        if (modeCheck == null) {
            modeCheck = new ModeCheck();
        }
        String today = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy-MM-dd");
        // Compares day strings: if lastLaunchTime already holds today's yyyy-MM-dd, the dialog is
        // skipped; otherwise, with needCheck set, the dialog opens and checkTime grows by one.
        if (modeCheck.needCheck && !today.equals(modeCheck.lastLaunchTime)) {
            new QingShaoNianModeDialog(this).show();
            modeCheck.checkTime++;
        }
        // lastLaunchTime moves to today on every entry, whether or not the dialog was shown, so a
        // second launch on the same day shows nothing.
        modeCheck.lastLaunchTime = today;
        App.getApp().saveModeCheck(modeCheck);
    }

    /**
     * Taps on the XMPP notifications, re-posted by XmppReceiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetXmppEvent(XmppEvent event) {
        // A null event is ignored, and types not listed below also do nothing.
        if (event == null) {
            return;
        }
        switch (event.type) {
            // The braces give this case its own intent variable, which the WEB case declares
            // again.
            case XmppEvent.WATCHLIVE: {
                Intent intent = new Intent();
                intent.putExtra("roomnumber", event.roomnumber);
                WatchLiveActivity.startFrom(this, intent);
            }
            break;
            case XmppEvent.NOTICELIST:
                NoticeListActivity.startFrom(this, null);
                break;
            case XmppEvent.CHAT:
                ChatActivity.startFrom(this, event.userid, event.username);
                break;
            case XmppEvent.WEB:
                // An empty or null url skips the web screen entirely.
                if (!TextUtils.isEmpty(event.url)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", event.url);
                    WebActivity.startFrom(this, intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
