/*
 * Shows a paged feed of posts filtered by a category tag, in a horizontal tag strip above a
 * vertical post list. On first visibility queryTags loads the tags, picks the first as both
 * default and selected tag, and chains into queryDynamic. Both request callbacks post marker
 * objects to EventBus, and the main-thread subscribers onTagsChange and onDynamicsChange update
 * the flags, pull indicators, progress and adapters. The tag list, post list, paging fields and
 * selected tag are shared by pull gestures, tag clicks and outside events. Click listeners are
 * cached per tag id and post id, and the post cache is cleared whenever the list is replaced.
 */
package com.bratetix.commonapp.module.dynamic.list;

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
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.dynamic.PublishDynamicEvent;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ShareActivity2;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network results reach the UI only through EventBus events handled on the main thread, so the
 * fragment must stay registered from onCreate to onDestroy.
 */
public class DynamicInHomeFragment extends BaseFragment {


    /**
     * In queryDynamic's success callback, REFRESH clears mDynamics before adding the new page and
     * LOADMORE appends to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    private PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private MyRecyclerView rv_tags;

    private TagsAdapter mTagsAdapter;

    /**
     * Posted to EventBus only as a signal that tag loading ended; onTagsChange reads mTags rather
     * than this object.
     */
    private TagListData tagListData = new TagListData();

    /**
     * Zero-based page index sent as "page"; reset to 0 on every refresh and derived from the list
     * size on load-more.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num". It is also the divisor used to guess whether another page may
     * exist.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;

    /**
     * Posted as a signal that the post list changed; onDynamicsChange reads mDynamics, not this
     * object.
     */
    private DynamicListData dynamicListData = new DynamicListData();

    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list of mDynamicAdapter. When there are no posts it holds a single null, which the
     * adapter renders as the empty layout.
     */
    private ArrayList<DynamicItem> mDynamics;
    /**
     * Height in px of each thumbnail, set in initDynamicList.
     */
    private int itemPicSize;

    /**
     * Created on first click in ItemClick.onClick and reused afterwards, with its extras
     * overwritten on each use.
     */
    private Intent detailIntent;
    private Intent largePhotoIntent;

    /**
     * Time of the last confirmation prompt. deleteDynamic and reportDynamic share it to require a
     * quick second tap.
     */
    private long itemClickTime;

    /**
     * Set in onTagsChange. onHeading uses it to choose between refetching posts and reloading
     * tags.
     */
    private boolean hasTag = false;
    /**
     * Set in onDynamicsChange. The adapter reads it to decide between post layouts and the empty
     * placeholder.
     */
    private boolean hasDynamic = false;

    /**
     * Post id to its shared click listener, filled by addItemListener and cleared when the list is
     * replaced.
     */
    private HashMap<String, ItemClick> itemListener;
    private ArrayList<TagItem> mTags;
    private int tagOnColor;
    private int tagNoColor;
    /**
     * Tag id to its click listener, filled lazily by addTagClick.
     */
    private HashMap<String, ItemTagClick> itemTagListeners;

    /**
     * First tag of the last successful tag load. onPublishDynamic compares it by reference with
     * mSelectedTag.
     */
    private TagItem mDefaultTag;
    /**
     * Tag whose posts are shown. It is sent as "cateid" and highlighted in the strip, and it is
     * non-null whenever mTags is non-empty, because queryTags sets both together.
     */
    private TagItem mSelectedTag;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. The subscriber methods below are the only path
        // from request callbacks to the views.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both lists and adapters must exist before any request or pull callback, since those
        // dereference mTags and mDynamics.
        initTagList();
        initDynamicList();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Data is first loaded only here. The progress indicator is dismissed by onTagsChange when
        // no tags arrive, or by onDynamicsChange.
        showProgress();
        queryTags();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);
        rv_tags = (MyRecyclerView) findViewById(R.id.rv_tags);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down restarts at page 0. With tags loaded it refetches posts for the
                // selected tag; otherwise it clears the posts and retries the tag request, which
                // chains into queryDynamic on success.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                if (hasTag) {
                    queryDynamic();
                } else {
                    mDynamics.clear();
                    queryTags();
                }
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index from the loaded count, e.g. 30 posts / 15 = 2, so the third page
                // is requested. The footer is enabled only when the count is a positive multiple
                // of pageNum, so the division is exact here.
                pageNo = mDynamics.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    private void initTagList() {
        tagOnColor = getResources().getColor(R.color.dynamic_top_txt_on);
        tagNoColor = getResources().getColor(R.color.dynamic_top_txt_no);
        mTags = new ArrayList<>();
        mTagsAdapter = new TagsAdapter(getActivity(), mTags);
        // Tags scroll horizontally in a single row.
        rv_tags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_tags.setAdapter(mTagsAdapter);
    }

    private void initDynamicList() {
        // Three thumbnails per row across the screen width minus 30dp. For example, 1080 px wide
        // with 30dp converting to 90 px gives (1080 - 90) / 3 = 330 px.
        itemPicSize = (DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(30, getContext())) / 3;
        mDynamics = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(getActivity(), mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }


    private void queryTags() {
        // Fetches the tag list. On a network error the event is still posted, so onTagsChange can
        // settle the page into its empty state.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/cate?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                EventBus.getDefault().post(tagListData);
            }

            @Override
            public void onHttpSuccess(String str) {
                try {
                    TagResponse tagResponse = new Gson().fromJson(str, TagResponse.class);
                    // Only api_code "200" replaces the tags. A successful load resets the
                    // selection to the first tag, and only a non-empty result goes on to request
                    // posts.
                    if (tagResponse.getApi_code().equals("200")) {
                        mTags.clear();
                        clearTagListener();
                        if (tagResponse.data != null && tagResponse.data.size() != 0) {
                            mTags.addAll(tagResponse.data);
                            mDefaultTag = mTags.get(0);
                            mSelectedTag = mDefaultTag;
                            queryDynamic();
                        }
                    }
                } catch (Exception e) {
                }
                // Posted after success, failure or a swallowed parse error alike, so the progress
                // and empty state are always resolved by onTagsChange.
                EventBus.getDefault().post(tagListData);
            }
        });
    }

    private void queryDynamic() {
        // Requests one page of pageNum posts at index pageNo. cateid is added only when a tag is
        // selected.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        if (mSelectedTag != null) {
            param.add("cateid", mSelectedTag.id);
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/0?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failed request leaves the list untouched and re-derives load-more. For
                // example, 30 posts enables the footer, while 23 or 0 disables it.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                    //可能还有下一页
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    DynamicListResponse dynamicListResponse = new Gson().fromJson(json, DynamicListResponse.class);
                    if (dynamicListResponse.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> data = dynamicListResponse.data;
                        // A refresh also clears the listener cache, because each cached ItemClick
                        // holds the DynamicItem object from its first bind. Without the clear, new
                        // objects with the same id would keep using stale ones.
                        if (currentMode != MODE_LOADMORE) {
                            mDynamics.clear();
                            clearItemListener();
                        }
                        if (data != null && data.size() != 0) {
                            mDynamics.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // A full page suggests more may follow. For example, 15 posts after a refresh
                // enables the footer; a load-more adding 7 gives 22, which disables it.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                    //可能还有下一页
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops cached listeners, which hold references to tags and posts.
        clearTagListener();
        clearItemListener();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsChange(TagListData tagListData) {
        if (mTags == null || mTags.size() == 0) {//鉴于加载为空的情况下都是网络问题或者没有数据，都以空显示页面
            dismissProgress();
            hasTag = false;
            if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                //可能还有下一页
                pullView.setCanPullFoot(true);
            } else {
                pullView.setCanPullFoot(false);
            }
            EventBus.getDefault().post(dynamicListData);
        } else {
            hasTag = true;
            mTagsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DynamicListData dynamicListData) {
        // Both pull animations are finished, whichever one started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Removes a leftover placeholder first, so only real posts decide hasDynamic.
        mDynamics.remove(null);
        if (mDynamics == null || mDynamics.size() == 0) {//鉴于加载为空的情况下都是网络问题或者没有数据，都以空显示页面
            hasDynamic = false;
            // A single null entry gives the adapter exactly one row, which it renders with the
            // empty layout.
            mDynamics.add(null);
        } else {
            hasDynamic = true;
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollToTop(ScrollDynamicTop scrollDynamicTop) {
        // Handles a ScrollDynamicTop event by jumping the post list to its first row.
        rv_dynamic.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Returns one listener per tag id, creating the map and the listener on first use, so
     * rebinding a tag row reuses the same object.
     */
    private ItemTagClick addTagClick(String tagId) {
        if (itemTagListeners == null) {
            itemTagListeners = new HashMap<>();
        }
        ItemTagClick itemClick = itemTagListeners.get(tagId);
        if (itemClick == null) {
            itemClick = new ItemTagClick(tagId);
            itemTagListeners.put(tagId, itemClick);
        }
        return itemClick;
    }

    private void clearTagListener() {
        if (itemTagListeners != null) {
            itemTagListeners.clear();
        }
    }

    /**
     * Holds the tag label of one strip item.
     */
    private class TagsHolder extends RecyclerView.ViewHolder {
        public TextView tv_tag;

        public TagsHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private class TagsAdapter extends BaseAdapter<TagsHolder, TagItem> {


        public TagsAdapter(Context context, ArrayList<TagItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_tag, parent, false);
        }

        @Override
        protected TagsHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TagsHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TagsHolder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.tv_tag.setText(tagItem.name);
            // The selected tag is matched by id and drawn in the "on" colour; every other tag gets
            // the "no" colour.
            if (tagItem.id.equals(mSelectedTag.id)) {
                holder.tv_tag.setTextColor(tagOnColor);
            } else {
                holder.tv_tag.setTextColor(tagNoColor);
            }
            holder.itemView.setOnClickListener(addTagClick(tagItem.id));
        }
    }

    /**
     * One holder class serves every post layout and the empty layout. Fields whose id is absent
     * from the inflated layout are null, so only the bind method matching the view type may use
     * them.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_time;
        public TextView tv_content;
        public ImageView iv_like;
        public TextView tv_like_count;
        public ImageView iv_comment;
        public TextView tv_comment_count;
        public ImageView iv_report;
        public ImageView iv_delete;
        public ImageView iv_share;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        public ImageView iv_img5;
        public ImageView iv_img6;
        public ImageView iv_img7;
        public ImageView iv_img8;
        public ImageView iv_img9;
        public TextView tv_num;
        public TextView tv_type;
        public ImageView iv_video;

        public DynamicHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            iv_report = (ImageView) itemView.findViewById(R.id.iv_report);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            iv_img5 = (ImageView) itemView.findViewById(R.id.iv_img5);
            iv_img6 = (ImageView) itemView.findViewById(R.id.iv_img6);
            iv_img7 = (ImageView) itemView.findViewById(R.id.iv_img7);
            iv_img8 = (ImageView) itemView.findViewById(R.id.iv_img8);
            iv_img9 = (ImageView) itemView.findViewById(R.id.iv_img9);

            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, DynamicItem> {

        public DynamicAdapter(Context context, ArrayList<DynamicItem> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                DynamicItem dynamicItem = getItem(position);
                if (dynamicItem.isLiving()) {
                    return 0;
                }
                if (dynamicItem.isVideo()) {
                    return 1;
                }
                return 2;
            }
            return 3;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The empty layout is chosen by hasDynamic rather than viewType, matching
            // getItemViewType returning 3 only in that case.
            if (hasDynamic) {
                if (viewType == 0) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_live, parent, false);
                }
                if (viewType == 1) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_video, parent, false);
                }
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_pic, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            // Shared fields are bound first, then the fields specific to the type. This order must
            // match getItemViewType, since the holder's views come from the layout chosen for that
            // type.
            if (hasDynamic) {
                DynamicItem dynamicItem = getItem(position);
                if (dynamicItem != null) {
                    showCommonItem(position, holder, dynamicItem);
                    if (dynamicItem.isLiving()) {
                        showLivingItem(position, holder, dynamicItem);
                    } else if (dynamicItem.isVideo()) {
                        showVideoItem(position, holder, dynamicItem);
                    } else {
                        showPicItem(position, holder, dynamicItem);
                    }
                }
            } else {
                // The placeholder row is stretched to the RecyclerView's size so the empty layout
                // fills the visible area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }

    /**
     * Binds the author, time, counts and action buttons that appear on every post layout.
     */
    private void showCommonItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        User user = dynamicItem.user;
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_dynamic_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // created_at is multiplied by 1000 to get milliseconds, e.g. 1,000 becomes 1,000,000. The
        // long literal keeps the multiplication in long arithmetic.
        long time = dynamicItem.created_at * 1000l;
        holder.tv_time.setText(DateUtil.getFixedTime(time, "yyyy-MM-dd HH:mm:ss"));
        // like_num and comment_num are strings and are shown as they are.
        holder.tv_like_count.setText(dynamicItem.like_num);
        holder.tv_comment_count.setText(dynamicItem.comment_num);

        // All four buttons share one per-post listener, which tells them apart by view id in
        // ItemClick.onClick.
        holder.iv_like.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        holder.iv_delete.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        holder.iv_report.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        holder.iv_share.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));


        // The signed-in user sees delete on their own posts and report on everyone else's.
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_report.setVisibility(View.GONE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_report.setVisibility(View.VISIBLE);
        }

    }

    private void showLivingItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {

    }

    /**
     * Video post: the cover comes from the author's live_banner at 310x250, and the view count is
     * shown. The type label and the visibility of the text depend on isUpLoad.
     */
    private void showVideoItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {
        User user = dynamicItem.user;
        ImageUtil.showUrl(getContext(), holder.iv_video, 310, 250, NetConfig.getImageUrl(user.live_banner));
        holder.tv_num.setText(dynamicItem.view_num);

        if (dynamicItem.isUpLoad()) {
            holder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_1));
            holder.tv_content.setText(dynamicItem.content);
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_type.setText(getResources().getString(R.string.Dynamic_txt_2));
            holder.tv_content.setVisibility(View.GONE);
        }

        // A tap on the row goes to ItemClick, which opens the detail page only when the row view's
        // id is itemRL.
        holder.itemView.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));

    }

    /**
     * Picture post: binds the text and up to nine thumbnails in a grid of three per row.
     */
    private void showPicItem(int position, DynamicHolder holder, DynamicItem dynamicItem) {

        holder.tv_content.setText(dynamicItem.content);

        // Thumbnail URLs are used here. The full-size list is paired with them in ItemClick.
        ArrayList<String> imgs = dynamicItem.getImgs_thumb();

        int imgCount = 0;
        if (imgs != null && imgs.size() != 0) {
            imgCount = imgs.size();
        }

        ImageView[] imageViews = {holder.iv_img1, holder.iv_img2, holder.iv_img3, holder.iv_img4, holder.iv_img5, holder.iv_img6, holder.iv_img7, holder.iv_img8, holder.iv_img9};
        // Each shown slot gets the computed height and the post's listener, because recycled
        // holders may carry settings from another post.
        for (int i = 0; i < imgCount; i++) {
            ImageUtil.showUrl(getContext(), imageViews[i], imgs.get(i));
            imageViews[i].setVisibility(View.VISIBLE);
            imageViews[i].getLayoutParams().height = itemPicSize;
            imageViews[i].setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
        }


        // Empty slots in the last partly filled row become INVISIBLE so the row keeps its
        // three-cell spacing, and whole rows past it become GONE. For example, 2 images gives slot
        // 2 INVISIBLE and slots 3-8 GONE; 5 gives slot 5 INVISIBLE and 6-8 GONE; 3 or 6 makes
        // every remaining slot GONE; 0 makes slots 0-2 INVISIBLE.
        for (int i = imgCount; i < 9; i++) {
            if ((imgCount < 3) && i < 3 || (imgCount < 6 && imgCount > 3) && i < 6 || (imgCount < 9 && imgCount > 6) && i < 9) {
                imageViews[i].setVisibility(View.INVISIBLE);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
            // Unused slots lose their listener so a recycled view cannot open another post's
            // image.
            imageViews[i].setOnClickListener(null);
        }

        holder.itemView.setOnClickListener(addItemListener(dynamicItem.id, dynamicItem));
    }

    /**
     * Returns the single listener for a post id, creating it on first use. All buttons, thumbnails
     * and the row of one post share it, and it keeps the DynamicItem passed on that first call
     * until the cache is cleared.
     */
    private ItemClick addItemListener(String id, DynamicItem dynamicItem) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick itemClick = itemListener.get(id);
        if (itemClick == null) {
            itemClick = new ItemClick(dynamicItem);
            itemListener.put(id, itemClick);
        }
        return itemClick;
    }

    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }

    /**
     * Switches the feed to one tag. The listener keeps only the tag id and finds the current
     * TagItem in mTags at click time.
     */
    private class ItemTagClick implements View.OnClickListener {

        private String mTagId;

        public ItemTagClick(String tagId) {
            mTagId = tagId;
        }

        @Override
        public void onClick(View v) {
            // Stops any fling first so it does not carry on after the jump to the top.
            rv_dynamic.stopScroll();
            for (TagItem tagItem : mTags) {
                if (tagItem.id.equals(mTagId)) {
                    mSelectedTag = tagItem;
                }
            }
            mTagsAdapter.notifyDataSetChanged();
            rv_dynamic.scrollToPositionWithOffset(0, 0);
            // Same reset as a pull-down refresh. queryDynamic then replaces the list with page 0
            // of the new tag.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            showProgress();
            queryDynamic();
        }
    }

    /**
     * Routes every click on one post by the clicked view's id. It also prepares the image list for
     * the large-picture viewer.
     */
    private class ItemClick implements View.OnClickListener {
        private DynamicItem mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(DynamicItem dynamicItem) {
            mDynamic = dynamicItem;
            // Pairs each full-size URL with the thumbnail at the same index. This relies on
            // getImgs_thumb() having at least as many entries as imgs.
            ArrayList<String> imgs = mDynamic.imgs;
            mImgs = new ArrayList<>();
            if (imgs != null && imgs.size() != 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    PicItem picItem = new PicItem();
                    picItem.large = imgs.get(i);
                    picItem.thum = mDynamic.getImgs_thumb().get(i);
                    mImgs.add(picItem);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (largePhotoIntent == null) {
                largePhotoIntent = new Intent();
            }
            if (detailIntent == null) {
                detailIntent = new Intent();
            }
            int id = v.getId();
            // Views whose id matches no case do nothing.
            switch (id) {
                case R.id.itemRL:
                    detailIntent.putExtra("dynamicid", mDynamic.id);
                    DynamicDetailActivity.startFrom(getContext(), detailIntent);
                    break;
                case R.id.iv_like:
                    likeDyanmic(mDynamic);
                    break;
                case R.id.iv_delete:
                    deleteDynamic(mDynamic);
                    break;
                case R.id.iv_report:
                    reportDynamic(mDynamic.id);
                    break;
                case R.id.iv_share:
                    // Uses a fresh intent with the app-wide share settings plus this post's id.
                    Intent intent = new Intent();
                    intent.putExtra("mode", ShareActivity2.MODE_OTHER_SHARE);
                    intent.putExtra("sharetitle", App.getApp().getAppConfig().share_title);
                    intent.putExtra("sharedes", App.getApp().getAppConfig().share_desc);
                    intent.putExtra("sharepic", App.getApp().getAppConfig().share_img);
                    intent.putExtra("shareurl", App.getApp().getAppConfig().down_url);
                    intent.putExtra("id", mDynamic.id);
                    ShareActivity2.startFrom(getContext(), intent);
                    break;
                case R.id.iv_img1:
                    // Slots iv_img1 to iv_img9 open the viewer at index 0 to 8, always with the
                    // full image list of the post.
                    largePhotoIntent.putExtra("position", 0);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img2:
                    largePhotoIntent.putExtra("position", 1);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img3:
                    largePhotoIntent.putExtra("position", 2);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img4:
                    largePhotoIntent.putExtra("position", 3);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img5:
                    largePhotoIntent.putExtra("position", 4);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img6:
                    largePhotoIntent.putExtra("position", 5);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img7:
                    largePhotoIntent.putExtra("position", 6);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img8:
                    largePhotoIntent.putExtra("position", 7);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
                case R.id.iv_img9:
                    largePhotoIntent.putExtra("position", 8);
                    largePhotoIntent.putExtra("list", mImgs);
                    LargePicActivity.startFrom(getContext(), largePhotoIntent);
                    break;
            }
        }
    }

    /**
     * Requests a like for the post. On success the count is raised locally instead of reloading
     * the list.
     */
    private void likeDyanmic(DynamicItem dynamic) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/star/" + dynamic.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(json, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // The count string is parsed, incremented and stored, e.g. "12" becomes
                        // "13". A non-numeric value throws, which lands in the catch and shows the
                        // parse-error toast. Posting dynamicListData then redraws the rows.
                        int like = Integer.valueOf(dynamic.like_num);
                        like++;
                        dynamic.like_num = String.valueOf(like);
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void deleteDynamic(DynamicItem dynamic) {
        // Example: a tap at 5000 ms prompts and records 5000; a tap at 5600 ms is 600 ms later and
        // deletes; a tap at 6700 ms is 1700 ms later, so it prompts again and records 6700.
        long ms = DateUtil.getCurrentMS();
        //两次点击间隔超过1秒时只提示，再次快速点击才执行
        if (ms - itemClickTime >= 1000l) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_8));
            itemClickTime = ms;
            return;
        }

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/delete/" + dynamic.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(json, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // The post is removed by object identity and load-more is turned off. The
                        // event then redraws the list, showing the placeholder if it became empty.
                        mDynamics.remove(dynamic);
                        pullView.setCanPullFoot(false);
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void reportDynamic(String dynamicId) {
        // Uses the same confirm-by-second-tap timing, sharing itemClickTime with deleteDynamic.
        long ms = DateUtil.getCurrentMS();
        //两次点击间隔超过1秒时只提示，再次快速点击才执行
        if (ms - itemClickTime >= 1000l) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTime = ms;
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/post/" + dynamicId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(json, ResponseResult.class);
                    // Whatever api_code comes back, the server's message, or the default text, is
                    // shown.
                    showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamic(PublishDynamicEvent event) {
        // Ignored until tags have loaded, because there is no feed to refresh yet.
        if (mSelectedTag == null) {
            return;
        }
        boolean isSameModule;
        // An empty tagId stands for the default tag, so the feed is refreshed only if the default
        // tag is selected; mSelectedTag and mDefaultTag are compared by reference. Otherwise the
        // ids are compared.
        if (TextUtils.isEmpty(event.tagId)) {
            //默认标签，需要判断当前是否在默认标签上
            if (mSelectedTag == mDefaultTag) {
                isSameModule = true;
            } else {
                isSameModule = false;
            }
        } else {
            //指定标签，需要判断当前是否在该标签上
            if (mSelectedTag.id.equals(event.tagId)) {
                isSameModule = true;
            } else {
                isSameModule = false;
            }
        }

        if (isSameModule) {
            // Same reset as a tag click, so the new post shows up in a fresh page 0.
            rv_dynamic.scrollToPositionWithOffset(0, 0);
            pageNo = 0;
            currentMode = MODE_REFRESH;
            showProgress();
            queryDynamic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicEvent event) {
        // Copies the counts from the event onto every post with the matching id, skipping the null
        // placeholder, then redraws all rows.
        for (DynamicItem item : mDynamics) {
            if (item != null && item.id.equals(event.dynamicId)) {
                item.like_num = event.like_num;
                item.comment_num = event.comment_num;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

}
