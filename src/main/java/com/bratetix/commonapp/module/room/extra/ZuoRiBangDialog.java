/*
 * Shows yesterday's top three entries of a ranking in three fixed slots and opens a user's profile
 * when a slot is tapped. onStart registers with the default EventBus and sends a GET request whose
 * path and optional id come from the app config. A successful response replaces the shared mUsers
 * list and posts that list on the bus. onData then fills each slot from mUsers on the main thread.
 * onStop unregisters, and slot taps read mUsers directly, guarded by its size.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.login.AbScreenUtils;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.pojo.rank.RankListResponse;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.commonapp.widget.view.InfoView2;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZuoRiBangDialog extends BaseDialog{

    /**
     * Fields ending in 1, 2 and 3 belong to one slot each; slot n always shows mUsers entry n-1.
     */
    private CircleImageView iv_touxiang1;
    private TextView tv_nicheng1;
    private InfoView2 info1;
    private TextView tv_num1;
    private TextView tv_unit1;
    private TextView iv_status1;

    private CircleImageView iv_touxiang2;
    private TextView tv_nicheng2;
    private InfoView2 info2;
    private TextView tv_num2;
    private TextView tv_unit2;
    private TextView iv_status2;

    private CircleImageView iv_touxiang3;
    private TextView tv_nicheng3;
    private InfoView2 info3;
    private TextView tv_num3;
    private TextView tv_unit3;
    private TextView iv_status3;

    /**
     * Shared by the fetch callback, onData and onClick; it is created here and never reassigned,
     * so it is never null.
     */
    private ArrayList<RankItem> mUsers=new ArrayList<>();
    /**
     * Unit label shown after every slot's total; one value from the app config for all three
     * slots.
     */
    private String pointName;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;

    public ZuoRiBangDialog(Context context) {
        // The one-argument constructor applies the CommonDialog2 style; the others leave the theme
        // to the caller.
        super(context,R.style.CommonDialog2);
    }

    public ZuoRiBangDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ZuoRiBangDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_zuoribang);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Read once per dialog creation, before any data arrives, so onData can use it directly.
        pointName= App.getApp().getAppConfig().point_name;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_touxiang2=findViewById(R.id.iv_touxiang2);
        tv_nicheng2=findViewById(R.id.tv_nicheng2);
        info2=findViewById(R.id.info2);
        tv_num2=findViewById(R.id.tv_num2);
        tv_unit2=findViewById(R.id.tv_unit2);
        iv_status2=findViewById(R.id.iv_status2);

        iv_touxiang1=findViewById(R.id.iv_touxiang1);
        tv_nicheng1=findViewById(R.id.tv_nicheng1);
        info1=findViewById(R.id.info1);
        tv_num1=findViewById(R.id.tv_num1);
        tv_unit1=findViewById(R.id.tv_unit1);
        iv_status1=findViewById(R.id.iv_status1);

        iv_touxiang3=findViewById(R.id.iv_touxiang3);
        tv_nicheng3=findViewById(R.id.tv_nicheng3);
        info3=findViewById(R.id.info3);
        tv_num3=findViewById(R.id.tv_num3);
        tv_unit3=findViewById(R.id.tv_unit3);
        iv_status3=findViewById(R.id.iv_status3);

        ll1=findViewById(R.id.ll1);
        ll2=findViewById(R.id.ll2);
        ll3=findViewById(R.id.ll3);


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f,0,Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog itself is the click handler, so the three taps are routed through onClick
        // below.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case checks that the list is long enough for that rank, so taps before data
        // arrives, or on an empty slot, do nothing. For example, with two entries ll3 is ignored.
        switch (v.getId()){
            case R.id.ll1:
                if(mUsers!=null&&mUsers.size()>0){
                    UserInfoActivity.startFrom(getContext(),mUsers.get(0).receiver.id);
                }
                break;
            case R.id.ll2:
                if(mUsers!=null&&mUsers.size()>1){
                    UserInfoActivity.startFrom(getContext(),mUsers.get(1).receiver.id);
                }
                break;
            case R.id.ll3:
                if(mUsers!=null&&mUsers.size()>2){
                    UserInfoActivity.startFrom(getContext(),mUsers.get(2).receiver.id);
                }
                break;
        }
    }

    /**
     * EventBus matches events by runtime class, so any ArrayList posted on the default bus while
     * this dialog is registered calls this method. The argument itself is ignored, and the views
     * are built from mUsers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onData(ArrayList<RankItem> users) {
        // Slots are filled in the order 2, 1, 3, each behind its own size check. With two entries,
        // slots 2 and 1 are filled and slot 3 keeps whatever it showed before.
        if(mUsers.size()>1){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(1).receiver.id, mUsers.get(1).receiver.update_avatar_time)).into(iv_touxiang2);
            info2.setSize(AbScreenUtils.dp2px(getActivity(), 22f));
            tv_nicheng2.setText(mUsers.get(1).receiver.nickname);
            info2.setNick(mUsers.get(1).receiver.nickname);
            info2.setGender(mUsers.get(1).receiver.gender);
            info2.setLevel(mUsers.get(1).receiver.rank_id);
            // Only the string "1" counts as followed; null or any other value shows the follow
            // prompt in opaque white instead of half-transparent white.
            if ("1".equals(mUsers.get(1).receiver.is_follow)) {
                iv_status2.setText("已关注");
                iv_status2.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status2.setText("关注");
                iv_status2.setTextColor(Color.parseColor("#ffffffff"));
            }
            // The raw total is formatted by ViewNubUtil before display, and the shared point name
            // is used as the unit.
            tv_num2.setText(ViewNubUtil.setNumWan(mUsers.get(1).total));
            tv_unit2.setText(pointName);
        }
        if(mUsers.size()>0){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(0).receiver.id, mUsers.get(0).receiver.update_avatar_time)).into(iv_touxiang1);
            info1.setSize(AbScreenUtils.dp2px(getActivity(), 22f));
            tv_nicheng1.setText(mUsers.get(0).receiver.nickname);
            info1.setNick(mUsers.get(0).receiver.nickname);
            info1.setGender(mUsers.get(0).receiver.gender);
            info1.setLevel(mUsers.get(0).receiver.rank_id);
            if ("1".equals(mUsers.get(0).receiver.is_follow)) {
                iv_status1.setText("已关注");
                iv_status1.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status1.setText("关注");
                iv_status1.setTextColor(Color.parseColor("#ffffffff"));
            }
            tv_num1.setText(ViewNubUtil.setNumWan(mUsers.get(0).total));
            tv_unit1.setText(pointName);
        }
        if(mUsers.size()>2){
            Glide.with(getContext()).load(NetConfig.getAvatar(mUsers.get(2).receiver.id, mUsers.get(2).receiver.update_avatar_time)).into(iv_touxiang3);
            info3.setSize(AbScreenUtils.dp2px(getActivity(), 22f));
            tv_nicheng3.setText(mUsers.get(2).receiver.nickname);
            info3.setNick(mUsers.get(2).receiver.nickname);
            info3.setGender(mUsers.get(2).receiver.gender);
            info3.setLevel(mUsers.get(2).receiver.rank_id);
            if ("1".equals(mUsers.get(2).receiver.is_follow)) {
                iv_status3.setText("已关注");
                iv_status3.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                iv_status3.setText("关注");
                iv_status3.setTextColor(Color.parseColor("#ffffffff"));
            }
            tv_num3.setText(ViewNubUtil.setNumWan(mUsers.get(2).total));
            tv_unit3.setText(pointName);
        }
    }
    /**
     * Builds and sends the ranking request; the response drives onData through the bus rather than
     * updating views directly.
     */
    private void getUserList() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        String sign_zuori_action = App.getApp().getAppConfig().sign_zuori_action;
        // The id is sent only when the config supplies a non-empty one; otherwise the server
        // receives just type, page and num.
        if (!TextUtils.isEmpty(App.getApp().getAppConfig().sign_zuori_userid)) {
            requestParam.add("id", App.getApp().getAppConfig().sign_zuori_userid);
        }
        requestParam.add("type", "yesterday");
        // Up to 100 entries are requested even though only the first three are ever shown or made
        // clickable.
        requestParam.add("page", "0");
        requestParam.add("num", "100");//排行榜最大显示条数
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/" + sign_zuori_action, requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    RankListResponse responseResult = gson.fromJson(result, RankListResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<RankItem> arrayList = responseResult.data;
                        // The list is cleared before the emptiness check, so an empty "200"
                        // response leaves mUsers empty and disables all taps. onData then rewrites
                        // no slot, and the old content stays on screen.
                        mUsers.clear();
                        if (arrayList != null && arrayList.size() != 0) {
                            for (RankItem item : arrayList) {
                                // When the configured action is a person ranking, each item's
                                // consumer is copied into receiver, so onData and onClick can
                                // always read receiver.
                                if (sign_zuori_action.startsWith("rankinglist/person")) {
                                    item.receiver = item.consumer; // a user's ranking lists the givers
                                }
                            }
                            mUsers.addAll(arrayList);
                        }
                        // The same mUsers instance is posted, not a copy, and a non-"200" code
                        // skips both the clear and the post.
                        EventBus.getDefault().post(mUsers);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onException(Throwable error) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration comes before the request, so the posted list can reach onData; each start
        // fetches again.
        EventBus.getDefault().register(this);
        getUserList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After stop this dialog no longer receives posted lists; a response arriving later still
        // rewrites mUsers.
        EventBus.getDefault().unregister(this);
    }
}
