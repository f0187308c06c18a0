/*
 * Shows a paged list of notices fetched from the server, with two tabs that send type "1" or "2"
 * and pull gestures for refresh and load-more. Each request takes a sequence number, so only the
 * latest response or failure updates mList. Either way the callback posts a NoticeListData event,
 * and onSysListChange handles it on the main thread: it ends the pull and progress indicators and
 * redraws the list. When the list is empty, a single null entry plus haveListData=false makes the
 * adapter draw one full-size empty-data row. Row click listeners are cached by position and
 * cleared whenever the list is rebuilt or the screen is destroyed.
 */
package com.bratetix.commonapp.module.message.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.message.NoticeListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tvLike;
    private TextView tvComment;
    private MyRecyclerView rv_list;
    private ArrayList<NoticeItem> mList;
    private Adapter mAdapter;
    private PullLayout pullView;
    /**
     * Zero-based page index sent as the page parameter; it is reset to 0 on refresh and derived
     * from the list size on load-more.
     */
    private int pageNo = 0;
    /**
     * Page size used for the load-more index and the full-page check; the request sends num as the
     * literal "15", so both must change together.
     */
    private int pageNum = 15;
    /**
     * Current tab: "1" while tvLike is selected, "2" while tvComment is selected; it is sent as
     * the type parameter.
     */
    private String mType = "1";

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Set just before each request and copied into that request's callback, so a later change does
     * not alter how an earlier response merges.
     */
    private int currentMode = MODE_REFRESH;

    /**
     * Incremented for every request; a response whose number is no longer the latest is dropped.
     */
    private volatile int requestSeq = 0;

    /**
     * Click listeners keyed by adapter position; they are cleared when a refresh replaces the
     * items so a position does not keep the old item.
     */
    private HashMap<Integer, ItemClickListener> mNoticeListeners;

    private NoticeListData noticeListData = new NoticeListData();
    /**
     * False only while mList holds just the null placeholder; the adapter reads it to choose the
     * empty layout for every row.
     */
    private boolean haveListData = true;//用来区分是否有数据

    /**
     * Reuses the caller's intent, and any extras on it, by retargeting it to this class; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, NoticeListActivity.class);
        } else {
            intent.setClass(context, NoticeListActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_noticelist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; onSysListChange only receives
        // NoticeListData while this is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        // The list and adapter must exist before the first request, because its callbacks write to
        // mList and onSysListChange notifies mAdapter.
        initList();
        showProgress();
        getNoticeList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvComment = (TextView) findViewById(R.id.tvComment);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);

        tvLike.setSelected(true);
        tvComment.setSelected(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getNoticeList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next unloaded page from what is already shown, e.g. 30 items / 15 = page 2; the
                // foot is only pullable when the size is an exact multiple.
                pageNo = mList.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getNoticeList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tvComment) {
            // Acts only when switching away from the other tab; tapping the tab that is already
            // selected does not refetch.
            if ("1".equals(mType)) {
                tvComment.setSelected(true);
                tvLike.setSelected(false);
                mType = "2";
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getNoticeList();
            }
        } else if (id == R.id.tvLike) {
            if ("2".equals(mType)) {
                tvLike.setSelected(true);
                tvComment.setSelected(false);
                mType = "1";
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getNoticeList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private void initList() {
        mList = new ArrayList<>();
        mAdapter = new Adapter(this, mList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }

    private void getNoticeList() {
        // Each call claims a new number, e.g. a refresh takes 4 and a tab switch then takes 5;
        // when response 4 arrives, 4 != 5 and it is ignored.
        final int seq = ++requestSeq;
        final int mode = currentMode;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        // Fixed page size matching pageNum.
        param.add("num", "15");
        param.add("type", mType);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/get_inter_list?",
                param, new HttpListener() {

                    @Override
                    public void onHttpSuccess(String json) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            NoticeListResponse response = new Gson().fromJson(json, NoticeListResponse.class);
                            // Only api_code "200" touches the list; other codes and parse
                            // exceptions, which the empty catch swallows, leave mList as it was
                            // but still fall through to the event post.
                            if (response.getApi_code().equals("200")) {
                                ArrayList<NoticeItem> list = response.data;
                                //刷新和加载更多
                                if (mode != MODE_LOADMORE) {
                                    // A refresh or tab switch replaces the rows, so cached
                                    // listeners bound to old items by position are dropped too.
                                    mList.clear();
                                    clearItemListener();
                                }

                                if (list != null && list.size() != 0) {
                                    mList.addAll(list);//增加到list列表中
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The foot stays pullable only for a nonzero multiple of 15: 30 items
                        // allows it, 23 means the last page was short, and 0 means there is
                        // nothing to page.
                        if (mList.size() % pageNum == 0 && mList.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // The UI is finished through the event, not here, so onSysListChange does
                        // the same work on the main thread after success or failure.
                        EventBus.getDefault().post(noticeListData);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failed request keeps the current rows but still recomputes the foot
                        // and posts the event, so the spinners stop.
                        if (mList.size() % pageNum == 0 && mList.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        EventBus.getDefault().post(noticeListData);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysListChange(NoticeListData data) {
        // Both pull states and the progress dialog are ended, whichever of them started this
        // request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        //去掉上次留下的空数据占位项
        if (mList != null) {
            // remove(null) drops only the first null, which is enough because at most one
            // placeholder is ever added.
            mList.remove(null);
        }
        // An empty list gets one null row so the adapter has something to bind, and
        // haveListData=false turns it into the empty-data view.
        if (mList == null || mList.size() == 0) {
            haveListData = false;
            mList.add(null);
        } else {
            haveListData = true;
        }
        mAdapter.notifyDataSetChanged();
    }


    private class Adapter extends BaseAdapter<Holder, NoticeItem> {

        public Adapter(Context context, ArrayList<NoticeItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Items whose type is "13" get view type 1 and are bound with showLike; all others get
            // 2 and showComment; the placeholder gets 0.
            if (haveListData) {
                NoticeItem item = getItem(position);
                if ("13".equals(item.type)) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // View types 1 and 2 share one layout and differ only in what is bound; viewType is
            // ignored in favour of haveListData.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_list_like, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                NoticeItem item = getItem(position);
                if (item != null) {
                    if ("13".equals(item.type)) {
                        showCommon(holder, position, item);
                        showLike(holder, position, item);
                    } else {
                        showCommon(holder, position, item);
                        showComment(holder, position, item);
                    }
                    // The listener comes from the per-position cache, so rebinding a recycled row
                    // reuses the one already made for that position.
                    holder.itemView.setOnClickListener(addItemListener(position, item));
                }
            } else {
                // The placeholder row is stretched to the RecyclerView's current size so the
                // empty-data layout fills the visible area.
                holder.itemView.getLayoutParams().height = rv_list.getHeight();
                holder.itemView.getLayoutParams().width = rv_list.getWidth();
            }
        }
    }

    private void showCommon(Holder holder, int position, NoticeItem item) {
        holder.avatarView.setAvatarUrl(item.f_avatar);
        holder.tv_time.setText(item.createTime);
        holder.tv_who.setText(item.f_nickname);
    }

    private void showComment(Holder holder, int position, NoticeItem item) {
        holder.tvDesc.setText(item.desc);
        holder.tvContent.setText(item.r_content);
        // TextUtils.isEmpty treats null as empty, so the reply line is hidden whether r_content is
        // missing or blank.
        holder.tvContent.setVisibility(TextUtils.isEmpty(item.r_content)?View.GONE:View.VISIBLE);
        // The thumbnail is loaded at 150x150 from the full URL that NetConfig.getImageUrl builds
        // from item.path.
        ImageUtil.showUrl(NoticeListActivity.this, holder.iv_photo, 150, 150,
                NetConfig.getImageUrl(item.path));
    }

    private void showLike(Holder holder, int position, NoticeItem item) {
        holder.tvDesc.setText(item.desc);
        // Like rows never show reply text, and the view is recycled between both kinds, so it must
        // be hidden explicitly.
        holder.tvContent.setVisibility(View.GONE);
        ImageUtil.showUrl(NoticeListActivity.this, holder.iv_photo, 150, 150,
                NetConfig.getImageUrl(item.path));
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tvDesc;
        public TextView tv_who, tv_time;
        public AvatarView avatarView;
        public ImageView iv_photo;
        public TextView tvContent;

        public Holder(View parent) {
            super(parent);

            tvDesc = (TextView) parent.findViewById(R.id.tvDesc);
            tv_who = (TextView) parent.findViewById(R.id.tv_who);
            tv_time = (TextView) parent.findViewById(R.id.tv_time);
            avatarView = (AvatarView) parent.findViewById(R.id.avatarView);
            iv_photo = (ImageView) parent.findViewById(R.id.iv_photo);
            tvContent = (TextView) parent.findViewById(R.id.tvContent);
        }
    }

    /**
     * The first item bound at a position keeps its listener until clearItemListener runs;
     * load-more only appends, so existing positions still match their items.
     */
    private ItemClickListener addItemListener(int position, NoticeItem item) {
        if (mNoticeListeners == null) {
            mNoticeListeners = new HashMap<Integer, ItemClickListener>();
        }
        ItemClickListener listener = mNoticeListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mNoticeListeners.put(position, listener);
        }
        return listener;
    }

    private class ItemClickListener implements View.OnClickListener {

        private NoticeItem mItem;

        public ItemClickListener(NoticeItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            // Opens the detail screen for the notice's optid.
            DynamicDetailActivity.startFrom(NoticeListActivity.this,mItem.optid);

        }
    }

    private void clearItemListener() {
        if (mNoticeListeners != null) {
            mNoticeListeners.clear();
        }
    }

}
