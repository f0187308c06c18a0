/*
 * Shows help questions fetched from the server as a list grouped under category headers, and links
 * to the feedback screen. afterOnCreate first binds an adapter to the empty mQuestions list, shows
 * a progress indicator, then requests the list. A successful reply is parsed with Gson and
 * flattened by fixQuestions into QuestionItem rows that each carry their category name. The rows
 * are copied into the same mQuestions instance the adapter holds. Every outcome then posts the
 * shared QuestionListData event, which onListChage receives on the main thread to hide progress
 * and redraw. Tapping a row opens WebActivity with that question's url and title.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.setting.QuestionCate;
import com.bratetix.commonapp.pojo.setting.QuestionData;
import com.bratetix.commonapp.pojo.setting.QuestionListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_feedback;
    private MyRecyclerView rv_questions;
    private Adapter adapter;

    /**
     * The adapter holds this same instance. Reloads must clear and refill it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<QuestionItem> mQuestions;
    /**
     * Carries no data; the same instance is posted each time only as a signal that loading has
     * ended.
     */
    private QuestionListData questionListData = new QuestionListData();
    /**
     * Caches one click listener per question id. The map is created on first use by
     * addItemListener.
     */
    private HashMap<String, ItemClickListener> mQuestionListeners;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber exists before any hook the base class
        // runs during creation. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initList must run before queryQuestions, because the callbacks fill mQuestions and the
        // subscriber calls notifyDataSetChanged on the adapter.
        initList();
        showProgress();
        queryQuestions();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        rv_questions = (MyRecyclerView) findViewById(R.id.rv_questions);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback:
                FeedBackActivity.startFrom(HelpActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mQuestions = new ArrayList<>();
        adapter = new Adapter(HelpActivity.this, mQuestions);
        rv_questions.setLayoutManager(new LinearLayoutManager(this));
        rv_questions.setAdapter(adapter);
    }

    private void queryQuestions() {
        String url = NetConfig.HOST + "v1/help/list?";

        // Neither callback touches the adapter directly. Each posts the event instead, and the
        // subscriber is declared ThreadMode.MAIN, so the refresh happens on the main thread.
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // On a network error the list keeps its previous contents. The event is still
                // posted so the progress indicator is dismissed.
                EventBus.getDefault().post(questionListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    QuestionListResponse response = new Gson().fromJson(result, QuestionListResponse.class);
                    // A reply without api_code throws inside the try and is treated like any other
                    // bad reply, leaving the list unchanged.
                    if (response.getApi_code().equals("200")) {
                        // The list is cleared before converting. A "200" reply with no data
                        // therefore empties it.
                        mQuestions.clear();
                        ArrayList<QuestionItem> items = fixQuestions(response);
                        if (items != null && items.size() != 0) {
                            mQuestions.addAll(items);
                        }
                    }
                } catch (Exception e) {
                    // a bad response leaves the list as it is
                }
                // Posted after both success and a failed parse, so progress is always dismissed
                // once a reply arrives.
                EventBus.getDefault().post(questionListData);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChage(QuestionListData event) {
        dismissProgress();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one item per data entry and never returns null; a null response or empty data gives
     * an empty list. Each entry's type is matched against each category's cateid, and the first
     * match supplies typename. For example, type "3" with categories ("1", "A") and ("3", "B")
     * gives typename "B". With no match or no categories, typename stays null.
     */
    private ArrayList<QuestionItem> fixQuestions(QuestionListResponse response) {
        ArrayList<QuestionItem> items = new ArrayList<>();
        if (response == null) {
            return items;
        }
        ArrayList<QuestionData> datas = response.data;
        ArrayList<QuestionCate> cates = response.cate;
        if (datas == null || datas.size() == 0) {
            return items;
        }
        for (QuestionData questionData : datas) {
            QuestionItem item = new QuestionItem();
            item.id = questionData.id;
            item.title = questionData.title;
            item.typeid = questionData.type;
            item.url = questionData.url;
            if (cates != null && cates.size() != 0) {
                for (QuestionCate cate : cates) {
                    if (questionData.type.equals(cate.cateid)) {
                        item.typename = cate.name;
                        break;
                    }
                }
            }

            items.add(item);
        }
        return items;
    }

    /**
     * Returns the cached listener for the key, creating one only on first use. The cached listener
     * keeps the item it was created with, even if a later bind passes a different item for the
     * same key. clearItemListener empties the cache.
     */
    private ItemClickListener addItemListener(String key, QuestionItem item) {
        if (mQuestionListeners == null) {
            mQuestionListeners = new HashMap<>();
        }
        ItemClickListener listener = mQuestionListeners.get(key);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mQuestionListeners.put(key, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mQuestionListeners != null) {
            mQuestionListeners.clear();
        }
    }

    /**
     * Opens the item's page in WebActivity, passing "url" and "title" extras.
     */
    private class ItemClickListener implements View.OnClickListener {
        private QuestionItem mItem;

        public ItemClickListener(QuestionItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("url", mItem.url);
            intent.putExtra("title", mItem.title);
            WebActivity.startFrom(HelpActivity.this, intent);
        }
    }

    /**
     * Headers are keyed by each item's typeid through getHeaderString, and a header row shows that
     * item's typename. Item rows show the title and open the page on tap.
     */
    private class Adapter extends BaseGroupAdapter<GroupHolder, ViewHolder, QuestionItem> {

        public Adapter(Context c, ArrayList<QuestionItem> datas) {
            super(c, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_help_content, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_help_head, parent, false);
        }

        @Override
        protected GroupHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
            return new GroupHolder(view);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            QuestionItem item = getItem(position);
            holder.feedback_authenticate_tv.setText(item.title);
            // Keying by id reuses one listener per question across rebinds, instead of allocating
            // one on every bind.
            holder.itemView.setOnClickListener(addItemListener(item.id, item));
        }

        @Override
        public String getHeaderString(int position) {
            return getItem(position).typeid;
        }

        @Override
        public void onBindHeaderViewHolder(GroupHolder holder, int position) {
            QuestionItem item = getItem(position);
            // typename is null when no category matched, which leaves the header text blank.
            holder.rebind_mobile_tv.setText(item.typename);
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        public TextView rebind_mobile_tv;

        public GroupHolder(View view) {
            super(view);
            rebind_mobile_tv = (TextView) view.findViewById(R.id.rebind_mobile_tv);
        }

    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView feedback_authenticate_tv;

        public ViewHolder(View view) {
            super(view);
            feedback_authenticate_tv = (TextView) view.findViewById(R.id.feedback_authenticate_tv);
        }
    }
}
