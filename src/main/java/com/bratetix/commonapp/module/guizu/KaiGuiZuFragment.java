/*
 * Shows six rank buttons, fetches the price list once after creation and buys the selected rank.
 * mLevel is the single shared selection: select() sets it and redraws the highlight, the price and
 * the privilege text, and buy() reads it back to find the matching GuiBinType in mTypes. Until the
 * list arrives mTypes is empty, so the price reads "--" and buying does nothing.
 */
package com.bratetix.commonapp.module.guizu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

/**
 * Buy nobility: the six ranks with their prices (guizhulist), the privileges of the chosen rank
 * (TeQuanHelp) and the buy button (buy_guizhu, paid from the balance). Hosts pass the room the
 * purchase is announced in under the "roomnumber" argument.
 */
public class KaiGuiZuFragment extends BaseFragment {

    /**
     * Index i holds the button for rank i + 1, so the six ids filled in onFindView must stay in
     * rank order.
     */
    private final TextView[] tv_ranks = new TextView[6];
    private TextView tv_price;
    private TextView tv_tequan;
    private TextView tv_buy;
    /**
     * Starts empty and is replaced whole on the UI thread once the list loads; type() scans it by
     * level.
     */
    private ArrayList<GuiBinType> mTypes = new ArrayList<>();
    /**
     * Ranks count from 1, matching GuiBinType.level and the button index plus one.
     */
    private int mLevel = 1;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kaiguizu);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        int[] ids = {R.id.tv_guizu1, R.id.tv_guizu2, R.id.tv_guizu3, R.id.tv_guizu4, R.id.tv_guizu5, R.id.tv_guizu6};
        for (int i = 0; i < ids.length; i++) {
            tv_ranks[i] = findViewById(ids[i]);
        }
        tv_price = findViewById(R.id.tv_price);
        tv_tequan = findViewById(R.id.tv_tequan);
        tv_buy = findViewById(R.id.tv_buy);
        TeQuanHelp.setNames(tv_ranks[0], tv_ranks[1], tv_ranks[2], tv_ranks[3], tv_ranks[4], tv_ranks[5]);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        for (TextView rank : tv_ranks) {
            rank.setOnClickListener(this);
        }
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Drawn before the request, so the first rank is highlighted at once with "--" as its
        // price.
        select(1);
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version + NetConfig.guizhulist, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    ArrayList<GuiBinType> types = new Gson().fromJson(new JSONObject(result).optString("data"),
                            new TypeToken<ArrayList<GuiBinType>>() {
                            }.getType());
                    if (types != null) {
                        // post moves the swap and the redraw onto the view's UI thread, and
                        // select(mLevel) keeps whatever rank the user picked while the request
                        // ran.
                        tv_price.post(() -> {
                            mTypes = types;
                            select(mLevel);
                        });
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or whose data does not fit the list type, lands
                    // here; mTypes keeps its old value.
                    showToastShort(getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                showToastShort(getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * For example, select(3) highlights tv_ranks[2], shows rank 3's shouyue price and lists every
     * privilege of level 1, 2 or 3, one per line, so higher ranks also show the lower ranks'
     * privileges.
     */
    private void select(int level) {
        mLevel = level;
        for (int i = 0; i < tv_ranks.length; i++) {
            tv_ranks[i].setSelected(i == level - 1);
        }
        GuiBinType type = type(level);
        tv_price.setText(type == null ? "--" : type.shouyue);
        ArrayList<TeQuan> teQuans = new ArrayList<>();
        // The fresh list is handed to TeQuanHelp.setTeQuan, and whatever it holds afterwards is
        // filtered below.
        TeQuanHelp.setTeQuan(teQuans);
        StringBuilder sb = new StringBuilder();
        for (TeQuan teQuan : teQuans) {
            if (teQuan.level <= level) {
                sb.append(teQuan.name).append('\n');
            }
        }
        // trim drops the newline after the last entry; when no privilege matches, the text is
        // empty.
        tv_tequan.setText(sb.toString().trim());
    }

    /**
     * Linear search that returns the first type with that level, or null when the list is empty or
     * lacks the level.
     */
    private GuiBinType type(int level) {
        for (GuiBinType type : mTypes) {
            if (type.level == level) {
                return type;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The rank buttons are matched by identity, and the return stops a rank tap from reaching
        // the buy check.
        for (int i = 0; i < tv_ranks.length; i++) {
            if (v == tv_ranks[i]) {
                select(i + 1);
                return;
            }
        }
        if (v == tv_buy) {
            buy();
        }
    }

    private void buy() {
        GuiBinType type = type(mLevel);
        // Nothing is sent while the price list is missing or has no entry for the chosen rank, and
        // the user gets no message.
        if (type == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("id", type.id);
        param.add("level", String.valueOf(mLevel));
        // When there are no arguments, an empty room number is sent rather than leaving the key
        // out.
        param.add("roomnumber", getArguments() == null ? "" : getArguments().getString("roomnumber", ""));
        showProgress();
        HttpUtils.getInstance().post(NetConfig.HOST + NetConfig.buyguizu, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                // Both callbacks close the progress dialog first, so it never stays up after a
                // reply or a failure.
                dismissProgress();
                try {
                    ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
                    // Only the text code "200" counts as success and is followed by
                    // getSelfUserInfo; any other code shows the failure text.
                    if ("200".equals(response.getApi_code())) {
                        showToastShort(response.getApi_msg("开通成功"));
                        getSelfUserInfo();
                    } else {
                        showToastShort(response.getApi_msg("开通失败"));
                    }
                } catch (Exception e) {
                    showToastShort(getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                dismissProgress();
                showToastShort(getString(R.string.Tip_Net_E));
            }
        });
    }
}
