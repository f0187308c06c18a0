/*
 * Shows a bottom-anchored dialog with a three-column grid of gifts, each with its image, name and
 * received count against a target count, plus an OK button. The gift list can come from the
 * constructor or from setContent. The adapter is first built in onFindView, and setContent
 * rebuilds it only after that point. Tapping OK notifies the Listener and then dismisses the
 * dialog.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

public class XinYuanDanDialog extends BaseDialog implements DialogInterface.OnShowListener {

    TextView tv_ok;
    private MyRecyclerView rv_xinyuandan;
    private MyAdapter myAdapter;
    /**
     * May be null until a constructor or setContent supplies it, and the adapter is built on this
     * reference.
     */
    ArrayList<GiftInfo> giftInfos;
    private boolean isForce = false;

    public XinYuanDanDialog(Context context) {
        super(context);
    }

    public XinYuanDanDialog(Context context, ArrayList<GiftInfo> giftInfos) {
        super(context);
        this.giftInfos = giftInfos;
    }

    public XinYuanDanDialog(Context context, int theme) {
        super(context, theme);
    }

    protected XinYuanDanDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_xinyuandan);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window at the bottom of the screen through BaseDialog's window setup.
        initWindow(1.0f, 0f, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_xinyuandan = findViewById(R.id.rv_xinyuandan);
        tv_ok = findViewById(R.id.tv_ok);
        // This is where the adapter is first created, once the views exist; setContent depends on
        // myAdapter staying null until now.
        initDynamicList();
    }

    /**
     * Calls made before the views exist only store the list. Calls made later rebuild the adapter
     * on the new list.
     */
    public void setContent(ArrayList<GiftInfo> giftInfos) {
        this.giftInfos = giftInfos;
        if (myAdapter == null) {
            return;
        }
        initDynamicList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
        setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            // The listener is notified before dismiss, while the dialog is still showing.
            listener.onClick();
            dismiss();
        }
    }


    @Override
    public void onShow(DialogInterface dialog) {
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onClick();
    }

    private class MyAdapter extends BaseAdapter<ViewHolder, GiftInfo> {

        public MyAdapter(Context context, ArrayList<GiftInfo> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_xinyuan, parent, false);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(final ViewHolder holder, final int position) {
            GiftInfo item = getItem(position);
            if (item == null) {
                return;
            }

            showCommonItem(position, holder, item);


        }

        /**
         * Every position has its own view type, so RecyclerView never reuses a holder built for
         * one position at a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }

    private void initDynamicList() {
        myAdapter = new MyAdapter(getContext(), giftInfos);
        // Three columns: for example, nine gifts are laid out as three rows.
        rv_xinyuandan.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Setting a new adapter replaces the previous adapter and its holders.
        rv_xinyuandan.setAdapter(myAdapter);
    }

    private void showCommonItem(final int position, final ViewHolder holder, GiftInfo user) {
        // giftimage is passed through NetConfig.getImageUrl before Glide loads it into the row
        // icon.
        Glide.with(getContext()).load(NetConfig.getImageUrl(user.giftimage)).into(holder.ivLiwu);
        holder.tvName.setText(user.giftname);
        // nums and recive_nums are parsed as integers. For example, nums "10" and recive_nums "4"
        // give a max of 10, progress 4 and the text "4" followed by "/10".
        holder.progress.setMax(Integer.parseInt(user.nums));
        holder.progress.setProgress(Integer.parseInt(user.recive_nums));
        holder.tv1.setText(user.recive_nums);
        holder.tv2.setText("/"+user.nums);
    }


    /**
     * ButterKnife.bind fills these fields through the ViewBinding class, so they must stay
     * non-private for it to set them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_liwu)
        ImageView ivLiwu;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.userRL)
        LinearLayout userRL;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
