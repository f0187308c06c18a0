/*
 * Shows a paged list of users fetched from the rank_hide_user endpoint, with a search panel over
 * the same endpoint and a per-row action that cancels the hiding. loadData fills members for the
 * main list. searchMembers fills searchMembers for the search list and adds the keyword parameter.
 * Each request uses a page index and a refresh or load-more mode kept in fields: refresh clears
 * the list before appending, and load-more appends only. A row's cancel button asks for
 * confirmation, then removeBlack sends a status change and reloads the main list on success.
 * afterOnCreate and onSetListener use views that onFindView must already have looked up.
 */
package com.bratetix.commonapp.module.room.guanli;

import android.content.Context;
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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HideListFragment extends BaseFragment {
    private ImageView ivBack;
    private PullLayout plMembers;
    private MyRecyclerView lvMembers;
    private PullLayout plSearchMembers;
    private MyRecyclerView lvSearchResult;
    private LinearLayoutManager layoutManager;
    private MyAdapter mAdapter;
    private String mRoomNumber;
    private Listener listener;
    /**
     * Zero-based page index sent as "page" for the main list; reloadData resets it to 0 and the
     * footer pull derives it from the current list size.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num" by both lists, and the divisor used to turn a list size into the
     * next page index.
     */
    private int pageNum = 1000;
    /**
     * MODE_REFRESH makes the next main-list response replace members, and MODE_LOADMORE makes it
     * append.
     */
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private ArrayList<Admin> members;
    private ArrayList<Admin> searchMembers;
    private MyAdapter mSearchAdapter;
    private int searchPageNo = 0;
    private int searchCurrentMode = MODE_REFRESH;
    /**
     * Keyword of the most recent searchMembers call, compared against each response's own keyword
     * so that late responses for older text are dropped.
     */
    private String searchKeyword;
    private RelativeLayout llSearchResult;
    private EditText et_search;
    private View llSearch;
    private View iv_del;
    private View iv_back;
    private String defaultSumary;
    private View rlParent;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // Supplies the layout in which onFindView looks up every view.
        setContentView(R.layout.fragment_hide_list);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // Room number taken from the "roomnumber" argument.
        mRoomNumber = bundle.getString("roomnumber");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Footer pulling is turned off for both lists at start, and each response turns it off
        // again.
        plMembers.setCanPullFoot(false);
        plSearchMembers.setCanPullFoot(false);


        // Read once and kept in defaultSumary.
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);

        searchMembers = new ArrayList<>();
        // The layoutManager field is reassigned a few lines down, so the search list keeps its own
        // manager instance while the field ends up holding the main list's.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        lvSearchResult.setLayoutManager(layoutManager);
        // Passes true as the adapter's isShutUp flag, which marks this adapter as the
        // search-result adapter.
        mSearchAdapter = new MyAdapter(getActivity(), searchMembers, true);
        lvSearchResult.setAdapter(mSearchAdapter);

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        lvMembers.setLayoutManager(layoutManager);
        members = new ArrayList<>();
        mAdapter = new MyAdapter(getActivity(), members, false);
        lvMembers.setAdapter(mAdapter);

        // The progress indicator shown here is dismissed by the first success or failure callback
        // of loadData.
        showProgress();
        loadData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvMembers = (MyRecyclerView) findViewById(R.id.lvMembers);

        llSearchResult = (RelativeLayout) findViewById(R.id.llSearchResult);
        et_search = (EditText) findViewById(R.id.et_search);
        lvSearchResult = (MyRecyclerView) findViewById(R.id.lvSearchResult);
        plMembers = (PullLayout) findViewById(R.id.plMembers);
        plSearchMembers = (PullLayout) findViewById(R.id.plSearchMembers);

        llSearch = findViewById(R.id.llSearch);
        iv_del = findViewById(R.id.iv_del);
        iv_back = findViewById(R.id.iv_back);

        rlParent = findViewById(R.id.rlParent);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        rlParent.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Pressing the keyboard's search action runs a search with the trimmed text.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMembers(et_search.getText().toString().trim());

                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs.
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
                // Each edit triggers a search, including clearing the text, which then empties the
                // results without a request.
                searchMembers(et_search.getText().toString().trim());
            }
        });
        plSearchMembers.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                String trim = et_search.getText().toString().trim();
                // Pulling the search list's header restarts the search at page 0 in refresh mode.
                researchMembers(trim);
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page is derived from how many results are held: with pageNum 1000, 2000
                // results give page 2, and 250 results give page 0.
                searchPageNo = (searchMembers.size()) / pageNum;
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
                // Same derivation as for search: 1000 loaded members give page 1.
                pageNo = (members.size()) / pageNum;
                currentMode = MODE_LOADMORE;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.llSearch:
                // Clearing the text fires the watcher, which clears the results as well; the
                // explicit clear below also empties the adapter directly.
                et_search.setText("");
                llSearchResult.setVisibility(View.VISIBLE);
                searchMembers.clear();
                // notifyAll here is the BaseAdapter method called with the new list, not
                // Object.notifyAll.
                mSearchAdapter.notifyAll(searchMembers);
                break;
            case R.id.iv_del:
                // Clearing the text is enough, because the text watcher then empties the search
                // results.
                et_search.setText("");
                break;
            case R.id.iv_back:
                // reloadData hides the keyboard and the search panel and refreshes the main list,
                // leaving the text to be cleared afterwards.
                reloadData();
                et_search.setText("");
                break;
        }
    }

    /**
     * Resets search paging so the response replaces the current results instead of appending to
     * them.
     */
    private void researchMembers(String trim) {
        searchPageNo = 0;
        searchCurrentMode = MODE_REFRESH;
        searchMembers(trim);
    }

    private void searchMembers(String trim) {
        Log.e("kkkkkkkkkk", "trim: " + trim);
        // Recorded before any request, so every response can be checked against the latest input.
        searchKeyword = trim;
        // Empty or blank input clears the results locally and sends no request.
        if (TextUtils.isEmpty(trim)) {
            searchMembers.clear();
            getActivity().runOnUiThread(() -> {
                mSearchAdapter.notifyAll(searchMembers);
            });
            return;
        }
        RequestParam params = new RequestParam();
        params.add("keyword", trim);
        params.add("page", String.valueOf(searchPageNo));
        params.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/yindex/rank_hide_user", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Dismissed before parsing, so the progress indicator goes away even if the
                    // body cannot be parsed.
                    dismissProgress();
                    JSONObject jsonObject = new JSONObject(result);
                    // The list arrives as a JSON array string under "data" and is parsed by Gson
                    // into Admin objects; if the field is missing, optString yields an empty
                    // string.
                    String data = jsonObject.optString("data");

                    Gson gson = new Gson();
                    ArrayList<Admin> tmp = gson.fromJson(data, new TypeToken<ArrayList<Admin>>() {
                    }.getType());
                    // A response for older input is discarded. For example, if "ab" was sent and
                    // the user has since typed "abc", the "ab" response only stops the header and
                    // footer indicators.
                    if (!trim.equals(searchKeyword)) {
                        getActivity().runOnUiThread(() -> {
                            plSearchMembers.headFinish();
                            plSearchMembers.footFinish();
                        });
                        return;
                    }
                    // In refresh mode, earlier results are cleared before the new page is added.
                    if (searchCurrentMode != MODE_LOADMORE) {
                        searchMembers.clear();
                    }
                    // A null or empty page adds nothing, so a refresh that returns nothing leaves
                    // the list empty.
                    if (tmp != null && tmp.size() != 0) {
                        searchMembers.addAll(tmp);
                    }

                    if ((searchMembers.size() % pageNum == 0) && (searchMembers.size() != 0)) {
                        plSearchMembers.setCanPullFoot(false);
                    } else {
                        plSearchMembers.setCanPullFoot(false);
                    }
                    // List and pull-layout updates are posted to the UI thread because this
                    // callback may run elsewhere.
                    getActivity().runOnUiThread(() -> {
                        plSearchMembers.headFinish();
                        plSearchMembers.footFinish();
                        mSearchAdapter.notifyAll(searchMembers);
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                // The fragment may already be detached, in which case there is no activity to post
                // UI work to.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    plSearchMembers.headFinish();
                    plSearchMembers.footFinish();
                });
            }
        });
    }

    private void reloadData() {
        // A full reload restarts from page 0 in refresh mode, so the response replaces members.
        pageNo = 0;
        currentMode = MODE_REFRESH;
        hideSoftInput(et_search);
        // Hides the search panel so that the main list is visible again.
        llSearchResult.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        // Same endpoint as the search, without a keyword parameter.
        RequestParam params = new RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/yindex/rank_hide_user", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    dismissProgress();

                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    ArrayList<Admin> tmp = gson.fromJson(data, new TypeToken<ArrayList<Admin>>() {
                    }.getType());
                    // A refresh replaces the loaded members, while load-more keeps them and
                    // appends.
                    if (currentMode != MODE_LOADMORE) {
                        members.clear();
                    }
                    if (tmp != null && tmp.size() != 0) {
                        members.addAll(tmp);
                    }

                    if ((members.size() % pageNum == 0) && (members.size() != 0)) {
                        plMembers.setCanPullFoot(false);
                    } else {
                        plMembers.setCanPullFoot(false);
                    }
                    // Stops both pull indicators and pushes the updated list to the main adapter
                    // on the UI thread.
                    getActivity().runOnUiThread(() -> {
                        plMembers.headFinish();
                        plMembers.footFinish();
                        mAdapter.notifyAll(members);
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                // Skips the UI update when the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    plMembers.headFinish();
                    plMembers.footFinish();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }

    /**
     * Binds Admin entries from the list passed in, which is the same list the fragment later
     * fills, so notifyAll with that list updates the visible rows.
     */
    class MyAdapter extends BaseAdapter<RecyclerView.ViewHolder, Admin> {
        /**
         * True for the search-result adapter and false for the main list, and read only by
         * getItemCount.
         */
        boolean isShutUp;

        public MyAdapter(Context context, ArrayList<Admin> datas, boolean isShutUp) {
            super(context, datas);
            this.isShutUp = isShutUp;

        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hide_list, parent, false);
            return new ViewHolder(root);
        }

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).showData(position);
            }
        }

        @Override
        public Admin getItem(int position) {
            // A position past the end of the list gives null, and showData then leaves the row
            // unbound.
            if (getDatas() != null && getDatas().size() > position) {
                return getDatas().get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (isShutUp) {//搜索结果列表直接返回所有内容
                return getDatas() == null ? 0 : getDatas().size();
            }
            // Yields the list size, or 0 when the list is null or empty, the same count as the
            // branch above.
            return (getDatas() == null || getDatas().size() <= 0) ? 0 : getDatas().size();

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public com.bratetix.commonapp.widget.view.AvatarView ivAvatar;
            public com.bratetix.commonapp.widget.view.InfoView infoView;
            public TextView tvCancel;

            public ViewHolder(View itemView) {
                super(itemView);
                ivAvatar = (com.bratetix.commonapp.widget.view.AvatarView) itemView.findViewById(R.id.ivAvatar);
                infoView = (com.bratetix.commonapp.widget.view.InfoView) itemView.findViewById(R.id.infoView);
                tvCancel = (TextView) itemView.findViewById(R.id.tvCancel);

            }

            public void showData(int position) {
                // getItem resolves against the enclosing adapter's current data.
                Admin admin = getItem(position);

                if (admin == null) {
                    return;
                }

                // Display data comes from the guard user nested in each Admin entry.
                User user = admin.guard;
                // The avatar URL is built by NetConfig from the user id and the time of their last
                // avatar update.
                ivAvatar.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
                ivAvatar.setVipTime(user.vip_util);


                // Fixed nickname width and colour for this list's rows.
                infoView.setNickStyle(140, HideListFragment.this.getResources().getColor(R.color.item_userlist_name_txt));
                infoView.setNick(user.nickname);
                infoView.setGender(user.gender);
                infoView.setLevel(user.rank_id);

                // The listener is replaced on every bind, so it always captures the Admin
                // currently bound to this row.
                tvCancel.setOnClickListener(view -> {
                    showCommonDialog((dialog, which) -> {
                        // Runs only when the confirmation dialog is accepted.
                        removeBlack(admin);
                    }, "确定取消隐藏吗");
                });
            }
        }
    }

    /**
     * Sends a GET with action "ranking_status", the guard user's id and status "1" to change that
     * user's hidden state.
     */
    private void removeBlack(Admin admin) {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "ranking_status");
        params.add("touserid", admin.guard.id);
        params.add("status", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    // Only api_code "200" counts as success; any other code shows the server
                    // message, with a string resource passed to getApi_msg as the default.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg("操作成功"));
                        // reloadData touches views and the keyboard, so it is posted to the UI
                        // thread and refreshes the main list without the removed user.
                        getActivity().runOnUiThread(() -> reloadData());
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }

                } catch (Exception e) {
                    // A body that cannot be parsed, or one without an api_code, ends here with the
                    // parse-error toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                // On a network failure the list is left unchanged and only a toast is shown.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host. onClose is invoked when ivBack is clicked, and only if a listener
     * has been set.
     */
    public interface Listener {
        void onClose();

        void onRemoveAdmin(String userid);
    }
}
