/*
 * Lets the user pick an agent from a server list and hands the choice back to the caller as an
 * activity result. The full list is fetched once into mUsers, and mTempUsers is the filtered copy
 * that the adapter shows; it is rebuilt each time the search text changes. Every change to
 * mTempUsers is followed by posting an AgentListData event. Its main-thread handler sets
 * haveListData and refreshes the adapter, and when nothing matches it inserts one null entry so
 * the adapter draws a single full-size empty-data row. Tapping a row returns the agent's userid as
 * "code" and nickname as "name", then finishes.
 */
package com.bratetix.commonapp.module.identity.agent;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.pojo.iden.AgentListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentChooseActivity extends BaseActivity {
    private MyRecyclerView rv_agents;
    private ImageView iv_back;
    private EditText et_search;

    /**
     * Reuses the caller's intent so its extras travel along, and only retargets it at this class.
     * The result reaches the activity's onActivityResult under RequestCode.AGENTCHOOSE.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, AgentChooseActivity.class);
        } else {
            intent.setClass(activity, AgentChooseActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.AGENTCHOOSE);
    }

    /**
     * Fragment variant of the above. The result is delivered to the fragment's onActivityResult
     * with request code 15.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), AgentChooseActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), AgentChooseActivity.class);
        }
        fragment.startActivityForResult(intent, 15);
    }

    private AgentListData agentListData = new AgentListData();
    /**
     * Full, unfiltered list from the last successful fetch; it is the source every search filters
     * from.
     */
    private ArrayList<Agent> mUsers;
    /**
     * The same list object the adapter holds, so it is only mutated in place. It may contain a
     * single null as the empty-data placeholder.
     */
    private ArrayList<Agent> mTempUsers;
    /**
     * True while mTempUsers holds real rows; it decides the view type and layout for every
     * position.
     */
    private boolean haveListData = true;
    private Adapter mAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agentchoose);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be registered before any AgentListData post, or the list never refreshes. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must run before the fetch, because the network callback and the text watcher both write
        // into the lists created here.
        initList();
        showProgress();
        getAgentList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        rv_agents = (MyRecyclerView) findViewById(R.id.rv_agents);

        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list; any other text filters it.
                String name = et_search.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    hideSearchResult();
                } else {
                    showSearchResult(name);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mUsers = new ArrayList<Agent>();
        mTempUsers = new ArrayList<Agent>();
        mAdapter = new Adapter(this, mTempUsers);
        rv_agents.setLayoutManager(new LinearLayoutManager(this));
        rv_agents.setAdapter(mAdapter);
    }

    /**
     * 获取代理列表
     */
    private void getAgentList() {
        String url = NetConfig.HOST + "ajax/get_all_agent.php?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    AgentListResponse response = gson.fromJson(result, AgentListResponse.class);
                    // The server status is compared as the string "200". Any other status leaves
                    // the lists untouched. An exception, such as malformed JSON, is swallowed, so
                    // the old list or the empty row stays on screen.
                    if (response.result.equals("200")) {
                        ArrayList<Agent> agents = response.content;
                        mUsers.clear();
                        mTempUsers.clear();
                        // Cached listeners are keyed by userid and hold the old Agent objects.
                        // Clearing them stops rebound rows from returning stale data.
                        clearItemListener();
                        if (agents != null && agents.size() != 0) {
                            mUsers.addAll(agents);
                            mTempUsers.addAll(mUsers);
                        }

                    }
                } catch (Exception e) {
                }
                dismissProgress();
                // Posted whatever the outcome, so a failed fetch still produces the empty-data
                // row.
                EventBus.getDefault().post(agentListData);
            }

            @Override
            public void onException(Throwable exc) {
                dismissProgress();
                // The network error path also posts the event, so the placeholder row replaces the
                // spinner.
                EventBus.getDefault().post(agentListData);
            }
        });


    }

    private void hideSearchResult() {
        mTempUsers.clear();
        // Clearing first also drops any null placeholder left by an earlier empty result.
        mTempUsers.addAll(mUsers);
        EventBus.getDefault().post(agentListData);
    }


    private void showSearchResult(String key) {
        mTempUsers.clear();
        for (Agent o : mUsers) {
            if (o == null) {
                continue;
            }
            // The nickname is matched case-insensitively and the usernumber as a case-sensitive
            // substring. For example, key "Ab" matches nickname "cabin" and usernumber "xAb1", but
            // not usernumber "xab1".
            if (o.nickname.toLowerCase().contains(key.toLowerCase()) || o.usernumber.contains(key)) {
                mTempUsers.add(o);
            }
        }
        EventBus.getDefault().post(agentListData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AgentListData data) {
        // On an empty result, adding one null gives the adapter a count of 1, which it draws as
        // the empty layout. The next search or clear removes the placeholder because both start
        // with clear().
        if (mTempUsers != null && mTempUsers.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mTempUsers.add(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter<Holder, Agent> {

        public Adapter(Context context, ArrayList<Agent> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // All positions share one view type driven by the flag, so RecyclerView never reuses
            // an agent-row holder for the empty view after a switch.
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_agent_list, parent, false);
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
                Agent bean = getItem(position);
                // Guards against the null placeholder being bound as a row.
                if (bean == null) {
                    return;
                }
                holder.tv_agent.setText(bean.nickname + "(" + bean.usernumber + ")");
                // The listener is reused per userid, so rebinding does not allocate a new one.
                // Agents with the same userid share the listener of the first one bound.
                View.OnClickListener listener = addItemListener(bean.userid, bean);
                holder.itemView.setOnClickListener(listener);
            } else {
                // Stretches the single empty row to fill the whole RecyclerView.
                holder.itemView.getLayoutParams().height = rv_agents.getHeight();
                holder.itemView.getLayoutParams().width = rv_agents.getWidth();
            }
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_agent;

        public Holder(View itemView) {
            super(itemView);
            tv_agent = (TextView) itemView.findViewById(R.id.tv_agent);

        }
    }


    // 监听器集合
    private HashMap<String, ItemClickListener> mUserInfoListeners;


    // 创建Item监听器,同时添加至集合
    private ItemClickListener addItemListener(String id, Agent bean) {
        if (mUserInfoListeners == null)
            mUserInfoListeners = new HashMap<>();
        ItemClickListener listener = mUserInfoListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(bean);
            mUserInfoListeners.put(id, listener);
        }

        return listener;
    }

    // 清空集合
    private void clearItemListener() {
        if (mUserInfoListeners != null)
            mUserInfoListeners.clear();
    }

    /**
     * Carries the bound agent so the tap can return its userid and nickname with RESULT_OK.
     */
    private class ItemClickListener implements View.OnClickListener {
        private Agent mItem;

        public ItemClickListener(Agent item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("code", mItem.userid);
            intent.putExtra("name", mItem.nickname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
