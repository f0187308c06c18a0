/*
 * Lets the user pick one background image from a list the server sends and hands the choice back
 * to the caller. Once the adapter is attached, getBeijing posts action mic_config. The parsed
 * bg_imgs go into the shared beans list, the first one is previewed in iv_beijing, and the list is
 * refreshed on the UI thread. Tapping an item stores its index in pos, previews that image and
 * redraws the highlight. Submit puts that item's img URL in a result intent with RESULT_OK and
 * finishes. The adapter, its cached click listeners and onClick all read the same beans and pos.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personal.zuojia.ZuoJiaListData;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeiJingActivity extends BaseActivity {
    private ImageView iv_back;

    private ImageView iv_beijing;
    private TextView tv_submit;
    MyRecyclerView rv;
    LiveAdapter mLiveAdapter;
    BeiJingBean responseResult;
    /**
     * Backing list handed to mLiveAdapter at setup. The server response fills it, and
     * onListDataChange adds a single null entry to it when it is empty.
     */
    ArrayList<BeiJingBean.ApiDataBean.BgImgsBean> beans = new ArrayList<>();
    /**
     * Picks the row layout for the whole list: true shows background items, false shows the empty
     * layout for the null placeholder row.
     */
    private boolean haveListData = true;
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));
        }
    };
    /**
     * Click listeners keyed by the row position as a string; see addItemListener.
     */
    private HashMap<String, ItemClickListener> mBgListeners;
    String showid;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bei_jing);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        showid = intent.getStringExtra("showid");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_beijing = (ImageView) findViewById(R.id.iv_beijing);
        iv_back = findViewById(R.id.iv_back);
        tv_submit = findViewById(R.id.tv_submit);
        rv = findViewById(R.id.rv);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        mLiveAdapter = new LiveAdapter(this, beans);

        // horizontal list
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(mLiveAdapter);
        // The request starts only after the adapter is set, so the success callback's
        // notifyDataSetChanged has an adapter to refresh.
        getBeijing();


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Guards an empty list and the null placeholder. With no backgrounds, size is 0 and
            // pos is 0, so nothing is returned and the screen stays open.
            if (pos >= beans.size() || beans.get(pos) == null) {
                return;
            }
            // The caller receives this intent through setResult; the img extra holds the chosen
            // image URL.
            Intent intent = new Intent(this,AudioPushActivity2.class);
            intent.putExtra("img",beans.get(pos).getImg());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private void getBeijing() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "mic_config");

        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // A network failure only shows a toast; beans and the preview are left as they
                // were.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(result, BeiJingBean.class);
                    // api_code is compared as a string, so only the exact text "200" counts as
                    // success. A null response throws here and is caught below.
                    if (responseResult.getApi_code().equals("200")) {
                        beans.addAll(responseResult.getApi_data().getBg_imgs());
                        if (beans.size() > 0) {
                            // pos starts at 0, so the first item is both the default preview and
                            // the highlighted row.
                            beans.get(0).isselect = "1";
                        }
                        // The image load and the adapter refresh are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (beans.size() > 0){
                                    Glide.with(BeiJingActivity.this).load(beans.get(0).getImg()).into(iv_beijing);
                                }
                                mLiveAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Edit_tip_3)));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the response, including a missing
                    // field, ends here with the parse-error toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData listData) {
        dismissProgress();

        // An empty list gets one null entry, so the adapter still has a row on which to show the
        // empty layout.
        if (beans == null || beans.size() == 0) {
            haveListData = false;
            beans.add(null);
        } else {
            haveListData = true;
        }

        mLiveAdapter.notifyDataSetChanged();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, BeiJingBean.ApiDataBean.BgImgsBean> {

        public LiveAdapter(Context context, ArrayList<BeiJingBean.ApiDataBean.BgImgsBean> mData) {
            super(context, mData);
        }

        /**
         * Every row gets the same type, decided by haveListData, so item rows and the empty layout
         * are never mixed.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (!haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_beijing, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            BeiJingBean.ApiDataBean.BgImgsBean item = getItem(position);
            // Null placeholder rows get no image, highlight or listener.
            if (item == null) {
                return;
            }
            ImageUtil.showUrl(BeiJingActivity.this, holder.iv, item.getImg());
            // The selected row gets a solid highlight and the others a fully transparent
            // background, which also clears the old highlight from a recycled row.
            if (pos == position) {
                holder.ll.setBackgroundColor(Color.parseColor("#C22FE0"));
            } else {
                holder.ll.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // The position is passed as a string so it can serve as the listener cache key.
            holder.itemView.setOnClickListener(addItemListener(position + "", item));
        }
    }

    private class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private LinearLayout ll;

        public LiveHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Index into beans of the chosen background. It is 0 until an item is tapped, and both onClick
     * and the adapter's highlight read it.
     */
    int pos = 0;

    private class ItemClickListener implements View.OnClickListener {

        private BeiJingBean.ApiDataBean.BgImgsBean mItem;
        int mpos;

        public ItemClickListener(String p, BeiJingBean.ApiDataBean.BgImgsBean item) {
            mItem = item;
            // Turns the cache key back into the row index, so "3" becomes 3.
            mpos = Integer.parseInt(p);
        }

        @Override
        public void onClick(View v) {
            pos = mpos;
            Glide.with(BeiJingActivity.this).load(mItem.getImg()).into(iv_beijing);
            // A full refresh redraws both the old and the new selected rows with their new
            // backgrounds.
            mLiveAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the listener already stored for this position, so rebinding a row creates no new
     * one. The item a listener holds is the one passed the first time that position was bound.
     */
    private ItemClickListener addItemListener(String pos, BeiJingBean.ApiDataBean.BgImgsBean item) {
        if (mBgListeners == null) {
            mBgListeners = new HashMap<>();
        }
        ItemClickListener listener = mBgListeners.get(pos);
        if (listener == null) {
            listener = new ItemClickListener(pos, item);
            mBgListeners.put(pos, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mBgListeners != null) {
            mBgListeners.clear();
        }
    }
}
