/*
 * Shows the signed-in user's invite details. The user id appears as plain text and again as a
 * horizontal row with one character per cell. The screen also shows the avatar with VIP time, the
 * nickname, a remark text from the app config and a QR image. onFindView fills the view fields and
 * the static profile data, and afterOnCreate then fills the list and the QR image, so it depends
 * on those fields being set first. QR updates arrive as UserInfo events on the default EventBus,
 * which this activity subscribes to from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.personal.tuiguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的推广，邀请码，二维码
 */
public class MyTuiGuangActivity extends BaseActivity {
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_code;
    private ImageView iv_code;
    private TextView tv_xize;
    private TextView tv_nicheng;
    AvatarView avatarView;
    MyRecyclerView rv_yaoqingma;
    /**
     * One string per character of the user id, in order; the adapter shows these, and the list is
     * built once in initContributionList.
     */
    private ArrayList<String> mContributionItems;
    private ContributionAdapter mContributionAdapter;

    /**
     * Reuses the caller's intent, keeping any extras it carries, and only retargets its class; a
     * null intent is replaced by a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) intent = new Intent(context, MyTuiGuangActivity.class);
        else intent.setClass(context, MyTuiGuangActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytuiguang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any UserInfo posted from here on reaches
        // onUserInfoChange; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Reads the same userid that initContributionList splits into cells, so the text and the
        // row always show the same id.
        tv_code.setText(App.getApp().getUserInfo().userid);
        initContributionList();
        // Calls the subscriber directly so the QR image loads at once from the cached UserInfo
        // instead of waiting for the next posted event.
        onUserInfoChange(App.getApp().getUserInfo());
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_yaoqingma = (MyRecyclerView) findViewById(R.id.rv_yaoqingma);
        tv_xize = (TextView) findViewById(R.id.tv_xize);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_code = (TextView) findViewById(R.id.tv_code);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        avatarView = (AvatarView) findViewById(R.id.avatarView);

        UserInfo userInfo = App.getApp().getUserInfo();
        // The avatar URL is built from both the user id and update_avatar_time, so a changed
        // avatar time produces a different URL.
        avatarView.setAvatarUrl(NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time));
        avatarView.setVipTime(userInfo.vip_util);

        tv_nicheng.setText(userInfo.nickname);
        tv_xize.setText(App.getApp().getAppConfig().tg_remark);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_code:
                // Opens the QR code URL in the full-size picture viewer.
                LargePicActivity.startFrom(MyTuiGuangActivity.this, App.getApp().getUserInfo().qr_code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity's
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread whatever thread posted, so it may touch iv_code directly; it
     * fires for every UserInfo posted on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo info) {
        ImageUtil.showUrl(this, iv_code, info.qr_code);

    }

    private void showShareDialog() {
        Intent intent = new Intent();
        // These extra keys are what ShareActivity is handed; title and description both use the
        // Share_default1 string, the picture is the QR image and the link is qr_link.
        intent.putExtra("mode", ShareActivity.MODE_OTHER_SHARE);
        intent.putExtra("sharetitle", getResources().getString(R.string.Share_default1));
        intent.putExtra("sharedes", getResources().getString(R.string.Share_default1));
        intent.putExtra("sharepic", App.getApp().getUserInfo().qr_code);
        intent.putExtra("shareurl", App.getApp().getUserInfo().qr_link);
        ShareActivity.startFrom(MyTuiGuangActivity.this, intent);
    }


    private void initContributionList() {
        mContributionItems = new ArrayList();// 贡献
        String myUserId = App.getApp().getUserInfo().userid;
        // Splits the id into single-character strings: for example "10523" gives
        // "1","0","5","2","3", five cells. An empty id gives no cells.
        for (int i = 0; i < myUserId.length(); i++) {
            mContributionItems.add(myUserId.charAt(i) + "");
        }
        mContributionAdapter = new ContributionAdapter(this, mContributionItems);
        rv_yaoqingma.setLayoutManager(new AutoMeasureLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_yaoqingma.addItemDecoration(new SpaceItemDecoration(5));
        rv_yaoqingma.setAdapter(mContributionAdapter);
    }


    /**
     * Binds each one-character string to the single TextView of an item_yaoqingma cell.
     */
    private class ContributionAdapter extends BaseAdapter<ContribuHolder, String> {


        public ContributionAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yaoqingma, parent, false);
        }

        @Override
        protected ContribuHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ContribuHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ContribuHolder holder, int position) {
            String item = getItem(position);
            holder.textView.setText(item);
        }

    }

    private class ContribuHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ContribuHolder(View itemView) {
            super(itemView);
            // The tv view of item_yaoqingma holds the one character.
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }


}
