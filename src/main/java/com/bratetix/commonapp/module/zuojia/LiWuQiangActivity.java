/*
 * Shows a user's gift wall. The user id arrives as an intent extra, and onFindView attaches a
 * four-column grid to an adapter over the shared giftInfos list, then requests the gift_record
 * action for that user. A response with api_code "200" appends its entries to giftInfos and
 * refreshes the adapter on the UI thread; any other code, a parse error or a network failure
 * leaves the grid unchanged. The adapter draws each gift's name, count and icon, and greys out
 * icons whose count is "0" using a saturation-zero colour filter built in afterOnCreate.
 */
package com.bratetix.commonapp.module.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.user.LiWuQiangBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;

//礼物墙
public class LiWuQiangActivity extends BaseActivity {
    ImageView iv_back;

    /**
     * Filled from the "userid" extra in onGetIntent and sent as the userid request parameter;
     * startFrom is the method that writes that extra.
     */
    private String mUserId;
    private MyRecyclerView rv_liwuqiang;
    DynamicAdapter3 dynamicAdapter3;
    /**
     * Chooses between gift rows and a single empty-data layout stretched to the list size. It
     * starts true, and every adapter callback checks this flag rather than the view type.
     */
    private boolean hasDynamic = true;
    ColorMatrix matrix;
    /**
     * Backing list shared with the adapter. queryGift appends to it without clearing it first.
     */
    ArrayList<GiftInfo> giftInfos = new ArrayList<>();
    ColorMatrixColorFilter filter;

    public static void startFrom(Context context, String userId) {
        Intent intent = new Intent(context, LiWuQiangActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_liwuqiang);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Saturation 0 turns the matrix into a greyscale transform, and the resulting filter is
        // reused for every gift whose count is "0".
        matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("userid");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_liwuqiang = findViewById(R.id.rv_liwuqiang);
        dynamicAdapter3 = new DynamicAdapter3(LiWuQiangActivity.this, giftInfos);
        rv_liwuqiang.setLayoutManager(new GridLayoutManager(LiWuQiangActivity.this, 4));
        rv_liwuqiang.setAdapter(dynamicAdapter3);
        // Runs after the adapter is attached, so the response only needs a notify to appear.
        queryGift();
    }

    private void queryGift() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "gift_record");
        param.add("userid", mUserId);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/user.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    LiWuQiangBean bean = new Gson().fromJson(result, LiWuQiangBean.class);//服务端内容
                    // Only api_code "200" leads to a refresh; a null or empty api_data still
                    // notifies, which leaves the grid as it was.
                    if (bean.api_code.equals("200")) {
                        if (bean.api_data != null && bean.api_data.size() > 0) {
                            giftInfos.addAll(bean.api_data);
                        }
                        // The notify is posted with runOnUiThread because RecyclerView adapters
                        // must be notified on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dynamicAdapter3.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable arg0) {
            }
        });
    }

    private class DynamicAdapter3 extends BaseAdapter<DynamicHolder, GiftInfo> {

        public DynamicAdapter3(Context context, ArrayList<GiftInfo> data) {
            super(context, data);
        }

        /**
         * Returns 0 for gift rows and 3 for the empty layout. createItemView picks the layout from
         * hasDynamic itself, so the two must stay in agreement.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                GiftInfo item = getItem(position);
                return 0;
            } else {
                return 3;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_liwuqiang2, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                GiftInfo item = getItem(position);
                if (item != null) {
                    holder.tv_name.setText(item.giftname);
                    holder.tv.setText("×" + item.nums);
                    ImageUtil.showUrl(getContext(), holder.iv_car, NetConfig.getImageUrl(item.icon));
                    // The filter is set or cleared on every bind because a recycled ImageView
                    // keeps its previous filter. For example, a view that showed a "0" gift and is
                    // then bound to a "5" gift would otherwise stay grey. The count is compared as
                    // a string.
                    if (item.nums.equals("0")) {
                        holder.iv_car.setColorFilter(filter);
                    } else {
                        holder.iv_car.setColorFilter(null);
                    }
                }
            } else {
                // In empty mode the row takes the list's full height and width, so the empty-data
                // layout fills the whole grid area.
                holder.itemView.getLayoutParams().height = rv_liwuqiang.getHeight();
                holder.itemView.getLayoutParams().width = rv_liwuqiang.getWidth();
            }
        }
    }

    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv;
        public ImageView iv_car;

        public DynamicHolder(View itemView) {
            super(itemView);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
        }
    }

}
