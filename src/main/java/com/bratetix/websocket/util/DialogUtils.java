/*
 * Builds and shows app dialogs from one static helper: a two-button confirm dialog, a red packet
 * result dialog, and a first recharge gift dialog loaded from the server. They all share the
 * static dialog and view fields, so opening any of them first dismisses and drops the current one,
 * and only one is held at a time. The first recharge path runs in order:
 * checkIsNeedShowFirstPayDialog decides and delays, loadFirstPayInfo fetches, and
 * showFirstPayViewDialog records the day and builds tabs. Its pages come from createItemView and
 * are served by VpAdapter from the static viList.
 */
package com.bratetix.websocket.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.bean.FirstPayBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.live.entity.HBQInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.yaohuo.hanizhibo.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.json.JSONObject;

public class DialogUtils {
    /**
     * The one dialog currently held. Every show method replaces it, and click lambdas read the
     * field when clicked, so they act on whichever dialog is current at that moment.
     */
    private static volatile AlertDialog dialog;
    /**
     * Root view of the current dialog. The red packet button reads it again at click time to find
     * its own label.
     */
    private static volatile View view;
    /**
     * Pages of the first recharge ViewPager, one per gift tier. VpAdapter reads this list
     * directly, so it is cleared and refilled before each new adapter is set.
     */
    private static List<View> viList = new ArrayList<>();

    /**
     * Passes an empty refuse listener, so the refuse button only dismisses, while the agree
     * listener runs before dismissal.
     */
    public static void showDialog(Context context, String title, String content, View.OnClickListener listener) {
        showDialog(context, title, content, listener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public static void showDialog(Context context, String title, String content, View.OnClickListener agreeListener, View.OnClickListener refuseListener) {
        // Dismisses and drops any earlier dialog first, because the static field is overwritten
        // below and the old one would otherwise stay on screen with no reference.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_mic_apply, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        // An empty or null title or content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = view.findViewById(R.id.tvContent);
            tvContent.setText(content);
        }
        // Each button runs its listener and then dismisses. A null listener makes the button only
        // dismiss.
        if (refuseListener != null) {
            view.findViewById(R.id.tvRefuse).setOnClickListener(v -> {
                refuseListener.onClick(v);
                dialog.dismiss();
            });
        } else {
            view.findViewById(R.id.tvRefuse).setOnClickListener(v -> dialog.dismiss());

        }

        if (agreeListener != null) {
            view.findViewById(R.id.tvAgree).setOnClickListener(v -> {
                agreeListener.onClick(v);
                dialog.dismiss();
            });
        } else {
            view.findViewById(R.id.tvAgree).setOnClickListener(v -> dialog.dismiss());
        }

        dialog.show();
    }

    /**
     * Does nothing when no dialog is held. Otherwise it hides the dialog if it is showing and
     * clears the field, so the next show starts fresh.
     */
    public static void dismiss() {
        if (dialog != null) {
            if
            (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Shows the red packet result. qInfo must be non-null, since getGet is read without a check.
     */
    public static void showRedpackResult(Context context, HBQInfo qInfo, View.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_redpack_result, null);
        dialog = new AlertDialog.Builder(context, R.style.TransDialog).create();
        dialog.setView(view);
        // Outside taps do not close this dialog; only the close icon or the button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The window is centred, as wide as the screen and 415 dp high, with zero decor padding
        // and a transparent background, so the layout alone forms the visible dialog.
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            //去掉背景
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = ScreenUtils.getScreenWidth();
            wl.height = DisplayUtil.dip2px(415, context);
            window.setAttributes(wl);
        }
        // An empty amount or the string "0" counts as nothing won and shows the no-prize image and
        // texts. Any other value is shown as the count, e.g. getGet "50" gives labels ending in
        // x50.
        if (TextUtils.isEmpty(qInfo.getGet()) || "0".equals(qInfo.getGet())) {
            view.findViewById(R.id.viTip).setBackgroundResource(R.mipmap.ic_redpack_result_no);
            ((TextView) view.findViewById(R.id.tvMoney)).setText("再接再厉，感谢参与");
            ((TextView) view.findViewById(R.id.tvMoney2)).setText("什么都没有");
            ((TextView) view.findViewById(R.id.tvOkay)).setText("立即退出");
        } else {
            view.findViewById(R.id.viTip).setBackgroundResource(R.mipmap.ic_redpack_result_has);
            ((TextView) view.findViewById(R.id.tvMoney)).setText("钻石x" + qInfo.getGet());
            ((TextView) view.findViewById(R.id.tvMoney2)).setText("x" + qInfo.getGet());
            ((TextView) view.findViewById(R.id.tvOkay)).setText("立即领取");
        }
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        if (listener != null) {
            // The button label acts as state. On the first click it still holds the claim text, so
            // the listener runs and the label changes. A later click finds the new text and
            // dismisses instead of running the listener again.
            view.findViewById(R.id.tvOkay).setOnClickListener(v -> {
                TextView tvOkay = DialogUtils.view.findViewById(R.id.tvOkay);
                if (tvOkay.getText().toString().equals("立即领取")) {
                    listener.onClick(v);
                    tvOkay.setText("去使用");
                } else {
                    dialog.dismiss();
                }
            });
        } else {
            view.findViewById(R.id.tvOkay).setOnClickListener(v -> dialog.dismiss());

        }

        dialog.show();
    }


    /**
     * 判断是否需要弹出首充礼包的dialog
     */
    public static void checkIsNeedShowFirstPayDialog(Context context, View.OnClickListener onOkListener, View.OnClickListener onCancelListener) {
        // Only a loaded user whose is_chongzhi is the string "0" is considered. A missing user
        // info or any other value skips the dialog.
        if (App.getApp().getUserInfo() != null) {
            if ("0".equals(App.getApp().getUserInfo().is_chongzhi)) {
                //没有充值，检查当天有没有弹出过
                String time = DateUtil.formatDate(System.currentTimeMillis(), "MM-dd");
                Log.e("ksksk", time);
                // time is a month-day key with no year. It is compared with the value stored by
                // showFirstPayViewDialog, so a day that already recorded a display returns early.
                if (time.equals(App.getApp().isFirstShowPay())) {
                    //之前已经弹出过了，就不弹了
                    return;
                }

                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one. The fetch starts 5 * 1000 = 5000 ms later, and the
                // callbacks are passed in loadFirstPayInfo's cancel-then-ok order.
                new Handler().postDelayed(() -> loadFirstPayInfo(context, onCancelListener, onOkListener), 5 * 1000);

            }
        }
    }

    /**
     * Fetches gift tiers with no request parameters. A failure goes to the base listener. A
     * response whose api_code is not "200", or that fails to parse, leads to no dialog and no
     * recorded day, so the next check tries again.
     */
    private static void loadFirstPayInfo(Context context, View.OnClickListener onCancelListener, View.OnClickListener onOkListener) {
        HttpUtils hu = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam hp = new HttpUtilsImp.RequestParam();
        hu.get(NetConfig.HOST + "v2/yindex/charge_award?", hp, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    Gson g = new Gson();
                    Log.e("loadFirstPayInfo:", content);
                    JSONObject jsonObject = new JSONObject(content);
                    String api_code = jsonObject.optString("api_code");
                    // The data field is parsed as a JSON array into a FirstPayBean list. The
                    // TypeToken keeps the generic element type that Gson needs.
                    if ("200".equals(api_code)) {
                        //获取充值信息成功
                        Type type = new TypeToken<ArrayList<FirstPayBean>>() {
                        }.getType();
                        ArrayList<FirstPayBean> list = g.fromJson(jsonObject.optString("data"), type);
                        // Posted to the main looper so the views are built on the UI thread,
                        // whichever thread delivers the HTTP callback.
                        new Handler(Looper.getMainLooper()).post(() -> showFirstPayViewDialog(list, context, onCancelListener, onOkListener));

                    }
                } catch (Exception e) {
                    Log.e("Exception:", e.getMessage());
                }
            }
        });
    }

    private static void showFirstPayViewDialog(ArrayList<FirstPayBean> list, Context context, View.OnClickListener onCancelListener, View.OnClickListener onOkListener) {

        // A null or empty list returns before the day is recorded, so nothing counts as shown.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        String time = DateUtil.formatDate(System.currentTimeMillis(), "MM-dd");
        // The day is stored before the view is built, so it stays recorded even when the Activity
        // check below keeps the dialog from appearing.
        App.getApp().setIsFirstShowPay(time);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_first_pay, null);

        dialog = new AlertDialog.Builder(context, R.style.TransDialog).create();
        dialog.setView(view);

        // viList is static and read by VpAdapter, so the previous dialog's pages are cleared
        // before the new tiers are added.
        viList.clear();
        TabLayout tlTab = view.findViewById(R.id.tlTab);
        ViewPager vpGift = view.findViewById(R.id.vpGift);

        /**
         * app:tabIndicatorHeight="0dp"
         * app:tabMode="fixed"
         */

        tlTab.setSelectedTabIndicatorHeight(0);
        tlTab.setTabMode(TabLayout.MODE_FIXED);

        // Adds one tab and one page per tier in list order, so index i in the tabs, in viList and
        // in list refers to the same tier.
        for (int i = 0; i < list.size(); i++) {
            tlTab.addTab(tlTab.newTab().setText(list.get(i).getMoney()));

            View vi = createItemView(list.get(i), context);
            viList.add(vi);
        }

        vpGift.setAdapter(new VpAdapter());
        // Linking to the ViewPager rebuilds the tabs from the adapter, which supplies no page
        // titles. The next loop therefore gives each tab a custom view with its tier's money text.
        // getTabCount equals the list size because the adapter counts viList.
        tlTab.setupWithViewPager(vpGift);
        for (int t = 0; t < tlTab.getTabCount(); t++) {
            View viTab = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
            TextView tvTitle = viTab.findViewById(R.id.tvTitle);
            tvTitle.setText(list.get(t).getMoney());
            tlTab.getTabAt(t).setCustomView(viTab);
        }

        /**
         *
         * 设置关闭事件
         */
        if (onCancelListener != null) {
            // With a cancel listener, both the close icon and the outer llParent container call it
            // before dismissing. Without one, they only dismiss.
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                onCancelListener.onClick(v);
                dialog.dismiss();
            });

            view.findViewById(R.id.llParent).setOnClickListener(v -> {
                onCancelListener.onClick(v);
                dialog.dismiss();
            });
        } else {
            view.findViewById(R.id.llParent).setOnClickListener(v -> dialog.dismiss());

            view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        }

        /**
         * 设置去充值事件
         */
        if (onOkListener != null) {
            // Go-to-pay runs onOkListener and then dismisses. Without a listener it only
            // dismisses.
            view.findViewById(R.id.tvGotoPay).setOnClickListener(v -> {
                onOkListener.onClick(v);
                dialog.dismiss();
            });
        } else {
            view.findViewById(R.id.tvGotoPay).setOnClickListener(v -> dialog.dismiss());

        }
        try {
            // The dialog is shown only for an Activity that is neither finishing nor destroyed.
            // Any other Context never shows it, and exceptions from show are swallowed.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dialog.show();
                }
            }
        } catch (Exception mE) {

        }

    }

    /**
     * Builds one tier's page as a RecyclerView padded 6.5 dp on the left, top and right. The
     * layout manager depends on the item count: 1 gives a horizontal list, 2 and 3 give a grid
     * with that many columns, and 0 or more than 3 give a horizontal list. A null item list leaves
     * the view with no manager or adapter, so the page is empty.
     */
    private static View createItemView(FirstPayBean firstPayBean, Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        int padding = DisplayUtil.dip2px(6.5f, context);
        recyclerView.setPadding(padding, padding, padding, 0);
        if (firstPayBean.getList() != null) {
            if (firstPayBean.getList().size() == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            } else if (firstPayBean.getList().size() == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (firstPayBean.getList().size() == 3) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            }
            recyclerView.setAdapter(new ItemAdapter(context, firstPayBean.getList()));
        }
        return recyclerView;
    }

    /**
     * Serves the prebuilt views in viList as pages. Each page object is the view itself, which is
     * why isViewFromObject compares identity.
     */
    static class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same cached view is added and returned on each call. destroyItem removes it from
            // the container, so it can be added again when the page returns.
            container.addView(viList.get(position));
            return viList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viList.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Binds one tier's gift items to rows.
     */
    static class ItemAdapter extends BaseAdapter<DialogUtils.ViewHolder, FirstPayBean.Item> {

        public ItemAdapter(Context context, ArrayList<FirstPayBean.Item> mData) {
            super(context, mData);
        }


        @Override
        protected DialogUtils.ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            // More than 3 items pair with the horizontal list from createItemView and use
            // item_dialog_first_pay. 3 or fewer use the grid item layout, including the
            // single-item horizontal case.
            if (getItemCount() > 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_first_pay, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_first_pay_grid, parent, false);
                return new ViewHolder(view);
            }
        }

        @Override
        protected void afterBindViewHolder(DialogUtils.ViewHolder holder, int position) {
            holder.showData(getItem(position));
        }
    }

    /**
     * Holds the image, name and day-count views of one gift item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SVGAImageView ivImg;
        private TextView tvName;
        private TextView tvDay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImg = itemView.findViewById(R.id.ivImg);
            tvName = itemView.findViewById(R.id.tvName);
            tvDay = itemView.findViewById(R.id.tvDay);
        }

        /**
         * Shows the name and the day count prefixed with x (e.g. 7 becomes x7), and loads the
         * item's image URL into the SVGA image view.
         */
        public void showData(FirstPayBean.Item item) {
            tvName.setText(item.getName());
            tvDay.setText("x" + item.getDays());
            ImageUtil.showUrl(ivImg.getContext(), ivImg, item.getImg());
        }
    }
}
