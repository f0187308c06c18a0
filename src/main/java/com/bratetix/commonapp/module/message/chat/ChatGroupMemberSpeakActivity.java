/*
 * Shows a chat group's members in a paged list and lets the user search them, mark several rows,
 * and send the marked user ids to a group setting endpoint with operate "2" or "1". afterOnCreate
 * gives the main list and the search list their own adapters, then fetches page 0. Pull gestures
 * on each PullLayout call loadData or searchMembers. Both post to the same user_list endpoint and
 * either replace or extend their list, depending on that list's mode field. A row tap toggles the
 * member's tempSpeak flag and shows the action bar while any row in that adapter is marked. Each
 * operate call reads the marked rows from whichever list is on screen, then reloads the main list
 * from page 0.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;

import org.json.JSONObject;

/**
 * afterOnCreate uses the views looked up in onFindView, so onFindView must run before it.
 */
public class ChatGroupMemberSpeakActivity extends BaseActivity {


    /**
     * MODE_REFRESH empties the target list before a response is added; MODE_LOADMORE appends the
     * response to what is already held.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Group key from the launch intent, with "@" removed; it selects the group whose room user id
     * is sent with every request.
     */
    private String userid;

    /**
     * Reuses the caller's intent so its extras survive, replacing only the target class. A null
     * intent starts the screen with no extras, and afterOnCreate then finishes it at once because
     * "userid" is missing.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ChatGroupMemberSpeakActivity.class);
        } else {
            intent.setClass(context, ChatGroupMemberSpeakActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Usual entry point: passes the group key as the "userid" extra.
     */
    public static void startFrom(Context context,String userid) {
        Intent intent = new Intent(context, ChatGroupMemberSpeakActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    private MyRecyclerView lvMembers;
    private PullLayout plMembers;
    /**
     * Search results live in their own list and pull layout inside llSearchResult, so the main
     * list and its paging state stay intact while searching.
     */
    private MyRecyclerView lvSearchResult;
    private PullLayout plSearchMembers;
    private RelativeLayout llSearchResult;
    private EditText et_search;
    /**
     * Action bar with the two operate buttons; shown only while a row in the tapped adapter is
     * marked, and hidden after a request succeeds or the panel changes.
     */
    private View llAction;
    private MyAdapter mSearchAdapter;
    private MyAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The activity owns these lists and hands them to the adapters, which read them through
     * getDatas; the code changes them in place and then calls notifyAll.
     */
    private ArrayList<Member> members;
    private ArrayList<Member> searchMembers;
    /**
     * Zero-based page index sent with the next main-list request; reset to 0 on refresh and
     * derived from the list size on load-more.
     */
    private int pageNo = 0;
    /**
     * Page size for both lists, also used to decide whether another page may exist.
     */
    private int pageNum = 15;
    private int currentMode = MODE_REFRESH;
    private int searchPageNo = 0;
    private int searchCurrentMode = MODE_REFRESH;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_group_member_speak);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Any "@" is stripped from the extra. Without a "userid" extra there is no group to show,
        // so the screen closes.
        userid = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userid)) {
            finish();
            return;
        }
        userid = userid.replace("@", "");
        searchMembers = new ArrayList<>();
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvSearchResult.setLayoutManager(searchLayoutManager);
        // The search adapter passes true and shows every entry it holds; the main adapter below
        // passes false and hides the first entry.
        mSearchAdapter = new MyAdapter(this, searchMembers,true);
        lvSearchResult.setAdapter(mSearchAdapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvMembers.setLayoutManager(layoutManager);
        members = new ArrayList<>();
        mAdapter = new MyAdapter(this, members,false);
        lvMembers.setAdapter(mAdapter);
        // First fetch uses the field defaults: page 0 in refresh mode.
        loadData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        lvMembers = findViewById(R.id.lvMembers);
        llSearchResult = findViewById(R.id.llSearchResult);
        et_search = findViewById(R.id.et_search);
        lvSearchResult = findViewById(R.id.lvSearchResult);
        llAction = findViewById(R.id.llAction);
        plMembers = findViewById(R.id.plMembers);
        plSearchMembers = findViewById(R.id.plSearchMembers);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Runs a search with the current searchPageNo and mode without resetting them; returning
        // false leaves the key event to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMembers(et_search.getText().toString().trim());
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs on every text change and restarts from the first page in refresh
                // mode, so a new keyword replaces the old results.
                researchMembers(et_search.getText().toString().trim());
            }
        });
        plSearchMembers.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down on the search list restarts from page 0 so the response replaces the
                // results.
                researchMembers(et_search.getText().toString().trim());
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index from the count already held: 30 results with pageNum 15 request
                // page 2. The footer is enabled only when the count is a nonzero multiple of 15,
                // so the division is exact.
                searchPageNo = searchMembers.size() / pageNum;
                searchCurrentMode = MODE_LOADMORE;
                searchMembers(et_search.getText().toString().trim());
            }
        });
        plMembers.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                reloadData();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // members.size() includes the entry the main adapter hides, so 15 loaded entries
                // (14 visible rows) still request page 1.
                pageNo = members.size() / pageNum;
                currentMode = MODE_LOADMORE;
                loadData();
            }
        });
    }

    /**
     * Resets the search to its first page in refresh mode before querying.
     */
    private void researchMembers(String keyword) {
        searchPageNo = 0;
        searchCurrentMode = MODE_REFRESH;
        searchMembers(keyword);
    }

    /**
     * 搜索成员
     *
     * @param trim
     */
    private void searchMembers(String trim) {
        Log.e("kkkkkkkkkk", "trim: " + trim);
        // An empty keyword sends no request: the results are cleared and the adapter refreshed.
        // Clearing the text box takes this path through the text watcher.
        if (TextUtils.isEmpty(trim)) {
            searchMembers.clear();
            runOnUiThread(() -> {
                mSearchAdapter.notifyAll(searchMembers);
            });
            return;
        }
        // Same endpoint and parameters as loadData plus the keyword; the room user id comes from
        // the group manager looked up by userid.
        RequestParam requestParam = new RequestParam();
        requestParam.add("token", App.getApp().getUserInfo().token);
        requestParam.add("group", "yes");
        requestParam.add("keyword", trim);
        requestParam.add("page", String.valueOf(searchPageNo));
        requestParam.add("num", String.valueOf(pageNum));
        requestParam.add("userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/user_list", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(e.getMessage()));
                super.onException(e);
                runOnUiThread(() -> {
                    plSearchMembers.headFinish();
                    plSearchMembers.footFinish();
                });
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject joResult = new JSONObject(result);
                    String data = joResult.optString("data");
                    Log.e("kkkkkkkkkkkkkkkkkk", "data: " + data);
                    Gson gson = new Gson();
                    ArrayList<Member> list2 = gson.fromJson(data, new TypeToken<ArrayList<Member>>() {
                    }.getType());
                    // In refresh mode the earlier results are dropped before the new page is
                    // added; in load-more mode the page is appended.
                    if (searchCurrentMode != MODE_LOADMORE) {
                        searchMembers.clear();
                    }
                    if (list2 != null && list2.size() != 0) {
                        searchMembers.addAll(list2);
                    }
                    // The footer pull stays enabled only for a nonzero multiple of pageNum, so a
                    // short page counts as the last one: 30 entries enable it, while 23 or 0
                    // disable it.
                    if (searchMembers.size() % pageNum == 0&&searchMembers.size()!=0) {
                        plSearchMembers.setCanPullFoot(true);
                    } else {
                        plSearchMembers.setCanPullFoot(false);
                    }
                    // Head and foot are both finished whichever gesture started the request, then
                    // the adapter redraws from the same list.
                    runOnUiThread(() -> {
                        plSearchMembers.headFinish();
                        plSearchMembers.footFinish();
                        mSearchAdapter.notifyAll(searchMembers);
                    });
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Back to page 0 in refresh mode. It also hides the keyboard and the search panel, so every
     * call returns the screen to the main list.
     */
    private void reloadData() {
        pageNo = 0;
        currentMode = MODE_REFRESH;
        hideSoftInput(et_search);
        llSearchResult.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Fetches page pageNo of the group's members and merges it into members according to
     * currentMode; on a network failure only the pull indicators are stopped.
     */
    private void loadData() {
        RequestParam requestParam = new RequestParam();
        requestParam.add("token", App.getApp().getUserInfo().token);
        requestParam.add("group", "yes");
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        requestParam.add("userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/user_list", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(e.getMessage()));
                super.onException(e);
                runOnUiThread(() -> {
                    plMembers.headFinish();
                    plMembers.footFinish();
                });
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject joResult = new JSONObject(result);
                    String data = joResult.optString("data");
                    Log.e("kkkkkkkkkkkkkkkkkk", "data: " + data);
                    Gson gson = new Gson();
                    ArrayList<Member> list2 = gson.fromJson(data, new TypeToken<ArrayList<Member>>() {
                    }.getType());
                    if (currentMode != MODE_LOADMORE) {
                        members.clear();
                    }
                    if (list2 != null && list2.size() != 0) {
                        members.addAll(list2);
                    }
                    // Counts the entry the main adapter hides: a first page of 15 enables the
                    // footer even though 14 rows show.
                    if (members.size() % pageNum == 0&&members.size()!=0) {
                        plMembers.setCanPullFoot(true);
                    } else {
                        plMembers.setCanPullFoot(false);
                    }
                    runOnUiThread(() -> {
                        plMembers.headFinish();
                        plMembers.footFinish();
                        mAdapter.notifyAll(members);
                    });
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reloading first hides the search panel; clearing the text then fires the watcher,
            // which empties the search results.
            case R.id.iv_back:
                reloadData();
                et_search.setText("");
                llAction.setVisibility(View.GONE);
                break;
            // Opens the search panel with empty text and results, and hides the action bar left
            // over from the main list.
            case R.id.llSearch:
                et_search.setText("");
                llSearchResult.setVisibility(View.VISIBLE);
                searchMembers.clear();
                mSearchAdapter.notifyAll(searchMembers);
                llAction.setVisibility(View.GONE);
                break;
            case R.id.tvShutUp:
                saveShutup();
                break;
            case R.id.tvSpeak:
                cancelShutup();
                break;
            case R.id.iv_del:
                et_search.setText("");
                break;
        }
    }

    /**
     * 禁言
     */
    private void saveShutup() {
        // Collects the marked rows from the list on screen, chosen by whether the search panel is
        // visible, into a comma-terminated string: marking ids 7 and 9 gives "7,9,". With nothing
        // marked, the empty string is still sent.
        String userids = "";
        if (llSearchResult.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mSearchAdapter.getDatas().size(); i++) {
                if (mSearchAdapter.getDatas().get(i).isTempSpeak()) {
                    userids += mSearchAdapter.getDatas().get(i).getUserid() + ",";
                }
            }
        } else {
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).isTempSpeak()) {
                    userids += mAdapter.getDatas().get(i).getUserid() + ",";
                }
            }
        }
        RequestParam requestParam = new RequestParam();
        requestParam.add("token", App.getApp().getUserInfo().token);
        // Sends operate "2"; cancelShutup sends "1" with the same other parameters.
        requestParam.add("operate", "2");
        requestParam.add("group_userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());
        requestParam.add("userid", userids);
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/room_user_set", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(e.getMessage()));
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject joResult = new JSONObject(result);
                    String data = joResult.optString("data");
                    String api_msg = joResult.optString("api_msg");
                    Log.e("kkkkkkkkkkkkkkkkkk", "data: " + data);
                    // On success the search results are cleared, the action bar is hidden and the
                    // server's api_msg is shown; reloadData then returns to the main list at page
                    // 0.
                    runOnUiThread(() -> {
                        searchMembers.clear();
                        llAction.setVisibility(View.GONE);
                        showToastShort(api_msg);
                    });
                    reloadData();
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 点击解禁
     */
    private void cancelShutup() {
        // Same selection and request as saveShutup; only operate differs, here "1".
        String userids = "";
        if (llSearchResult.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mSearchAdapter.getDatas().size(); i++) {
                if (mSearchAdapter.getDatas().get(i).isTempSpeak()) {
                    userids += mSearchAdapter.getDatas().get(i).getUserid() + ",";
                }
            }
        } else {
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).isTempSpeak()) {
                    userids += mAdapter.getDatas().get(i).getUserid() + ",";
                }
            }
        }
        RequestParam requestParam = new RequestParam();
        requestParam.add("operate", "1");
        requestParam.add("token", App.getApp().getUserInfo().token);
        requestParam.add("group_userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());
        requestParam.add("userid", userids);
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/room_user_set", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(e.getMessage()));
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject joResult = new JSONObject(result);
                    String data = joResult.optString("data");
                    String api_msg = joResult.optString("api_msg");
                    Log.e("kkkkkkkkkkkkkkkkkk", "data: " + data);
                    runOnUiThread(() -> {
                        searchMembers.clear();
                        llAction.setVisibility(View.GONE);
                        showToastShort(api_msg);
                    });
                    reloadData();
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * isShutUp true shows every entry; false hides the list's first entry by shifting each
     * position up by one.
     */
    class MyAdapter extends BaseAdapter<RecyclerView.ViewHolder, Member> {

        boolean isShutUp;
        public MyAdapter(Context context, ArrayList<Member> datas,boolean isShutUp) {
            super(context, datas);
            this.isShutUp = isShutUp;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_group_member_speak, parent, false);
            return new ViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).showData(position);
            }
        }


        /**
         * With isShutUp false, row 0 maps to data index 1 and so on; a position past the end gives
         * null.
         */
        @Override
        public Member getItem(int position) {
            if (!isShutUp) {
                position += 1;
            }
            if (getDatas() != null && getDatas().size() > position) {
                return getDatas().get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (isShutUp) {//禁言不需要去除自己
                return getDatas() != null ? getDatas().size() : 0;
            }
            return getDatas() != null && getDatas().size() > 1 ? getDatas().size() - 1 : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            XfermodeImageView ivAvatar;
            ImageView ivSex;
            ImageView ivSpeak;
            LevelView ivLevel;
            TextView tvShutUp;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                ivAvatar = (XfermodeImageView) itemView.findViewById(R.id.ivAvatar);
                ivSex = (ImageView) itemView.findViewById(R.id.ivSex);
                ivSpeak = (ImageView) itemView.findViewById(R.id.ivSpeak);
                ivLevel = (LevelView) itemView.findViewById(R.id.ivLevel);
                tvShutUp = (TextView) itemView.findViewById(R.id.tvShutUp);
            }

            /**
             * Sets every view from the member on each bind, including the mark icon at the end,
             * because a recycled holder keeps the previous row's state.
             */
            public void showData(int position) {
                final Member item = getItem(position);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageUtil.showUrl(getContext(), ivAvatar, item.getAvatar());
                } else {
                    ivAvatar.setImageResource(R.mipmap.logo);
                }
                tvName.setText(item.getNickname());
                // Gender "1" picks the boy icon; any other value, null included, picks the girl
                // icon.
                ivSex.setImageBitmap(ResBitmapCache.get("1".equals(item.getGender()) ? R.drawable.boy : R.drawable.girl));
                ivLevel.setLevel(item.getUser_level());
                // The label hides when speak is "1" and shows for any other value.
                tvShutUp.setVisibility("1".equals(item.getSpeak()) ? View.GONE : View.VISIBLE);
                ivSpeak.setVisibility(View.VISIBLE);
                // The mark is stored on the Member object, so it survives scrolling and is what
                // saveShutup and cancelShutup read.
                itemView.setOnClickListener(v -> {
                    item.setTempSpeak(!item.isTempSpeak());
                    ivSpeak.setBackgroundResource(item.isTempSpeak() ? R.drawable.ic_speak_selected : R.drawable.ic_speak_normal);
                    //选中成员点击结束按钮的显示
                    boolean isCanSpeak = false;
                    // The list of the adapter that owns the tapped row is scanned to decide
                    // whether the action bar shows.
                    for (int i = 0; i < getDatas().size(); i++) {
                        if (getDatas().get(i).isTempSpeak()) {
                            isCanSpeak = true;
                            break;
                        }
                    }
                    llAction.setVisibility(isCanSpeak ? View.VISIBLE : View.GONE);
                });
                ivSpeak.setBackgroundResource(item.isTempSpeak() ? R.drawable.ic_speak_selected : R.drawable.ic_speak_normal);

            }
        }

    }
}
