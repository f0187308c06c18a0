/*
 * Lets the user edit their group's name, notice and chosen badge icon. On creation it fetches the
 * group detail for the logged-in user id. A successful reply fills the two text fields, stores the
 * selected icon id in fan_card_template and also starts the icon list request, whose reply marks
 * the matching item as selected and builds a two-column grid. Tapping an icon makes it the only
 * selected one and updates fan_card_template. The confirm button validates all three values and
 * posts them, closing the screen on success.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditZhenAiTuanActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_tuan_name)
    EditText etTuanName;
    @BindView(R.id.tv_tuan_gonggao)
    EditText tvTuanGonggao;
    @BindView(R.id.rv_biaoqian)
    MyRecyclerView rvBiaoqian;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Last parsed icon-list response; it is written and read only inside getList.
     */
    TuanBiaoQianBean responseResult;
    /**
     * Icon items shown in the grid. It starts empty and is replaced by the parsed list in getList
     * before initList hands it to the adapter. ItemClickListener walks this same list to clear
     * selections.
     */
    ArrayList<TuanBiaoQianBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Id of the currently selected icon. It is set from the detail reply and from taps, compared
     * with each item's getId() to mark the selection, and must be non-empty before saving.
     */
    String fan_card_template;
    private Adapter mAdapter;
    /**
     * Click listeners cached by adapter position and created lazily in addItemListener.
     */
    private HashMap<Integer, ItemClickListener> mIconListeners;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_zhen_ai_tuan);
        // Binding has to happen before getTuanInfo, because that method's callbacks write into
        // etTuanName, tvTuanGonggao and, through getList, rvBiaoqian.
        ButterKnife.bind(this);
        getTuanInfo();
    }

    /**
     * Called from the runOnUiThread block in getList once dataBeans holds the fetched items. Each
     * call creates a new adapter over that list.
     */
    private void initList() {
        mAdapter = new Adapter(this, dataBeans);
        rvBiaoqian.setLayoutManager(new GridLayoutManager(this, 2));
        rvBiaoqian.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                setTuanInfo();
                break;
        }
    }

    /**
     * Loads the current group detail. View updates are posted with runOnUiThread rather than made
     * directly in the HTTP callback.
     */
    private void getTuanInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", App.getApp().getUserInfo().userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/detail?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    TuanDetail responseResult = gson.fromJson(result, TuanDetail.class);
                    // Only a 200 reply loads the icon list and fills the form. Any other code, or
                    // an exception while parsing, leaves the fields empty and the grid unbuilt.
                    if (responseResult.getApi_code() == 200) {
                        getList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                etTuanName.setText(responseResult.getData().getName());
                                tvTuanGonggao.setText(responseResult.getData().getNotice());
                                fan_card_template = responseResult.getData().getFan_card_template();
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println(e);

                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Checks run in the order name, notice, selected icon, and the first empty one shows a toast
     * and returns. For example, a blank name with no icon chosen reports only the name. On a "200"
     * reply the server message is shown and the activity finishes; otherwise the message is shown
     * and the screen stays open for another try.
     */
    private void setTuanInfo() {
        if (TextUtils.isEmpty(etTuanName.getText().toString())) {

            ToastUtils.showLong("团名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvTuanGonggao.getText().toString())) {

            ToastUtils.showLong("团公告不能为空");
            return;
        }
        if (TextUtils.isEmpty(fan_card_template)) {

            ToastUtils.showLong("团标签不能为空");
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("name", etTuanName.getText().toString());
        param.add("notice", tvTuanGonggao.getText().toString());
        param.add("fan_card_template", fan_card_template);
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/update?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                        finish();

                    } else {

                        ToastUtils.showLong(responseResult.getApi_msg(""));

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Fetches every selectable icon; the request carries no parameters.
     */
    private void getList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/icon_list?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(result, TuanBiaoQianBean.class);
                    if (responseResult.getApi_code() == 200) {
                        // Gson builds List fields as ArrayList by default, which this cast relies
                        // on. A ClassCastException would be caught below and would leave the grid
                        // unbuilt.
                        dataBeans = (ArrayList<TuanBiaoQianBean.DataBean>) responseResult.getData();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Marks each item whose id equals fan_card_template, so the grid
                                // opens with the saved icon highlighted. With no match, or a null
                                // template, nothing is selected.
                                for (TuanBiaoQianBean.DataBean d : dataBeans) {
                                    if (d.getId().equals(fan_card_template)) {
                                        d.setSelected(true);
                                    }
                                }
                                initList();

                            }
                        });
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * For each row, sets the background from the item's selected flag, loads the icon by URL and
     * attaches a cached click listener.
     */
    private class Adapter extends BaseAdapter<Holder, TuanBiaoQianBean.DataBean> {

        public Adapter(Context context, ArrayList<TuanBiaoQianBean.DataBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tuanbiaoqain, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View item, int viewType) {
            return new Holder(item);
        }

        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            TuanBiaoQianBean.DataBean dataBean = getItem(position);
            // Both branches set the background, so a recycled row never keeps the selected look of
            // a previous item.
            if (dataBean.isSelected()) {

                vh.itemView.setBackgroundResource(R.drawable.shape_biaoqian2);
            } else {
                vh.itemView.setBackgroundResource(R.drawable.shape_biaoqian1);
            }
            ImageUtil.showUrl(getContext(), vh.iv, NetConfig.getImageUrl(dataBean.getIcon()));
            // The listener comes from the per-position cache, so rebinding after
            // notifyDataSetChanged reuses the same instance instead of creating one per bind.
            vh.itemView.setOnClickListener(addItemListener(position, dataBean));
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        public ImageView iv;

        public Holder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }


    /**
     * Returns the listener cached for position, creating one bound to item on the first call.
     * Later calls for that position ignore item and return the original listener until
     * clearItemListener empties the cache.
     */
    private ItemClickListener addItemListener(int position, TuanBiaoQianBean.DataBean item) {
        if (mIconListeners == null) {
            mIconListeners = new HashMap<>();
        }
        ItemClickListener listener = mIconListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mIconListeners.put(position, listener);
        }
        return listener;
    }


    /**
     * Drops all cached listeners; it does nothing if none has been created yet.
     */
    private void clearItemListener() {
        if (mIconListeners != null) {
            mIconListeners.clear();
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private TuanBiaoQianBean.DataBean mItem;


        public ItemClickListener(TuanBiaoQianBean.DataBean item) {

            this.mItem = item;
        }


        /**
         * Keeps a single selection. With items A, B and C where A is selected, tapping C clears
         * all three flags, sets C's flag and stores C's id in fan_card_template. The full refresh
         * then redraws A with shape_biaoqian1 and C with shape_biaoqian2.
         */
        @Override
        public void onClick(View v) {
            for (TuanBiaoQianBean.DataBean d : dataBeans) {
                d.setSelected(false);
            }
            mItem.setSelected(true);
            fan_card_template = mItem.getId();
            mAdapter.notifyDataSetChanged();
        }
    }
}
