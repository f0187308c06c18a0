/*
 * Shows a four-column grid of category tags loaded from the server and reports the tapped tag's
 * name and id to a caller-supplied listener. Each time the dialog is shown it registers with the
 * default EventBus and posts a "mic_config" request. A successful response refills the shared tag
 * list, then posts a TagListEvent that this dialog receives on the main thread to refresh the
 * grid. Tapping a tag notifies the listener and moves the highlight to that tag. Tapping the outer
 * layout dismisses the dialog, which also unregisters it from the bus.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.BeiJingBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuYinTagListDialog extends BaseDialog implements DialogInterface.OnShowListener,DialogInterface.OnDismissListener{

    private MyRecyclerView rv_taglist;
    /**
     * Single list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the current tags.
     */
    private ArrayList<BeiJingBean.ApiDataBean.CatesBean> mTags;
    private Adapter mAdapter;
    /**
     * Index of the highlighted tag, -1 for none; it is never reset, so the highlight carries over
     * to the next time the dialog is shown.
     */
    int pos=-1;
    BeiJingBean responseResult;
    /**
     * One event instance, created on the first fetch and reused for every later successful load.
     */
    private TagListEvent tagListEvent;
    private TagListListener listener;
    RelativeLayout parent;
    public YuYinTagListDialog(Context context) {
        super(context);
    }

    public YuYinTagListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YuYinTagListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f,0,Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_taglist=findViewById(R.id.rv_taglist);
        parent=findViewById(R.id.parent);
        // The outer layout acts as a backdrop; a tap on it closes the dialog and so triggers
        // onDismiss.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // The dialog listens to its own show and dismiss, so bus registration follows visibility.
        setOnShowListener(this);
        setOnDismissListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // Registration happens before the request is sent, so the TagListEvent posted after
        // parsing reaches onTagListChanged; every show fetches again.
        EventBus.getDefault().register(this);
        getBeijing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After dismissal, later posts no longer reach this dialog.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Relies on rv_taglist already being set by onFindView; otherwise setLayoutManager would be
     * called on null.
     */
    private void initList() {
        mTags = new ArrayList<>();
        mAdapter = new Adapter(getActivity(), mTags);
        // Four tags per row; for example 10 tags lay out as rows of 4, 4 and 2.
        rv_taglist.setLayoutManager(new GridLayoutManager(getActivity(),4));
        rv_taglist.setAdapter(mAdapter);
    }

    private class Adapter extends BaseAdapter<YuYinTagListDialog.Holder, BeiJingBean.ApiDataBean.CatesBean> {

        public Adapter(Context context, ArrayList<BeiJingBean.ApiDataBean.CatesBean> mTags) {
            super(context, mTags);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected YuYinTagListDialog.Holder createViewHolder(ViewGroup parent, View rootView, int viewType) {
            return new YuYinTagListDialog.Holder(rootView);
        }

        @Override
        protected void afterBindViewHolder(YuYinTagListDialog.Holder vh, final int position) {
            BeiJingBean.ApiDataBean.CatesBean cate = getItem(position);
            vh.tv_topic.setText(cate.getCatename());
            // Only the row whose position equals pos gets the highlighted background and white
            // text; all others get the gray style.
            if(pos==position){
                vh.tv_topic.setBackgroundResource(R.drawable.shape_yuyinjianbian);
                vh.tv_topic.setTextColor(Color.parseColor("#ffffff"));
            }else{
                vh.tv_topic.setBackgroundResource(R.drawable.shape_gray2);
                vh.tv_topic.setTextColor(Color.parseColor("#ff9f9aa5"));
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before pos changes, so tapping the already highlighted
                    // tag notifies it again.
                    onItemSelected(position);
                    pos=position;
                    // A full refresh is used so both the old and the new highlighted rows are
                    // redrawn.
                    notifyDataSetChanged();
                }
            });
        }
    }
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_topic;

        public Holder(View itemView) {
            super(itemView);
            tv_topic=itemView.findViewById(R.id.tv_topic);
        }
    }

    private void getBeijing() {
        if (tagListEvent == null) {
            tagListEvent = new TagListEvent();
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "mic_config");
        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile_w/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(result, BeiJingBean.class);
                    // Only code "200" changes anything; other codes, parse failures and null
                    // fields end without an update or an event.
                    if (responseResult.getApi_code().equals("200")) {
                        // An empty category list keeps the previous tags, but the event is still
                        // posted, so the old list is redrawn.
                        if(responseResult.getApi_data().getCates().size()>0){
                            mTags.clear();
                            mTags.addAll(responseResult.getApi_data().getCates());
                        }
                        EventBus.getDefault().post(tagListEvent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onException(Throwable error) {
            }
        });
    }

    /**
     * The position maps straight into mTags because the adapter was built on that same list.
     */
    private void onItemSelected(int position) {
        if (listener != null) {
            BeiJingBean.ApiDataBean.CatesBean cate = mTags.get(position);
            listener.onSelected(cate.getCatename(),cate.getId());
        }
    }

    public void setListener(TagListListener listener) {
        this.listener = listener;
    }
    /**
     * Delivered on the main thread, so the adapter refresh is safe for the RecyclerView; mTags is
     * non-null once initList has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(TagListEvent event) {
        if (mTags != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
