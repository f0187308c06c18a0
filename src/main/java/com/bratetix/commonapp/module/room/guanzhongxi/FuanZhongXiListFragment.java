/*
 * Shows a live room's audience as a panel: five horizontal strips of seated categories (shouhu,
 * guizu, shafa, yizi, bandeng), a six-column grid of ordinary audience, and a vertical list that
 * reuses the shouhu data. onSetListener wires the clicks, builds every list and adapter in
 * initList, then starts two room_users requests, type 1 for the categories and type 2 for the
 * paged audience. Each HTTP callback fills the shared ArrayLists and posts a message to handler,
 * which updates the counts and notifies the adapters. A tapped background or seat icon asks the
 * host to close the panel through Listener.onClose.
 */
package com.bratetix.commonapp.module.room.guanzhongxi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuanZhongXiListFragment extends BaseFragment {

    /**
     * Adapters for the category strips and the audience grid, each bound to one of the ArrayLists
     * below; initList creates them before any request is sent.
     */
    private Adapter mAdapter;
    private Adapter1 mAdapter_guizu;
    private Adapter2 mAdapter_shafa;
    private Adapter3 mAdapter_yizi;
    private Adapter4 mAdapter_bandeng;
    private Adapter5 mAdapter_guanzhong;
    private RelativeLayout parentRL;
    private ImageView iv_shouhu;
    private MyRecyclerView rv_shouhu, rv_guibin, rv_shafa, rv_yizi, rv_dengzi, rv_guanzhong;
    private TextView tv_num_shouhu, tv_num_guibin, tv_num_shafa, tv_num_yizi, tv_num_dengzi, tv_num_guanzhong;
    private ImageView iv_guibin, iv_shafa, iv_yizi, iv_dengzi;
    private MyRecyclerView my_rv;
    /**
     * Last parsed type 1 response, read again by handler case 0 to fill the per-category counts
     * and the audience total.
     */
    GuanZhongXiBean userList;
    /**
     * Last parsed type 2 (audience page) response; each new page replaces it, while its rows are
     * appended to mUsers_guanzhong.
     */
    GuanZhongBean userList2;
    /**
     * Guard list shared by two adapters: mAdapter in the horizontal strip and myAdapter in my_rv
     * both hold this same list object, so one refill updates both views.
     */
    private ArrayList<GuanZhongXiBean.TopBean.DataBean.ShouhuBean> mUsers;
    private ArrayList<GuanZhongXiBean.TopBean.DataBean.GuizuBean> mUsers_guizu;
    private ArrayList<GuanZhongXiBean.TopBean.DataBean.YiziBean> mUsers_yizi;
    private ArrayList<GuanZhongXiBean.TopBean.DataBean.BandengBean> mUsers_bandeng;
    private ArrayList<GuanZhongXiBean.TopBean.DataBean.ShafaBean> mUsers_shafa;
    private ArrayList<GuanZhongBean.BottomBean.DataBean> mUsers_guanzhong;
    private MyAdapter myAdapter;
    private String mRoomNumber;
    private String mNickName;
    private String mUserId;
    /**
     * Set by the host through setListener; every close path checks it for null, so the panel works
     * without a host callback but then cannot dismiss itself.
     */
    private Listener listener;
    private boolean isAnchor;
    private TextView ziliao, shipin, dongtai;
    private TextView tv_ziliao, tv_shipin, tv_dongtai;
    /**
     * Index of the selected tab written by onClick: 0 for ziliao, 1 for dongtai, 2 for shipin.
     */
    int sign = 0;
    /**
     * Holds whether the logged-in user is in the guard list; getGuanZhongXiList recomputes isGuard
     * from each type 1 response and resets it to false when parsing fails.
     */
    private ShouHuListData shouHuListData = new ShouHuListData();


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guanzhongxi);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Bundle keys the host must supply; mRoomNumber is sent with both room_users requests, and
        // all three strings go to KaiShouHuActivity when a seat icon is tapped.
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        isAnchor = bundle.getBoolean("isanchor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscriber method
        // below gets ShouHuListData events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListChange(ShouHuListData shouHuListData) {


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        iv_shouhu = (ImageView) findViewById(R.id.iv_shouhu);
        tv_num_shouhu = (TextView) findViewById(R.id.tv_num_shouhu);
        rv_shouhu = (MyRecyclerView) findViewById(R.id.rv_shouhu);
        iv_guibin = (ImageView) findViewById(R.id.iv_guibin);
        tv_num_guibin = (TextView) findViewById(R.id.tv_num_guibin);
        rv_guibin = (MyRecyclerView) findViewById(R.id.rv_guibin);
        iv_shafa = (ImageView) findViewById(R.id.iv_shafa);
        tv_num_shafa = (TextView) findViewById(R.id.tv_num_shafa);
        rv_shafa = (MyRecyclerView) findViewById(R.id.rv_shafa);
        iv_yizi = (ImageView) findViewById(R.id.iv_yizi);
        tv_num_yizi = (TextView) findViewById(R.id.tv_num_yizi);
        rv_yizi = (MyRecyclerView) findViewById(R.id.rv_yizi);
        iv_dengzi = (ImageView) findViewById(R.id.iv_dengzi);
        tv_num_dengzi = (TextView) findViewById(R.id.tv_num_dengzi);
        rv_dengzi = (MyRecyclerView) findViewById(R.id.rv_dengzi);
        tv_num_guanzhong = (TextView) findViewById(R.id.tv_num_guanzhong);
        rv_guanzhong = (MyRecyclerView) findViewById(R.id.rv_guanzhong);
        ziliao = (TextView) findViewById(R.id.ziliao);
        shipin = (TextView) findViewById(R.id.shipin);
        tv_ziliao = (TextView) findViewById(R.id.tv_ziliao);
        tv_shipin = (TextView) findViewById(R.id.tv_shipin);
        dongtai = (TextView) findViewById(R.id.dongtai);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
        my_rv = (MyRecyclerView) findViewById(R.id.my_rv);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment itself is the click listener; the ids it reacts to are handled in onClick
        // below.
        iv_shouhu.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        // Loads one more audience page each time the grid reports that it is scrolled to its end;
        // page is increased before the request so that getGuanZhongList asks for the next page
        // number.
        rv_guanzhong.setScrollViewListener(new MyRecyclerView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (FuanZhongXiListFragment.isSlideToBottom(rv_guanzhong)) {
                    page++;
                    getGuanZhongList();
                }
            }
        });
        ziliao.setOnClickListener(this);
        shipin.setOnClickListener(this);
        dongtai.setOnClickListener(this);

        // initList has to run first: both HTTP callbacks write into the lists it creates, and the
        // handler notifies the adapters it builds.
        initList();
        //进入页面获取观众席的所有用户数据
        getGuanZhongXiList();
        getGuanZhongList();

    }

    /**
     * Treats the view as at the bottom when the visible height plus the scrolled distance reaches
     * the full content height. For example, a range of 2000 with an extent of 800 and an offset of
     * 1200 gives 2000 >= 2000, so it returns true. Content shorter than the view also returns
     * true, because the extent then equals the range at offset 0.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom, so no page is requested.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens KaiShouHuActivity for this room and user, then asks the host to close the
            // panel so that the new screen is not covered.
            case R.id.iv_shouhu:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            // A tap on the background layer only closes the panel.
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            // The three tab cases follow one pattern: record the index in sign, give the chosen
            // tab colorPrimary and the other two warmGrayColor, and show only the matching text
            // view.
            case R.id.ziliao:
                sign = 0;
                ziliao.setTextColor(getResources().getColor(R.color.colorPrimary));
                dongtai.setTextColor(getResources().getColor(R.color.warmGrayColor));
                shipin.setTextColor(getResources().getColor(R.color.warmGrayColor));
                tv_ziliao.setVisibility(View.VISIBLE);
                tv_shipin.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.GONE);
                break;
            case R.id.dongtai:
                sign = 1;
                ziliao.setTextColor(getResources().getColor(R.color.warmGrayColor));
                dongtai.setTextColor(getResources().getColor(R.color.colorPrimary));
                shipin.setTextColor(getResources().getColor(R.color.warmGrayColor));
                tv_ziliao.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.VISIBLE);
                tv_shipin.setVisibility(View.GONE);
                break;

            case R.id.shipin:
                sign = 2;
                ziliao.setTextColor(getResources().getColor(R.color.warmGrayColor));
                dongtai.setTextColor(getResources().getColor(R.color.warmGrayColor));
                shipin.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_ziliao.setVisibility(View.GONE);
                tv_dongtai.setVisibility(View.GONE);
                tv_shipin.setVisibility(View.VISIBLE);
                break;
            // Each seat icon case (dengzi, guibin, shafa, yizi) does the same thing as iv_shouhu:
            // it opens KaiShouHuActivity and then closes the panel.
            case R.id.iv_dengzi:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.iv_guibin:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.iv_shafa:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.iv_yizi:
                KaiShouHuActivity.startFrom(getActivity(), mRoomNumber, mUserId, mNickName);
                if (listener != null) {
                    listener.onClose();
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus no longer holds this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds each list together with its adapter and layout manager. Because the adapters keep
     * these exact list objects, later code only clears or appends to them and then notifies;
     * replacing a list would leave its adapter showing the old one.
     */
    private void initList() {
        mUsers = new ArrayList<>();
        mAdapter = new Adapter(getContext(), mUsers);
        rv_shouhu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_shouhu.setAdapter(mAdapter);

        mUsers_guizu = new ArrayList<>();
        mAdapter_guizu = new Adapter1(getContext(), mUsers_guizu);
        rv_guibin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_guibin.setAdapter(mAdapter_guizu);

        mUsers_shafa = new ArrayList<>();
        mAdapter_shafa = new Adapter2(getContext(), mUsers_shafa);
        rv_shafa.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_shafa.setAdapter(mAdapter_shafa);

        mUsers_yizi = new ArrayList<>();
        mAdapter_yizi = new Adapter3(getContext(), mUsers_yizi);
        rv_yizi.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_yizi.setAdapter(mAdapter_yizi);

        mUsers_bandeng = new ArrayList<>();
        mAdapter_bandeng = new Adapter4(getContext(), mUsers_bandeng);
        rv_dengzi.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_dengzi.setAdapter(mAdapter_bandeng);

        mUsers_guanzhong = new ArrayList<>();
        mAdapter_guanzhong = new Adapter5(getContext(), mUsers_guanzhong);
        // The audience grid has six columns with 10-unit SpaceItemDecoration gaps; Adapter5 also
        // sets each cell's width.
        rv_guanzhong.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        rv_guanzhong.addItemDecoration(new SpaceItemDecoration(10));
        rv_guanzhong.setAdapter(mAdapter_guanzhong);

        // myAdapter is given mUsers, the guard list, rather than a list of its own, and shows the
        // same guards vertically with their nicknames.
        myAdapter = new MyAdapter(getContext(), mUsers);
        my_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_rv.setAdapter(myAdapter);
    }

/**
*获取分类名单的列表
*/
    private void getGuanZhongXiList() {
        // Requests the categorised seat list: type 1 and always page 1, so this call never pages.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "room_users");
        param.add("roomnumber", mRoomNumber);
        param.add("type", "1");
        param.add("page", "1");
        String url = NetConfig.HOST + "iumobile_w/apis/index.php?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String str) {
                try {
                    Gson gson = new Gson();
                    userList = gson.fromJson(str, GuanZhongXiBean.class);//解析json
                    // An empty or missing guard list leaves mUsers as it was and only clears the
                    // guard flag.
                    if (userList.getTop().getData().getShouhu()==null||userList.getTop().getData().getShouhu().size()==0){
                        shouHuListData.isGuard =false;
                    }else{
                        // When data is present, the list is cleared before refilling so that a
                        // repeated call does not duplicate entries.
                        mUsers.clear();
                        mUsers.addAll(userList.getTop().getData().getShouhu());
                        // isGuard becomes true only when the logged-in user's id equals the userid
                        // of some guard entry; the loop stops at the first match.
                        String userId = App.getApp().getUserInfo().userid;
                        shouHuListData.isGuard = false;
                        for (GuanZhongXiBean.TopBean.DataBean.ShouhuBean shouhuBean:userList.getTop().getData().getShouhu()){
                            if (userId.equals(shouhuBean.getUserid())){
                                shouHuListData.isGuard = true;
                                break;
                            }
                        }
                    }
                    // The other four categories follow the same rule: a null or empty category
                    // keeps the list's previous contents, and a non-empty one replaces them.
                    if (userList.getTop().getData().getGuizu()==null||userList.getTop().getData().getGuizu().size()==0){
                    }else{
                        mUsers_guizu.clear();
                        mUsers_guizu.addAll(userList.getTop().getData().getGuizu());
                    }
                    if (userList.getTop().getData().getShafa()==null||userList.getTop().getData().getShafa().size()==0){
                    }else{
                        mUsers_shafa.clear();
                        mUsers_shafa.addAll(userList.getTop().getData().getShafa());
                    }
                    if (userList.getTop().getData().getYizi()==null||userList.getTop().getData().getYizi().size()==0){
                    }else{
                        mUsers_yizi.clear();
                        mUsers_yizi.addAll(userList.getTop().getData().getYizi());
                    }
                    if (userList.getTop().getData().getBandeng()==null||userList.getTop().getData().getBandeng().size()==0){
                    }else{
                        mUsers_bandeng.clear();
                        mUsers_bandeng.addAll(userList.getTop().getData().getBandeng());
                    }
                } catch (Exception e) {
                    Log.i("AbsFragment", "onHttpSuccess:guanzhongxi "+e.getMessage());
                    shouHuListData.isGuard =false;
                }
                // Sent after both success and failure of parsing, so the counts and adapters are
                // refreshed from whatever state the lists are in.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }
    /**
     * Next audience page to request, starting at 1; raised by the handler chain and by the grid's
     * scroll listener.
     */
    int page =1;
    /**
     * 进入页面后，获取全部观众列表
     */
    private void getGuanZhongList() {
        // Requests one page of the plain audience (type 2) using the current page value.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "room_users");
        param.add("roomnumber", mRoomNumber);
        param.add("type", "2");
        param.add("page", page+"");
        String url = NetConfig.HOST + "iumobile_w/apis/index.php?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String str) {
                try {
                    Gson gson = new Gson();

                    userList2 = gson.fromJson(str, GuanZhongBean.class);//解析json
                    if (userList2.getBottom().getData()==null||userList2.getBottom().getData().size()==0){
                    }else{
                        // Pages are appended and the list is never cleared, so each response adds
                        // its rows after the rows of earlier pages.
                        mUsers_guanzhong.addAll(userList2.getBottom().getData());
                    }
                } catch (Exception e) {
                    Log.i("AbsFragment", "onHttpSuccess:guanzhongxi "+e.getMessage());
                    shouHuListData.isGuard =false;
                }
                // Sent whether or not parsing worked; case 1 of the handler uses it to request the
                // next page and to redraw the grid.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the fragment, and every view update happens there rather than on the thread of
     * the HTTP callback. Message 0 follows a category response and message 1 follows an audience
     * page.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Each stage of the response chain is null-checked, because a failed parse can
                    // leave userList null or only partly filled.
                    if (userList != null && userList.getTop() != null && userList.getTop().getData() != null) {
                        // Each count shows the category's list size with the 人 suffix, for example
                        // 3 guards give "3人"; a missing list shows "0人".
                        tv_num_shouhu.setText(countOf(userList.getTop().getData().getShouhu()));
                        tv_num_guibin.setText(countOf(userList.getTop().getData().getGuizu()));
                        tv_num_shafa.setText(countOf(userList.getTop().getData().getShafa()));
                        tv_num_yizi.setText(countOf(userList.getTop().getData().getYizi()));
                        tv_num_dengzi.setText(countOf(userList.getTop().getData().getBandeng()));
                    }
                    if (userList != null && userList.getBottom() != null) {
                        // The audience total comes from the type 1 response's bottom.num, not from
                        // the number of rows loaded into the grid.
                        tv_num_guanzhong.setText(userList.getBottom().getNum()+"人");
                    }
                    // Every adapter that reads the type 1 lists is notified here, including
                    // myAdapter, which shares mUsers with mAdapter.
                    mAdapter.notifyDataSetChanged();
                    mAdapter_guizu.notifyDataSetChanged();
                    mAdapter_shafa.notifyDataSetChanged();
                    mAdapter_yizi.notifyDataSetChanged();
                    mAdapter_bandeng.notifyDataSetChanged();

                    myAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Chains page requests after each audience response until page reaches 4. From
                    // page 1 this runs 1→2→3→4, so four pages are loaded with no scrolling; the
                    // response to page 4 does not continue the chain, and after that only the
                    // scroll listener requests more pages.
                    if (page<4){
                        page++;
                        getGuanZhongList();
                    }
                    mAdapter_guanzhong.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Builds the count label from a list size: null gives "0人" and a list of 5 gives "5人".
     */
    private String countOf(java.util.Collection<?> list) {
        return (list == null ? 0 : list.size()) + "人";
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback that lets the host dismiss this panel; onClick calls onClose after a background tap
     * or after opening KaiShouHuActivity.
     */
    public interface Listener {
        public void onClose();
    }

    /**
     * Guard strip adapter. Like the other strip adapters it inflates item_room_userlist3 and sets
     * only the avatar and its VIP state.
     */
    private class Adapter extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.ShouhuBean> {

        public Adapter(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.ShouhuBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.ShouhuBean shouhu = getItem(position);
            // The avatar URL is built by NetConfig.getAvatar from the user id, with "0" as the
            // second argument in every adapter.
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(shouhu.getUserid(), "0"));
            // An empty or "0" viplevel sets the VIP time to "0"; any other level, for example "3",
            // sets a time 10000 beyond DateUtil.getCurrentMS(). The same rule appears in every
            // adapter in this file.
            if (TextUtils.isEmpty(shouhu.getViplevel()) || "0".equals(shouhu.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }
    /**
     * Adapter for the guizu strip (rv_guibin); its binding matches Adapter apart from the item
     * type.
     */
    private class Adapter1 extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.GuizuBean> {

        public Adapter1(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.GuizuBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.GuizuBean guizu = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(guizu.getUserid(), "0"));
            if (TextUtils.isEmpty(guizu.getViplevel()) || "0".equals(guizu.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }

        }
    }
    /**
     * Adapter for the shafa strip, bound the same way as the guard strip.
     */
    private class Adapter2 extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.ShafaBean> {

        public Adapter2(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.ShafaBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.ShafaBean shafa = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(shafa.getUserid(), "0"));
            if (TextUtils.isEmpty(shafa.getViplevel()) || "0".equals(shafa.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }
    /**
     * Adapter for the yizi strip, bound the same way as the guard strip.
     */
    private class Adapter3 extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.YiziBean> {

        public Adapter3(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.YiziBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected FuanZhongXiListFragment.Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.YiziBean yizi = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(yizi.getUserid(), "0"));
            if (TextUtils.isEmpty(yizi.getViplevel()) || "0".equals(yizi.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }
    /**
     * Adapter for the bandeng strip, which fills rv_dengzi.
     */
    private class Adapter4 extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.BandengBean> {

        public Adapter4(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.BandengBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected FuanZhongXiListFragment.Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.BandengBean bandeng = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(bandeng.getUserid(), "0"));
            if (TextUtils.isEmpty(bandeng.getViplevel()) || "0".equals(bandeng.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }
    /**
     * Adapter for the six-column audience grid, backed by mUsers_guanzhong, which grows one page
     * at a time.
     */
    private class Adapter5 extends BaseAdapter<Holder, GuanZhongBean.BottomBean.DataBean> {

        public Adapter5(Context context, ArrayList<GuanZhongBean.BottomBean.DataBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected FuanZhongXiListFragment.Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Each audience cell's width is a sixth of the screen width minus 250 px when that is
            // positive, otherwise the cell fills its grid span. On a 1920 px
            // wide display, that is 320 − 250 = 70 px.
            int cellWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 6 -250;
            // The width is written straight into the item's own layout params on every bind, so a
            // recycled cell always gets the current value and does not keep one set for an earlier
            // row.
            holder.itemView.getLayoutParams().width = cellWidth > 0 ? cellWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            GuanZhongBean.BottomBean.DataBean guanzhong = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(guanzhong.getUserid(), "0"));
            if (TextUtils.isEmpty(guanzhong.getViplevel()) || "0".equals(guanzhong.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }
    /**
     * Vertical list adapter over the guard list. It is the only adapter that uses item_guanzhong
     * and fills tv_nick with the nickname.
     */
    private class MyAdapter extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.ShouhuBean> {

        public MyAdapter(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.ShouhuBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_guanzhong, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.ShouhuBean shouhu = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(shouhu.getUserid(), "0"));
            if (TextUtils.isEmpty(shouhu.getViplevel()) || "0".equals(shouhu.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
            // Only this adapter reads tv_nick; the others touch only avatarView.
            holder.tv_nick.setText(shouhu.getNickname());
        }
    }
    /**
     * Binds GuizuBean rows into item_room_userlist3 with the same avatar and VIP rule as Adapter1.
     */
    private class MyAdapter1 extends BaseAdapter<Holder, GuanZhongXiBean.TopBean.DataBean.GuizuBean> {

        public MyAdapter1(Context context, ArrayList<GuanZhongXiBean.TopBean.DataBean.GuizuBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist3, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            GuanZhongXiBean.TopBean.DataBean.GuizuBean guizu = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(guizu.getUserid(), "0"));
            if (TextUtils.isEmpty(guizu.getViplevel()) || "0".equals(guizu.getViplevel())) {
                holder.avatarView.setVipTime("0");
            } else {
                holder.avatarView.setVipTime(String.valueOf(DateUtil.getCurrentMS() + 10000));
            }
        }
    }

    /**
     * One holder class serves every adapter; its fields are found by id in whichever layout the
     * adapter inflated.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_nick;
        public AvatarView avatarView;

        public Holder(View itemView) {
            super(itemView);
            // findViewById returns null when the inflated layout has no view with this id, so
            // tv_nick should only be used by adapters whose layout contains it.
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        }
    }
}
