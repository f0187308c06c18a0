/*
 * Shows a two-column grid of video posts, filtered by a horizontal row of category tags and loaded
 * from the server one page at a time. On first visibility both lists are built and the tags are
 * fetched; a successful tag load selects the first tag and chains into the post query. Each HTTP
 * callback changes mTags or mDynamics and then posts the shared TagListData or VideoListData
 * object to EventBus, and the main-thread subscribers refresh the adapters and end the pull
 * gestures. Row and tag click listeners are cached in maps keyed by id. Like, delete and report go
 * to the server and then patch the local list, while publish and notify events from elsewhere
 * trigger a refresh or an in-place counter update.
 */
package com.bratetix.commonapp.module.home.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.dynamic.PublishDynamicEvent;
import com.bratetix.commonapp.module.room.viewer.XSPVideoRoomActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;
import com.yaohuo.hanizhibo.widget.view.MyImageView;
import com.yaohuo.hanizhibo.widget.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment {

    /**
     * Filled in initTagList; a selected tag is drawn with tagNoColor_new and every other tag with
     * tagNoColor.
     */
    private int tagNoColor;
    private int tagNoColor_new;
    private int tagOnColor;
    private PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private TagsAdapter mTagsAdapter;
    private DynamicAdapter mDynamicAdapter;
    private MyRecyclerView rv_tags;
    private ArrayList<TagItem> mTags;
    private ArrayList<DynamicItem> mDynamics;
    /**
     * A single reused instance; posting it to EventBus runs onTagsChange, and its contents are
     * never read.
     */
    private TagListData tagListData = new TagListData();
    /**
     * Zero-based page index sent as "page"; it is reset to 0 on refresh and derived from the list
     * size on load-more.
     */
    private int pageNo = 0;
    /**
     * The page size sent as "num", and also the divisor used to decide whether another page may
     * exist.
     */
    private int pageNum = 16;
    private static final int MODE_REFRESH = 0; //刷新
    private static final int MODE_LOADMORE = 1; //加载更多
    /**
     * Decides whether a successful post response replaces mDynamics (refresh) or is appended to it
     * (load-more).
     */
    private int currentMode = MODE_REFRESH;
    private int itemW;
    private int itemH;
    /**
     * Timestamp of the last arming click, shared by deleteDynamic and reportDynamic, so the
     * one-second confirm window counts from whichever of the two armed it last.
     */
    private long itemClickTime;
    /**
     * ItemClick cache keyed by post id, emptied on a successful refresh and in onDestroy.
     */
    private HashMap<String, ItemClick> itemListener;
    /**
     * ItemTagClick cache keyed by tag id, emptied when tags reload and in onDestroy.
     */
    private HashMap<String, ItemTagClick> itemTagListeners;
    /**
     * Both intents are created lazily on the first row click and then reused, with their extras
     * overwritten on each use.
     */
    private Intent largePhotoIntent;
    private Intent detailIntent;
    /**
     * The first tag of the last successful tag load; onPublishDynamic compares mSelectedTag
     * against it by reference.
     */
    private TagItem mDefaultTag;
    /**
     * Drives both the "cateid" request parameter and the tag highlight in TagsAdapter.
     */
    private TagItem mSelectedTag;
    /**
     * A single reused event object; posting it runs onDynamicsChange, which redraws the grid and
     * ends the pull gestures.
     */
    private VideoListData dynamicListData = new VideoListData();
    /**
     * Kept so that a repeated initTagList removes the old decoration before adding it again,
     * instead of stacking the spacing.
     */
    private SpacesItemDecoration ad;//ItemDecoration

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment stays registered until onDestroy, so the events posted by its own HTTP
        // callbacks reach the subscriber methods below.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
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
                // A head pull restarts paging. If tags are already loaded, only the posts are
                // reloaded. Otherwise the posts are cleared and the tags are fetched, and a
                // successful tag load chains into queryDynamic.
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
                // The next page index follows from the loaded count: 32 items / 16 gives page 2,
                // which is the third zero-based page.
                pageNo = mDynamics.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Both lists and adapters must exist before queryTags, because its callbacks write into
        // mTags and mDynamics and the subscribers notify the adapters.
        initTagList();
        initDynamicList();
        showProgress();
        queryTags();
    }


    private void initTagList() {
        tagOnColor = getResources().getColor(R.color.dynamic_top_txt_on);
        tagNoColor = getResources().getColor(R.color.dynamic_top_txt_no);
        tagNoColor_new = getResources().getColor(R.color.found_top_txt_no);
        mTags = new ArrayList<>();
        mTagsAdapter = new TagsAdapter(getActivity(), mTags);
        rv_tags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //设置间隔
        int space = dp2px(getActivity(), 6);
        Log.d("devtag", "space==" + space);
        // On the first call ad is null and gets created. On later calls the existing instance is
        // detached first, so it is never added twice.
        if (ad != null) {
            rv_tags.removeItemDecoration(ad);
        } else {
            ad = new SpacesItemDecoration(space);
        }
        rv_tags.addItemDecoration(ad);
        rv_tags.setAdapter(mTagsAdapter);
    }

    //将dp转化为像素px
    private int dp2px(Context context, float dpValue) {
        // Multiplies by the density and adds 0.5 so the cast rounds to the nearest pixel; 6 dp at
        // density 2.75 gives 16.5 + 0.5 = 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void initDynamicList() {
        DisplayMetrics mDisplayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        int sW = mDisplayMetrics.widthPixels;
        // Each cell is half the screen wide with a 3:4 width-to-height ratio. The division runs
        // before the multiplication, so a 1000 px screen gives itemW 500 and itemH 166 * 4 = 664.
        itemW = sW / 2;
        itemH = itemW / 3 * 4;
        mDynamics = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(getActivity(), mDynamics);
        rv_dynamic.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_dynamic.setAdapter(mDynamicAdapter);
        // Adds a 1 px spacing decoration each time this method runs; it runs once, on first
        // visibility.
        rv_dynamic.addItemDecoration(new SpaceItemDecoration(1));
    }

    private void queryTags() {
        HttpUtilsImp.RequestParam requestParams = null;
        // The tag endpoint takes no parameters, so a null parameter object is passed.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/cate?", requestParams, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // The event is posted even on failure, so onTagsChange still runs and settles the
                // progress and pull state from whatever mTags holds.
                EventBus.getDefault().post(tagListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    TagResponse tagResponse = gson.fromJson(result, TagResponse.class);
                    // The old tags are replaced only on API code "200"; any other code leaves
                    // mTags untouched, but the event is still posted below.
                    if (tagResponse.getApi_code().equals("200")) {
                        mTags.clear();
                        // The listener cache is cleared together with the tag list, so that
                        // rebinding creates listeners for the new ids.
                        clearTagListener();
                        if (tagResponse.data != null && tagResponse.data.size() != 0) {
                            mTags.addAll(tagResponse.data);
                            // The first tag becomes both the default and the selected tag, and
                            // posts are queried for it. With no tags, no post query is made here,
                            // and onTagsChange posts the list event itself to end the progress.
                            mDefaultTag = mTags.get(0);
                            mSelectedTag = mDefaultTag;
                            queryDynamic();
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(tagListData);
            }
        });
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam requestParams = new HttpUtilsImp.RequestParam();
        requestParams.add("page", String.valueOf(pageNo));
        requestParams.add("num", String.valueOf(pageNum));
        requestParams.add("type", String.valueOf(1));
        // Posts are filtered by category only when a tag is selected; before any tag loads, the
        // request has no "cateid".
        if (mSelectedTag != null) {
            requestParams.add("cateid", mSelectedTag.id);
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/0?", requestParams, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the list stays as it was, and foot pulling is recomputed from its
                // size: 16 or 32 items enable it, while 0 or 20 disable it.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(dynamicListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    Log.i("AbsFragment", "onHttpSuccess: **" + result);
                    DynamicListResponse response = gson.fromJson(result, DynamicListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<DynamicItem> dynamicItems = response.data;

                        // A refresh empties the list and the row listener cache only once a "200"
                        // response has arrived, so the old rows remain if the call fails;
                        // load-more appends.
                        if (currentMode != MODE_LOADMORE) {
                            mDynamics.clear();
                            clearItemListener();
                        }
                        // An empty page adds nothing, so in refresh mode the list ends up empty.
                        if (dynamicItems != null & dynamicItems.size() != 0) {
                            mDynamics.addAll(dynamicItems);
                        }
                    }
                } catch (Exception e) {

                }
                // A full page means more may exist: a refresh returning 16 items enables another
                // foot pull, while 10 items gives 10 % 16 != 0 and disables it.
                if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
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
        // Unregisters from EventBus and drops both listener caches before the fragment goes away.
        EventBus.getDefault().unregister(this);
        clearTagListener();
        clearItemListener();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsChange(TagListData event) {
        // When tags exist, only the tag row is redrawn; the progress stays up until the chained
        // post query posts its own event.
        if (mTags != null && mTags.size() != 0) {
            hasTag = true;
            mTagsAdapter.notifyDataSetChanged();
        } else {
            // With no tags, no post query was chained, so this branch ends the progress, sets the
            // foot rule and posts the list event itself so that the grid redraws, possibly as the
            // empty view.
            dismissProgress();
            hasTag = false;
            if (mDynamics.size() % pageNum == 0 && mDynamics.size() != 0) {
                pullView.setCanPullFoot(true);
            } else {
                pullView.setCanPullFoot(false);
            }
            EventBus.getDefault().post(dynamicListData);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(VideoListData event) {
        // Both the header and the footer are finished, because one handler serves refresh,
        // load-more, like, delete and error paths alike.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // hasDynamic must be computed before notifying, because the adapter picks the row layout
        // and view type from it.
        hasDynamic = (mDynamics != null && mDynamics.size() != 0);
        mDynamicAdapter.notifyDataSetChanged();
    }


    /**
     * Binds the tag names and highlights the selected tag by id. mSelectedTag is assigned whenever
     * a tag load fills mTags, so it is set while rows exist.
     */
    private class TagsAdapter extends BaseAdapter<TagsHolder, TagItem> {

        public TagsAdapter(Context context, ArrayList<TagItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_tag, parent, false);
        }

        @Override
        protected TagsHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagsHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(TagsHolder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.tv_tag.setText(tagItem.name);
            if (tagItem.id.equals(mSelectedTag.id)) {//选中
                holder.tv_tag.setTextColor(tagNoColor_new);
                holder.tv_tag.setBackground(getResources().getDrawable(R.drawable.shape_tag_12_vd_on));
            } else {
                holder.tv_tag.setTextColor(tagNoColor);
                holder.tv_tag.setBackground(getResources().getDrawable(R.drawable.shape_tag_12_vd_up));
            }
            // Reuses the cached listener for this tag id instead of allocating one on every bind.
            holder.itemView.setOnClickListener(addTagClick(tagItem.id));
        }
    }

    private class TagsHolder extends RecyclerView.ViewHolder {

        public TextView tv_tag;

        public TagsHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Switches the selected category and reloads its posts from the first page.
     */
    private class ItemTagClick implements View.OnClickListener {
        private String mTagId;

        public ItemTagClick(String tagId) {
            mTagId = tagId;
        }

        @Override
        public void onClick(View v) {
            // The fling is stopped before the jump to the top, and the tag lookup keeps the last
            // tag whose id matches.
            rv_dynamic.stopScroll();
            for (TagItem tagItem : mTags) {
                if (tagItem.id.equals(mTagId)) {
                    mSelectedTag = tagItem;
                }
            }
            // Redraws all chips so the highlight moves to the new tag before the request returns.
            mTagsAdapter.notifyDataSetChanged();
            rv_dynamic.scrollToPositionWithOffset(0, 0);
            // Resets paging to a fresh first page, so the response replaces the current list
            // rather than extending it.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            showProgress();
            queryDynamic();
        }
    }

    /**
     * Returns one listener per tag id, creating the map and the entry lazily.
     */
    private ItemTagClick addTagClick(String tagId) {
        if (itemTagListeners == null) {
            itemTagListeners = new HashMap<>();
        }
        ItemTagClick itemTagClick = itemTagListeners.get(tagId);
        if (itemTagClick == null) {
            itemTagClick = new ItemTagClick(tagId);
            itemTagListeners.put(tagId, itemTagClick);
        }
        return itemTagClick;
    }

    private void clearTagListener() {
        if (itemTagListeners != null) {
            itemTagListeners.clear();
        }
    }


    /**
     * hasTag is set in onTagsChange and decides what a head pull reloads; hasDynamic is set in
     * onDynamicsChange and switches rows between the grid item and the empty layout.
     */
    private boolean hasTag = false;
    private boolean hasDynamic = false;

    /**
     * Binds post cells in the grid, or the empty-state view when the list holds no posts.
     */
    private class DynamicAdapter extends BaseAdapter<DynamicHolder, DynamicItem> {

        public DynamicAdapter(Context context, ArrayList<DynamicItem> datas) {
            super(context, datas);
        }

        /**
         * Separate view types keep RecyclerView from recycling a grid holder into the empty-state
         * slot, or the reverse.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from hasDynamic rather than viewType; this matches because
            // getItemViewType derives the type from the same flag.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_videolist_gride_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                DynamicItem dynamic = getItem(position);
                if (dynamic != null) {
                    showCommonItem(position, holder, dynamic);
                }
            } else {
                // The empty-state row is stretched to the full size of the list area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


    /**
     * Sizes a cell to itemW by itemH and binds the user, like and content views. The like, delete,
     * report and row views share one cached ItemClick, which dispatches on the clicked view's id.
     */
    private void showCommonItem(final int pos, DynamicHolder holder, DynamicItem dynamic) {

        holder.itemView.getLayoutParams().height = itemH;
        holder.itemView.getLayoutParams().width = itemW;
        User user = dynamic.user;
        // The avatar URL is built from the user id together with the avatar update time.
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(140, Color.parseColor("#ffffff"));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.tv_name.setText(user.nickname);
        holder.infoView.setLevel(user.rank_id);
        // like_num is a string and is shown as received; the like handlers parse it when changing
        // the count.
        holder.tv_like_count.setText(dynamic.like_num);
        if (dynamic.isZan()) {
            holder.iv_like.setImageResource(R.mipmap.icon_video_fabulous);
        } else {
            holder.iv_like.setImageResource(R.mipmap.icon_video_fabulous_bf);
        }
        holder.iv_like.setOnClickListener(addItemListener(pos, dynamic.id, dynamic));
        holder.iv_delete.setOnClickListener(addItemListener(pos, dynamic.id, dynamic));
        holder.iv_report.setOnClickListener(addItemListener(pos, dynamic.id, dynamic));

        holder.tv_content.setText(dynamic.content);

        // The cover image comes from the poster's live_banner field, not from the post's own
        // images.
        ImageUtil.showUrl(getContext(), holder.iv_video, 310, 250, NetConfig.getImageUrl(user.live_banner));

        // onClick opens the video room only when the clicked view has the id itemRL, so the row
        // root must carry that id.
        holder.itemView.setOnClickListener(addItemListener(pos, dynamic.id, dynamic));
    }



    /**
     * The same holder also wraps the empty-state layout. findViewById returns null for ids a
     * layout lacks, and showCommonItem reads these fields only when hasDynamic is true.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public TextView tv_name;
        public InfoView infoView;
        public TextView tv_time;
        public TextView tv_content;
        public ImageView iv_like;
        public ImageView iv_comment;
        public ImageView iv_delete;
        public ImageView iv_report;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        public ImageView iv_img5;
        public ImageView iv_img6;
        public ImageView iv_img7;
        public ImageView iv_img8;
        public ImageView iv_img9;
        public TextView tv_type;
        public MyImageView iv_video;
        public TextView tv_like_count;
        public TextView tv_comment_count;
        public TextView tv_num;

        public DynamicHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            iv_report = itemView.findViewById(R.id.iv_report);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
            iv_img5 = itemView.findViewById(R.id.iv_img5);
            iv_img6 = itemView.findViewById(R.id.iv_img6);
            iv_img7 = itemView.findViewById(R.id.iv_img7);
            iv_img8 = itemView.findViewById(R.id.iv_img8);
            iv_img9 = itemView.findViewById(R.id.iv_img9);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holds the post a row was first bound with, plus its position, and routes clicks to like,
     * delete, report, the image viewer or the video room.
     */
    private class ItemClick implements View.OnClickListener {
        int pos;
        private DynamicItem mDynamic;
        private ArrayList<PicItem> mImgs;

        public ItemClick(int pos, DynamicItem dynamicItem) {
            mDynamic = dynamicItem;
            this.pos = pos;
            // Pairs each full image with the thumbnail at the same index, so getImgs_thumb() must
            // have at least as many entries as imgs.
            ArrayList<String> urlPath = mDynamic.imgs;
            mImgs = new ArrayList<>();
            if (urlPath != null && urlPath.size() != 0) {
                for (int i = 0; i < urlPath.size(); i++) {
                    PicItem picItem = new PicItem();
                    picItem.large = urlPath.get(i);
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

            switch (v.getId()) {
                case R.id.itemRL:
                    // Passes the whole loaded list, the tapped position and the current page index
                    // to XSPVideoRoomActivity.
                    Intent intentversion = new Intent(getContext(), XSPVideoRoomActivity.class);
                    intentversion.putExtra("data", mDynamics);
                    intentversion.putExtra("pos", pos);
                    intentversion.putExtra("page", pageNo);
                    startActivity(intentversion);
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
                // Image views iv_img1 to iv_img9 map to viewer positions 0 to 8. The reused
                // intent's "position" and "list" extras are overwritten on each click.
                case R.id.iv_img1:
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
     * Listeners are cached by dynamic id and reused on rebinds. The first item stored for an id
     * stays in the listener until the cache is cleared on a refresh or tag reload. The pos is
     * updated on every bind, so it follows rows shifted by a deletion.
     */
    private ItemClick addItemListener(int pos, String dynamicId, DynamicItem dynamicItem) {
        if (itemListener == null) {
            itemListener = new HashMap<>();
        }
        ItemClick itemClick = itemListener.get(dynamicId);
        if (itemClick == null) {
            itemClick = new ItemClick(pos, dynamicItem);
            itemListener.put(dynamicId, itemClick);
        }
        itemClick.pos = pos;
        return itemClick;
    }

    private void clearItemListener() {
        if (itemListener != null) {
            itemListener.clear();
        }
    }


    /**
     * Calls unstar or star depending on the current like state. On API code "200" it moves the
     * count by one and flips iszan, so a like turns "12" into "13", and then redraws through the
     * list event.
     */
    private void likeDyanmic(DynamicItem dynamic) {
        if (dynamic.isZan()) {

            HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/unstar/" + dynamic.id + "?", null, new HttpListener() {
                @Override
                public void onException(Throwable e) {
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }

                @Override
                public void onHttpSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        ResponseResult response = gson.fromJson(result, ResponseResult.class);
                        if (response.getApi_code().equals("200")) {
                            // A like_num that is not a number throws here, and the catch below
                            // reports it with the parse-error toast.
                            int zanNum = Integer.valueOf(dynamic.like_num);
                            --zanNum;
                            dynamic.like_num = String.valueOf(zanNum);
                            dynamic.iszan = "0";
                            EventBus.getDefault().post(dynamicListData);
                        } else {
                            showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                        }
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                }
            });
        } else {
            HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/star/" + dynamic.id + "?", null, new HttpListener() {
                @Override
                public void onException(Throwable e) {
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }

                @Override
                public void onHttpSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        ResponseResult response = gson.fromJson(result, ResponseResult.class);
                        if (response.getApi_code().equals("200")) {
                            int zanNum = Integer.valueOf(dynamic.like_num);
                            ++zanNum;
                            dynamic.like_num = String.valueOf(zanNum);
                            dynamic.iszan = "1";
                            EventBus.getDefault().post(dynamicListData);
                        } else {
                            showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                        }
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                }
            });
        }
    }

    private void deleteDynamic(DynamicItem dynamic) {
        // The first click, or any click at least 1000 ms after the last arming one, shows a prompt
        // and arms the action. For example, an arm at t=5000 followed by a click at t=5600 gives a
        // delay of 600 and sends the request.
        long currentMS = DateUtil.getCurrentMS();
        long delay = currentMS - itemClickTime;
        // a second click within one second confirms the action
        if (delay >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_8));
            itemClickTime = currentMS;
            return;
        }

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/delete/" + dynamic.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(result, ResponseResult.class);
                    if (response.getApi_code().equals("200")) {
                        // Removes the post object itself from the list, then turns foot pulling
                        // off until a later load recomputes it.
                        mDynamics.remove(dynamic);
                        pullView.setCanPullFoot(false);
                        EventBus.getDefault().post(dynamicListData);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Uses the same two-click confirmation as deleteDynamic, sharing itemClickTime with it.
     */
    private void reportDynamic(String dynamicId) {
        long currentMS = DateUtil.getCurrentMS();
        long delay = currentMS - itemClickTime;
        // a second click within one second confirms the action
        if (delay >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTime = currentMS;
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/post/" + dynamicId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(result, ResponseResult.class);
                    // The server's message is shown for any parsed response, with a default text,
                    // whatever the API code.
                    showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * A newly published post refreshes the grid when it has no tag and the default tag is
     * selected, or when its tag id matches the selected tag. Before any tags load, mSelectedTag is
     * null and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamic(PublishDynamicEvent event) {
        boolean needRefresh = false;
        if (mSelectedTag != null) {// 列表不为空
            if (TextUtils.isEmpty(event.tagId)) {// 没标签
                if (mSelectedTag == mDefaultTag) {//当前选中的是默认标签
                    needRefresh = true;
                }
            } else {// 有标签
                if (mSelectedTag.id.equals(event.tagId)) {//当前选中的标签和修改的动态的标签一致
                    needRefresh = true;
                }
            }
        }
        if (needRefresh) {
            rv_dynamic.scrollToPositionWithOffset(0, 0);
            pageNo = 0;
            currentMode = MODE_REFRESH;
            showProgress();
            queryDynamic();
        }

    }

    /**
     * Copies the like and comment counts from an event into every loaded post with the same id,
     * then redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicEvent event) {
        if (mDynamics == null || mDynamicAdapter == null) {
            return;
        }
        for (DynamicItem dynamicItem : mDynamics) {
            if (dynamicItem == null) {
                continue;
            }
            if (dynamicItem.id.equals(event.dynamicId)) {
                try {
                    // The like state is inferred from the count change: 5 to 6 sets iszan "1", 6
                    // to 5 sets "0", and an equal count leaves it. Unparseable counts skip this
                    // step, but the counts are still copied below.
                    int old = Integer.valueOf(dynamicItem.like_num);
                    int now = Integer.valueOf(event.like_num);
                    if (old < now) {
                        dynamicItem.iszan = "1";
                    } else if (old > now) {
                        dynamicItem.iszan = "0";
                    }
                } catch (Exception e) {
                }

                dynamicItem.like_num = event.like_num;
                dynamicItem.comment_num = event.comment_num;
            }
        }

        mDynamicAdapter.notifyDataSetChanged();
    }
}
