/*
 * Shows a room's user list in three tabs, shouhu, guizu and guanzhong, by swapping one of three
 * adapters onto a single RecyclerView. onSetListener builds the three lists and adapters, then
 * fires one HTTP request. The success callback refills the lists, sets shouHuListData.isGuard when
 * the signed-in user appears among the shouhu entries, and posts message 0 to handler. handler
 * then writes the section counts into the tab titles, notifies every adapter and reselects the
 * current tab through initPos. The shared haveListData flag, set on each tab switch before the
 * adapter is attached, decides whether rows use the user layout or the empty-data layout, and row
 * taps go to the host's Listener.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListData;
import com.bratetix.commonapp.module.room.shouhu.kaitong.KaiShouHuActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.shop.WoDeShopActivity;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

/**
 * The overridden hooks are BaseFragment callbacks. onSetListener relies on the views found in
 * onFindView, so it must run after it.
 */
public class GuanZhongXi2Fragment extends BaseFragment {

    /**
     * ll is the panel whose background changes per tab. ll1, ll2 and ll3 are the tab buttons for
     * shouhu, guizu and guanzhong, matching sign 0, 1 and 2.
     */
    LinearLayout ll, ll1, ll2, ll3;
    private MyRecyclerView my_rv;
    /**
     * Selected tab in adapter order: 0 userAdapter (shouhu), 1 userAdapter1 (guizu), 2
     * userAdapter2 (guanzhong). This is the same numbering as
     * FullScreenPullActivity.signGuanZhong, not the numbering initPos takes.
     */
    int sign = 0;
    /**
     * Last parsed response. It is written by the HTTP callback and read by handler, so it is null
     * until the first successful fetch.
     */
    GuanZhongXiBean2 userList;
    UserAdapter userAdapter;
    UserAdapter1 userAdapter1;
    UserAdapter2 userAdapter2;
    /**
     * Backing lists for the three adapters. They are created once in initList and only refilled
     * with clear/addAll, never reassigned, so each adapter keeps the instance it was given.
     */
    private ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.ShouhuBean.DataBeanXXXX> mUsers;
    private ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.GuizuBean.DataBeanXXX> mUsers_guizu;
    private ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.GuanzhongBean.DataBeanXXXXX> mUsers_guanzhong;
    /**
     * shouhu, guizu and guanzhong are the tab titles that handler rewrites with counts. tv_shouhu,
     * tv_guizu and tv_guanzhong are the per-tab views shown only under the selected tab.
     */
    private TextView shouhu, guanzhong, guizu;
    private RelativeLayout parentRL;
    private TextView tv_shouhu, tv_guanzhong, tv_guizu;
    /**
     * Room and user values from the bundle. mRoomNumber is also sent as the roomnumber query
     * parameter, and tv_kaitong passes mRoomNumber, mUserId and mNickName to KaiShouHuActivity.
     */
    private String mRoomNumber;
    private String mNickName;
    private String mUserId;
    private String haisheng;
    /**
     * Optional seat id from the bundle. When it is null or empty, a row tap calls the one-argument
     * onClickUser; otherwise it calls the two-argument one.
     */
    private String seat_id;
    /**
     * tv_kaitong shows only on the shouhu tab and opens KaiShouHuActivity. tv_kaitong2 shows only
     * on the guizu tab and opens WoDeShopActivity.
     */
    private LinearLayout tv_kaitong, tv_kaitong2;

    /**
     * Holds isGuard. A completed fetch sets it true only when the signed-in user's id equals a
     * shouhu entry's userid. In every other outcome, including a parse failure, the fetch sets it
     * false.
     */
    private ShouHuListData shouHuListData = new ShouHuListData();
    private boolean isAnchor;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guan_zhong_xi2);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // These keys must match the ones the host puts into the bundle. A missing key gives null
        // for the strings and false for isanchor.
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        seat_id = bundle.getString("seat_id");
        isAnchor = bundle.getBoolean("isanchor");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // The ids and field names differ: shouhu, guanzhong and guizu are bound to ziliao, shipin
        // and dongtai, and their tv_ views to tv_ziliao, tv_shipin and tv_dongtai.
        ll = (LinearLayout) findViewById(R.id.ll);
        tv_kaitong2 = (LinearLayout) findViewById(R.id.tv_kaitong2);
        tv_kaitong = (LinearLayout) findViewById(R.id.tv_kaitong);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        shouhu = (TextView) findViewById(R.id.ziliao);
        guanzhong = (TextView) findViewById(R.id.shipin);
        tv_shouhu = (TextView) findViewById(R.id.tv_ziliao);
        tv_guanzhong = (TextView) findViewById(R.id.tv_shipin);
        guizu = (TextView) findViewById(R.id.dongtai);
        tv_guizu = (TextView) findViewById(R.id.tv_dongtai);
        my_rv = (MyRecyclerView) findViewById(R.id.my_rv);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Order matters here: listeners first, then initList creates the lists and adapters, then
        // the fetch starts. The fetch callback refills those lists and handler notifies those
        // adapters, so both must exist before the request is sent.
        super.onSetListener(savedInstanceState);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        tv_kaitong.setOnClickListener(this);
        tv_kaitong2.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        initList();
        getGuanZhongXiList();
    }

    /**
     * Creates the lists and adapters and shows the tab chosen by the static
     * FullScreenPullActivity.signGuanZhong: 0 shouhu, 1 guizu, 2 guanzhong. Any other value
     * attaches no adapter, and after the fetch handler falls back to the guanzhong tab. sign and
     * haveListData are not touched, so haveListData keeps its initial true until a tab is
     * selected.
     */
    public void initList() {
        mUsers = new ArrayList<>();
        mUsers_guizu = new ArrayList<>();
        mUsers_guanzhong = new ArrayList<>();
        //创建适配器
        userAdapter = new UserAdapter(getContext(), mUsers);
        userAdapter1 = new UserAdapter1(getContext(), mUsers_guizu);
        userAdapter2 = new UserAdapter2(getContext(), mUsers_guanzhong);
        my_rv.setLayoutManager(new lib.recyclerview.LinearLayoutManager(getActivity()));//设置布局管理器
        if (FullScreenPullActivity.signGuanZhong == 0) {
            my_rv.setAdapter(userAdapter);
            shouhu.setTextColor(Color.parseColor("#23272D"));
            guizu.setTextColor(Color.parseColor("#23272D"));
            guanzhong.setTextColor(Color.parseColor("#23272D"));
            tv_shouhu.setVisibility(View.VISIBLE);
            tv_guizu.setVisibility(View.GONE);
            tv_guanzhong.setVisibility(View.GONE);
            tv_kaitong.setVisibility(View.VISIBLE);
            tv_kaitong2.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.shape_white_bot);
        } else if (FullScreenPullActivity.signGuanZhong == 1) {
            my_rv.setAdapter(userAdapter1);
            // Colors are #AARRGGBB. On the guizu tab its own title is opaque white and the other
            // two titles use alpha 0x60 white over the guanzhongxi_bg image. The other tabs use
            // dark #23272D text on shape_white_bot.
            shouhu.setTextColor(Color.parseColor("#60ffffff"));
            guizu.setTextColor(Color.parseColor("#ffffff"));
            guanzhong.setTextColor(Color.parseColor("#60ffffff"));
            tv_shouhu.setVisibility(View.GONE);
            tv_guizu.setVisibility(View.VISIBLE);
            tv_guanzhong.setVisibility(View.GONE);
            tv_kaitong.setVisibility(View.GONE);
            tv_kaitong2.setVisibility(View.VISIBLE);
            ll.setBackgroundResource(R.mipmap.guanzhongxi_bg);
        } else if (FullScreenPullActivity.signGuanZhong == 2) {
            my_rv.setAdapter(userAdapter2);
            shouhu.setTextColor(Color.parseColor("#23272D"));
            guizu.setTextColor(Color.parseColor("#23272D"));
            guanzhong.setTextColor(Color.parseColor("#23272D"));
            tv_shouhu.setVisibility(View.GONE);
            tv_guizu.setVisibility(View.GONE);
            tv_guanzhong.setVisibility(View.VISIBLE);
            tv_kaitong.setVisibility(View.GONE);
            tv_kaitong2.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.shape_white_bot);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A tap on the outer container is passed to the host through onClose. With no listener
            // set, nothing happens.
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.ll1:
                sign = 0;
                shouhu.setTextColor(Color.parseColor("#23272D"));
                guizu.setTextColor(Color.parseColor("#23272D"));
                guanzhong.setTextColor(Color.parseColor("#23272D"));
                tv_shouhu.setVisibility(View.VISIBLE);
                tv_guizu.setVisibility(View.GONE);
                tv_guanzhong.setVisibility(View.GONE);
                // haveListData must be updated before setAdapter, because the rows built after
                // attaching the adapter read this flag in getItemViewType and createItemView.
                // Example: an empty mUsers gives false, so the list shows the layout_emptydata
                // row.
                haveListData = !(mUsers == null || mUsers.size() == 0);
                my_rv.setAdapter(userAdapter);
                tv_kaitong.setVisibility(View.VISIBLE);
                tv_kaitong2.setVisibility(View.GONE);
                ll.setBackgroundResource(R.drawable.shape_white_bot);
                break;
            case R.id.ll2:
                sign = 1;
                shouhu.setTextColor(Color.parseColor("#60ffffff"));
                guizu.setTextColor(Color.parseColor("#ffffff"));
                guanzhong.setTextColor(Color.parseColor("#60ffffff"));
                tv_shouhu.setVisibility(View.GONE);
                tv_guizu.setVisibility(View.VISIBLE);
                tv_guanzhong.setVisibility(View.GONE);
                // Same check against the guizu list, done before userAdapter1 is attached.
                haveListData = !(mUsers_guizu == null || mUsers_guizu.size() == 0);
                my_rv.setAdapter(userAdapter1);
                tv_kaitong.setVisibility(View.GONE);
                tv_kaitong2.setVisibility(View.VISIBLE);
                ll.setBackgroundResource(R.mipmap.guanzhongxi_bg);
                break;
            case R.id.ll3:
                sign = 2;
                shouhu.setTextColor(Color.parseColor("#23272D"));
                guizu.setTextColor(Color.parseColor("#23272D"));
                guanzhong.setTextColor(Color.parseColor("#23272D"));
                tv_shouhu.setVisibility(View.GONE);
                tv_guizu.setVisibility(View.GONE);
                tv_guanzhong.setVisibility(View.VISIBLE);
                haveListData = !(mUsers_guanzhong == null || mUsers_guanzhong.size() == 0);
                my_rv.setAdapter(userAdapter2);
                tv_kaitong.setVisibility(View.GONE);
                tv_kaitong2.setVisibility(View.GONE);
                ll.setBackgroundResource(R.drawable.shape_white_bot);
                break;
            case R.id.tv_kaitong:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                break;
            case R.id.tv_kaitong2:
                WoDeShopActivity.startFrom(getActivity());
                break;
        }
    }

    /**
     * Selects a tab with its own numbering: pos 0 is shouhu (sign 0), pos 1 is guanzhong (sign 2)
     * and pos 2 is guizu (sign 1). Callers converting from sign or signGuanZhong must swap 1 and
     * 2; handler does this by mapping userAdapter1 to 2. Any other pos changes nothing.
     */
    private void initPos(int pos) {
        // 0 守护  1 观众  2 贵宾
        int i = pos;
        if (i == 0) {
            sign = 0;
            shouhu.setTextColor(Color.parseColor("#23272D"));
            guizu.setTextColor(Color.parseColor("#23272D"));
            guanzhong.setTextColor(Color.parseColor("#23272D"));
            tv_shouhu.setVisibility(View.VISIBLE);
            tv_guizu.setVisibility(View.GONE);
            tv_guanzhong.setVisibility(View.GONE);
            // Recomputed from the list as it is now, so after a fetch the flag matches the freshly
            // filled list of the selected tab.
            haveListData = !(mUsers == null || mUsers.size() == 0);
            my_rv.setAdapter(userAdapter);
            tv_kaitong.setVisibility(View.VISIBLE);
            tv_kaitong2.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.shape_white_bot);
        } else if (i == 1) {
            sign = 2;
            shouhu.setTextColor(Color.parseColor("#23272D"));
            guizu.setTextColor(Color.parseColor("#23272D"));
            guanzhong.setTextColor(Color.parseColor("#23272D"));
            tv_shouhu.setVisibility(View.GONE);
            tv_guizu.setVisibility(View.GONE);
            tv_guanzhong.setVisibility(View.VISIBLE);
            haveListData = !(mUsers_guanzhong == null || mUsers_guanzhong.size() == 0);
            my_rv.setAdapter(userAdapter2);
            tv_kaitong.setVisibility(View.GONE);
            tv_kaitong2.setVisibility(View.GONE);
            ll.setBackgroundResource(R.drawable.shape_white_bot);
        } else if (i == 2) {
            sign = 1;
            shouhu.setTextColor(Color.parseColor("#60ffffff"));
            guizu.setTextColor(Color.parseColor("#ffffff"));
            guanzhong.setTextColor(Color.parseColor("#60ffffff"));
            tv_shouhu.setVisibility(View.GONE);
            tv_guizu.setVisibility(View.VISIBLE);
            tv_guanzhong.setVisibility(View.GONE);
            haveListData = !(mUsers_guizu == null || mUsers_guizu.size() == 0);
            my_rv.setAdapter(userAdapter1);
            tv_kaitong.setVisibility(View.GONE);
            tv_kaitong2.setVisibility(View.VISIBLE);
            ll.setBackgroundResource(R.mipmap.guanzhongxi_bg);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. The network callback hands UI
     * work over to it with sendEmptyMessage(0), the only message sent in this file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each title becomes its label followed by the section count in parentheses; for
            // example, num 12 appends (12). A missing section leaves its title unchanged. All
            // three adapters are notified because the fetch may have refilled any of the lists.
            if (msg.what == 0) {
                try {
                    if (userList.getData() != null) {
                        if (userList.getData().getShouhu() != null) {
                            shouhu.setText("守护(" + userList.getData().getShouhu().getNum() + ")");
                        }
                        if (userList.getData().getGuizu() != null) {
                            guizu.setText("贵宾(" + userList.getData().getGuizu().getNum() + ")");
                        }
                        if (userList.getData().getGuanzhong() != null) {
                            guanzhong.setText("观众(" + userList.getData().getGuanzhong().getNum() + ")");
                        }
                        userAdapter.notifyDataSetChanged();
                        userAdapter1.notifyDataSetChanged();
                        userAdapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
            // Always runs after a fetch, even when the try above failed, and reselects the tab
            // whose adapter is attached, so the starting tab and any tab the user picked are kept.
            // With no adapter attached it selects the audience tab (pos 1).
            initPos(my_rv.getAdapter() == userAdapter ? 0 : my_rv.getAdapter() == userAdapter1 ? 2 : 1);

        }
    };

    /**
     * Loads page 1 of the room's users with a GET to NetConfig.HOST plus the apis path, passing
     * action room_users2 and roomnumber. Only the first page is requested here.
     */
    private void getGuanZhongXiList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "room_users2");
        param.add("roomnumber", mRoomNumber);
        param.add("page", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    userList = gson.fromJson(json, GuanZhongXiBean2.class);
                    if (userList.getData().getShouhu().getData() == null || userList.getData().getShouhu().getData().size() == 0) {

                        shouHuListData.isGuard = false;
                    } else {
                        mUsers.clear();
                        mUsers.addAll(userList.getData().getShouhu().getData());
                        // The signed-in user's id from App. The loop stops at the first shouhu
                        // entry whose userid equals it. Example: entries with userids a, b, c and
                        // a signed-in id b set isGuard true after two comparisons.
                        String userid = App.getApp().getUserInfo().userid;
                        shouHuListData.isGuard = false;
                        for (GuanZhongXiBean2.DataBeanXXXXXX.ShouhuBean.DataBeanXXXX bean : userList.getData().getShouhu().getData()) {
                            if (userid.equals(bean.getUserid())) {
                                shouHuListData.isGuard = true;
                                break;
                            }
                        }
                    }
                    // guizu and guanzhong are copied only when they have entries. Otherwise their
                    // lists keep their earlier contents, which are empty on the first fetch.
                    if (userList.getData().getGuizu().getData() != null && userList.getData().getGuizu().getData().size() != 0) {
                        mUsers_guizu.clear();
                        mUsers_guizu.addAll(userList.getData().getGuizu().getData());
                    }
                    if (userList.getData().getGuanzhong().getData() != null && userList.getData().getGuanzhong().getData().size() != 0) {
                        mUsers_guanzhong.clear();
                        mUsers_guanzhong.addAll(userList.getData().getGuanzhong().getData());
                    }
                } catch (Exception e) {
                    Log.i("AbsFragment", "onHttpSuccess:guanzhongxi " + e.getMessage());
                    shouHuListData.isGuard = false;
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Adapter for the guizu tab (sign 1). Its layout choice comes from the shared haveListData
     * flag, not from per-item data, so every row built in one pass uses the same layout.
     */
    private class UserAdapter1 extends BaseAdapter<Holder, GuanZhongXiBean2.DataBeanXXXXXX.GuizuBean.DataBeanXXX> {

        public UserAdapter1(Context context, ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.GuizuBean.DataBeanXXX> data) {
            super(context, data);
        }

        /**
         * Two view types keep rows inflated from item_guibin_list apart from rows inflated from
         * layout_emptydata. After haveListData flips, a recycled row of one kind is not reused for
         * the other.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v;
            if (haveListData) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_guibin_list, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;
        }


        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Fills a user row with the avatar, VIP marker, nickname and level, a guizhu badge, an
            // optional head frame and a click listener from addItemListener.
            if (haveListData) {
                GuanZhongXiBean2.DataBeanXXXXXX.GuizuBean.DataBeanXXX item = getItem(position);
                if (item != null) {
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.getUserid(), item.getUpdate_avatar_time()));

                    // A non-empty viplevel other than "0" passes the current time plus 10000 ms as
                    // a string; otherwise "0" is passed. Example: at 1000000 ms the value is
                    // "1010000".
                    if (!TextUtils.isEmpty(item.getViplevel()) && !"0".equals(item.getViplevel())) {
                        holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000L));
                    } else {
                        holder.avatarView.setVipTime("0");
                    }
                    // Nick style first argument is 140 here, with white text. UserAdapter passes
                    // 100, and UserAdapter2 does not set a text color.
                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.getNickname());
                    holder.infoView.setGender(null);
                    holder.infoView.setLevel(item.getRichlevel());
                    holder.infoView.setTextColor(Color.WHITE);
                    // 22 dp is converted with dp2px, which gives 66 px at density 3.0.
                    holder.infoView.setSize(dp2px(getActivity(), 22));
                    // The row's fields are copied into an ItemBean so one listener type serves all
                    // three adapters. addItemListener keeps the first listener made for a user id,
                    // so later binds of that id reuse it along with its first ItemBean.
                    ItemBean itemBean = new ItemBean();
                    itemBean.setAnum(item.getAnum());
                    itemBean.setCurrent(item.getCurrent());
                    itemBean.setFrom(item.getFrom());
                    itemBean.setGuard(item.getGuard());
                    itemBean.setGuizhu(item.getGuizhu());
                    itemBean.setIshide(item.getIshide());
                    itemBean.setIslianghao(item.getIslianghao());
                    itemBean.setIsmai(item.getIsmai());
                    itemBean.setMaipwd(item.getMaipwd());
                    itemBean.setMaitime(item.getMaitime());
                    itemBean.setNickname(item.getNickname());
                    itemBean.setRichlevel(item.getRichlevel());
                    itemBean.setRoomnumber(item.getRoomnumber());
                    itemBean.setS_type(item.getS_type());
                    itemBean.setTietiao(item.getTietiao());
                    itemBean.setTotalcost(item.getTotalcost());
                    itemBean.setTotalpoint(item.getTotalpoint());
                    itemBean.setUpdate_avatar_time(item.getUpdate_avatar_time());
                    itemBean.setUser_head_id(item.getUser_head_id());
                    itemBean.setUserid(item.getUserid());
                    itemBean.setUsernumber(item.getUsernumber());
                    itemBean.setUsertype(item.getUsertype());
                    itemBean.setViplevel(item.getViplevel());
                    itemBean.setYinshen(item.getYinshen());
                    holder.itemView.setOnClickListener(addItemListener(item.getUserid(), itemBean));
                }
                // guizhu "1" to "6" selects icon_guizu_juewei1 to 6 from ResBitmapCache, and "0"
                // or empty hides the badge. These six ids are released in clearBitmap.
                if ("0".equals(item.getGuizhu()) || TextUtils.isEmpty(item.getGuizhu())) {
                    holder.iv_guibin.setVisibility(View.GONE);
                } else {
                    if ("1".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei1));
                    } else if ("2".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei2));
                    } else if ("3".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei3));
                    } else if ("4".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei4));
                    } else if ("5".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei5));
                    } else if ("6".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei6));
                    }
                }
                // The frame is hidden and tagged with this row's userid under key R.id.iv before
                // any frame loads. The asynchronous SVGA callback compares against this tag.
                holder.iv.setVisibility(View.GONE);
                holder.iv.setTag(R.id.iv, item.getUserid());
                // Scans every head entry in propConfigBean for one whose id equals the user's
                // user_head_id. A .svga image goes through SVGAParser. Any other URL, or a .svga
                // string that new URL rejects, is passed to ImageUtil.showUrl and shown at once.
                for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                    if (propConfigBean.getData().getHead().getData().get(i).getId().equals(item.getUser_head_id())) {
                        // .svga frames are parsed asynchronously. An onComplete that fires after
                        // this holder has been rebound to another user is ignored. Parse errors
                        // leave the frame hidden.
                        if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                            SVGAParser parser = new SVGAParser(getContext());
                            try {
                                parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        if (!item.getUserid().equals(holder.iv.getTag(R.id.iv))) {
                                            return;
                                        }
                                        holder.iv.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        holder.iv.setImageDrawable(drawable);
                                        holder.iv.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                                holder.iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Empty-data row: it is stretched to my_rv's current width and height so the empty
                // layout fills the list area. The sizes are read at bind time, so they are zero if
                // my_rv has not been laid out yet.
                holder.itemView.getLayoutParams().height = my_rv.getHeight();
                holder.itemView.getLayoutParams().width = my_rv.getWidth();
            }
        }
    }

    /**
     * Adapter for the guanzhong tab (sign 2). It matches UserAdapter1, with the same flag-driven
     * layout choice, guizhu badge and head frame, except that it leaves the InfoView text color
     * unset.
     */
    private class UserAdapter2 extends BaseAdapter<Holder, GuanZhongXiBean2.DataBeanXXXXXX.GuanzhongBean.DataBeanXXXXX> {

        public UserAdapter2(Context context, ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.GuanzhongBean.DataBeanXXXXX> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v;
            if (haveListData) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_guibin_list, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;
        }


        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Binding mirrors UserAdapter1.afterBindViewHolder. A change to the row layout or
            // badge mapping has to be made in all three adapters.
            if (haveListData) {
                GuanZhongXiBean2.DataBeanXXXXXX.GuanzhongBean.DataBeanXXXXX item = getItem(position);
                if (item != null) {
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.getUserid(), item.getUpdate_avatar_time()));
                    if (!TextUtils.isEmpty(item.getViplevel()) && !"0".equals(item.getViplevel())) {
                        holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000L));
                    } else {
                        holder.avatarView.setVipTime("0");
                    }
                    holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.getNickname());
                    holder.infoView.setGender(null);
                    holder.infoView.setLevel(item.getRichlevel());
                    holder.infoView.setSize(dp2px(getActivity(), 22));
                    ItemBean itemBean = new ItemBean();
                    itemBean.setAnum(item.getAnum());
                    itemBean.setCurrent(item.getCurrent());
                    itemBean.setFrom(item.getFrom());
                    itemBean.setGuard(item.getGuard());
                    itemBean.setGuizhu(item.getGuizhu());
                    itemBean.setIshide(item.getIshide());
                    itemBean.setIslianghao(item.getIslianghao());
                    itemBean.setIsmai(item.getIsmai());
                    itemBean.setMaipwd(item.getMaipwd());
                    itemBean.setMaitime(item.getMaitime());
                    itemBean.setNickname(item.getNickname());
                    itemBean.setRichlevel(item.getRichlevel());
                    itemBean.setRoomnumber(item.getRoomnumber());
                    itemBean.setS_type(item.getS_type());
                    itemBean.setTietiao(item.getTietiao());
                    itemBean.setTotalcost(item.getTotalcost());
                    itemBean.setTotalpoint(item.getTotalpoint());
                    itemBean.setUpdate_avatar_time(item.getUpdate_avatar_time());
                    itemBean.setUser_head_id(item.getUser_head_id());
                    itemBean.setUserid(item.getUserid());
                    itemBean.setUsernumber(item.getUsernumber());
                    itemBean.setUsertype(item.getUsertype());
                    itemBean.setViplevel(item.getViplevel());
                    itemBean.setYinshen(item.getYinshen());
                    holder.itemView.setOnClickListener(addItemListener(item.getUserid(), itemBean));
                }
                // Same guizhu 1 to 6 mapping onto the shared ResBitmapCache entries that
                // clearBitmap releases.
                if ("0".equals(item.getGuizhu()) || TextUtils.isEmpty(item.getGuizhu())) {
                    holder.iv_guibin.setVisibility(View.GONE);
                } else {
                    if ("1".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei1));
                    } else if ("2".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei2));
                    } else if ("3".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei3));
                    } else if ("4".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei4));
                    } else if ("5".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei5));
                    } else if ("6".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei6));
                    }
                }
                holder.iv.setVisibility(View.GONE);
                // This tag guards the SVGA callback below: onComplete returns early if the holder
                // has since been bound to another userid.
                holder.iv.setTag(R.id.iv, item.getUserid());
                for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                    if (propConfigBean.getData().getHead().getData().get(i).getId().equals(item.getUser_head_id())) {
                        if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                            SVGAParser parser = new SVGAParser(getContext());
                            try {
                                parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        if (!item.getUserid().equals(holder.iv.getTag(R.id.iv))) {
                                            return;
                                        }
                                        holder.iv.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        holder.iv.setImageDrawable(drawable);
                                        holder.iv.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                                holder.iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Empty-data row sized to fill my_rv.
                holder.itemView.getLayoutParams().height = my_rv.getHeight();
                holder.itemView.getLayoutParams().width = my_rv.getWidth();
            }
        }
    }

    /**
     * Adapter for the shouhu tab (sign 0). Besides the common fields it toggles tv_yincang by
     * in_room, shows guard_time in tv_tian, and uses a narrower nick style.
     */
    private class UserAdapter extends BaseAdapter<Holder, GuanZhongXiBean2.DataBeanXXXXXX.ShouhuBean.DataBeanXXXX> {

        public UserAdapter(Context context, ArrayList<GuanZhongXiBean2.DataBeanXXXXXX.ShouhuBean.DataBeanXXXX> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v;
            if (haveListData) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_guibin_list, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;
        }


        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                GuanZhongXiBean2.DataBeanXXXXXX.ShouhuBean.DataBeanXXXX item = getItem(position);
                if (item != null) {
                    holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.getUserid(), item.getUpdate_avatar_time()));
                    if (!TextUtils.isEmpty(item.getViplevel()) && !"0".equals(item.getViplevel())) {
                        holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000L));
                    } else {
                        holder.avatarView.setVipTime("0");
                    }
                    // An in_room of "1" hides tv_yincang, and any other value shows it. equals is
                    // called on the item's value, so in_room must be non-null.
                    if (item.getIn_room().equals("1")) {
                        holder.tv_yincang.setVisibility(View.GONE);
                    } else {
                        holder.tv_yincang.setVisibility(View.VISIBLE);
                    }
                    // guard_time is shown as received, without formatting.
                    holder.tv_tian.setText(item.getGuard_time());
                    // First argument 100 here, against 140 in the other two adapters.
                    holder.infoView.setNickStyle(100, getResources().getColor(R.color.item_userlist_name_txt));
                    holder.infoView.setNick(item.getNickname());
                    holder.infoView.setGender(null);
                    holder.infoView.setLevel(item.getRichlevel());
                    holder.infoView.setSize(dp2px(getActivity(), 22));
                    ItemBean itemBean = new ItemBean();
                    itemBean.setAnum(item.getAnum());
                    itemBean.setCurrent(item.getCurrent());
                    itemBean.setFrom(item.getFrom());
                    itemBean.setGuard(item.getGuard());
                    itemBean.setGuizhu(item.getGuizhu());
                    itemBean.setIshide(item.getIshide());
                    itemBean.setIslianghao(item.getIslianghao());
                    itemBean.setIsmai(item.getIsmai());
                    itemBean.setMaipwd(item.getMaipwd());
                    itemBean.setMaitime(item.getMaitime());
                    itemBean.setNickname(item.getNickname());
                    itemBean.setRichlevel(item.getRichlevel());
                    itemBean.setRoomnumber(item.getRoomnumber());
                    itemBean.setS_type(item.getS_type());
                    itemBean.setTietiao(item.getTietiao());
                    itemBean.setTotalcost(item.getTotalcost());
                    itemBean.setTotalpoint(item.getTotalpoint());
                    itemBean.setUpdate_avatar_time(item.getUpdate_avatar_time());
                    itemBean.setUser_head_id(item.getUser_head_id());
                    itemBean.setUserid(item.getUserid());
                    itemBean.setUsernumber(item.getUsernumber());
                    itemBean.setUsertype(item.getUsertype());
                    itemBean.setViplevel(item.getViplevel());
                    itemBean.setYinshen(item.getYinshen());
                    // The listener cache is keyed by user id and shared across adapters. A shouhu
                    // user already bound on another tab reuses that tab's listener and ItemBean.
                    holder.itemView.setOnClickListener(addItemListener(item.getUserid(), itemBean));
                }
                if ("0".equals(item.getGuizhu()) || TextUtils.isEmpty(item.getGuizhu())) {
                    holder.iv_guibin.setVisibility(View.GONE);
                } else {
                    if ("1".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei1));
                    } else if ("2".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei2));
                    } else if ("3".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei3));
                    } else if ("4".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei4));
                    } else if ("5".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei5));
                    } else if ("6".equals(item.getGuizhu())) {
                        holder.iv_guibin.setVisibility(View.VISIBLE);
                        holder.iv_guibin.setImageBitmap(ResBitmapCache.get(R.mipmap.icon_guizu_juewei6));
                    }
                }
                holder.iv.setVisibility(View.GONE);
                holder.iv.setTag(R.id.iv, item.getUserid());
                // Head-frame lookup identical to the other two adapters.
                for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                    if (propConfigBean.getData().getHead().getData().get(i).getId().equals(item.getUser_head_id())) {
                        if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                            SVGAParser parser = new SVGAParser(getContext());
                            try {
                                parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        if (!item.getUserid().equals(holder.iv.getTag(R.id.iv))) {
                                            return;
                                        }
                                        holder.iv.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        holder.iv.setImageDrawable(drawable);
                                        holder.iv.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                                holder.iv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ImageUtil.showUrl(getContext(), holder.iv, propConfigBean.getData().getHead().getData().get(i).getImages());
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Empty-data row sized to fill my_rv.
                holder.itemView.getLayoutParams().height = my_rv.getHeight();
                holder.itemView.getLayoutParams().width = my_rv.getWidth();
            }

        }
    }

    /**
     * One holder type for all three adapters, looking up the views of item_guibin_list. Only
     * UserAdapter sets tv_tian and tv_yincang.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_tian;
        public SVGAImageView iv;
        public TextView tv_yincang;
        public ImageView iv_guibin;

        public Holder(View itemView) {
            super(itemView);
            iv = (SVGAImageView) itemView.findViewById(R.id.iv);
            tv_tian = (TextView) itemView.findViewById(R.id.tv_tian);
            tv_yincang = (TextView) itemView.findViewById(R.id.tv_yincang);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_guibin = (ImageView) itemView.findViewById(R.id.iv_guibin);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 22 dp at density 2.75
     * gives 60.5 + 0.5 = 61 px.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onDestroy() {
        clearItemListener();
        clearBitmap();
        super.onDestroy();
    }

    /**
     * Releases the six ResBitmapCache entries the adapters fetch for guizhu 1 to 6. A new badge id
     * must be added here as well as in the bind code.
     */
    private void clearBitmap() {
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei1);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei2);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei3);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei4);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei5);
        ResBitmapCache.release(R.mipmap.icon_guizu_juewei6);
    }

    /**
     * Shared by all three adapters to choose between user rows and the empty-data row. It starts
     * true and is recomputed only in onClick and initPos, each time from the list of the tab being
     * selected.
     */
    private boolean haveListData = true;
    /**
     * One click listener per user id, created lazily and shared by the three adapters; cleared in
     * onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns the cached listener for userId and creates it with user only on first use. Later
     * calls with the same id ignore the new ItemBean; onClick reads only the user id, so taps
     * still go to the right user. A null userId is a valid HashMap key, so all such rows share one
     * listener.
     */
    private ItemClickListener addItemListener(String userId, ItemBean user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userId);
        if (listener == null) {
            listener = new ItemClickListener(user);
            mUserInfoListeners.put(userId, listener);
        }
        return listener;
    }

    /**
     * Empties the cache but keeps the map itself. Rows that already hold a listener keep it.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Tap handler for one user row. It forwards only the stored user's id, together with seat_id
     * when that is set.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ItemBean mUser;

        public ItemClickListener(ItemBean user) {
            mUser = user;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens without a listener. seat_id picks the overload: null or empty calls
            // onClickUser(userId), and anything else calls onClickUser(userId, seat_id).
            if (listener != null) {
                if (TextUtils.isEmpty(seat_id)) {
                    listener.onClickUser(mUser.getUserid());
                } else {
                    listener.onClickUser(mUser.getUserid(), seat_id);
                }

            }
        }
    }

    /**
     * Host callback for row taps and for taps on parentRL; null until setListener is called.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onClickUser for a row tap and onClose for a tap on parentRL.
     */
    public interface Listener {

        void onClickUser(String userId);

        /**
         * Empty by default. When seat_id is set, taps reach the host only if it overrides this
         * overload.
         */
        default void onClickUser(String userId, String seat_id) {
        }

        void onClose();
    }
}
