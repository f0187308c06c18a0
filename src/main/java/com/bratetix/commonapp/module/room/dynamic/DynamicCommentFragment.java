/*
 * Shows the comment list for one post, identified by the "dynamicid" bundle argument, and lets the
 * user add a comment to it. After the views are found, afterOnCreate builds the adapter over
 * mComments and starts getComments. Every load, whether it succeeds or fails, posts the shared
 * CommentListData event. onCommentListChange then redraws the count, the list and the empty
 * placeholder on the main thread. A successful addComment triggers getComments again, so new
 * comments appear only through a full reload. The EventBus registration lasts from onCreate to
 * onDestroy, and closing is handed to the host through Listener.onClose.
 */
package com.bratetix.commonapp.module.room.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.detail.CommentListData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicCommentFragment extends BaseFragment {
    private ImageView iv_back;
    private MyRecyclerView rv_comments;
    /**
     * Click listeners cached by comment id, so rebinding the same row reuses one instance; the map
     * is emptied whenever a successful load replaces the list, and again on destroy.
     */
    private HashMap<String, CommentListener> mCommentListeners;
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list shared with mCommentAdapter by reference; it is cleared and refilled in place,
     * so the adapter picks up the changes once notifyDataSetChanged runs.
     */
    private ArrayList<CommentItem> mComments;
    /**
     * A single event object reused for every post; it carries no data and only signals that
     * mComments should be redrawn.
     */
    private CommentListData commentListData = new CommentListData();
    private String mDynamicId;
    LinearLayout tv_shafa;
    RelativeLayout parentLL;
    TextView tv_num;
    EditText et_comment;
    ImageView iv_fabu;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_dynamic_comment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration onCommentListChange
        // would never run and the screen would not reflect loaded comments.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // A missing key leaves mDynamicId null, which is then concatenated into the request URLs
        // as text.
        mDynamicId = bundle.getString("dynamicid");
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The adapter must be attached before getComments runs, because the response handler
        // writes into mComments and the redraw calls notifyDataSetChanged on mCommentAdapter.
        initCommentsList();
        getComments();
    }

    @Override
    protected void onFindView(Bundle bundle) {
        tv_shafa = (LinearLayout) findViewById(R.id.tv_shafa);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_comments = (MyRecyclerView) findViewById(R.id.rv_comments);
        tv_num = (TextView) findViewById(R.id.tv_num);
        et_comment = (EditText) findViewById(R.id.et_comment);
        parentLL = (RelativeLayout) findViewById(R.id.parentLL);
        iv_fabu = (ImageView) findViewById(R.id.iv_fabu);
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        iv_back.setOnClickListener(this);
        parentLL.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // A click on the outer layout or the back arrow closes the panel through the listener;
        // nothing happens if no listener is set.
        if (i == R.id.parentLL || i == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (i == R.id.iv_fabu) {
            // Only an empty string is rejected; text made only of spaces passes TextUtils.isEmpty
            // and is sent.
            String content = et_comment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToastShort(getResources().getString(R.string.Dynamic_txt_8));
                return;
            }
            addComment(content, mDynamicId);
        }
    }

    @Override
    public void onDestroy() {
        clearCommentListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initCommentsList() {
        mComments = new ArrayList();
        mCommentAdapter = new CommentAdapter(getActivity(), mComments);
        rv_comments.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_comments.setAdapter(mCommentAdapter);
    }

    private void addComment(String content, String dynamicId) {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("content", content);
        // The comment text goes as a query parameter on a GET request, and the reply is parsed as
        // CommentListResponse only to read its code and message.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/comment/add/post/" + dynamicId + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        showToastShort("评价成功");
                        // Reloads the whole list rather than inserting the new comment locally;
                        // the reload's event also clears the input box and hides the keyboard.
                        getComments();
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void getComments() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // A single request for page "0" with num "1000"; no further pages are ever requested.
        requestParam.add("page", "0");
        requestParam.add("num", "1000");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/comment/list/post/" + mDynamicId + "?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Posting on failure still runs onCommentListChange, which clears the input and
                // redraws from whatever mComments held before.
                EventBus.getDefault().post(commentListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<CommentItem> data = response.data;
                        mComments.clear();
                        // Cached row listeners refer to the old CommentItem objects, so they are
                        // dropped along with the old list.
                        clearCommentListeners();
                        // A null or empty data array leaves the list empty, which makes
                        // onCommentListChange show the tv_shafa placeholder.
                        if (data != null && data.size() != 0) {
                            mComments.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted after every outcome, including a non-200 code or a parse error, so the
                // screen is refreshed in each case.
                EventBus.getDefault().post(commentListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentListChange(CommentListData data) {
        SysUtil.hideSoftInput(et_comment);
        et_comment.setText("");
        tv_num.setText(mComments.size() + "条评论");
        mCommentAdapter.notifyDataSetChanged();
        if (mComments.size() == 0) {
            tv_shafa.setVisibility(View.VISIBLE);
            rv_comments.setVisibility(View.GONE);
        } else {
            tv_shafa.setVisibility(View.GONE);
            rv_comments.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the listener already stored under the id if there is one; otherwise it creates a
     * listener for commentItem and stores it. The map itself is created on first use. A repeated
     * id returns the first listener, which keeps the item it was made with.
     */
    private CommentListener addCommentListner(String str, CommentItem commentItem) {
        if (this.mCommentListeners == null) {
            this.mCommentListeners = new HashMap();
        }
        CommentListener commentListener = this.mCommentListeners.get(str);
        if (commentListener != null) {
            return commentListener;
        }
        CommentListener commentListener2 = new CommentListener(commentItem);
        this.mCommentListeners.put(str, commentListener2);
        return commentListener2;
    }

    private void clearCommentListeners() {
        if (this.mCommentListeners != null) {
            this.mCommentListeners.clear();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public TextView tv_comment;
        public TextView tv_time;

        public CommentHolder(View view) {
            super(view);
            this.infoView = (InfoView) view.findViewById(R.id.infoView);
            this.avatarView = (AvatarView) view.findViewById(R.id.avatarView);
            this.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    private class CommentListener implements View.OnClickListener {
        private CommentItem mComment;
        private User mUser;

        public CommentListener(CommentItem commentItem) {
            mComment = commentItem;
            mUser = commentItem.user;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private class CommentAdapter extends BaseAdapter<CommentHolder, CommentItem> {
        public CommentAdapter(Context context, ArrayList<CommentItem> objs) {
            super(context, objs);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_comment, parent, false);
        }

        @Override
        protected CommentHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new CommentHolder(view);
        }

        @Override
        protected void afterBindViewHolder(CommentHolder holder, int position) {
            CommentItem commentItem = getItem(position);
            // Each item must carry a non-null user, since its fields are read directly below.
            User user = commentItem.user;
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
            holder.avatarView.setVipTime(user.vip_util);

            holder.infoView.setNickStyle(140, getResources().getColor(R.color.item_dynamic_name_txt1));
            holder.infoView.setNick(user.nickname);
            holder.infoView.setGender(user.gender);
            holder.infoView.setLevel(user.rank_id);

            // created_at is in seconds; multiplying by 1000L turns it into milliseconds in long
            // arithmetic, e.g. 1700 becomes 1,700,000.
            long time = commentItem.created_at * 1000L;
            holder.tv_time.setText(DateUtil.getFixedTime(time, "yyyy-MM-dd HH:mm:ss"));
            // String.valueOf shows a null content as the text "null" rather than failing.
            holder.tv_comment.setText(String.valueOf(commentItem.content));
            // Looks up or creates the cached listener keyed by the comment id.
            holder.itemView.setOnClickListener(addCommentListner(commentItem.id, commentItem));
        }
    }
}
