/*
 * Shows the detail page of one JiaZu, picked by the "id" intent extra. A single GET with
 * action=detail fetches it, Gson turns the reply into a JiaZuDetailBean, and its zb_list entries
 * go into mZhubos, the list behind the RecyclerView adapter. The parsed bean is then posted on
 * EventBus, and onDynamicsChange fills the header (join button label, level bar and icon, the
 * jiazu user's data, the first three ry_list users) and refreshes the list. The join button opens
 * a confirmation dialog whose OK sends an apply request, and success posts a DynamicListData that
 * the second subscriber turns into a new button label.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.extra.JiaZuTiShiDialog;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.util.ViewNubUtil;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets both @Subscribe methods receive the posts made by queryDynamic and
        // likeDyanmic. The unregister in onDestroy stops delivery to a finished activity.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazudetail);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached per-user row listeners, which hold references to the row beans.
        clearItemListener();
        super.onDestroy();
    }

    ProgressBar progress;
    ImageView level;
    ImageView iv_touxiang;
    TextView tv_jiazuzhang;
    TextView tv_jiazuzhanghao;
    TextView tv_num;
    ImageView iv_back;
    ImageView iv_top;
    TextView tv_jiazuname;
    TextView tv_dengji;
    TextView tv_zhuboshu;
    TextView tv_jiaru;
    TextView tv_gonggao;
    TextView tv_pointna1;
    TextView tv_pointna2;
    TextView tv_pointna3;
    ImageView iv1, iv2, iv3;
    LinearLayout ll_qunliao;
    TextView tv1, tv2, tv3;
    TextView info1, info2, info3;

    MyRecyclerView rv_dynamic;
    private Intent largePhotoIntent;
    private Intent detailIntent;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        level = findViewById(R.id.level);
        iv_top = findViewById(R.id.iv_top);
        iv_touxiang = findViewById(R.id.iv_touxiang);
        ll_qunliao = findViewById(R.id.ll_qunliao);
        tv_dengji = findViewById(R.id.tv_dengji);
        progress = findViewById(R.id.progress);
        tv_num = findViewById(R.id.tv_num);
        iv_back = findViewById(R.id.iv_back1);
        tv_jiazuzhang = findViewById(R.id.tv_jiazuzhang);
        tv_jiazuzhanghao = findViewById(R.id.tv_jiazuzhanghao);

        tv_jiazuname = findViewById(R.id.tv_jiazuname);
        tv_zhuboshu = findViewById(R.id.tv_zhuboshu);
        tv_jiaru = findViewById(R.id.tv_jiaru);
        tv_gonggao = findViewById(R.id.tv_gonggao);
        tv_pointna1 = findViewById(R.id.tv_pointna1);
        tv_pointna2 = findViewById(R.id.tv_pointna2);
        tv_pointna3 = findViewById(R.id.tv_pointna3);
        // All three point-name labels show the same app-config money name that each list row uses
        // as its unit.
        tv_pointna1.setText(App.getApp().getAppConfig().money_name2);
        tv_pointna2.setText(App.getApp().getAppConfig().money_name2);
        tv_pointna3.setText(App.getApp().getAppConfig().money_name2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        info1 = findViewById(R.id.info1);
        info2 = findViewById(R.id.info2);
        info3 = findViewById(R.id.info3);
        rv_dynamic = findViewById(R.id.rv_dynamic);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself is the click listener, so these views are routed to the onClick
        // switch below.
        iv_back.setOnClickListener(this);
        tv_jiaru.setOnClickListener(this);
        ll_qunliao.setOnClickListener(this);

    }

    String id;
    String ismine;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // The int extra is stored as a string, so a missing extra becomes "0" and an extra of 1
        // becomes "1". onDynamicsChange compares against these strings.
        ismine = getIntent().getIntExtra("ismine", 0) + "";
        initDynamicList();
        // The adapter must exist before this request, because the success callback clears and
        // fills mZhubos, which the adapter is bound to.
        queryDynamic();//进入页面就查询列表

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv1:
                // The iv1 to iv3 listeners are attached only in onDynamicsChange, and only for
                // indexes that ry_list actually has. So by the time one of these clicks arrives,
                // responseResult is set and the index exists.
                UserInfoActivity.startFrom(JiaZuDetailActivity.this, responseResult.getData().getRy_list().get(0).getUserid());
                break;
            case R.id.iv2:
                UserInfoActivity.startFrom(JiaZuDetailActivity.this, responseResult.getData().getRy_list().get(1).getUserid());
                break;
            case R.id.iv3:
                UserInfoActivity.startFrom(JiaZuDetailActivity.this, responseResult.getData().getRy_list().get(2).getUserid());
                break;
            case R.id.tv_jiaru:
                // Only the exact label "管理" opens GuanLiActivity. Every other label, including the
                // ones set after joining or applying, opens the confirmation dialog.
                if (tv_jiaru.getText().toString().equals("管理")) {
                    Intent intent = new Intent(JiaZuDetailActivity.this, GuanLiActivity.class);
                    startActivity(intent);
                } else {
                    showTiShi();

                }
                break;

            case R.id.iv_back1:
                finish();
                break;
        }
    }

    JiaZuTiShiDialog jiaZuTiShiDialog;

    /**
     * Creates the dialog once and reuses it on later clicks. Only onOk acts, by sending the apply
     * request; the bean it receives is not used.
     */
    public void showTiShi() {
        if (jiaZuTiShiDialog == null) {
            jiaZuTiShiDialog = new JiaZuTiShiDialog(this);
            jiaZuTiShiDialog.setListener(new JiaZuTiShiDialog.Listener() {
                @Override
                public void onOk(JiaZuBean.DataBean dataBean) {
                    likeDyanmic();
                }

                @Override
                public void onNo() {

                }
            });
        }
        jiaZuTiShiDialog.show();
    }

    /**
     * Paging mode flags. currentMode is set only here, so it stays MODE_REFRESH and the success
     * callback clears the listener cache on every 200 reply.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int pageNo = 0;
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;
    private DynamicAdapter mDynamicAdapter;
    private ArrayList<JiaZuDetailBean.DataBean.ZbListBean> mZhubos;
    private int itemPicSize;
    private HashMap<String, ItemClick> itemListener;
    /**
     * One shared event instance is posted after each successful apply. Its only role is to trigger
     * the DynamicListData subscriber.
     */
    private DynamicListData dynamicListData = new DynamicListData();
    /**
     * Set by onDynamicsChange before the adapter is notified. It decides whether new rows inflate
     * the list layout or the empty-data layout, and whether binding fills them.
     */
    private boolean hasDynamic = false;

    //初始化数据
    private void initDynamicList() {
        DisplayMetrics display = DisplayUtil.getDisplayMetrics(this);
        // Splits the screen width, less the pixel size dip2px gives for 30, into three columns.
        // For example, a width of 1080 with dip2px returning 90 gives (1080 - 90) / 3 = 330.
        itemPicSize = (display.widthPixels - DisplayUtil.dip2px(30, this)) / 3;

        mZhubos = new ArrayList<>();

        mDynamicAdapter = new DynamicAdapter(this, mZhubos);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);

    }

    /**
     * Shared by the detail callback, onDynamicsChange, onClick and likeDyanmic. It stays null
     * until the first reply parses.
     */
    JiaZuDetailBean responseResult;


    private void queryDynamic() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        requestParam.add("action", "detail");
        // Fetches the JiaZu chosen by the "id" extra; afterOnCreate sets id before this runs.
        requestParam.add("id", id);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(result, JiaZuDetailBean.class);

                    // The list is emptied before api_code is checked. A non-200 reply that still
                    // carries data, or a reply with no zb_list, therefore leaves it empty, and
                    // onDynamicsChange then shows the empty-data row.
                    mZhubos.clear();

                    boolean hasData = false;
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<JiaZuDetailBean.DataBean.ZbListBean> list = (ArrayList<JiaZuDetailBean.DataBean.ZbListBean>) responseResult.getData().getZb_list();
                        // Outside load-more mode, a fresh ItemClick is built for each user on the
                        // next bind, bound to the new beans rather than those of an earlier reply.
                        if (currentMode != MODE_LOADMORE) {
                            clearItemListener();
                        }
                        // A null or empty zb_list leaves mZhubos empty, which later yields the
                        // single empty-data row.
                        if (list != null && list.size() != 0) {
                            hasData = true;
                        }
                        if (hasData) {
                            mZhubos.addAll(list);

                        }

                    }
                } catch (Exception e) {

                    // A parse or field error is only logged. The clear above has already run if it
                    // was reached, so any rows already added stay in the list.
                    Log.i("AbsActivity", "onHttpSuccess: " + e.getMessage());
                }
                if (responseResult != null && responseResult.getData() != null) {
                    // UI work is handed to onDynamicsChange through EventBus, which runs it on the
                    // main thread. The post also happens for non-200 replies, as long as parsing
                    // produced an object with data.
                    EventBus.getDefault().post(responseResult);
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(JiaZuDetailBean listData) {
        tv_jiaru.setVisibility(View.VISIBLE);
        // Label order: an ismine of "1" or "2" wins first. Next, a logged-in userid equal to the
        // page id gives "管理". Otherwise is_join from the reply decides: "1" or "2" give their
        // labels, and any other value gives "加入".
        if (ismine.equals("1")) {
            tv_jiaru.setText("管理");

        } else if (ismine.equals("2")) {
            tv_jiaru.setText("已加入");
        } else {
            if (App.getApp().getUserInfo().userid.equals(id)) {
                tv_jiaru.setText("管理");

            } else {
                if (responseResult.getData().getIs_join().equals("1")) {
                    tv_jiaru.setText("申请中");
                } else if (responseResult.getData().getIs_join().equals("2")) {
                    tv_jiaru.setText("已加入");
                } else {
                    tv_jiaru.setText("加入");
                }
            }
        }
        // Both values are strings parsed as floats, and the ratio is scaled to a percentage and
        // truncated. For example, exp "250" and level_exp "1000" give 0.25 * 100 = 25. A
        // non-numeric string throws NumberFormatException here on the main thread.
        progress.setProgress((int) (Float.parseFloat(responseResult.getData().getJiazu().level.exp) / Float.parseFloat(responseResult.getData().getJiazu().level.level_exp) * 100));
        progress.setMax(100);
        // Shows the raw strings, for example "250/1000".
        tv_num.setText(responseResult.getData().getJiazu().level.exp + "/" + responseResult.getData().getJiazu().level.level_exp);
        tv_dengji.setText("LV." + responseResult.getData().getJiazu().level.level);
        tv_gonggao.setText(responseResult.getData().getJiazu().getNotice());
        // The top image and the round avatar both load the jiazu user's avatar URL, built with a
        // null update time.
        ImageUtil.showUrl(this, iv_top, NetConfig.getAvatar(responseResult.getData().getJiazu().getUserid(), null));
        ImageUtil.showUrl(this, iv_touxiang, NetConfig.getAvatar(responseResult.getData().getJiazu().getUserid(), null));

        tv_jiazuname.setText(responseResult.getData().getJiazu().getCompany());
        tv_jiazuzhang.setText("家族长：" + responseResult.getData().getJiazu().getNickname());
        tv_jiazuzhanghao.setText("家族长ID：" + responseResult.getData().getJiazu().getUsernumber());
        tv_zhuboshu.setText("主播数：" + responseResult.getData().getJiazu().getZb_nums());
        // The level string selects the jiazu_icon entry with the same index, "0" to "6". Any other
        // level leaves the level image unchanged. A level of "3" needs at least four icon entries
        // in the app config.
        switch (responseResult.getData().getJiazu().level.level) {
            case "0":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(0).img);
                break;
            case "1":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(1).img);

                break;
            case "2":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(2).img);

                break;
            case "3":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(3).img);

                break;
            case "4":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(4).img);

                break;
            case "5":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(5).img);

                break;
            case "6":
                ImageUtil.showUrl(this, level, "http://images.example/" + App.getApp().getAppConfig().jiazu_icon.get(6).img);

                break;
        }
        // Only indexes 0 to 2 have a case, so a longer ry_list fills just three slots. With fewer
        // than three entries, the remaining slots keep their layout state and get no click
        // listener.
        for (int i = 0; i < responseResult.getData().getRy_list().size(); i++) {
            switch (i) {
                case 0:
                    iv1.setOnClickListener(this);
                    ImageUtil.showUrl(this, iv1, responseResult.getData().getRy_list().get(i).getUserinfo().getAvatar());
                    tv1.setText(ViewNubUtil.setNumWan(responseResult.getData().getRy_list().get(i).getUserinfo().getTotalpoint()));
                    info1.setText(responseResult.getData().getRy_list().get(i).getUserinfo().getNickname());
                    break;
                case 1:
                    iv2.setOnClickListener(this);
                    ImageUtil.showUrl(this, iv2, responseResult.getData().getRy_list().get(i).getUserinfo().getAvatar());
                    tv2.setText(ViewNubUtil.setNumWan(responseResult.getData().getRy_list().get(i).getUserinfo().getTotalpoint()));
                    info2.setText(responseResult.getData().getRy_list().get(i).getUserinfo().getNickname());
                    break;
                case 2:
                    iv3.setOnClickListener(this);
                    ImageUtil.showUrl(this, iv3, responseResult.getData().getRy_list().get(i).getUserinfo().getAvatar());
                    tv3.setText(ViewNubUtil.setNumWan(responseResult.getData().getRy_list().get(i).getUserinfo().getTotalpoint()));
                    info3.setText(responseResult.getData().getRy_list().get(i).getUserinfo().getNickname());
                    break;

            }
        }
        dismissProgress();
        // An empty reply adds one null entry, so the adapter shows exactly one row. With
        // hasDynamic false, that row inflates the empty-data layout and binding skips it. The next
        // successful load clears the placeholder again.
        if (mZhubos == null || mZhubos.size() == 0) {
            hasDynamic = false;
            mZhubos.add(null);
        } else {
            hasDynamic = true;
        }

        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, JiaZuDetailBean.DataBean.ZbListBean> {

        public DynamicAdapter(Context context, ArrayList<JiaZuDetailBean.DataBean.ZbListBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from the activity-wide flag, not from the item. A row is a list
            // row only when onDynamicsChange last found data.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_jiazu, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                JiaZuDetailBean.DataBean.ZbListBean item = getItem(position);
                // Guards against the null placeholder, which can be reached only while hasDynamic
                // is true.
                if (item != null) {
                    showCommonItem(position, holder, item);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Gives every position its own view type. RecyclerView reuses holders only within a
            // view type, so a holder is never moved to a different row.
            return position;
        }
    }

    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_unit, tv_show_num;
        public TextView tv_type, tv_num;
        public ImageView iv_status;
        public ImageView iv_show_bg;
        public RelativeLayout userRL;
        public ImageView iv_icon;
        public CircleImageView avatarView;
        public ImageView iv;
        public InfoView infoView;
        public AutofitTextView tv_sumary;

        public View view_show_three;
        public View view_show;

        /**
         * Views missing from the inflated layout come back null from findViewById. Only
         * showCommonItem dereferences these fields, and it runs only for list-layout rows.
         */
        public DynamicHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_sumary = itemView.findViewById(R.id.tv_sumary);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            userRL = itemView.findViewById(R.id.userRL);
            iv_show_bg = itemView.findViewById(R.id.iv_show_bg);
            tv_show_num = itemView.findViewById(R.id.tv_show_num);
            view_show = itemView.findViewById(R.id.view_show);
            view_show_three = itemView.findViewById(R.id.view_show_three);
        }
    }

    private void showCommonItem(int position, DynamicHolder holder, JiaZuDetailBean.DataBean.ZbListBean dynamic) {
        holder.iv_icon.setVisibility(View.GONE);
        holder.tv_type.setVisibility(View.VISIBLE);
        holder.tv_show_num.setVisibility(View.VISIBLE);

        // The rank shown is 1-based: the row at position 0 shows "1", and the row at position 4
        // shows "5".
        holder.tv_show_num.setText(String.valueOf(position + 1));
        holder.tv_type.setText(getResources().getString(R.string.Rank_txt_8));
        holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
        holder.infoView.setSize(14);
        holder.tv_num.setText(ViewNubUtil.setNumWan((dynamic.getDupiao())));


        holder.tv_unit.setText(App.getApp().getAppConfig().money_name2);

        // show the head frame matching the user's head id
        for (int j = 0; j < propConfigBean.getData().getHead().getData().size(); j++) {
            // Every head entry whose id matches is loaded into holder.iv in turn. If several
            // entries share the id, the last one ends up shown.
            if (propConfigBean.getData().getHead().getData().get(j).getId().equals(dynamic.getUserinfo().getUser_head_id())) {
                ImageUtil.showUrlnew(JiaZuDetailActivity.this, holder.iv, propConfigBean.getData().getHead().getData().get(j).getImages());
            }
        }

        Glide.with(this).
                load(NetConfig.getAvatar(dynamic.getUserinfo().getUserid(), dynamic.getUserinfo().getUpdate_avatar_time()))
                .into(holder.avatarView);

        // This later call passes the size converted to pixels, for example 22 at density 2.75
        // giving 61.
        holder.infoView.setSize(dp2px(this, 22));
        holder.infoView.setNick(dynamic.getUserinfo().getNickname());
        holder.infoView.setGender(dynamic.getUserinfo().getGender());
        holder.infoView.setLevel(dynamic.getUserinfo().getViplevel());

        // shows_num must be an integer string; a null or non-numeric value throws here during
        // binding. Any count above zero picks the first status icon, and zero or a negative count
        // picks the second.
        if (Integer.parseInt(dynamic.getShows_num()) > 0) {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.mipmap.zhibozhong_jiazu));
        } else {
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.mipmap.xiuzizhong_jiazu));
        }


        // The listener comes from the per-user cache, so rebinding the same user reuses one
        // ItemClick instead of creating a new one each time.
        holder.itemView.setOnClickListener(addItemListener(dynamic.getUserid(), dynamic));


    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 22 at density 2.75 is
     * 60.5, plus 0.5 is 61.0, which gives 61.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Click handler tied to one row bean. Each click lazily creates the two shared activity
     * intents, then opens the user's profile only when the clicked view's id is userRL.
     */
    private class ItemClick implements View.OnClickListener {

        private ArrayList<PicItem> mImgs;
        private JiaZuDetailBean.DataBean.ZbListBean mDynamic;

        public ItemClick(JiaZuDetailBean.DataBean.ZbListBean mDynamics) {
            this.mDynamic = mDynamics;
        }

        @Override
        public void onClick(View v) {
            if (largePhotoIntent == null) {
                largePhotoIntent = new Intent();
            }
            if (detailIntent == null) {
                detailIntent = new Intent();
            }
            switch (v.getId()) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(JiaZuDetailActivity.this, mDynamic.getUserid());
                    break;

            }
        }
    }

    /**
     * Keeps one listener per user id, created on first request. Rows whose beans share a userid
     * get the same listener, bound to the bean stored first. The map is built lazily on first use.
     */
    private ItemClick addItemListener(String key, JiaZuDetailBean.DataBean.ZbListBean dynamic) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick ic = itemListener.get(key);
        if (ic == null) {
            ic = new ItemClick(dynamic);
            itemListener.put(key, ic);
        }
        return ic;
    }

    /**
     * Null-safe because the map does not exist until the first row is bound.
     */
    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }

    /**
     * "0" until an apply request returns api_code 200, then "1". The DynamicListData subscriber
     * reads it to decide whether to change the button label.
     */
    String jiaru = "0";


    private void likeDyanmic() {
        // Applying needs the loaded detail, because the request sends the jiazu user's id as
        // agentid. Before the first reply parses, a click does nothing.
        if (responseResult == null || responseResult.getData() == null) {
            return;
        }

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        requestParam.add("action", "apply");
        requestParam.add("agentid", responseResult.getData().getJiazu().getUserid());
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // This local variable shadows the detail field, so the apply reply never
                    // replaces the loaded detail.
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    // On 200, the flag is set before the post, so the subscriber sees "1" and
                    // changes the label. Any other code only shows the server message, passed
                    // Dynamic_tip_1 as the default.
                    if (responseResult.getApi_code().equals("200")) {
                        jiaru = "1";
                        EventBus.getDefault().post(dynamicListData);
                        showToastShort(responseResult.getApi_msg(""));
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON, or lacks api_code, ends here with the parse
                    // tip.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                // A network failure shows a tip and leaves the flag and the label unchanged.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DynamicListData listData) {
        // Changes the label only after a successful apply; any other state leaves the button as it
        // is.
        if (jiaru.equals("1")) {
            tv_jiaru.setText("已申请");
        }
    }
}
