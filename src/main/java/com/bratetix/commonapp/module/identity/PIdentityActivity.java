/*
 * Collects the user's QQ, WeChat, mobile, email and SMS code, plus up to two chosen tags, and
 * posts them to a verification endpoint. Tags are fetched once at creation into a horizontal list,
 * and each tag is toggled by a cached per-tag click listener. Network callbacks and a background
 * countdown thread report back through EventBus events handled on the main thread: TagListData
 * refreshes the list and SendCodeTimeData drives the resend button. A successful submit triggers a
 * user-info reload before the screen closes.
 */
package com.bratetix.commonapp.module.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.login.SendCodeTimeData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PIdentityActivity extends BaseActivity implements TextWatcher {

    private ImageView iv_back;
    private EditText et_qq;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private MyRecyclerView rv_tags;
    private TextView tv_submit;

    private TagsAdapter mTagsAdapter;
    /**
     * Filled in place by queryTags; the adapter holds this same list, so it must be cleared and
     * refilled rather than replaced.
     */
    private ArrayList<TagItem> mTags;// all tags
    /**
     * Text colors for selected and unselected tags, read once in initTagsList before any binding.
     */
    private int tagOnColor;
    private int tagNoColor;
    /**
     * Created lazily by addTagClick; keyed by tag id so each tag has exactly one listener across
     * rebinds.
     */
    private HashMap<String, ItemTagClick> itemTagListeners;

    private ArrayList<String> mSelectedTagIds;// selected tagids

    private EditText et_wx;
    private EditText et_email;

    /**
     * A supplied intent keeps its extras and only has its target class redirected here; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent mIntent) {
        if (mIntent == null) {
            mIntent = new Intent(context, PIdentityActivity.class);
        } else {
            mIntent.setClass(context, PIdentityActivity.class);
        }
        context.startActivity(mIntent);
    }

    /**
     * A single payload-free instance is reused for every tag-list notification.
     */
    private TagListData tagListData = new TagListData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pidentity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted while the base class runs its
        // creation steps already finds this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before queryTags can fill mTags, and the progress shown here is
        // dismissed only by onTagsChange.
        initTagsList();
        showProgress();
        queryTags();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_wx = (EditText) findViewById(R.id.et_wx);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rv_tags = (MyRecyclerView) findViewById(R.id.rv_tags);

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // All five fields share this watcher, so any edit re-runs checkSubmit.
        et_code.addTextChangedListener(this);
        et_qq.addTextChangedListener(this);
        et_wx.addTextChangedListener(this);
        et_mobile.addTextChangedListener(this);
        et_email.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkSubmit();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops countdown and tag events from reaching a finished screen; the cached
        // tag listeners are dropped as well.
        EventBus.getDefault().unregister(this);
        clearTagListener();
        super.onDestroy();
    }

    private void initTagsList() {
        tagOnColor = getResources().getColor(R.color.piden_tag_txt_on);
        tagNoColor = getResources().getColor(R.color.piden_tag_txt_no);
        mTags = new ArrayList<>();
        mSelectedTagIds = new ArrayList<>();
        mTagsAdapter = new TagsAdapter(this, mTags);
        rv_tags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_tags.setAdapter(mTagsAdapter);
    }

    /**
     * Submit is disabled first and enabled only when every check passes: QQ or WeChat filled, plus
     * mobile and code; email is optional. For example, WeChat, mobile and code filled with QQ
     * empty enables it, but QQ and mobile without a code leaves it disabled.
     */
    private void checkSubmit() {
        tv_submit.setEnabled(false);
        if (!TextUtils.isEmpty(et_qq.getText().toString()) || !TextUtils.isEmpty(et_wx.getText().toString())) {} else{
            return;
        }
        if (TextUtils.isEmpty(et_mobile.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            return;
        }
        tv_submit.setEnabled(true);
    }

    private void queryTags() {
        String url = NetConfig.HOST + "v1/post/cate?";

        // Both callbacks post tagListData, so the progress dialog is dismissed whether the request
        // fails, parses badly or succeeds.
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                EventBus.getDefault().post(tagListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    TagResponse response = gson.fromJson(result, TagResponse.class);
                    // Only a "200" response replaces the list; any other code or a parse failure
                    // leaves the previous tags in place.
                    if (response.getApi_code().equals("200")) {
                        mTags.clear();
                        if (response.data != null && response.data.size() != 0) {
                            mTags.addAll(response.data);
                        }

                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(tagListData);
            }
        });
    }


    /**
     * Countdown seconds, consumed by the timer thread and reset to 60 when it finishes.
     */
    private int delayTime = 60;
    /**
     * Guards against a second code request while one is in flight or the countdown is running.
     */
    private boolean sendcodeEnable = true;

    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Iden_tip_4));
            return;
        }

        // Cleared before the request so repeated taps send nothing until this request fails or its
        // countdown ends.
        sendcodeEnable = false;
        String url = NetConfig.HOST + "v1/users/code?";
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", mobile);
        HttpUtils.getInstance().post(url, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // Every failure path re-enables sending; only a "200" response keeps it disabled
                // and starts the countdown.
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_2)));
                        timeStart();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_3)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });

    }

    /**
     * Created on the first countdown and reused by later ones.
     */
    private ExecutorService mExecutorService;

    /**
     * Runs the countdown off the main thread and reports each second via EventBus. Starting at 60,
     * it sleeps one second and then posts 60, 59, … down to 0, which is 61 posts, before resetting
     * delayTime to 60.
     */
    private void timeStart() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                // The shared timeData object is mutated on this thread and delivered to
                // onTimeChange on the main thread.
                timeData.time = String.valueOf(delayTime);
                while (delayTime >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    timeData.time = String.valueOf(delayTime);
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }


    /**
     * Every field is sent even when empty. Selected tags become indexed parameters: with
     * selections ["5","9"] the request carries tags[0]=5 and tags[1]=9.
     */
    private void submit() {
        showProgress(getResources().getString(R.string.PIden_tip_1));
        String url = NetConfig.HOST + "v1/beibeiVerify?";
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("qq", et_qq.getText().toString());
        param.add("phone", et_mobile.getText().toString());
        param.add("token", et_code.getText().toString());
        param.add("email", et_email.getText().toString());
        param.add("weixin", et_wx.getText().toString());
        int index = 0;
        for (String tagid : mSelectedTagIds) {
            param.add("tags[" + index + "]", tagid);
            index++;
        }
        HttpUtils.getInstance().post(url, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgress();
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_6)));
                        // Only a successful submit refreshes the user; a failure leaves the screen
                        // open for another attempt.
                        getUserInfo();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Iden_tip_7)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Reloads the current user and always finishes the screen afterwards, whether the request
     * fails, the response cannot be parsed or it succeeds.
     */
    private void getUserInfo() {
        String url = NetConfig.HOST + "v1/users?";

        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    User user = gson.fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        // The stored user info is broadcast only when saveUserInfo reports
                        // success, so other subscribers see the refreshed user.
                        if (saveUserInfo(user)) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });

    }


    //----------------------- event start -----------------------------
    private SendCodeTimeData timeData;

    /**
     * Receives each countdown tick on the main thread. The final "0" tick restores the button text
     * and allows resending; every other value shows the remaining seconds and keeps sending
     * blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Iden_txt_8));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }

    /**
     * The event carries no data; it only signals that mTags has been refilled and the waiting
     * dialog can close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsChange(TagListData data) {
        dismissProgress();
        mTagsAdapter.notifyDataSetChanged();
    }
    //----------------------- event end -----------------------------

    //----------------------- adapter start -----------------------------
    private class TagsHolder extends RecyclerView.ViewHolder {

        public TextView tv_tag;

        public TagsHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private class TagsAdapter extends BaseAdapter<TagsHolder, TagItem> {

        public TagsAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_piden_tag, parent, false);
        }

        @Override
        protected TagsHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TagsHolder(view);
        }

        /**
         * A tag's color shows whether its id is currently in mSelectedTagIds, so every selection
         * change needs a full notifyDataSetChanged to recolor the list.
         */
        @Override
        protected void afterBindViewHolder(TagsHolder holder, int position) {
            TagItem item = getItem(position);
            holder.tv_tag.setText(item.name);
            if (mSelectedTagIds.contains(item.id)) {
                holder.tv_tag.setTextColor(tagOnColor);
            } else {
                holder.tv_tag.setTextColor(tagNoColor);
            }
            // The listener comes from the cache, so rebinding the same tag does not allocate a new
            // one.
            holder.itemView.setOnClickListener(addTagClick(item.id));
        }
    }

    /**
     * Returns the one listener for a tag id, creating and caching it on first request.
     */
    private ItemTagClick addTagClick(String tagid) {
        if (itemTagListeners == null) {
            itemTagListeners = new HashMap<>();
        }
        ItemTagClick itemTagClick = itemTagListeners.get(tagid);
        if (itemTagClick == null) {
            itemTagClick = new ItemTagClick(tagid);
            itemTagListeners.put(tagid, itemTagClick);
        }
        return itemTagClick;
    }

    private void clearTagListener() {
        if (itemTagListeners != null) {
            itemTagListeners.clear();
        }
    }

    /**
     * Toggles one tag's membership in mSelectedTagIds, which keeps insertion order. With ["a","b"]
     * selected, tapping "c" drops "a" and gives ["b","c"]; tapping "b" instead removes it and
     * gives ["a"].
     */
    private class ItemTagClick implements View.OnClickListener {

        private String mTagId;

        public ItemTagClick(String tagId) {
            mTagId = tagId;
        }

        @Override
        public void onClick(View v) {
            if (mSelectedTagIds.contains(mTagId)) {
                // remove(Object) is used here, not remove(int), so the tag is removed by value.
                mSelectedTagIds.remove(mTagId);
            } else {
                // at most two tags stay selected; the oldest ones are dropped
                while (mSelectedTagIds.size() >= 2) {
                    mSelectedTagIds.remove(0);
                }
                mSelectedTagIds.add(mTagId);
            }
            mTagsAdapter.notifyDataSetChanged();
        }
    }

    //----------------------- adapter end -----------------------------
}
