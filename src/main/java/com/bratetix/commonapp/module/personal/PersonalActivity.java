/*
 * A tab screen that shows the cached user at once and redraws whenever a UserInfo event arrives on
 * EventBus. It registers in afterOnCreate and unregisters in onDestroy. The bottom bar is set up
 * in onFindView: inflated, marked on tab 4 and given a listener that starts the other tab screens.
 * Each row's click is routed by id in onClick. The VIP row first fetches the VIP list, then offers
 * a pick dialog that opens the purchase screen.
 */
package com.bratetix.commonapp.module.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.ZhenAiTuan.JiaRuDeZhenAiTuanActivity;
import com.bratetix.commonapp.module.dynamic.mine.MyJiaZuActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainBottomView;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.message.MessageActivity;
import com.bratetix.commonapp.module.oto.VideoListActivity;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personal.edit.EditInfoActivity;
import com.bratetix.commonapp.module.personal.level.MyLevelActivity;
import com.bratetix.commonapp.module.personal.lianghao.MyLiangHaoActivity;
import com.bratetix.commonapp.module.personal.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.module.personal.record.BalanceRecordActivity;
import com.bratetix.commonapp.module.personal.shouyi.MyShouYiActivity;
import com.bratetix.commonapp.module.personal.sign.MySignActivity;
import com.bratetix.commonapp.module.personal.task.MyTaskActivity;
import com.bratetix.commonapp.module.personal.tuiguang.MyTuiGuangActivity;
import com.bratetix.commonapp.module.personal.zuojia.MyZuoJiaActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.WoDeShopActivity;
import com.bratetix.commonapp.module.vip.VipBuyActivity;
import com.bratetix.commonapp.module.zuojia.LiWuQiangActivity;
import com.bratetix.commonapp.pojo.shop.Vip;
import com.bratetix.commonapp.util.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

/**
 * The "Me" tab: the user's name, id, level and balance (refreshed from the server), and the way
 * into each personal screen.
 */
public class PersonalActivity extends BaseActivity {

    /**
     * Needs initViews before select or setListener; released in onDestroy.
     */
    private MainBottomView mainbottomview;
    private TextView tv_nickname;
    private TextView tv_id;
    private TextView tv_level;
    private TextView tv_balance;

    public static void startFrom(Context context) {
        // The tab event goes out before the activity starts, so subscribers know tab 4 is next
        // before this screen exists.
        EventBus.getDefault().post(new MainTag(4));
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainbottomview = (MainBottomView) findViewById(R.id.mainbottomview);
        // Must come before select(4), which does nothing while the bar has no tabs.
        mainbottomview.initViews();
        // Highlights this screen's own tab, matching the index posted in startFrom.
        mainbottomview.select(4);
        mainbottomview.setListener(new MainBottomView.Listener() {
            @Override
            public void onHome() {
                HomeActivity.startFrom(PersonalActivity.this);
            }

            @Override
            public void onFound() {
                VideoListActivity.startFrom(PersonalActivity.this);
            }

            @Override
            public void onShop() {
                // The listener method is named onShop, but it opens the message screen, tab 2.
                MessageActivity.startFrom(PersonalActivity.this, null);
            }

            @Override
            public void onStartShow() {
                // A null intent lets the target build its own.
                PlusFunctionActivity.startFrom(PersonalActivity.this, null);
            }

            // Already on this tab, so the click does nothing.
            @Override
            public void onPersonal() {
            }
        });
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Every id here must exist in activity_personal: findViewById would return null for a
        // missing one and the loop would throw. Each click is routed in onClick below.
        int[] entries = {R.id.tv_edit, R.id.tv_balance_entry, R.id.tv_record, R.id.tv_shouyi, R.id.tv_task, R.id.tv_sign,
                R.id.tv_level_entry, R.id.tv_livetime, R.id.tv_tuiguang, R.id.tv_zuojia, R.id.tv_lianghao, R.id.tv_vip,
                R.id.tv_shop, R.id.tv_guizu, R.id.tv_liwuqiang, R.id.tv_jiazu, R.id.tv_zhenaituan, R.id.tv_setting};
        for (int id : entries) {
            // The activity itself is the click listener for every row.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registered before the refresh is asked for, so a UserInfo event posted while the request
        // runs still reaches onGetUserInfo.
        EventBus.getDefault().register(this);
        // Shows the cached user straight away. If nothing is cached, showUser gets null and leaves
        // the views as they are.
        showUser(App.getApp().getUserInfo());
        // The fresh data arrives later, through onGetUserInfo.
        getSelfUserInfo();
    }

    /**
     * Runs on the main thread, whatever thread posted the event, so the TextViews can be set
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfo(UserInfo userInfo) {
        showUser(userInfo);
    }

    /**
     * A null user is ignored, so old text stays visible rather than being cleared.
     */
    private void showUser(UserInfo user) {
        if (user == null) {
            return;
        }
        tv_nickname.setText(user.nickname);
        // The text is built by concatenation. For example, userid 1024 and rank_id 3 give
        // "ID:1024" and "Lv.3".
        tv_id.setText("ID:" + user.userid);
        tv_level.setText("Lv." + user.rank_id);
        tv_balance.setText(user.balance);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs before the row dispatch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_edit:
                EditInfoActivity.startFrom(this, null);
                break;
            case R.id.tv_balance_entry:
                MyBalanceActivity.startFrom(this, null);
                break;
            case R.id.tv_record:
                BalanceRecordActivity.startFrom(this, 0);
                break;
            case R.id.tv_shouyi:
                MyShouYiActivity.startFrom(this, null);
                break;
            case R.id.tv_task:
                MyTaskActivity.startFrom(this, null);
                break;
            case R.id.tv_sign:
                MySignActivity.startFrom(this, null);
                break;
            case R.id.tv_level_entry:
                MyLevelActivity.startFrom(this, null);
                break;
            case R.id.tv_livetime:
                MyLiveTimeActivity.startFrom(this, null);
                break;
            case R.id.tv_tuiguang:
                MyTuiGuangActivity.startFrom(this, null);
                break;
            case R.id.tv_zuojia:
                MyZuoJiaActivity.startFrom(this, null);
                break;
            case R.id.tv_lianghao:
                MyLiangHaoActivity.startFrom(this, null);
                break;
            case R.id.tv_vip:
                // Unlike the other rows, the VIP row opens nothing until the list has been
                // fetched.
                chooseVip();
                break;
            case R.id.tv_shop:
                ShopSingleActivity.startFrom(this);
                break;
            case R.id.tv_guizu:
                WoDeShopActivity.startFrom(this);
                break;
            case R.id.tv_liwuqiang:
                // Reads the cached user's id at click time, so a user must be cached by then.
                LiWuQiangActivity.startFrom(this, App.getApp().getUserInfo().userid);
                break;
            case R.id.tv_jiazu:
                MyJiaZuActivity.startFrom(this, null);
                break;
            case R.id.tv_zhenaituan:
                JiaRuDeZhenAiTuanActivity.startFrom(this, null);
                break;
            case R.id.tv_setting:
                SettingActivity.startFrom(this);
                break;
        }
    }

    /**
     * The VIP kinds on sale (vip/list): the one picked opens its purchase.
     */
    private void chooseVip() {
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version + NetConfig.viplist, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    // The data field is read as a string and parsed a second time into a list. If
                    // data is missing, optString gives "" and Gson returns null for it;
                    // vips.size() then throws, and the catch below shows the parse-error toast.
                    ArrayList<Vip> vips = new Gson().fromJson(new JSONObject(result).optString("data"), new TypeToken<ArrayList<Vip>>() {
                    }.getType());
                    String[] names = new String[vips.size()];
                    for (int i = 0; i < names.length; i++) {
                        // Each row reads name, two spaces, then price. For example, name "Gold"
                        // and price 30 give "Gold  30".
                        names[i] = vips.get(i).name + "  " + vips.get(i).price;
                    }
                    // The dialog is built on the UI thread. Row i picks vips.get(i), because names
                    // follows the list order one to one.
                    runOnUiThread(() -> new AlertDialog.Builder(PersonalActivity.this).setTitle("开通VIP")
                            .setItems(names, (dialog, i) -> VipBuyActivity.startFrom(PersonalActivity.this, vips.get(i))).show());
                } catch (Exception e) {
                    // Any failure while parsing or building the rows ends here, and no dialog is
                    // shown.
                    showToastShort(getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                // A network failure shows the generic network toast, and no dialog is shown.
                showToastShort(getString(R.string.Tip_Net_E));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in afterOnCreate. releaseViews drops the bar's listener,
        // which holds a reference to this activity.
        EventBus.getDefault().unregister(this);
        mainbottomview.releaseViews();
        super.onDestroy();
    }
}
