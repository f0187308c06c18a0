/*
 * Holds process-wide state for the app: a static instance set in onCreate, Room databases built on
 * first use, in-memory caches mirrored to SharedPreferences as Gson JSON, camera toggle flags, one
 * shared Toast and the current XMPP connection. Most getters follow one pattern: when the field is
 * null, read a string from a preference file whose name matches its key, parse it with Gson, keep
 * the result and return it. The matching save method sets the field first, then writes the JSON
 * (or an empty string for null) and commits. The per-user database and the sign and mode checks
 * are keyed by the stored user id, so saveUserInfo or cancelAccount must run before they are used
 * for another account. init is separate from onCreate and starts the background SDK setup and the
 * HTTP cache.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.application.abs.AbsBuglyApp;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.db.AppDataBase;
import com.bratetix.commonapp.db.UserDataBase;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.PersonalFunctionCache;
import com.bratetix.commonapp.entity.UseCache;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.module.personal.sign.SignCheck;
import com.bratetix.commonapp.module.room.anchor.YinYueBean;
import com.bratetix.commonapp.pojo.launcher.GiftNumberRes;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.pojo.shop.HorseGroup;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Extends AbsBuglyApp, whose onCreate runs through super.onCreate() before this class records its
 * instance.
 */
public class App extends AbsBuglyApp {

    private static final int CACHE_MAX_NUMBER = 100;
    /**
     * Assigned only in onCreate, so getApp() returns null to any code that runs before the
     * application object has been created.
     */
    private static App mApp;
    /**
     * Built on first call to getAppDB, under the instance lock, and then reused for the rest of
     * the process.
     */
    private AppDataBase mDB;
    /**
     * The file name includes the user id that is current when the database is first opened.
     * clearUserInfo drops this reference, so the next getUserDB call opens the file for whichever
     * user is stored then.
     */
    private UserDataBase mUserDB;

    private String mLocation;

    /**
     * A null field means it has not been read yet, so getAppConfig loads it from preferences on
     * first use.
     */
    private AppConfig mAppConfig;
    /**
     * Filled by getUseCache, which never leaves it null after a call because it falls back to a
     * new UseCache.
     */
    private UseCache mUseCache;
    private String accountID = "45881";
    /**
     * Loaded once from the "userinfo" preference and replaced on every saveUserInfo. Several
     * methods below call getUserInfo() only to fill this field before they read userid.
     */
    private UserInfo mUserInfo;
    /**
     * Only a reference is kept here. Nothing in this class opens or closes the connection.
     */
    private XMPPConnection mXmppConnection;

    /**
     * Cache for the "is_go_live" preference, filled by getIsGOLive and replaced by saveIsGoLive.
     */
    private LauncerImgResponse launcerImgResponse;
    /**
     * Created by the first init call. It has a single thread, so submitted setup work runs one
     * task at a time in the order it was submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Level entries keyed by a type string, mirrored to the "levelinfo" preference as a JSON
     * object.
     */
    private HashMap<String, UserLevel> mLevelCache;

    // 相机状态
    private boolean currentCameraEnable = true;
    /**
     * Both flags start true and only change through the toggle methods or initCameraStatus.
     */
    private boolean currentCameraSwitch = true;
    /**
     * List cache for the "yinyue" preference, loaded by getYinYue and replaced by saveYinYue.
     */
    private ArrayList<YinYueBean.ApiDataBean> myinyuebeans;

    /**
     * These three maps are handed out directly by their getters, so every caller adds to and reads
     * from the same shared instance. They are never persisted.
     */
    private HashMap<String, Drawable> levelImgCacheMap = new HashMap<>();
    private HashMap<String, Drawable> qiPaoMap = new HashMap<>();
    private HashMap<String, Bitmap> qiPaoBmpMap = new HashMap<>();

    public static App getApp() {
        return mApp;
    }

    private static final String ALIYUN_URL = "aliyun.com";
    private static final String M_TAOBAO_URL = "m.taobao.com";
    private static final String TAOBAO_URL = "www.taobao.com";

    /**
     * Returns the live list. clearUserInfo empties it and then swaps in a new one, so a reference
     * taken before that call ends up holding an empty list that is no longer used.
     */
    public ArrayList<GroupManager> getGroupManagers() {
        return groupManagers;
    }

    private ArrayList<GroupManager> groupManagers = new ArrayList<GroupManager>();

    /**
     * Linear scan that returns the first manager whose getId() equals id. An empty or null id
     * returns null without scanning. Entries with a null id never match, because the comparison is
     * id.equals(gId).
     */
    public GroupManager getGroupManagers(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (int i = 0; i < groupManagers.size(); i++) {
            String gId = groupManagers.get(i).getId();
            if (id.equals(gId)) {
                return groupManagers.get(i);
            }
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate(), so the static accessor only becomes non-null once the base
        // class setup has run.
        mApp = this;
        initDns();
    }

    /**
     * Resets both toggles to their starting value of true, for example before a new camera
     * session.
     */
    public void initCameraStatus() {
        currentCameraEnable = true;
        currentCameraSwitch = true;
    }

    public boolean isCurrentCameraEnable() {
        return currentCameraEnable;
    }

    public boolean isCurrentCameraSwitch() {
        return currentCameraSwitch;
    }

    /**
     * Flips the flag and returns the new state. Starting from true, the first call returns false
     * and the second returns true again.
     */
    public boolean cameraEnable() {
        currentCameraEnable = !currentCameraEnable;
        return currentCameraEnable;
    }

    /**
     * Same flip-and-return behaviour as cameraEnable, applied to the switch flag.
     */
    public boolean cameraSwitch() {
        currentCameraSwitch = !currentCameraSwitch;
        return currentCameraSwitch;
    }

    public HashMap<String, Drawable> getQiPaoMap() {
        return qiPaoMap;
    }

    public HashMap<String, Bitmap> getQiPaoBmpMap() {
        return qiPaoBmpMap;
    }

    public HashMap<String, Drawable> getLevelImgCacheMap() {
        return levelImgCacheMap;
    }

    /**
     * Replaces the shared map. Callers that already hold the old map keep their own reference to
     * it.
     */
    public void setLevelImgCacheMap(HashMap<String, Drawable> levelImgCacheMap) {
        this.levelImgCacheMap = levelImgCacheMap;
    }


    public void init() {
        // Reuses the executor across repeated init calls instead of creating one thread per call.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // The bitmap cache and X5 web core setup run on the executor thread, so init returns
        // without waiting for them.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Gets the resources from the application context, which stays valid for the whole
                // process.
                ResBitmapCache.init(getApplicationContext().getResources());
                // The callbacks only log. Nothing here waits for X5 initialisation or records its
                // result, and per the SDK callback a failed X5 load falls back to the system web
                // core.
                QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        //x5内核初始化完成回调接口，此接口回调并表示已经加载起来了x5，有可能特殊情况下x5内核加载失败，切换到系统内核。

                        Log.d("QbSdk", "onCoreInitFinished: " + QbSdk.getTbsVersion(getApplicationContext()));
                    }


                    @Override
                    public void onViewInitFinished(boolean isX5) {
                        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                        Log.d("QbSdk", "onViewInitFinished: " + isX5);
                    }
                });

            }
        });

        // Unlike the submitted task, this runs on the thread that called init, before initRongIm
        // and initSvgaCache.
        GiftNumberRes.getInstance().init(getApp().getApplicationContext());
        initRongIm();
        initSvgaCache();
    }

    private void initSvgaCache() {
        try {
            // 1024 * 1024 * 128 bytes is 134,217,728 bytes (128 MiB), stored in an "http" folder
            // under the app cache dir. install throws IOException if the cache cannot be set up.
            // That is caught and printed, so init still completes without a response cache.
            HttpResponseCache.install(new File(getApplicationContext().getCacheDir(), "http"), 1024 * 1024 * 128);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRongIm() {
    }

    private void initDns() {
    }

    /**
     * One Toast shared by all three show methods, so a new message replaces the one on screen
     * instead of queuing behind it.
     */
    private Toast mToast;

    public void showToastShort(String message) {
        // Cancels any toast still showing before creating the next one, so rapid calls do not
        // stack up messages.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showCenterToastShort(String message) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        // Centres the toast with zero x and y offset. The other two methods keep the default
        // position.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void showToastLong(String message) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * synchronized stops two threads from each building a separate instance on first access.
     */
    public synchronized AppDataBase getAppDB() {
        if (mDB == null) {
            mDB = Room.databaseBuilder(getApplicationContext(), AppDataBase.class, DIR.DB + "appdb")
                    .build();
        }
        return mDB;
    }

    public synchronized UserDataBase getUserDB() {
        if (mUserDB == null) {
            // Stays empty when no user is stored, so the file name is DIR.DB + "appdb" with
            // nothing appended.
            String userID = "";
            if (getUserInfo() != null) {
                userID = mUserInfo.userid;
            }
            // MIGRATION_1_2 is registered so an existing version 1 file is upgraded instead of
            // failing to open.
            mUserDB = Room.databaseBuilder(getApplicationContext(), UserDataBase.class, DIR.DB + "appdb" + userID)
                    .addMigrations(UserDataBase.MIGRATION_1_2)
                    .build();
        }
        return mUserDB;
    }

    public void clearUserInfo() {
        mUserDB = null;
        // Empties the current list before replacing it, so references handed out earlier by
        // getGroupManagers() also see no entries.
        groupManagers.clear();
        groupManagers = new ArrayList<GroupManager>();
    }

    public UserInfo getUserInfo() {
        // Reads preferences only while the field is null. After a successful parse, later calls
        // return the same object without touching storage.
        if (mUserInfo == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("userinfo", "");
            try {
                // Gson returns null for an empty string, so with nothing stored the field stays
                // null and the next call reads the preference again. Parse errors are swallowed
                // with the same result.
                mUserInfo = new Gson().fromJson(jsonStr, UserInfo.class);
            } catch (Exception e) {
            }
        }
        return mUserInfo;
    }

    public void saveUserInfo(UserInfo userInfo) {
        // The field is updated before the write, so getUserInfo sees the new value right away,
        // even if serialisation fails below.
        mUserInfo = userInfo;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null user is stored as an empty string, which getUserInfo then parses back to null.
        if (userInfo == null) {
            editor.putString("userinfo", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(userInfo);
                editor.putString("userinfo", jsonStr);
            } catch (Exception e) {
            }
        }
        // commit writes synchronously on the calling thread, so the value is on disk once this
        // returns.
        editor.commit();
    }

    public UseCache getUseCache() {
        if (mUseCache == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("usecache", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("usecache", "");
            try {
                mUseCache = new Gson().fromJson(jsonStr, UseCache.class);
            } catch (Exception e) {
            }
            // Covers both an empty preference and a parse failure, so callers of getUseCache can
            // use the result without a null check.
            if (mUseCache == null) {
                mUseCache = new UseCache();
            }
        }
        return mUseCache;
    }

    public void saveUseCache(UseCache useCache) {
        mUseCache = useCache;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("usecache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (useCache == null) {
            editor.putString("usecache", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(useCache);
                editor.putString("usecache", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    public String getLocation() {
        // Read once. A missing preference becomes the empty string, which is non-null, so this
        // branch is not taken again.
        if (mLocation == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("location", Context.MODE_PRIVATE);
            mLocation = sharedPreferences.getString("location", "");
        }
        return mLocation;
    }

    public void saveLocation(String location) {
        mLocation = location;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null location is stored as an empty string. The field itself stays null, so the next
        // getLocation re-reads the preference and then holds "".
        if (mLocation == null) {
            editor.putString("location", "");
        } else {
            editor.putString("location", mLocation);
        }
        editor.commit();
    }

    /**
     * Clears the database reference and group list first, then wipes the stored user. The next
     * getUserInfo reads an empty string and returns null, and the next getUserDB opens the file
     * with no user id suffix.
     */
    public void cancelAccount() {
        clearUserInfo();
        saveUserInfo(null);
    }

    /**
     * This and the similar setter/getter pairs below are not cached in memory. Each get reads its
     * own preference file and returns "" if the value was never set.
     */
    public void setLoginType(String type) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logintype", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("logintype", type);
        editor.commit();
    }

    public String getLoginType() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logintype", Context.MODE_PRIVATE);
        return sharedPreferences.getString("logintype", "");
    }

    public void setsmf_type(String type) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("smf_type", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("smf_type", type);
        editor.commit();
    }

    public String getsmf_type() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("smf_type", Context.MODE_PRIVATE);
        return sharedPreferences.getString("smf_type", "");
    }

    public void setyinxiao_type(String type) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("yinxiao", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("yinxiao", type);
        editor.commit();
    }

    public String getyinxiao_type() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("yinxiao", Context.MODE_PRIVATE);
        return sharedPreferences.getString("yinxiao", "");
    }

    public void setIsShowGiftChatMsg(String type) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("isShowGiftChatMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isShowGiftChatMsg", type);
        editor.commit();
    }

    /**
     * Returns the stored string, not a boolean, so callers must compare it with whatever text they
     * passed to setIsShowGiftChatMsg.
     */
    public String isShowGiftChatMsg() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("isShowGiftChatMsg", Context.MODE_PRIVATE);
        return sharedPreferences.getString("isShowGiftChatMsg", "");
    }

    public void setIsFirstShowPay(String type) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("isFirstShowPay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isFirstShowPay", type);
        editor.commit();
    }

    /**
     * Like isShowGiftChatMsg, this returns the raw string, and an empty result means nothing has
     * been stored yet.
     */
    public String isFirstShowPay() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("isFirstShowPay", Context.MODE_PRIVATE);
        return sharedPreferences.getString("isFirstShowPay", "");
    }

    public AppConfig getAppConfig() {
        // Unlike getUseCache, this has no default object, so getAppConfig returns null until a
        // config has been saved and parsed.
        if (mAppConfig == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appconfig", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("appconfig", "");
            try {
                mAppConfig = new Gson().fromJson(jsonStr, AppConfig.class);
            } catch (Exception e) {
            }

        }
        return mAppConfig;
    }

    public void saveAppConfig(AppConfig appConfig) {
        mAppConfig = appConfig;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (appConfig == null) {
            editor.putString("appconfig", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(appConfig);
                editor.putString("appconfig", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    public ArrayList<YinYueBean.ApiDataBean> getYinYue() {
        if (myinyuebeans == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("yinyue", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("yinyue", "");
            try {
                // A TypeToken is needed so Gson builds a list of ApiDataBean rather than a list of
                // generic maps.
                myinyuebeans = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<YinYueBean.ApiDataBean>>() {
                }.getType());
            } catch (Exception e) {
                // The empty-list fallback only applies when parsing throws. An empty preference
                // parses to null without an exception, so in that case null is returned and the
                // next call reads storage again.
                if (myinyuebeans == null) {
                    myinyuebeans = new ArrayList<>();
                }
            }
        }
        return myinyuebeans;
    }

    public void saveYinYue(ArrayList<YinYueBean.ApiDataBean> beans) {
        myinyuebeans = beans;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("yinyue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (myinyuebeans == null) {
            editor.putString("yinyue", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(myinyuebeans);
                editor.putString("yinyue", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

        // Prints the saved count to standard output, using 0 for a null list.
        System.out.println("/*******saveYinYue  " + (myinyuebeans == null ? 0 : myinyuebeans.size()));
    }

    public LauncerImgResponse getIsGOLive() {
        if (launcerImgResponse == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("is_go_live", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("is_go_live", "");
            try {
                // For this non-generic type the TypeToken gives the same result as passing
                // LauncerImgResponse.class.
                launcerImgResponse = new Gson().fromJson(jsonStr, new TypeToken<LauncerImgResponse>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return launcerImgResponse;
    }

    public void saveIsGoLive(LauncerImgResponse launcerImgResponse) {
        this.launcerImgResponse = launcerImgResponse;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("is_go_live", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (launcerImgResponse == null) {
            editor.putString("is_go_live", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(launcerImgResponse);
                editor.putString("is_go_live", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    public HashMap<String, UserLevel> getLevelCache() {
        // Same load pattern as getYinYue: a JSON object becomes a map keyed by type string, and
        // the empty-map fallback applies only when parsing throws.
        if (mLevelCache == null) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("levelinfo", Context.MODE_PRIVATE);
            String jsonStr = sharedPreferences.getString("levelinfo", "");
            try {
                mLevelCache = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, UserLevel>>() {
                }.getType());
            } catch (Exception e) {
                if (mLevelCache == null) {
                    mLevelCache = new HashMap<>();
                }
            }
        }
        return mLevelCache;
    }

    public void saveLevelCache(HashMap<String, UserLevel> hashMap) {
        // The passed map becomes the cache itself, so later changes the caller makes to it are
        // seen by getLevel without another save.
        mLevelCache = hashMap;
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("levelinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (mLevelCache == null) {
            editor.putString("levelinfo", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(mLevelCache);
                editor.putString("levelinfo", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    /**
     * Both branches read mLevelCache. The first one loads it through getLevelCache and returns
     * null when nothing could be loaded, so a missing type and a missing cache look the same to
     * the caller.
     */
    public UserLevel getLevel(String type) {
        if (mLevelCache == null) {
            mLevelCache = getLevelCache();
            if (mLevelCache != null) {
                return mLevelCache.get(type);
            }
            return null;
        } else {
            return mLevelCache.get(type);
        }
    }

    /**
     * Gift and category lists are kept in storage only, with no field copy, so each get parses the
     * stored JSON again.
     */
    public void saveGiftListToPreference(ArrayList<Gift> giftlist) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("giftlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (giftlist == null) {
            editor.putString("giftlist", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(giftlist);
                editor.putString("giftlist", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * Returns null when nothing is stored, because Gson parses an empty string to null. A parse
     * failure returns an empty list instead.
     */
    public ArrayList<Gift> getGiftListFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("giftlist", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("giftlist", "");
        try {
            ArrayList<Gift> giftList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<Gift>>() {
            }.getType());
            return giftList;
        } catch (Exception e) {
            return new ArrayList<Gift>();
        }
    }

    public void saveGiftCateToPreference(ArrayList<GiftCateItem> giftCates) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("giftcatelist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (giftCates == null) {
            editor.putString("giftcatelist", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(giftCates);
                editor.putString("giftcatelist", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * Same behaviour as getGiftListFromPreference: null when nothing is stored, and an empty list
     * on a parse error.
     */
    public ArrayList<GiftCateItem> getGiftCateFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("giftcatelist", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("giftcatelist", "");
        try {
            ArrayList<GiftCateItem> giftCates = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<GiftCateItem>>() {
            }.getType());
            return giftCates;
        } catch (Exception e) {
            return new ArrayList<GiftCateItem>();
        }
    }

    public void savebackpackGiftListToPreference(ArrayList<Gift> giftlist) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("backpack", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null backpack is stored as the JSON text of an empty list, so
        // getbackpackGiftListFromPreference returns an empty list after saving null, not null.
        if (giftlist == null) {
            giftlist = new ArrayList<>();
        }
        if (giftlist == null) {
            editor.putString("backpack", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(giftlist);
                editor.putString("backpack", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * A backpack that was never saved still returns null, because the stored value is then an
     * empty string.
     */
    public ArrayList<Gift> getbackpackGiftListFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("backpack", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("backpack", "");
        try {
            ArrayList<Gift> giftList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<Gift>>() {
            }.getType());
            return giftList;
        } catch (Exception e) {
            return new ArrayList<Gift>();
        }
    }

    /**
     * Horse groups live in the "zuojialist" preference and are not cached in memory.
     */
    public void saveHorseListToPreference(ArrayList<HorseGroup> horselist) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("zuojialist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (horselist == null) {
            editor.putString("zuojialist", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(horselist);
                editor.putString("zuojialist", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * Same null and empty-list behaviour as the gift list getters, applied to the "zuojialist"
     * preference.
     */
    public ArrayList<HorseGroup> getHorseListFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("zuojialist", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("zuojialist", "");
        try {
            ArrayList<HorseGroup> horseGroups = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<HorseGroup>>() {
            }.getType());
            return horseGroups;
        } catch (Exception e) {
            return new ArrayList<HorseGroup>();
        }
    }

    /**
     * The prop config and BiaoQing pairs store a single object rather than a list.
     */
    public void savePropConfigToPreference(PropConfigBean configBean) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PropConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (configBean == null) {
            editor.putString("PropConfig", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(configBean);
                editor.putString("PropConfig", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * Returns null both when nothing is stored and when parsing fails, so callers have to handle
     * null either way.
     */
    public PropConfigBean getPropConfigFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("PropConfig", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("PropConfig", "");
        try {
            PropConfigBean propConfig = new Gson().fromJson(jsonStr, new TypeToken<PropConfigBean>() {
            }.getType());
            return propConfig;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveBiaoQingToPreference(BiaoQingBean biaoQingBean) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("BiaoQing", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (biaoQingBean == null) {
            editor.putString("BiaoQing", "");
        } else {
            try {
                String jsonStr = new Gson().toJson(biaoQingBean);
                editor.putString("BiaoQing", jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();

    }

    /**
     * Same as getPropConfigFromPreference: null for nothing stored or for unparsable JSON.
     */
    public BiaoQingBean geBiaoQingFromPreference() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("BiaoQing", Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString("BiaoQing", "");
        try {
            BiaoQingBean biaoQingBean = new Gson().fromJson(jsonStr, new TypeToken<BiaoQingBean>() {
            }.getType());
            return biaoQingBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each user gets their own key, the user id, in one shared "signcheck" file, so several
     * accounts on the device keep separate values.
     */
    public void saveSignCheck(SignCheck check) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("signcheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Used when no user is stored, so checks saved while logged out share this one key.
        String userid = "nouser";
        // Called only to load mUserInfo from preferences, because the lines below read the field
        // instead of the return value.
        getUserInfo();
        if (mUserInfo != null) {
            userid = mUserInfo.userid;
        }

        if (check == null) {
            editor.putString(userid, "");
        } else {
            try {
                String jsonStr = new Gson().toJson(check);
                editor.putString(userid, jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    /**
     * Reads the entry for the current user id, or "nouser" when no user is stored. Nothing stored
     * parses to null, and a parse failure also returns null.
     */
    public SignCheck getSignCheck() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("signcheck", Context.MODE_PRIVATE);
        String userid = "nouser";
        getUserInfo();
        if (mUserInfo != null) {
            userid = mUserInfo.userid;
        }
        String jsonStr = sharedPreferences.getString(userid, "");
        try {
            return new Gson().fromJson(jsonStr, SignCheck.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same per-user keying as saveSignCheck, in a separate "modecheck" file so the two kinds of
     * check never overwrite each other.
     */
    public void saveModeCheck(ModeCheck check) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("modecheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String userid = "nouser";
        getUserInfo();
        if (mUserInfo != null) {
            userid = mUserInfo.userid;
        }

        if (check == null) {
            editor.putString(userid, "");
        } else {
            try {
                String jsonStr = new Gson().toJson(check);
                editor.putString(userid, jsonStr);
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    /**
     * Mirrors getSignCheck: it looks up the current user id in the "modecheck" file and returns
     * null when nothing parses.
     */
    public ModeCheck getModeCheck() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("modecheck", Context.MODE_PRIVATE);
        String userid = "nouser";
        getUserInfo();
        if (mUserInfo != null) {
            userid = mUserInfo.userid;
        }
        String jsonStr = sharedPreferences.getString(userid, "");
        try {
            return new Gson().fromJson(jsonStr, ModeCheck.class);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Stores the raw value together with the time from DateUtil.getCurrentMS() in a single commit,
     * so the two always change together.
     */
    public void savePersonalFunction(String value) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("personalfunction", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("personalfunction", value);
        editor.putLong("personalfunctiontime", DateUtil.getCurrentMS());
        editor.commit();
    }

    public PersonalFunctionCache getPersonalFunction() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("personalfunction", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("personalfunction", "");
        // A time of 0 means nothing was ever saved. In that case json is the empty string.
        long time = sharedPreferences.getLong("personalfunctiontime", 0);
        PersonalFunctionCache cache = new PersonalFunctionCache();
        cache.json = value;
        cache.time = time;
        return cache;
    }

    /**
     * Only stores the reference, which getXmppConnection then returns. Passing null clears it.
     */
    public void initXmpp(XMPPConnection xmppConnection) {
        mXmppConnection = xmppConnection;
    }

    public XMPPConnection getXmppConnection() {
        return mXmppConnection;
    }
}
