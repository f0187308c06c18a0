/*
 * Fills its fields from the arguments in onInitViews. On submit or delete it builds one request
 * and hands it to send, which posts it, shows progress meanwhile, and calls close only on api_code
 * "200". The mode field decides both whether the delete button shows and whether the saved item's
 * id goes with the submit. close never removes the fragment itself; the host does that from
 * onClose.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;

import lib.okhttp.simple.HttpListener;

/**
 * Adds one of the anchor's "wan" play items, or edits / deletes it when opened with mode 1 (arguments "name",
 * "desc", "money", "gameid"). Saving or deleting closes it through the Listener.
 */
public class WanEditFragment extends BaseFragment {

    private ImageView iv_back;
    private EditText et_name;
    private EditText et_desc;
    private EditText et_money;
    private TextView tv_submit;
    private TextView tv_delete;

    /**
     * Stays 0 (add) unless the arguments carry mode 1; gameid is only filled in mode 1.
     */
    private int mode;
    private String gameid;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wan_edit);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_name = findViewById(R.id.et_name);
        et_desc = findViewById(R.id.et_desc);
        et_money = findViewById(R.id.et_money);
        tv_submit = findViewById(R.id.tv_submit);
        tv_delete = findViewById(R.id.tv_delete);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        Bundle bundle = getArguments();
        // Any other mode value, or no arguments at all, leaves the form empty and the fragment in
        // add mode.
        if (bundle != null && bundle.getInt("mode") == 1) {
            mode = 1;
            gameid = bundle.getString("gameid");
            et_name.setText(bundle.getString("name"));
            et_desc.setText(bundle.getString("desc"));
            et_money.setText(bundle.getString("money"));
        }
        // Delete is hidden in add mode, so a delete request is only sent with a gameid read from
        // the arguments.
        tv_delete.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            close();
        } else if (id == R.id.tv_submit) {
            // Name and money must be non-empty, but the description may be blank. Example: name
            // "Dice" with money "" shows the empty-field toast and sends nothing.
            if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_money.getText().toString())) {
                showToastShort(getResources().getString(R.string.live_wan_empty));
                return;
            }
            HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
            p.action(NetConfig.room_wan_edit);
            // Only edits send the id; an add request carries just title, introduce and money.
            if (mode == 1) {
                p.add("id", gameid);
            }
            p.add("title", et_name.getText().toString());
            p.add("introduce", et_desc.getText().toString());
            p.add("money", et_money.getText().toString());
            send(p);
        } else if (id == R.id.tv_delete) {
            HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
            p.action(NetConfig.room_wan_del);
            p.add("id", gameid);
            send(p);
        }
    }

    private void send(HttpUtilsImp.RequestParam p) {
        // Progress is dismissed in both callbacks, before the result is looked at.
        showProgress();
        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile/apis/index.php?", p, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgress();
                try {
                    // An empty body makes fromJson return null, and the null access below lands in
                    // the catch with the parse toast.
                    ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
                    if ("200".equals(response.getApi_code())) {
                        // Only this branch closes the form; any other api_code keeps it open and
                        // shows the server's message.
                        getActivity().runOnUiThread(() -> close());
                    } else {
                        // Wan_tip_1 is handed to getApi_msg as its default text.
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Wan_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void close() {
        // Without a listener, back, save and delete end with no visible effect here.
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();
    }
}
