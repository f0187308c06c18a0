/*
 * A RelativeLayout that shows treasure-box progress. It stays hidden until setdata receives a
 * TreasureBoxInfo, and then shows the title, the current and maximum experience, and a percentage
 * progress bar. updata later refreshes only the current value, against the maximum stored by the
 * last setdata. Tapping the card opens WebActivity with the configured treasure-box URL plus the
 * user's token, and onClick passes avatar and follow taps to the Listener by view id.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.live.entity.TreasureBoxInfo;

public class XingYunLiXiangRL extends RelativeLayout implements View.OnClickListener {

    ProgressBar progressbar;
    TextView tv_title;
    private TextView tv_exp;
    private TextView tv_all;
    /**
     * Holds max_exp from the last setdata; until then it is "0", so updata divides by zero: a
     * positive exp gives Infinity, which the int cast turns into Integer.MAX_VALUE, and an exp of
     * 0 gives NaN, which the cast turns into 0.
     */
    String max = "0";
    private View parentLL;

    public XingYunLiXiangRL(Context context) {
        super(context);
        init();

    }

    public XingYunLiXiangRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XingYunLiXiangRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public XingYunLiXiangRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private boolean mNeedShowFollow;

    protected void init() {
        // The view is inflated against this layout without attaching it, so its XML layout params
        // are kept when addView adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xingyunbaoxiang_view, this, false);
        addView(view);
        parentLL = view;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This replaces the layout's own params with wrap_content in both directions.
        setLayoutParams(params);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        tv_exp = (TextView) view.findViewById(R.id.tv_exp);

        tv_all = (TextView) view.findViewById(R.id.tv_all);

        tv_title = (TextView) view.findViewById(R.id.tv_title);

        parentLL.setVisibility(GONE);
        parentLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The token is joined with '&', so it reads as a query parameter only if the
                // configured URL already has a '?' part.
                intent.putExtra("url", App.getApp().getAppConfig().treasure_box_url + "&token=" + App.getApp().getUserInfo().token);
                WebActivity.startFrom(getContext(), intent);
            }
        });


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.avatarView) {
            if (listener != null) {
                listener.onClickAvatar();
            }
        } else if (id == R.id.tv_follow) {
            if (listener != null) {
                listener.onClickFollow();
            }
        }
    }

    public void updata(String exp) {
        tv_exp.setText(exp);
        // Example: exp "30" with max "120" gives 25. A string that is not a number makes
        // parseFloat throw NumberFormatException.
        progressbar.setProgress((int) ((Float.parseFloat(exp) / Float.parseFloat(max) * 100)));
        progressbar.setMax(100);


    }


    /**
     * 根据宝箱信息设置标题和进度
     *
     * @param info
     */
    public void setdata(TreasureBoxInfo info) {
        parentLL.setVisibility(VISIBLE);
        tv_title.setText(info.title);
        tv_exp.setText(info.exp);
        // The maximum is shown after a slash, next to the current value.
        tv_all.setText("/" + info.max_exp);
        max = info.max_exp;
        // The same percentage as in updata, worked out from the new info rather than the stored
        // max.
        progressbar.setProgress((int) ((Float.parseFloat(info.exp) / Float.parseFloat(info.max_exp) * 100)));
        progressbar.setMax(100);
    }


    public interface Listener {
        void onClickAvatar();

        void onClickFollow();
    }

    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
