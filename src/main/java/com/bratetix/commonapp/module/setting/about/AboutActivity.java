/*
 * Runs the About screen. It shows the app version, the company name, fixed help pages opened in
 * WebActivity, and a list of extra entries loaded from the server. Both network requests answer
 * through callbacks that post an event object on EventBus, and the MAIN-thread onChanged
 * subscribers do the UI work. The update path runs checkVersonUpdate, then onChanged(VersionData),
 * then UpDateTip. From the tip it either opens the download URL in a browser or downloads into
 * DIR.TEMP_APK and installs. On Android 8+ the install may first detour through the
 * unknown-sources settings screen and resume in onActivityResult.
 */
package com.bratetix.commonapp.module.setting.about;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.launcher.UpDateListener;
import com.bratetix.commonapp.module.launcher.UpDateTip;
import com.bratetix.commonapp.pojo.launcher.AppUpdate;
import com.bratetix.commonapp.pojo.setting.AboutDetailResponse;
import com.bratetix.commonapp.pojo.setting.AboutItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.FileUtil;
import lib.util.IntentUtil;
import lib.util.PackageUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnTouchListener {
    private ImageView iv_back;
    private ImageView iv_logo;
    private MyRecyclerView rv_item;

    private TextView tv_version;
    private LinearLayout updateLL;
    private LinearLayout tiaokuanLL;
    private LinearLayout yinsiLL;
    private LinearLayout lianxiLL;
    private TextView tv_company;

    private int downCount = 0;
    private int downCount1 = 0;
    private int downCount2 = 0;
    private TextView tv_title;
    /**
     * Becomes true when a response carries version_must "1". The shown code never sets it back,
     * and it is read only when the update tip is first built.
     */
    private boolean isForceUpDate = false;
    /**
     * Only the part of the version name before the first underscore, e.g. "2.3.1_release" becomes
     * "2.3.1".
     */
    private String mCurrentVersion;
    private String mUpdateVersion;
    private String mApkUrl;
    private UpDateTip mUpDateTip;
    /**
     * One instance is reused as the event payload for every update check. Its fields are
     * overwritten only when a response has code "200".
     */
    private VersionData versionData = new VersionData();
    /**
     * Prefix for the download progress text, set when a download starts.
     */
    private String lodingtxt = "";
    /**
     * Kept so the install can be retried after the user returns from the unknown-sources settings
     * screen.
     */
    private String mApkPath;
    private AboutListData aboutListData = new AboutListData();
    /**
     * Shared with mAdapter and filled in place, so the adapter sees new items once
     * notifyDataSetChanged runs.
     */
    private ArrayList<AboutItem> mDetails;
    private Adapter mAdapter;
    /**
     * Caches one click listener per item id. It is created lazily and emptied in onDestroy.
     */
    private HashMap<String, ItemClickListener> mItemListeners;

    /**
     * Starts the screen with no extras; everything it shows is loaded after creation.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. The two onChanged methods receive the results of
        // the network requests only while the activity is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Order matters: initList must create mDetails and mAdapter before getDetails, because
        // that request's callback clears mDetails and its event drives mAdapter.
        showVersion();
        initList();
        getDetails();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_logo = findViewById(R.id.iv_logo);

        tv_version = findViewById(R.id.tv_version);
        tv_company = findViewById(R.id.tv_company);
        tiaokuanLL = findViewById(R.id.tiaokuanLL);
        yinsiLL = findViewById(R.id.yinsiLL);
        updateLL = findViewById(R.id.updateLL);
        lianxiLL = findViewById(R.id.lianxiLL);
        rv_item = findViewById(R.id.rv_item);
        tv_title = findViewById(R.id.tv_title);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The company name comes from the app-wide config, not from a layout string.
        tv_company.setText(App.getApp().getAppConfig().company_name);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        updateLL.setOnClickListener(this);
        tiaokuanLL.setOnClickListener(this);
        yinsiLL.setOnClickListener(this);
        lianxiLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lianxiLL:
                intent = new Intent();
                // The three help pages use the same endpoint and differ only in the id query
                // value.
                intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=6&type=new");
                intent.putExtra("title", getResources().getString(R.string.About_txt_4));
                WebActivity.startFrom(AboutActivity.this, intent);
                break;
            case R.id.tiaokuanLL:
                intent = new Intent();
                intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("title", "用户协议");
                WebActivity.startFrom(AboutActivity.this, intent);
                break;
            case R.id.yinsiLL:
                intent = new Intent();
                intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=299&type=new");
                intent.putExtra("title", "隐私协议");
                WebActivity.startFrom(AboutActivity.this, intent);
                break;
            case R.id.updateLL:
                // Starts the update check; its progress dialog is closed in
                // onChanged(VersionData).
                checkVersonUpdate();
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_logo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount++;
            }
        } else if (v.getId() == R.id.tv_version) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount1++;
            }
        } else if (v.getId() == R.id.tv_title) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount2++;
            }
        }
        if (downCount == 20 && downCount1 == 5) {
            App.getApp().getAppConfig().need_person_verify = false;
            HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
            param.action("debug");
            param.add("userid", App.getApp().getUserInfo().userid);
            param.add("error", "click Logo 25 to startshow");
            HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {

            });
            lianxiLL.callOnClick();

        }
        if (downCount2 == 5) {
            NetConfig.DEBUG = true;
            NetConfig.notifyHost();
            showToastShort("已切换Debug状态");
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();

    }

    private void showVersion() {
        String versionName = PackageUtil.getVersionName(this);
        // A name without an underscore is shown whole, since split then returns a single element.
        mCurrentVersion = versionName.split("_")[0];
        tv_version.setText(mCurrentVersion);
    }

    /**
     * Shows progress, then starts two independent tasks: cleanup of cached APK files and the
     * update request. Every handled outcome posts versionData, so onChanged can dismiss the
     * progress dialog.
     */
    private void checkVersonUpdate() {
        showProgress();
        try {
            String versionName = PackageUtil.getVersionName(this);
            mCurrentVersion = versionName.split("_")[0];
            // Runs in parallel with the request below. It deletes cached APK files for which
            // compareVersionName(current, fileVersion) returns 1 or 0.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    File temp_apk = new File(DIR.TEMP_APK);
                    if (temp_apk.exists()) {
                        File[] files = temp_apk.listFiles();
                        for (File f : files) {
                            if (f.getName().contains(".apk")) {
                                // The file name minus ".apk" is read as a version, e.g.
                                // "2.4.0.apk" gives "2.4.0". This matches the naming used by
                                // downLoadApk.
                                String fileVersion = f.getName().replace(".apk", "");
                                int result = PackageUtil.compareVersionName(mCurrentVersion, fileVersion);
                                if (result == 1 || result == 0) {
                                    FileUtil.deleteFile(f);
                                }
                            }
                        }
                    }
                }
            }).start();
            HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
            param.action("app_update");
            param.add("version", mCurrentVersion);
            param.add("packagename", getPackageName());
            // This request goes to VERSONCHECKHOST, not HOST like the other requests here.
            HttpUtils.getInstance().get(NetConfig.VERSONCHECKHOST + "iumobile/apis/index.php?", param, new HttpListener() {
                @Override
                public void onException(Throwable ex) {
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                    EventBus.getDefault().post(versionData);
                }

                @Override
                public void onHttpSuccess(String data) {
                    try {
                        AppUpdate update = new Gson().fromJson(data, AppUpdate.class);
                        // Only code "200" fills versionData. Any other code shows About_tip_2 and
                        // posts versionData unchanged.
                        if (update.getCode().equals("200")) {
                            mApkUrl = update.url;
                            mUpdateVersion = update.version;
                            // Only the exact string "1" forces the update; any other value leaves
                            // the flag as it was.
                            if ("1".equals(update.version_must)) {
                                isForceUpDate = true;
                            }

                            if (versionData == null) {
                                versionData = new VersionData();
                            }
                            versionData.force = isForceUpDate;
                            versionData.apkUrl = mApkUrl;
                            versionData.upversion = mUpdateVersion;
                            versionData.update_content = update.update_content;
                        } else {
                            showToastShort(getResources().getString(R.string.About_tip_2));
                        }
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                    // Posted after both success and a parse failure, so the progress dialog is
                    // always dismissed.
                    EventBus.getDefault().post(versionData);
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown synchronously while preparing or sending the request, for
            // example from reading the version name.
            showToastShort(getResources().getString(R.string.About_tip_1));
            EventBus.getDefault().post(versionData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(VersionData event) {
        dismissProgress();
        // An empty or null apkUrl means no update is offered; only the progress dialog closes.
        if (!TextUtils.isEmpty(event.apkUrl)) {
            showUpDateTip(event.update_content);
        }

    }

    private void showUpDateTip(String content) {
        // The tip is built once and then reused, so its content and force flag are those from the
        // first time it is shown.
        if (mUpDateTip == null) {
            mUpDateTip = new UpDateTip(this, content);
            mUpDateTip.setForce(isForceUpDate);
            mUpDateTip.setListener(new UpDateListener() {
                @Override
                public void onGO() {
                    openURL();
                }

                @Override
                public void onDownLoad() {
                    // The tip is dismissed before the download so the progress text can take over
                    // the screen.
                    mUpDateTip.dismiss();
                    downLoadApk();
                }

                @Override
                public void onCancel() {
                    mUpDateTip.dismiss();
                }
            });
        }
        mUpDateTip.show();
    }

    private void openURL() {
        Intent intent = IntentUtil.getExplorerIntent(mApkUrl);
        startActivity(intent);
    }

    private void downLoadApk() {
        lodingtxt = getResources().getString(R.string.Launcher_tip_3);
        // The target is DIR.TEMP_APK plus the version plus ".apk". For example, version 2.4.0
        // gives TEMP_APK/2.4.0.apk, which is the name the cleanup in checkVersonUpdate parses.
        String fullFilePath = DIR.TEMP_APK + mUpdateVersion + ".apk";
        File file = new File(fullFilePath);
        if (file.exists()) {
            //apk文件存在，检测文件是否正确
            boolean b = isVersionLoaded(mUpdateVersion);
            if (b) {
                installAPK(file.getPath());
                return;
            } else {
                file.delete();
            }
        }

        HttpUtils.getInstance().load(mApkUrl, fullFilePath, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onResponseProgress(long progress, long total, boolean done) {
                // The fraction is scaled to percent and cut to five characters. For example,
                // 1234/5000 gives "24.68" and 1/3 gives "33.33"; a short value such as "50.0" is
                // kept whole.
                float rate = (float) progress / total;
                String rateStr = String.valueOf(rate * 100);
                if (rateStr.length() > 5) {
                    rateStr = rateStr.substring(0, 5);
                }
                showProgress(lodingtxt + " " + rateStr + "%");
            }

            @Override
            public void onLoadFileDone(String fullFilePath) {
                super.onLoadFileDone(fullFilePath);
                showProgress(getResources().getString(R.string.Launcher_tip_4));
                // The version is recorded as loaded only after the whole file arrives, so the
                // reuse check in downLoadApk trusts only complete files.
                setVersionLoaded(mUpdateVersion);
                dismissProgressAll();
                installAPK(fullFilePath);
            }
        });
    }

    /**
     * 安装APK文件
     */
    private void installAPK(String path) {
        mApkPath = path;
        // Android 8+ needs the per-app permission to install unknown apps. Without it, the
        // settings page for this package opens and the install resumes in onActivityResult with
        // mApkPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                startActivityForResult(intent, RequestCode.INSTALLAPK);
                return;
            }
        }
        SysUtil.installApk(this, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the install when the result is OK, or when an INSTALLAPK request on Android 8+
        // now has the install permission whatever the result code. Every other case shows the
        // install-error toast.
        if (resultCode == RESULT_OK || (requestCode == RequestCode.INSTALLAPK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls())) {
            switch (requestCode) {
                case RequestCode.INSTALLAPK:
                    installAPK(mApkPath);
                    break;
            }
        } else {
            showToastLong(getResources().getString(R.string.Tip_INSTALLAPK_E));
        }
    }

    private void setVersionLoaded(String ver) {
        SharedPreferences preferences = getSharedPreferences("version", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("loadversion", ver);
        // commit writes synchronously, so the record is stored before installAPK runs.
        edit.commit();
    }

    private boolean isVersionLoaded(String currentLoadVer) {
        SharedPreferences preferences = getSharedPreferences("version", MODE_PRIVATE);
        String loadversion = preferences.getString("loadversion", "");
        // Returns true only when the stored string equals the given version exactly.
        return loadversion.equals(currentLoadVer);
    }

    private void initList() {
        mDetails = new ArrayList<>();
        mAdapter = new Adapter(this, mDetails);
        // The auto-measuring layout manager sizes the list to its content inside the page.
        rv_item.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        rv_item.setAdapter(mAdapter);
    }

    private void getDetails() {
        HttpUtils httpUtils = HttpUtils.getInstance();

        // Sent with no parameters. A "200" response replaces the list, and an empty or missing
        // data array leaves it empty. Any other code or a parse failure leaves the list as it was.
        httpUtils.get(NetConfig.HOST + "v1/about_page_list?", null, new HttpListener() {

            @Override
            public void onHttpSuccess(String data) {
                try {
                    AboutDetailResponse response = new Gson().fromJson(data, AboutDetailResponse.class);
                    if (response.getCode().equals("200")) {
                        ArrayList<AboutItem> lists = response.data;
                        mDetails.clear();
                        if (lists != null && lists.size() != 0) {
                            mDetails.addAll(lists);
                        }
                    }
                } catch (Exception e) {

                }
                // Posted in every success callback; the event carries no data and only triggers
                // the MAIN-thread refresh.
                EventBus.getDefault().post(aboutListData);
            }


        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(AboutListData data) {
        // Runs on the main thread, where mDetails has already been refilled by the request
        // callback.
        mAdapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter<Holder, AboutItem> {
        public Adapter(Context context, ArrayList<AboutItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_about_list, parent, false);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int index) {
            AboutItem item = getItem(index);
            holder.tv_name.setText(item.title);
            // Listeners are cached by item id, so rebinding reuses the listener built for the
            // first item seen with that id.
            holder.itemView.setOnClickListener(addItemListener(item.id, item));
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Creates the map on first use and returns the cached listener for the id, or stores a new one
     * built from item.
     */
    private ItemClickListener addItemListener(String id, AboutItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(id, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            // Drops the cached listeners so they no longer hold the activity once it is destroyed.
            mItemListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private AboutItem mItem;

        public ItemClickListener(AboutItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("url", mItem.http_address);
            intent.putExtra("title", mItem.title);
            WebActivity.startFrom(AboutActivity.this, intent);
        }
    }
}
