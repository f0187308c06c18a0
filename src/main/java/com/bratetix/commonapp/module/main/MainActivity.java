/*
 * Hosts the app's entry screen. It sets up the one-key login, live-room and font SDKs, forwards to
 * HomeActivity right away, and keeps a bottom tab bar that MainTag events drive. After creation it
 * reports network changes and starts the XMPP chat service once openfire credentials exist,
 * fetching them first when they are absent. It also fills caches off the main thread: gifts, gift
 * categories and the horse list go into preferences, regions go into the local database, and
 * chat-bubble and level images go into in-memory maps on App. EventBus links it to the rest of the
 * app, and onDestroy undoes the registrations, executor and service it set up.
 */
package com.bratetix.commonapp.module.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.DeviceInfoManager;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.city.CityAllDao;
import com.bratetix.commonapp.db.city.CityAllTable;
import com.bratetix.commonapp.db.city.CityDao;
import com.bratetix.commonapp.db.city.CityTable;
import com.bratetix.commonapp.db.city.ProvinceDao;
import com.bratetix.commonapp.db.city.ProvinceTable;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.view.MainBottomView;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.zuojia.QipaoData;
import com.bratetix.commonapp.pojo.city.City;
import com.bratetix.commonapp.pojo.city.CityListResponse;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.pojo.shop.GiftCateResponse;
import com.bratetix.commonapp.pojo.shop.GiftListResponse;
import com.bratetix.commonapp.pojo.shop.HorseGroup;
import com.bratetix.commonapp.pojo.shop.HorseListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.tencent.bugly.crashreport.CrashReport;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainActivity extends BaseActivity {

    /**
     * Window in milliseconds within which a second back press sends the task to the background
     * instead of showing the exit toast again.
     */
    private static final long exitDuration = 2000;
    /**
     * Log tag shared by the four background fetches started from getSomeData.
     */
    private static final String TAG_GETDATA = "tag_getdata";
    /**
     * Created lazily by getSomeData and shut down in onDestroy. It stays null until the first
     * fetch is submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press falls
     * outside the window.
     */
    private long OnBackPressedms = 0;

    /**
     * Only set on devices below API 24, where connectivity changes arrive as broadcasts. onDestroy
     * unregisters it when it is non-null.
     */
    private NetWorkChangeReceiver mNetWorkChangeReceiver;

    private ConnectivityManager connectivityManager;

    /**
     * Held so the exact callback passed to requestNetwork can be unregistered in onDestroy. It is
     * reset to null if registration throws.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Bound in onFindView, initialised in onInitViews and released in onDestroy. onChangeTag
     * switches its selected tab.
     */
    private MainBottomView mainbottomview;

    /**
     * Starts this activity after running initSdk, so the SDKs are set up before the activity
     * exists. A caller's intent is reused with only its target class replaced, so its extras and
     * flags are kept. A null intent is replaced by a plain explicit one.
     */
    public static void startFrom(Context context, Intent intent) {
        Log.e("MainActivity--", "startFrom:  " + intent);
        initSdk();
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_main);
    }

    /**
     * Runs when an existing instance is brought back with a new intent. Posting an XmppService
     * object reaches onGetXmppEvent, which restarts the chat service or fetches its credentials,
     * and HomeActivity is opened again on top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("MainActivity--", "onNewIntent:  " + intent);
        EventBus.getDefault().post(new XmppService());

        HomeActivity.startFrom(this);
    }

    /**
     * initSdk runs before super.onCreate. The EventBus registration is paired with the unregister
     * in onDestroy, and this instance's subscribers receive the events posted by afterOnCreate and
     * onNewIntent only while registered. A launch through startFrom calls initSdk twice, once
     * there and once here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSdk();
        EventBus.getDefault().register(this);
        Log.e("MainActivity--", "onCreate:  " + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static so that startFrom can call it without an instance. It uses the application object
     * held by BuglyApplication rather than an activity context. It turns on debug mode and starts
     * the one-key login manager, whose result is only logged. It then configures the live-room
     * helper, logs both SDK versions and installs the default font for views that carry the
     * fontPath attribute.
     */
    public static void initSdk() {
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(BuglyApplication.buglyApplication,
                "YOUR_SHANYAN_APP_ID", new InitListener() {
                    @Override
                    public void getInitStatus(int code, String result) {
                        Log.e("shanyan", "初始化： code==" + code + "   result==" + result);
                    }
                });
        // The same suffix is appended to both the device id and the product name passed to the
        // helper: a dash, then the current time in milliseconds modulo the current time in
        // seconds.
        String time = "-" + (System.currentTimeMillis() % (System.currentTimeMillis() / 1000));
        String deviceID = DeviceInfoManager.generateDeviceId(BuglyApplication.buglyApplication) + time;
        String peddleName = DeviceInfoManager.getProductName() + time;
        ZGBaseHelper.sharedInstance().setSDKContextEx(deviceID, peddleName, null, null, 10 * 1024 * 1024, BuglyApplication.buglyApplication);
        Log.d("MainActivity--", "sdk初始化");

        AppLogger.getInstance().i(BuglyApplication.class, "SDK version : %s", ZegoLiveRoom.version());
        AppLogger.getInstance().i(BuglyApplication.class, "VE version : %s", ZegoLiveRoom.version2());

        //设置全局的Calligraphy配置
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    /**
     * Runs the launch sequence. HomeActivity is opened right away, with the extra argument 1 when
     * isforce equals "1". The crash reporter is tagged with the user id only when one is present.
     * The remaining steps start network reporting, the chat service (through an XmppService
     * event), the gift, horse and region fetches, the chat-bubble downloads and the level-image
     * downloads.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        LocationManager.init(getApplicationContext());
        getSelfUserInfo();

        if (isforce.equals("1")){
            HomeActivity.startFrom(this, 1);
            Log.d("MainActivity--","afterOnCreate--->HomeActivity1");
        } else {
            HomeActivity.startFrom(this);
           Log.d("MainActivity--", "afterOnCreate--->HomeActivity");
        }

        if (App.getApp().getUserInfo().userid != null) {
            CrashReport.setUserId(App.getApp().getUserInfo().userid);
        }
        addNetWorkChangeListener();
        EventBus.getDefault().post(new XmppService());
        getSomeData();
        queryAllHorse();
        startCacheLevelImg();
    }

    /**
     * Fetches chat credentials when the saved user has no openfire_user. On success it saves
     * openfire_user and openfire_token from the reply's data object into the user info, then
     * starts the chat service and registers its receiver. A reply without a data object throws
     * inside the try, so the service is not started and the error is only logged.
     */
    private void refreshOpenfireUser() {
        Log.e("kkkkkkkkkkk", "refreshOpenfireUser:  " + NetConfig.HOST + "v2/yindex/openfire_token");
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/yindex/openfire_token", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                Log.e("kkkkkkkkkkk", "refreshOpenfireUser:  success");
                try {
                    UserInfo userInfo = App.getApp().getUserInfo();
                    JSONObject ob = new JSONObject(result);
                    JSONObject data = ob.optJSONObject("data");
                    userInfo.openfire_user = data.optString("openfire_user");
                    userInfo.openfire_token = data.optString("openfire_token");
                    App.getApp().saveUserInfo(userInfo);
				    mXmppIntent=new Intent(MainActivity.this, XmppService.class);
                    MainActivity.this.startService(mXmppIntent);
                    addXmppEventReceiver();
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: "+ e.getMessage());
                }


            }
        });
    }
    /**
     * Requests the buddles_list action and downloads one bubble image per returned entry, each on
     * its own thread and keyed by the entry id. A bitmap that carries a nine-patch chunk is stored
     * as a NinePatchDrawable in getQiPaoMap, and the raw bitmap also goes into getQiPaoBmpMap.
     * Other images are stored only as a BitmapDrawable in getQiPaoMap. Parse and download failures
     * are swallowed, which can leave the maps partly filled.
     */
    private void  queryAllHorse() {
        HttpUtilsImp.RequestParam get_params=new HttpUtilsImp.RequestParam();
        get_params.add("action","buddles_list");
        HttpUtils.getInstance().get(NetConfig.HOST+"iumobile_w/apis/index_new.php?",get_params,new HttpListener(){
            @Override
            public void onHttpSuccess(String result) {
                try {
                    QipaoData data = new Gson().fromJson(result, QipaoData.class);
                    Log.e("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: QipaoData "+data.getData().size());
                    Log.e("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: QipaoData "+result);

                    for (int i = 0; i < data.getData().size(); i++) {
                        // finalI copies the loop index because the lambda can only capture
                        // effectively final locals.
                        int finalI = i;
                        new Thread(() -> {
                            try {
                                QipaoData.DataBean dataBean = data.getData().get(finalI);
                                Log.e("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: dataBean.getImg()  http://img8.bubble-cdn.example/static_data/chat_buddles/qipao_" + dataBean.getId() + "_9.png");
                                // The current time added as a query parameter gives every request
                                // a distinct URL.
                                URL url = new URL("http://wimg8.bubble-static.example/static_data/chat_buddles/qipao_" + dataBean.getId() + "_9.png?i=" + System.currentTimeMillis());
                                Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: dataBean.getImg()" + dataBean.getImg());
                                Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: imageUrl.getImg()" + url.getPath());
                                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                connection.setDoInput(true);
                                connection.connect();
                                InputStream input = connection.getInputStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(input);
                                input.close();

                                // getNinePatchChunk returns a chunk only when the decoded image
                                // carried nine-patch data, and isNinePatchChunk returns false for
                                // null, so plain images take the else branch. A failed decode
                                // leaves bitmap null, which throws here and is logged by the
                                // catch.
                                byte[] chunk = bitmap.getNinePatchChunk();
                                if (NinePatch.isNinePatchChunk(chunk)) {
                                    NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(MainActivity.this.getResources(), bitmap, chunk, new Rect(), null);
                                    App.getApp().getQiPaoMap().put(dataBean.getId(), ninePatchDrawable);
                                    App.getApp().getQiPaoBmpMap().put(dataBean.getId(), bitmap);
                                    Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: onResourceReady " + "isNine");
                                } else {
                                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                    App.getApp().getQiPaoMap().put(dataBean.getId(), drawable);
                                    Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: onResourceReady");
                                }
                            } catch (Exception e) {
                                Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: Exception "+ e.getMessage());
                            } finally {
                                Log.d("kkkkkkkkkkkkkk", "item.user_chat_bubbles_id: finally "+ App.getApp().getQiPaoMap().keySet().size());
                            }
                        }).start();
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
     * Android 8.0 以上需要适配 channel
     */
    private void adapterONotify() {
        // Notification channels exist only from API 26, so on older versions this does nothing.
        // The channel has id "1" with high importance, vibration on and lights off. Notifications
        // meant for it must be posted with that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "1";
            String description = "星光秀场推送通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, "星光秀场", importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Register the channel with the system.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

	/**
	 * Intent of the running chat service. onGetXmppEvent keeps it so it can stop and restart the
	 * service, and onDestroy uses it to stop the service.
	 */
	private Intent mXmppIntent;
	/**
	 * Single receiver instance for the chat service's broadcasts. addXmppEventReceiver creates it
	 * on first use.
	 */
	private XmppReceiver mXmppReceiver;

    /**
     * Registers the receiver for the XmppReceiver_action broadcast. When an instance already
     * exists it is unregistered first, so repeated service restarts leave it registered once
     * rather than stacking registrations.
     */
    private void addXmppEventReceiver() {
        if (mXmppReceiver == null) {
            mXmppReceiver = new XmppReceiver();
        } else {
            unregisterReceiver(mXmppReceiver);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bratetix.commonapp.XmppReceiver_action");
        registerReceiver(mXmppReceiver, filter);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainbottomview = (MainBottomView) findViewById(R.id.mainbottomview);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // mainbottomview must already be bound by onFindView before initViews is called.
        mainbottomview.initViews();
    }

    /**
     * Releases location updates, the fetch executor, whichever network listener this API level
     * used, the chat receiver, the EventBus subscription, the bottom bar and the chat service. The
     * null checks cover setup that never ran, for example no chat receiver when the service was
     * never started.
     */
    @Override
    protected void onDestroy() {
        LocationManager.get().release();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (mNetWorkChangeReceiver != null) {
            unregisterReceiver(mNetWorkChangeReceiver);
        }
        if (connectivityManager != null) {
            // The callback is unregistered before the manager reference is dropped. Both are then
            // nulled, so a second pass skips them.
            if (mNetworkCallback != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                mNetworkCallback = null;
            }
            connectivityManager = null;
        }
        if (mXmppReceiver != null) {
            unregisterReceiver(mXmppReceiver);
        }
		EventBus.getDefault().unregister(this);
        if (mainbottomview != null) {
            mainbottomview.releaseViews();
        }
        if (mXmppIntent!=null){
        	stopService(mXmppIntent);
		}
        super.onDestroy();
    }

    /**
     * Reports connectivity as NetWorkStatus events. On API 24 and above, a default NetworkRequest
     * callback posts available=true from onAvailable and false from onLost. Below API 24, a
     * NetWorkChangeReceiver listens for CONNECTIVITY_CHANGE broadcasts. Only one of the two is set
     * up, and onDestroy's null checks rely on that.
     */
    private void addNetWorkChangeListener() {
        //7.0以上和7.0以下的实现方式有些区别
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                connectivityManager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                NetworkRequest request = builder.build();
                // The callback is stored in the field inside the argument, so the field already
                // holds it if requestNetwork throws. The catch clears it so onDestroy does not
                // unregister a callback that was never registered.
                connectivityManager.requestNetwork(request, mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        NetWorkStatus status = new NetWorkStatus();
                        status.available = true;
                        EventBus.getDefault().post(status);
                    }

                    @Override
                    public void onLost(Network network) {
                        NetWorkStatus status = new NetWorkStatus();
                        status.available = false;
                        EventBus.getDefault().post(status);
                    }
                });
            } catch (Exception e) {
                mNetworkCallback = null;
                e.printStackTrace();
            }
        } else {
            mNetWorkChangeReceiver = new NetWorkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mNetWorkChangeReceiver, filter);
        }
    }

    /**
     * Handles the XmppService object posted from afterOnCreate and onNewIntent. When an
     * openfire_user is saved, any earlier service intent is stopped, a new one is started and the
     * receiver is re-registered, so each event restarts the service. Without one,
     * refreshOpenfireUser fetches credentials and starts the service itself. Nothing happens when
     * no user info is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetXmppEvent(XmppService event) {
        if(App.getApp().getUserInfo() != null) {
            if (!TextUtils.isEmpty(App.getApp().getUserInfo().openfire_user)) {
                if (mXmppIntent == null) {
                    mXmppIntent = new Intent(this, XmppService.class);
                } else {
                    stopService(mXmppIntent);
                    mXmppIntent = new Intent(this, XmppService.class);
                }
                startService(mXmppIntent);

                addXmppEventReceiver();
            } else {
                refreshOpenfireUser();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetXmppEvent(XmppEvent event) {
    }

    /**
     * MainTag events from elsewhere in the app switch the selected bottom tab. The tag is passed
     * unchanged to select.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTag(MainTag mainTag) {
        mainbottomview.select(mainTag.tag);
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * A posted BackPressed event goes through the same double-press exit logic as the system back
     * key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(BackPressed event) {
        exitApp();
    }

    /**
     * Two presses within exitDuration move the task to the background. Example: the first press at
     * 10000 ms with the stored time 0 gives a difference of 10000, which is over 2000, so the time
     * is stored and the toast shows. A press at 11500 gives 1500, so the task goes to the back. A
     * later press at 14000 gives 4000, so the toast shows again.
     */
    private void exitApp() {
        if (DateUtil.getCurrentMS() - OnBackPressedms > exitDuration) {
            OnBackPressedms = DateUtil.getCurrentMS();
            showToastShort(getResources().getString(R.string.Main_txt_1));
        } else {
            moveTaskToBack(true);//直接进入后台，不销毁
        }
        Log.d("MainActivity--","exitApp");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity--","onResume");
    }

    /**
     * Runs the four fetches one after another on a single pooled thread, because executeGet blocks
     * until the reply arrives and must stay off the main thread. The order is gifts, gift
     * categories, horse list, then regions. A failure inside one fetch is swallowed there and does
     * not stop the next.
     */
    private void getSomeData() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                getAllGift();
                getAllGiftCate();
                getAllZuoJia();
                getAllCity();
            }
        });
    }

    /**
     * Fills two region stores in the local database, each only when it looks incomplete. The flat
     * table from getCityAllDao is refetched when it holds fewer than 341 rows. The province and
     * city tables are refetched when the city table holds fewer than 362 rows. Local row ids are
     * assigned here counting from 1, and the server ids go into the cityid and provinceid columns.
     */
    private void getAllCity() {
        Log.d(TAG_GETDATA, "getAllCity: start");
        CityAllDao cityAllDao = App.getApp().getAppDB().getCityAllDao();
        ArrayList<CityAllTable> all_city = (ArrayList<CityAllTable>) cityAllDao.findAllCity();
        if (all_city == null || all_city.size() < 341) {
            HttpUtilsImp.RequestParam param = null;
            ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/region/cities?", param, new HttpListener() {

            });
            if (response != null) {
                String json = null;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                }
                if (json != null) {
                    try {
                        Gson gson = new Gson();
                        CityListResponse m = gson.fromJson(json, CityListResponse.class);
                        if (m.getApi_code().equals("200")) {
                            ArrayList<City> data = m.data;
                            if (data != null && data.size() != 0) {
                                //查找city信息，不包含父级信息
                                long all_id = 1;
                                for (City city : data) {
                                    //全国城市，不分省
                                    CityAllTable table = new CityAllTable();
                                    table.code = city.code;
                                    table.name = city.region_name;
                                    table.pinyin = city.pinyin;
                                    table.cityid = city.id;
                                    table.id = all_id;
                                    cityAllDao.insert(table);
                                    all_id++;
                                }
                                Log.d(TAG_GETDATA, "getAllCity: pinyin success");
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }

        ProvinceDao provinceDao = App.getApp().getAppDB().getProvinceDao();
        CityDao cityDao = App.getApp().getAppDB().getCityDao();
        ArrayList<CityTable> all_table = (ArrayList<CityTable>) cityDao.findAllCity();
        if (all_table == null || all_table.size() < 362) {
            HttpUtilsImp.RequestParam param = null;
            ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/region/province?", param, new HttpListener() {

            });
            if (response != null) {
                String json = null;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                }
                if (json != null) {
                    try {
                        Gson gson = new Gson();
                        CityListResponse m = gson.fromJson(json, CityListResponse.class);
                        if (m.getApi_code().equals("200")) {
                            ArrayList<City> data = m.data;
                            if (data != null && data.size() != 0) {
                                // fake_id numbers provinces, and city_id numbers cities across all
                                // provinces. Example: if province A has two cities and province B
                                // has three, A gets id 1 with cities 1 and 2, and B gets id 2 with
                                // cities 3, 4 and 5.
                                long fake_id = 1;
                                long city_id = 1;
                                for (City city : data) {
                                    ProvinceTable table = new ProvinceTable();
                                    table.code = city.code;
                                    table.name = city.region_name;
                                    table.id = fake_id;
                                    table.provinceid = city.id;
                                    provinceDao.insert(table);
                                    fake_id++;
                                    //开始获取市信息
                                    ExecuteResponse city_response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/region/city/" + city.id + "?", null, new HttpListener() {

                                    });
                                    if (city_response == null) {
                                        continue;
                                    }

                                    // string() can throw IOException outside the inner try. The
                                    // outer catch then ends the whole loop, so later provinces are
                                    // not fetched.
                                    String city_json = city_response.body().string();
                                    try {
                                        CityListResponse cityListResponse = gson.fromJson(city_json, CityListResponse.class);
                                        if (cityListResponse.getApi_code().equals("200")) {
                                            ArrayList<City> citydata = cityListResponse.data;
                                            if (citydata != null && citydata.size() != 0) {
                                                for (City c : citydata) {
                                                    CityTable citytable = new CityTable();
                                                    citytable.code = c.code;
                                                    citytable.name = c.region_name;
                                                    // Links each city to the local province row id, not
                                                    // the server's province id.
                                                    citytable.province_id = table.id;
                                                    citytable.id = city_id;
                                                    citytable.cityid = c.id;
                                                    cityDao.insert(citytable);
                                                    city_id++;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                                Log.d(TAG_GETDATA, "getAllCity: province and city success");
                            }

                        }

                    } catch (Exception e) {

                    }
                }
            }
        }

        Log.d(TAG_GETDATA, "getAllCity: done");
    }

    /**
     * Saves gift categories to preferences only when api_code is "200" and the list is non-empty.
     * A failed or empty reply leaves the earlier saved value in place.
     */
    private void getAllGiftCate() {
        Log.d(TAG_GETDATA, "getAllGiftCate: start");
        HttpUtilsImp.RequestParam param = null;
        ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/gift/cate?", param, new HttpListener() {

        });
        if (response != null) {
            String json = null;
            try {
                // A failure reading the body leaves json null, so parsing is skipped.
                json = response.body().string();
            } catch (IOException e) {
            }
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    GiftCateResponse m = gson.fromJson(json, GiftCateResponse.class);
                    if (m.getApi_code().equals("200")) {
                        ArrayList<GiftCateItem> data = m.data;
                        if (data != null && data.size() != 0) {
                            App.getApp().saveGiftCateToPreference(data);
                            Log.d(TAG_GETDATA, "getAllGiftCate: success");
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
        Log.d(TAG_GETDATA, "getAllGiftCate: done");
    }

    /**
     * Requests page 0 with num 1000 in a single call. The list is saved under the same rules as
     * the categories: api_code "200" and a non-empty list.
     */
    private void getAllGift() {
        Log.d(TAG_GETDATA, "getAllGift: start");
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "0");
        param.add("num", "1000");

        ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/gift/list?", param, new HttpListener() {

        });
        if (response != null) {
            String json = null;
            try {
                json = response.body().string();
            } catch (IOException e) {
            }
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    GiftListResponse m = gson.fromJson(json, GiftListResponse.class);
                    if (m.getApi_code().equals("200")) {
                        ArrayList<Gift> data = m.data;
                        if (data != null && data.size() != 0) {
                            App.getApp().saveGiftListToPreference(data);
                            Log.d(TAG_GETDATA, "getAllGift: success");
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
        Log.d(TAG_GETDATA, "getAllGift: done");
    }

    /**
     * Unlike the gift fetches, a "200" reply is saved without checking the list. An empty or
     * absent data field is also passed to saveHorseListToPreference.
     */
    private void getAllZuoJia() {
        Log.d(TAG_GETDATA, "getAllZuoJia: start");
        HttpUtilsImp.RequestParam param = null;
        ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/horse/list?", param, new HttpListener() {

        });
        if (response != null) {
            String json = null;
            try {
                json = response.body().string();
            } catch (IOException e) {
            }
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    HorseListResponse m = gson.fromJson(json, HorseListResponse.class);
                    if (m.getApi_code().equals("200")) {
                        ArrayList<HorseGroup> data = m.data;
                        App.getApp().saveHorseListToPreference(data);
                        Log.d(TAG_GETDATA, "getAllZuoJia: success");
                    }

                } catch (Exception e) {

                }
            }
        }
        Log.d(TAG_GETDATA, "getAllZuoJia: done");
    }


    /**
     * Downloads each level's image, with the URL built from its img field by
     * NetConfig.getImageUrl, into getLevelImgCacheMap keyed by level id. It returns at once when
     * the level cache is absent or empty. One background thread fetches the images one at a time,
     * and a failed download is printed and skipped so the rest still load.
     */
    private void startCacheLevelImg() {
        HashMap<String, UserLevel> levelCache = App.getApp().getLevelCache();
        if (levelCache == null || levelCache.size() == 0) {
            return;
        }

        new Thread(() -> {
            Iterator<String> iterator = levelCache.keySet().iterator();
            while (iterator.hasNext()) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                String id = iterator.next();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.getImageUrl(levelCache.get(id).img)).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    App.getApp().getLevelImgCacheMap().put(id, drawable);
                    countDownLatch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    countDownLatch.countDown();
                }
                try {
                    countDownLatch.await(1, TimeUnit.MINUTES);
                } catch (Exception e) {
                }
            }

        }).start();

    }

}
