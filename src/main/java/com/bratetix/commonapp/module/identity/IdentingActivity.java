/*
 * Shows the user's identity review state by reading person_verify from the user info cached in
 * App: "2" is pending, "3" approved and "4" rejected, each with its own image, title, message and
 * button label. afterOnCreate sets the views from the cached value. onResume requests fresh user
 * info, and the saveUserInfo override re-reads the status after the base class stores it and
 * redraws on the UI thread. The bottom button reopens the submission screen only when the status
 * is rejected. Otherwise it closes, as back does. The view fields must be filled by onFindView
 * before either method touches them.
 */
package com.bratetix.commonapp.module.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.pojo.login.User;

public class IdentingActivity extends BaseActivity {


    private ImageView iv;
    private ImageView iv_back;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;


    /**
     * Last person_verify value read. onClick branches on it, so it is refreshed on every redraw.
     */
    String status;

    /**
     * A caller's Intent is retargeted here so its extras carry over, and a null one is replaced by
     * a fresh Intent.
     */
    public static void startFrom(Context context, Intent data) {
        if (data == null) {
            data = new Intent(context, IdentingActivity.class);
        } else {
            data.setClass(context, IdentingActivity.class);
        }
        context.startActivity(data);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identing);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Any other value, null included, matches no branch and leaves the layout's default image
        // and texts in place.
        status = App.getApp().getUserInfo().person_verify;

        if ("2".equals(status)) {
            iv.setImageResource(R.drawable.shenhe);
            tv1.setText("正在审核");
            tv2.setText("审核完成需1个工作日，请耐心等待！");
            tv3.setText("知道了");
        } else if ("3".equals(status)) {
            iv.setImageResource(R.drawable.shenhechenggong);
            tv1.setText("审核成功");
            tv2.setText("恭喜你通过审核！");
            tv3.setText("知道了");
        } else if ("4".equals(status)) {
            iv.setImageResource(R.drawable.shenheshibai);
            tv1.setText("审核失败");
            tv2.setText("抱歉！审核未通过，请重新核对信息并填写！");
            tv3.setText("重新提交");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for current user info each time the screen becomes visible, so the state can change
        // after the first draw.
        getSelfUserInfo();
    }

    @Override
    public boolean saveUserInfo(User user) {
        // The base class stores the user first, so App's user info already holds the new status
        // when it is read next.
        boolean result = super.saveUserInfo(user);
        status = App.getApp().getUserInfo().person_verify;
        if ("2".equals(status)) {
            // View changes go through runOnUiThread so they run on the main thread whichever
            // thread calls saveUserInfo.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv.setImageResource(R.drawable.shenhe);
                    tv1.setText("正在审核");
                    tv2.setText("审核完成需1个工作日，请耐心等待！");
                    tv3.setText("知道了");
                }
            });

        } else if ("3".equals(status)) {
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   iv.setImageResource(R.drawable.shenhechenggong);
                   tv1.setText("审核成功");
                   tv2.setText("恭喜你通过审核！");
                   tv3.setText("知道了");
               }
           });

        } else if ("4".equals(status)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv.setImageResource(R.drawable.shenheshibai);
                    tv1.setText("审核失败");
                    tv2.setText("抱歉！审核未通过，请重新核对信息并填写！");
                    tv3.setText("重新提交");
                }
            });
        }
        return result;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv = (ImageView) findViewById(R.id.iv);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Both clicks come to this activity's onClick, which dispatches by view id.
        iv_back.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv3:
                // With status "4" the button reads as resubmit and opens IdentityActivity without
                // finishing this screen; every other state just closes it.
                if ("4".equals(status)) {
                    IdentityActivity.startFrom(this, null);
                } else {
                    finish();
                }
                break;
        }
    }

}
