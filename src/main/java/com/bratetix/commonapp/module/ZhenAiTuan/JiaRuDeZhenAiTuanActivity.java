/*
 * Shows the groups the current user has joined, fetched page by page over HTTP, and lets the user
 * leave one. Each fetch or quit ends by posting a ZhenAiTuanDataChange to EventBus, and this
 * activity is also the subscriber. That event stops the pull animations, recomputes haveListData
 * and refreshes the adapter on the main thread. The activity and LiveAdapter share one list
 * object, mGroups, and change it in place. Tapping a row's iv3 stores pos and userid, and the quit
 * request reads those fields after the user confirms.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pull-to-refresh reloads page 0 and replaces the list, while pull-up appends the next page. Both
 * share getJoinedGroups, and currentMode and pageNo decide what that call does.
 */
public class JiaRuDeZhenAiTuanActivity extends BaseActivity {


    private MyRecyclerView rv_livelist;
    private ArrayList<ZhenAiTuanItem> mGroups = new ArrayList<>();
    private int mCoverSize;
    private int spanSize = 2;
    private LiveAdapter mLiveAdapter;
    private PullLayout pullView;

    /**
     * One event instance is reused for every post; it carries no data and only tells the
     * subscriber to refresh.
     */
    private ZhenAiTuanDataChange zhenAiTuanDataChange = new ZhenAiTuanDataChange();

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private int currentMode = MODE_REFRESH;

    /**
     * Page size sent as "num", and also the threshold for whether another page may exist.
     */
    private int pageNum = 500;
    private int pageNo = 0;
    /**
     * Decides between real rows and the single empty placeholder; it is only updated in
     * onListDataChange.
     */
    private boolean haveListData = true;
    TextView tv_wodetuan;
    ImageView iv_back;
    TuiChuTuanDialog tuiChuTuanDialog;
    String userid;

    /**
     * Row position and group owner's id of the group picked for quitting; set by the iv3 click and
     * read later by getTuiChu.
     */
    int pos;

    /**
     * With an intent, its extras are kept and only the target class is set; with null a bare
     * intent is built.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, JiaRuDeZhenAiTuanActivity.class);
        } else {
            intent.setClass(context, JiaRuDeZhenAiTuanActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscriber is registered before the base onCreate runs, so change events posted from
        // the setup hooks reach onListDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means late HTTP callbacks that post the change event no longer reach
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jia_ru_de_zhen_ai_tuan);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150.0F);
        // First load runs in MODE_REFRESH with pageNo 0, the field defaults.
        getJoinedGroups();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = findViewById(R.id.rv_livelist);
        pullView = findViewById(R.id.pullView);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_wodetuan = findViewById(R.id.tv_wodetuan);
        tv_wodetuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JiaRuDeZhenAiTuanActivity.this, WoDeTuanActivity.class));
            }
        });

        initLiveList();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getJoinedGroups();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page number is derived from how many items are already held, e.g. 500
                // items / 500 per page = page 1.
                pageNo = mGroups.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getJoinedGroups();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageNo = 0;
        currentMode = MODE_REFRESH;
        // Coming back from another screen, such as TuanDetailActivity or WoDeTuanActivity, reloads
        // from page 0 so changes made there show up.
        getJoinedGroups();
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(JiaRuDeZhenAiTuanActivity.this).widthPixels;
        // This list object is handed to the adapter; later code mutates it rather than replacing
        // it, so the adapter keeps seeing the same data.
        mGroups = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(JiaRuDeZhenAiTuanActivity.this, mGroups);
        LinearLayoutManager layoutManager = new LinearLayoutManager(JiaRuDeZhenAiTuanActivity.this);
        rv_livelist.setLayoutManager(layoutManager);
        rv_livelist.setAdapter(mLiveAdapter);
    }


    private void getJoinedGroups() {
        if (mGroups == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        // Request parameters are page=pageNo and num=pageNum, e.g. page=0&num=500 on refresh.
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/join_group_list?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    ZhenAiTuanListResponse mResponse = gson.fromJson(response, ZhenAiTuanListResponse.class);
                    // Only a "200" api_code changes the list; any other code leaves the current
                    // rows untouched but still falls through to the foot-pull check and event post
                    // below.
                    if (mResponse.getApi_code().equals("200")) {
                        ArrayList<ZhenAiTuanItem> mList = mResponse.data;
                        if (currentMode != MODE_LOADMORE) {
                            // Refresh clears before adding so the server's first page replaces old
                            // rows; load-more skips this and appends.
                            mGroups.clear();
                        }
                        if (mList != null && mList.size() != 0) {
                            mGroups.addAll(mList);
                        }
                    }
                } catch (Exception e) {

                }
                // Pull-up is only allowed when the list is a nonzero exact multiple of the page
                // size, which suggests a full last page: 500 items enables it, 320 or 0 disables
                // it.
                if (mGroups.size() % pageNum == 0 && mGroups.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(zhenAiTuanDataChange);
            }

            @Override
            public void onException(Throwable e) {
                // A network failure keeps the existing rows and applies the same foot-pull rule,
                // then posts the event so the loading indicators are dismissed.
                if (mGroups.size() % pageNum == 0 && mGroups.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(zhenAiTuanDataChange);
            }
        });
    }

    /**
     * MAIN thread mode means the view updates here run on the UI thread regardless of which thread
     * the HTTP callback posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZhenAiTuanDataChange dataChange) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData must be set before notifyDataSetChanged, because the adapter's item count,
        // view type and layout choice all read it.
        if (mGroups == null || mGroups.size() == 0) {
            haveListData = false;
            // The list held by the adapter is kept, so later adds reach the adapter.
            if (mGroups == null) {
                mGroups = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    private void showItemGrid(int position, LiveHolder holder, ZhenAiTuanItem mItem) {
        // The same owner avatar is loaded into both iv and iv4.
        ImageUtil.showUrl(JiaRuDeZhenAiTuanActivity.this, holder.iv, NetConfig.getAvatar(mItem.getUserid(), null));
        ImageUtil.showUrl(JiaRuDeZhenAiTuanActivity.this, holder.iv4, NetConfig.getAvatar(mItem.getUserid(), null));
        holder.tv_tuan_name.setText(mItem.getName());
        holder.tv_shouhu.setText(mItem.getName() + "的守护群");
        ImageUtil.showUrlnew(JiaRuDeZhenAiTuanActivity.this, holder.iv2, NetConfig.getImageUrl(mItem.getNameplate_icon()));
        holder.tv_tuan_num.setText("团成员：" + mItem.getNum());
        holder.tv_yipeiban.setText("已陪伴" + mItem.getJoin_day() + "天");
        holder.tv_tuanzhang.setText(mItem.getNickname());
        holder.tv_peibanzhi.setText(mItem.getExp());
        holder.tv_youxiaoqi.setText("有效期至" + mItem.getExpire_time_fmt());
        holder.tv_biaoqian.setText(mItem.getName());
        holder.tv_level.setText(mItem.getGroup_level().getLevel());
        holder.tv_xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same detail screen as the avatar tap, but with the extra xufei="1" added.
                Intent intent = new Intent(JiaRuDeZhenAiTuanActivity.this, TuanDetailActivity.class);
                intent.putExtra("userid", mItem.getUserid());
                intent.putExtra("xufei","1");
                startActivity(intent);
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaRuDeZhenAiTuanActivity.this, TuanDetailActivity.class);
                intent.putExtra("userid", mItem.getUserid());
                startActivity(intent);
            }
        });
        holder.iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and id are saved to fields because the quit dialog is shared and
                // created once; getTuiChu reads whatever row was tapped last.
                pos = position;
                userid = mItem.getUserid();
                showTuiChuTuanDialog();
            }
        });
        holder.ll2.setOnClickListener(view -> {
            // The chat id is the group id followed by "@", the same key getTuiChu uses to find and
            // delete this group's conversation.
            ChatActivity.startFrom(JiaRuDeZhenAiTuanActivity.this, mItem.getId() + "@", mItem.getName());
        });
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, ZhenAiTuanItem> {

        public LiveAdapter(Context context, ArrayList<ZhenAiTuanItem> datas) {
            super(context, datas);
        }

        /**
         * With data, the type cycles 0 to 15 by position (position 17 gives type 1); the
         * placeholder uses -1, so RecyclerView never recycles a placeholder view into a data row
         * or the reverse.
         */
        @Override
        public int getItemViewType(int i) {
            if (haveListData) {
                return i % 16;
            }
            return -1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from haveListData alone, not from viewType.
            View v = null;
            if (haveListData) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_jiarudezhenaituan, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;
        }

        @Override
        public int getItemCount() {
            // When the list is empty one row is still reported so the empty-data placeholder gets
            // bound.
            if (getDatas() != null && getDatas().size() != 0) {
                return getDatas().size();
            } else {
                return 1;
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View mItemView, int viewType) {
            return new LiveHolder(mItemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                ZhenAiTuanItem mItem = null;
                // A stale position beyond the list end is logged and the row is left unbound
                // instead of crashing.
                try {
                    mItem = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (mItem == null) {
                    return;
                }
                showItemGrid(position, holder, mItem);
            } else {
                // the empty-data placeholder fills the whole list area
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }


    private class LiveHolder extends RecyclerView.ViewHolder {
        public TextView tv_biaoqian;
        public TextView tv_level;
        public CircleImageView iv;
        public TextView tv_tuan_name;
        public TextView tv_tuan_num;
        public TextView tv_yipeiban;
        public TextView tv_tuanzhang;
        public TextView tv_peibanzhi;
        public TextView tv_shouhu;
        public TextView tv_zaixian;
        public TextView tv_youxiaoqi;
        public TextView tv_xufei;
        public ImageView iv2;
        public ImageView iv3;
        public ImageView iv4;
        public View ll2;


        public LiveHolder(View itemView) {
            super(itemView);
            tv_biaoqian = itemView.findViewById(R.id.tv_biaoqian);
            tv_level = itemView.findViewById(R.id.tv_level);
            iv = itemView.findViewById(R.id.iv);
            tv_tuan_name = itemView.findViewById(R.id.tv_tuan_name);
            tv_tuan_num = itemView.findViewById(R.id.tv_tuan_num);
            tv_yipeiban = itemView.findViewById(R.id.tv_yipeiban);
            tv_tuanzhang = itemView.findViewById(R.id.tv_tuanzhang);
            tv_peibanzhi = itemView.findViewById(R.id.tv_peibanzhi);
            tv_shouhu = itemView.findViewById(R.id.tv_shouhu);
            tv_zaixian = itemView.findViewById(R.id.tv_zaixian);
            tv_youxiaoqi = itemView.findViewById(R.id.tv_youxiaoqi);
            tv_xufei = itemView.findViewById(R.id.tv_xufei);
            iv2 = itemView.findViewById(R.id.iv2);
            iv3 = itemView.findViewById(R.id.iv3);
            iv4 = itemView.findViewById(R.id.iv4);
            ll2 = itemView.findViewById(R.id.ll2);

        }
    }


    /**
     * The dialog and its listener are built once and reused; each show uses the current pos and
     * userid fields rather than values captured when the dialog was created.
     */
    public void showTuiChuTuanDialog() {
        if (tuiChuTuanDialog == null) {
            tuiChuTuanDialog = new TuiChuTuanDialog(JiaRuDeZhenAiTuanActivity.this);
            tuiChuTuanDialog.setListener(new TuiChuTuanDialog.Listener() {
                @Override
                public void onSelected() {
                    // A second confirmation dialog is shown; only its positive button sends the
                    // quit request, and dismissing it does nothing.
                    new AlertDialog.Builder(JiaRuDeZhenAiTuanActivity.this)
                            .setTitle("提示").setMessage("是否要退出团?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getTuiChu();
                                }
                            }).create().show();
                }
            });


        }
        tuiChuTuanDialog.show();
    }

    private void getTuiChu() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The request identifies the group by its owner's userid, taken from the last tapped row.
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/quit?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    ResponseResult mResponse = gson.fromJson(response, ResponseResult.class);
                    // On success local traces of the group are cleared before the row is removed:
                    // its entry in the app's group manager list, its stored conversation and,
                    // through NewXmppMessageEvent, other screens that listen for it.
                    if (mResponse.getApi_code().equals("200")) {
                        ToastUtils.showLong(mResponse.getApi_msg(""));
                        ZhenAiTuanItem mItem = mGroups.get(pos);
                        if (App.getApp().getGroupManagers(mItem.getId()) != null) {
                            App.getApp().getGroupManagers().remove(App.getApp().getGroupManagers(mItem.getId()));
                        }
                        // The conversation is looked up by the current user's openfire name and
                        // the group id plus "@", matching the id used to open the chat.
                        Conversation conversation = App.getApp().getUserDB().getConversationDao().findSelfSingleConversation(App.getApp().getUserInfo().openfire_user, mItem.getId() + "@");
                        if (conversation != null) {
                            App.getApp().getUserDB().getConversationDao().delete(conversation);
                        }
                        EventBus.getDefault().post(new NewXmppMessageEvent(mItem.getId()));
                        // Removal uses the saved position, so the list must not have been
                        // reordered or reloaded since the tap; the change event then refreshes the
                        // adapter.
                        mGroups.remove(pos);
                        EventBus.getDefault().post(zhenAiTuanDataChange);
                    } else {
                        ToastUtils.showLong(mResponse.getApi_msg(""));
                    }
                } catch (Exception e) {
                    // Parse or lookup failures are only printed; the list and adapter stay as they
                    // were.
                    System.out.println(e);
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

}
