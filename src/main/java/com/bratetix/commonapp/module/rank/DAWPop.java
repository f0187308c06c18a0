/*
 * Shows a full-width popup with three choices (day, week and total) and reports the tapped one to
 * a registered Listener as its type constant plus a label read from string resources. onFindView
 * must fill the three TextViews before onSetListener attaches this popup as their click handler.
 * afterOnCreate loads the labels that onClick later hands out.
 */
package com.bratetix.commonapp.module.rank;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BasePopWindow;

public class DAWPop extends BasePopWindow {
    /**
     * 今日
     */
    public static final int DAY = 0;
    /**
     * 本周
     */
    public static final int WEEK = 1;
    /**
     * 总排行
     */
    public static final int TOTAL = 2;

    private String dayTxt;
    private String weekTxt;
    private String totalTxt;

    public DAWPop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_daw);
    }

    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_total;

    @Override
    protected void onSetListener() {
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_total.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each matched row reports its constant and label only when a listener is set. An
        // unmatched id, or a missing listener, still falls through to dismiss, so every tap closes
        // the popup.
        switch (v.getId()) {
            case R.id.tv_day:
                if (listener != null) {
                    listener.onSelected(DAY, dayTxt);
                }
                break;
            case R.id.tv_week:
                if (listener != null) {
                    listener.onSelected(WEEK, weekTxt);
                }
                break;
            case R.id.tv_total:
                if (listener != null) {
                    listener.onSelected(TOTAL, totalTxt);
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void afterOnCreate() {
        // The labels come from resources, so they follow the device locale. Each label is paired
        // with its constant in onClick: Rank_txt_11 with DAY, Rank_txt_12 with WEEK, Rank_txt_13
        // with TOTAL.
        dayTxt = getContext().getResources().getString(R.string.Rank_txt_11);
        weekTxt = getContext().getResources().getString(R.string.Rank_txt_12);
        totalTxt = getContext().getResources().getString(R.string.Rank_txt_13);
    }

    @Override
    protected void onFindView(View contentView) {
        tv_day = (TextView) contentView.findViewById(R.id.tv_day);
        tv_week = (TextView) contentView.findViewById(R.id.tv_week);
        tv_total = (TextView) contentView.findViewById(R.id.tv_total);
    }

    public interface Listener {
        void onSelected(int type, String txt);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
