/*
 * Shows one post, either pictures or a video, with its author, the viewer's like state, up to
 * three likers and a paged comment list. The viewer can like or unlike the post, comment on it and
 * delete their own comments. afterOnCreate starts four separate HTTP requests keyed by the
 * "dynamicid" extra. Each callback fills shared fields (mDynamic, mImgs, mLikers, mComments,
 * likersListData) and then posts one of three holder objects to EventBus, whose MAIN-thread
 * subscribers redraw the matching section. Pulling down reloads likes and comments, pulling up
 * appends a comment page, and like or comment changes are also broadcast as a NotifyDynamicEvent.
 */
package com.bratetix.commonapp.module.dynamic.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.dynamic.NotifyDynamicEvent;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.IntResponse;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicDetailResponse;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.dynamic.LikeListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailActivity extends BaseActivity {

    private ImageView iv_back;
    private PullLayout pullView;

    private RelativeLayout userRL;
    private AvatarView avatarView;
    private InfoView infoView;
    private TextView tv_time;

    private MyRecyclerView rv_liker;
    private TextView tv_like_count;
    private ImageView iv_like;

    private MyRecyclerView rv_comments;

    private AvatarView avatarViewMin;
    private EditText et_comment;
    private TextView tv_publish;

    private LinearLayout picLL;
    private RelativeLayout picRL;
    private TextView tv_content;
    private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6, iv_img7, iv_img8, iv_img9;
    private TextView tv_num;
    private TextView tv_type;
    private ImageView iv_video;

    /**
     * Post id read from the "dynamicid" extra in onGetIntent; every request URL in this class is
     * built from it.
     */
    private String mDynamicId;
    /**
     * Parsed detail response, null until queryDynamicDetail succeeds; click handlers check it
     * before acting so taps during loading are ignored.
     */
    private DynamicDetailResponse mDynamic;

    /**
     * Pixel height given to each picture cell, one third of the screen width minus 30dp, computed
     * once in afterOnCreate.
     */
    private int itemPicSize;
    /**
     * Large and thumbnail URL pairs passed to LargePicActivity; only built when the post is a
     * picture post.
     */
    private ArrayList<PicItem> mImgs;

    private LikerAdapter mLikerAdapter;
    private ArrayList<LikeItem> mLikers;

    private CommentAdapter mCommentAdapter;
    private ArrayList<CommentItem> mComments;

    /**
     * Zero-based comment page requested next; refresh sets it to 0 and load-more derives it from
     * how many comments are already held.
     */
    private int pageNo = 0;
    /**
     * Comments requested per page; the load-more check in getComments also compares list size
     * against it.
     */
    private int pageNum = 15;
    /**
     * MODE_REFRESH makes getComments replace the list, while MODE_LOADMORE makes it append.
     */
    private int currentMode;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * The three objects below are EventBus payloads; posting one moves the UI update for that
     * section onto the main thread, and likersListData also carries the like count and whether the
     * viewer has liked.
     */
    private DynamicDetailData dynamicDetailData = new DynamicDetailData();
    private LikersListData likersListData = new LikersListData();
    private CommentListData commentListData = new CommentListData();
    /**
     * Comment chosen for deletion, set just before the confirm dialog opens and read when the user
     * confirms.
     */
    private CommentItem mOperateComment;
    private ConfirmDialog mDeleteConfirm;

    /**
     * With a null intent a bare one is made, so no "dynamicid" extra is present; a caller's intent
     * is retargeted with setClass and keeps its extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, DynamicDetailActivity.class);
        } else {
            intent.setClass(context, DynamicDetailActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * The extra key "dynamicid" must match the one read in onGetIntent.
     */
    public static void startFrom(Context context, String dynamicid) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamicid", dynamicid);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamicdetail);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mDynamicId = intent.getStringExtra("dynamicid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so any event posted from code that
        // super.onCreate runs is already delivered to this activity's subscribers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Example: a screen 1080px wide at density 3 gives 30dp = 90px, so each cell is (1080 -
        // 90) / 3 = 330px high.
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        int size = (dm.widthPixels - DisplayUtil.dip2px(30.0F, this)) / 3;
        itemPicSize = size;
        initLikersList();
        initCommentsList();
        // The progress indicator stays up until the detail event reaches onDynamicDataChange. The
        // detail, like-state, liker and comment requests are independent, so their responses may
        // arrive in any order.
        showProgress();
        queryDynamicDetail();
        checkIsLike();
        getLikers();
        getComments();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        userRL = (RelativeLayout) findViewById(R.id.userRL);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        infoView = (InfoView) findViewById(R.id.infoView);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_liker = (MyRecyclerView) findViewById(R.id.rv_liker);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        rv_comments = (MyRecyclerView) findViewById(R.id.rv_comments);
        avatarViewMin = (AvatarView) findViewById(R.id.avatarViewMin);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        picLL = (LinearLayout) findViewById(R.id.picLL);
        picRL = (RelativeLayout) findViewById(R.id.picRL);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) findViewById(R.id.iv_img6);
        iv_img7 = (ImageView) findViewById(R.id.iv_img7);
        iv_img8 = (ImageView) findViewById(R.id.iv_img8);
        iv_img9 = (ImageView) findViewById(R.id.iv_img9);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_video = (ImageView) findViewById(R.id.iv_video);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        userRL.setOnClickListener(this);

        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
        iv_img4.setOnClickListener(this);
        iv_img5.setOnClickListener(this);
        iv_img6.setOnClickListener(this);
        iv_img7.setOnClickListener(this);
        iv_img8.setOnClickListener(this);
        iv_img9.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        tv_publish.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout layout) {
                // A refresh restarts comments at page 0 and also reloads like state and likers,
                // but does not reload the post detail.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                checkIsLike();
                getLikers();
                getComments();
            }

            @Override
            public void onFooting(PullLayout layout) {
                // The next page is found by integer division of what is already held, e.g. 30
                // comments / 15 = page 2; this only matches server pages while the list holds
                // whole pages.
                pageNo = mComments.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getComments();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.userRL:
                if (mDynamic != null) {
                    UserInfoActivity.startFrom(this, mDynamic.user.id);
                }
                break;
            case R.id.iv_img1:
                LargePicActivity.startFrom(this, 0, mImgs);

                break;
            case R.id.iv_img2:
                LargePicActivity.startFrom(this, 1, mImgs);

                break;
            case R.id.iv_img3:
                LargePicActivity.startFrom(this, 2, mImgs);

                break;
            case R.id.iv_img4:
                LargePicActivity.startFrom(this, 3, mImgs);

                break;
            case R.id.iv_img5:
                LargePicActivity.startFrom(this, 4, mImgs);

                break;
            case R.id.iv_img6:
                LargePicActivity.startFrom(this, 5, mImgs);

                break;
            case R.id.iv_img7:
                LargePicActivity.startFrom(this, 6, mImgs);

                break;
            case R.id.iv_img8:
                LargePicActivity.startFrom(this, 7, mImgs);

                break;
            case R.id.iv_img9:
                LargePicActivity.startFrom(this, 8, mImgs);

                break;
            case R.id.iv_like:
                if (mDynamic != null) {
                    // The like button stays disabled until a LikersListData event re-enables it in
                    // onLikerListChange; every path through likeDynamic and cancelLikeDynamic ends
                    // in such a post, directly or through getLikers.
                    iv_like.setEnabled(false);
                    // The cached like state decides the toggle direction, so a like can be
                    // cancelled only after checkIsLike or a previous like has set isLike to true.
                    if (likersListData.isLike) {
                        cancelLikeDynamic();
                    } else {
                        likeDynamic();
                    }
                }
                break;
            case R.id.tv_publish:
                if (mDynamic != null) {
                    addComment();
                }
                break;
            case R.id.iv_video:
                if (mDynamic != null) {
                    // The video screen gets the post id, the video mode, the vod id as its path
                    // and the author's room number.
                    Intent intent = new Intent();
                    intent.putExtra("dynamicid", mDynamic.id);
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_VIDEO);
                    intent.putExtra("pwdentry", true);
                    intent.putExtra("videopath", mDynamic.vod_id);
                    intent.putExtra("roomnumber", mDynamic.user.haoma);
                    WatchLiveActivity.startFrom(this, intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearCommentListeners();
        // The dialog exists only if a delete was ever offered, since showDeleteConfirm creates it
        // lazily.
        if (mDeleteConfirm != null) {
            mDeleteConfirm.clearAllField();
        }
        super.onDestroy();
    }

    private void initCommentsList() {
        // The adapter is given mComments; later code mutates this list and then calls
        // notifyDataSetChanged instead of replacing it.
        mComments = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(this, mComments);
        AutoMeasureLinearLayoutManager manager = new AutoMeasureLinearLayoutManager(this);
        rv_comments.setLayoutManager(manager);
        rv_comments.setAdapter(mCommentAdapter);
    }

    private void initLikersList() {
        mLikers = new ArrayList<>();
        mLikerAdapter = new LikerAdapter(this, mLikers);
        // Horizontal layout, so the three liker avatars sit in one row.
        AutoMeasureLinearLayoutManager manager = new AutoMeasureLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_liker.setLayoutManager(manager);
        rv_liker.setAdapter(mLikerAdapter);
    }

    private void queryDynamicDetail() {
        String url = NetConfig.HOST + "v1/post/detail/" + mDynamicId + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    mDynamic = gson.fromJson(content, DynamicDetailResponse.class);
                    // mDynamic is assigned before the code check, so on a non-200 response it
                    // holds the error body while the toast is shown and the activity closes.
                    if (mDynamic.getApi_code().equals("200")) {
                        if (mDynamic.isPic()) {
                            ArrayList<String> imgs = mDynamic.imgs;
                            mImgs = new ArrayList<>();
                            if (imgs != null && imgs.size() != 0) {
                                for (int i = 0; i < imgs.size(); i++) {
                                    PicItem item = new PicItem();
                                    item.large = imgs.get(i);
                                    // Thumbnails are paired with large images by index, so the
                                    // thumb list is read at the same positions as imgs.
                                    item.thum = mDynamic.getImgs_thumb().get(i);
                                    mImgs.add(item);
                                }
                            }
                        }
                        // The post happens only after mImgs is built, so picture taps after
                        // drawing have their list ready. A failed parse or network error closes
                        // the screen instead, since nothing can be shown without the post.
                        EventBus.getDefault().post(dynamicDetailData);
                    } else {
                        showToastShort(mDynamic.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                        finish();
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                }

            }

            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }
        });
    }

    private void checkIsLike() {
        String url = NetConfig.HOST + "v1/post/isstar/" + mDynamicId + "?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    IntResponse response = gson.fromJson(content, IntResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // The server reports the like state as an int; only 1 counts as liked, and
                        // any other value clears it.
                        likersListData.isLike = response.data == 1;
                    }
                } catch (Exception e) {
                }
                // This is posted even after a non-200 code or a parse failure, so the button state
                // is redrawn from whatever isLike held before; a network exception posts nothing.
                EventBus.getDefault().post(likersListData);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void getLikers() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "0");
        param.add("num", "3");
        // Only the first page of three likers is requested, but response.number is the total count
        // shown beside the avatars.
        String url = NetConfig.HOST + "v1/post/likelist/" + mDynamicId + "?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    LikeListResponse response = gson.fromJson(content, LikeListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        likersListData.like_num = response.number;
                        mLikers.clear();
                        ArrayList<LikeItem> likepeople = response.likepeople;
                        if (likepeople != null && likepeople.size() != 0) {
                            int size = likepeople.size();
                            // The copy is capped at three even if the server returns more, e.g. 5
                            // likers returned gives 3 added.
                            if (size >= 3) {
                                size = 3;
                            }
                            for (int i = 0; i < size; i++) {
                                mLikers.add(likepeople.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(likersListData);
            }

            @Override
            public void onException(Throwable throwable) {
                EventBus.getDefault().post(likersListData);
            }
        });
    }

    private void getComments() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        String url = NetConfig.HOST + "v1/comment/list/post/" + mDynamicId + "?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    CommentListResponse response = gson.fromJson(content, CommentListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<CommentItem> data = response.data;
                        // A refresh, including the first load, clears both the list and the cached
                        // click listeners, since those listeners hold the old CommentItem objects.
                        if (currentMode != MODE_LOADMORE) {
                            mComments.clear();
                            clearCommentListeners();
                        }
                        if (data != null && data.size() != 0) {
                            mComments.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Load-more is allowed only when the list holds whole pages, e.g. 15 or 30
                // comments enable it, while 0 or 20 disable it.
                if (mComments.size() % pageNum == 0 && mComments.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(commentListData);
            }

            @Override
            public void onException(Throwable throwable) {
                // A failed request keeps the current list and recomputes the footer from it, then
                // still posts so the pull animations are finished.
                if (mComments.size() % pageNum == 0 && mComments.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(commentListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataChange(DynamicDetailData data) {
        dismissProgress();
        showCommon();
        if (mDynamic.isVideo()) {
            showVideo();
        } else {
            showPic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikerListChange(LikersListData data) {
        // The liker list, count and icon are all redrawn from likersListData, whichever request
        // posted it.
        mLikerAdapter.notifyDataSetChanged();
        iv_like.setEnabled(true);
        tv_like_count.setText(likersListData.like_num);
        if (likersListData.isLike) {
            iv_like.setImageResource(R.drawable.like_on);
        } else {
            iv_like.setImageResource(R.drawable.like_no);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentListChange(CommentListData data) {
        // Both head and foot animations are finished, because the same event ends refreshes and
        // load-mores alike.
        pullView.headFinish();
        pullView.footFinish();
        mCommentAdapter.notifyDataSetChanged();
    }

    private void showCommon() {
        // The small avatar beside the comment box is the signed-in user's own, taken from App
        // rather than from the post.
        UserInfo info = App.getApp().getUserInfo();
        avatarViewMin.setAvatarUrl(NetConfig.getAvatar(info.userid, info.update_avatar_time));
        avatarViewMin.setVipTime(info.vip_util);

        User user = mDynamic.user;
        avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        avatarView.setVipTime(user.vip_util);
        infoView.setNickStyle(140, getResources().getColor(R.color.item_dynamic_name_txt));
        infoView.setNick(user.nickname);
        infoView.setGender(user.gender);
        infoView.setLevel(user.rank_id);

        // created_at is in seconds and DateUtil takes milliseconds, e.g. 60 becomes 60000.
        long timestemp = mDynamic.created_at * 1000L;
        String time = DateUtil.getFixedTime(timestemp, "yyyy-MM-dd HH:mm:ss");
        tv_time.setText(time);
    }

    private void showPic() {
        picLL.setVisibility(View.VISIBLE);
        picRL.setVisibility(View.GONE);

        tv_content.setText(mDynamic.content);
        ArrayList<String> imgs = mDynamic.imgs;
        int size = 0;
        if (imgs != null && imgs.size() != 0) {
            size = imgs.size();
        }
        ImageView[] views = new ImageView[]{iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6, iv_img7, iv_img8, iv_img9};
        // At most nine slots exist, matching the nine ImageView fields; each shown slot gets its
        // image and the square-cell height.
        for (int i = 0; i < size; i++) {
            ImageUtil.showUrl(this, views[i], imgs.get(i));
            views[i].setVisibility(View.VISIBLE);
            views[i].getLayoutParams().height = itemPicSize;
        }

        // Unused slots in a partly filled row keep their space; fully empty rows collapse
        for (int i = size; i < 9; i++) {
            // Examples: with 2 images slot 2 is INVISIBLE and 3 to 8 GONE; with 5 images slot 5 is
            // INVISIBLE and 6 to 8 GONE; with 3 or 6 images every remaining slot is GONE; with 0
            // images slots 0 to 2 are INVISIBLE.
            if ((size < 3 && i < 3) || (size < 6 && size > 3 && i < 6) || ((size < 9 && size > 6 && i < 9)))
                views[i].setVisibility(View.INVISIBLE);
            else
                views[i].setVisibility(View.GONE);
            // Clicks are removed from empty slots so a tap cannot open LargePicActivity at a
            // position with no image.
            views[i].setOnClickListener(null);
        }

    }


    private void showVideo() {
        picLL.setVisibility(View.GONE);
        picRL.setVisibility(View.VISIBLE);
        User user = mDynamic.user;
        ArrayList<String> imgs = mDynamic.imgs;
        // The first post image is used as the video cover when present; otherwise the author's
        // live banner is used.
        if (imgs == null || imgs.size() == 0) {
            //使用主播的宣传图
            ImageUtil.showUrl(this, iv_video, 310, 250, NetConfig.getImageUrl(user.live_banner));
        } else {
            ImageUtil.showUrl(this, iv_video, 310, 250, NetConfig.getImageUrl(imgs.get(0)));
        }
        tv_num.setText(mDynamic.view_num);
        // isUpLoad picks the type label and decides whether the post text is shown; for the other
        // type the text is hidden.
        if (mDynamic.isUpLoad()) {
            tv_type.setText(getResources().getString(R.string.Dynamic_txt_1));
            tv_content.setText(mDynamic.content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_type.setText(getResources().getString(R.string.Dynamic_txt_2));
            tv_content.setVisibility(View.GONE);
        }
    }

    private void addComment() {
        String content = et_comment.getText().toString();
        // Empty input only shows a hint; no request is sent.
        if (TextUtils.isEmpty(content)) {
            showToastShort(getResources().getString(R.string.Dynamic_txt_8));
            return;
        }
        hideSoftInput(et_comment);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("content", content);
        // The text goes as a "content" parameter on a GET request. The response is parsed as a
        // comment list and replaces the shown comments from page 0.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/comment/add/post/" + mDynamicId + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    CommentListResponse response = gson.fromJson(content, CommentListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        pageNo = 0;
                        ArrayList<CommentItem> data = response.data;
                        mComments.clear();
                        clearCommentListeners();
                        if (data != null && data.size() != 0) {
                            mComments.addAll(data);
                        }
                        EventBus.getDefault().post(commentListData);
                        NotifyDynamicEvent notifyDynamicEvent = new NotifyDynamicEvent();
                        // The broadcast count is the post's loaded comment_num plus one, e.g. "7"
                        // becomes "8"; mDynamic itself is not updated.
                        notifyDynamicEvent.comment_num = String.valueOf(Integer.valueOf(mDynamic.comment_num) + 1);
                        notifyDynamicEvent.dynamicId = mDynamicId;
                        EventBus.getDefault().post(notifyDynamicEvent);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
        // The input is cleared right after the request starts, not when it succeeds, so a failed
        // send also loses the typed text.
        et_comment.setText("");
        et_comment.requestFocus();
    }

    private void showDeleteConfirm() {
        // The dialog is built once and reused. Its listener reads mOperateComment at confirm time,
        // so it deletes whichever comment was tapped most recently.
        if (mDeleteConfirm == null) {
            mDeleteConfirm = new ConfirmDialog(this);
            mDeleteConfirm.setTip(getResources().getString(R.string.Dynamic_tip_6));
            mDeleteConfirm.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    deleteComment(mOperateComment);
                }
            });
        }
        mDeleteConfirm.show();
    }

    private void deleteComment(CommentItem commentItem) {
        // The delete URL uses the comment's own id, not the post id.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/comment/delete/" + commentItem.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(content, ResponseResult.class);
                    if (response.getApi_code().equals("200")) {
                        // After a removal the list size no longer lines up with the page
                        // boundaries that onFooting derives from mComments.size(), so load-more is
                        // switched off until the next refresh.
                        pullView.setCanPullFoot(false);
                        // ArrayList.remove(Object) removes the first element equal to this item;
                        // the other comments stay in place.
                        mComments.remove(commentItem);
                        EventBus.getDefault().post(commentListData);
                        NotifyDynamicEvent notifyDynamicEvent = new NotifyDynamicEvent();
                        // The broadcast count is the loaded comment_num minus one, e.g. "7"
                        // becomes "6".
                        notifyDynamicEvent.comment_num = String.valueOf(Integer.valueOf(mDynamic.comment_num) - 1);
                        notifyDynamicEvent.dynamicId = mDynamicId;
                        EventBus.getDefault().post(notifyDynamicEvent);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void likeDynamic() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/star/" + mDynamicId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(likersListData);
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(content, ResponseResult.class);
                    if (response.getApi_code().equals("200")) {
                        // like_num is a decimal string, so it is parsed, incremented and turned
                        // back into text, e.g. "4" becomes "5". getLikers then replaces it with
                        // the server's count and posts the redraw.
                        likersListData.like_num = String.valueOf(Integer.valueOf(likersListData.like_num) + 1);
                        likersListData.isLike = true;
                        NotifyDynamicEvent event = new NotifyDynamicEvent();
                        event.dynamicId = mDynamicId;
                        event.like_num = likersListData.like_num;
                        EventBus.getDefault().post(event);
                        getLikers();
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                        EventBus.getDefault().post(likersListData);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    EventBus.getDefault().post(likersListData);
                }
            }
        });
    }

    private void cancelLikeDynamic() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/unstar/" + mDynamicId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(likersListData);
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(content, ResponseResult.class);
                    if (response.getApi_code().equals("200")) {
                        // Mirror of likeDynamic: "5" becomes "4" and isLike is cleared before the
                        // likers list is reloaded.
                        likersListData.like_num = String.valueOf(Integer.valueOf(likersListData.like_num) - 1);
                        likersListData.isLike = false;
                        NotifyDynamicEvent event = new NotifyDynamicEvent();
                        event.dynamicId = mDynamicId;
                        event.like_num = likersListData.like_num;
                        EventBus.getDefault().post(event);
                        getLikers();
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                        EventBus.getDefault().post(likersListData);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    EventBus.getDefault().post(likersListData);
                }
            }
        });
    }

    /**
     * Click listeners cached by comment id so rebinding a row reuses the same listener instead of
     * making a new one each time.
     */
    private HashMap<String, CommentListener> mCommentListeners;

    /**
     * For a repeated id the first stored listener is returned, so it keeps pointing at the
     * CommentItem it was created with.
     */
    private CommentListener addCommentListner(String commentId, CommentItem commentItem) {
        if (mCommentListeners == null) {
            mCommentListeners = new HashMap<>();
        }
        CommentListener listener = mCommentListeners.get(commentId);
        if (listener == null) {
            listener = new CommentListener(commentItem);
            mCommentListeners.put(commentId, listener);
        }
        return listener;
    }

    /**
     * Called whenever the comment list is replaced and on destroy, so no cached listener keeps an
     * old CommentItem alive.
     */
    private void clearCommentListeners() {
        if (mCommentListeners != null) {
            mCommentListeners.clear();
        }
    }

    /**
     * Binds each liker to a single avatar view in the horizontal strip.
     */
    private class LikerAdapter extends BaseAdapter<LikeHolder, LikeItem> {

        public LikerAdapter(Context mContext, ArrayList<LikeItem> data) {
            super(mContext, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            return mInflater.inflate(R.layout.item_dynamic_likers, parent, false);
        }

        @Override
        protected LikeHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LikeHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LikeHolder holder, int position) {
            LikeItem item = getItem(position);
            User user = item.user;
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
            holder.avatarView.setVipTime(user.vip_util);
        }

    }

    private class LikeHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;

        public LikeHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        }
    }

    /**
     * Binds each comment row to the author's avatar, nick style, gender, level, time and text, and
     * sets a row click handler from the listener cache.
     */
    private class CommentAdapter extends BaseAdapter<CommentHolder, CommentItem> {

        public CommentAdapter(Context mContext, ArrayList<CommentItem> data) {
            super(mContext, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            return mInflater.inflate(R.layout.item_dynamic_comment, parent, false);
        }

        @Override
        protected CommentHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new CommentHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(CommentHolder holder, int position) {
            CommentItem item = getItem(position);
            User user = item.user;
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
            holder.avatarView.setVipTime(user.vip_util);

            holder.infoView.setNickStyle(140, DynamicDetailActivity.this.getResources().getColor(R.color.item_dynamic_name_txt));
            holder.infoView.setNick(user.nickname);
            holder.infoView.setGender(user.gender);
            holder.infoView.setLevel(user.rank_id);

            long timestemp = item.created_at * 1000L;
            String time = DateUtil.getFixedTime(timestemp, "yyyy-MM-dd HH:mm:ss");
            holder.tv_time.setText(time);
            // String.valueOf turns a null content into the text "null" rather than throwing.
            holder.tv_comment.setText(String.valueOf(item.content));

            // The listener is looked up by comment id, so a recycled holder gets the listener that
            // belongs to its current item.
            holder.itemView.setOnClickListener(addCommentListner(item.id, item));
        }


    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_time;
        public TextView tv_comment;

        public CommentHolder(View itemView) {
            super(itemView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


    /**
     * Holds one comment and its author so a row tap can choose between deletion and the author's
     * profile.
     */
    private class CommentListener implements View.OnClickListener {
        private CommentItem mComment;
        private User mUser;

        public CommentListener(CommentItem comment) {
            mComment = comment;
            mUser = comment.user;
        }


        // Own comments open the delete prompt, others open the author's profile
        @Override
        public void onClick(View v) {
            if (App.getApp().getUserInfo().userid.equals(mUser.id)) {
                // Stored for the shared confirm dialog, whose onConfirm reads this field rather
                // than taking the comment as an argument.
                mOperateComment = mComment;
                showDeleteConfirm();
            } else {
                UserInfoActivity.startFrom(DynamicDetailActivity.this, mUser.id);
            }
        }
    }
}
