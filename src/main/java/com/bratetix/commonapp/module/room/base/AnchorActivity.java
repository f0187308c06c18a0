/*
 * Base for an anchor's room screen: it keeps the screen on, reads the show settings from the
 * launching intent, and registers or ends the show with the server through startShow and endShow.
 * hasStartShow is the shared gate. It becomes true only after a startshow reply parses; after
 * that, further startShow calls do nothing, and finish opens FinishActivity with the stored point,
 * fan and viewer counts. Subclasses receive the reply through onStartShowResult. The rest are room
 * helpers: the wan list and edit fragments, the chat bar listener and the PK invite dialog.
 */
package com.bratetix.commonapp.module.room.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.StartShowResult;
import com.bratetix.commonapp.module.room.anchor.WanEditFragment;
import com.bratetix.commonapp.module.room.anchor.WanManageFragment;
import com.bratetix.commonapp.module.room.anchor.finish.FinishActivity;
import com.bratetix.commonapp.module.room.extra.PKToZhuBoDialog;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.wan.WanItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.live.BaseConnectActivity;

import java.util.function.IntConsumer;

import lib.okhttp.simple.HttpListener;
import lib.util.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnchorActivity extends BaseConnectActivity {

    /**
     * Becomes true only after a startshow reply parses; it blocks repeat requests and decides
     * whether finish opens the summary.
     */
    protected boolean hasStartShow = false;
    protected boolean isScreenMode = false;
    protected boolean isEndShow = false;
    public String mMode2;
    protected String mGameId;
    public String mTitle;
    public String mTag;
    public String mPwd;
    public String mCity;
    public boolean mEnableLocation;
    public String mChargeMoney;
    public boolean mIsCharge;
    public boolean mIsPayMode;

    /**
     * These strings are passed unchanged to FinishActivity as its point, fanscount and viewercount
     * extras, so a null here arrives as null there.
     */
    protected String anchor_point;
    protected String anchaor_fans_count;
    protected String anchaor_viewer_count;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mMode2 = intent.getStringExtra("mode2");
        mGameId = intent.getStringExtra("gameid");
        mTitle = intent.getStringExtra("title");
        mTag = intent.getStringExtra("tagid");
        mPwd = intent.getStringExtra("roompwd");
        mCity = intent.getStringExtra("cityname");
        // When the intent lacks them, location defaults to on and both charge flags default to
        // off.
        mEnableLocation = intent.getBooleanExtra("enablelocation", true);
        mChargeMoney = intent.getStringExtra("chargeMoney");
        mIsCharge = intent.getBooleanExtra("isCharge", false);
        mIsPayMode = intent.getBooleanExtra("ispaymode", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole broadcast; the flag is set before super.onCreate so
        // it is in place before the window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    protected final void startShow() {
        if (hasStartShow) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("startshow");
        param.add("video_size", App.getApp().getAppConfig().qingxidu);
        param.add("room_type", mMode2);
        param.add("version", PackageUtil.getVersionName(this));
        // Optional fields are sent only when non-empty; the city also needs location to be
        // enabled.
        if (!TextUtils.isEmpty(mCity) && mEnableLocation) {
            param.add("city", mCity);
        }
        if (!TextUtils.isEmpty(mPwd)) {
            param.add("setpwd", mPwd);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            param.add("title", mTitle);
        }
        // Screen mode renames the keys. With tag "5" and game "7", screen mode sends cateid2=5 and
        // cateid=7, and the other mode sends cateid=5 and gameid=7.
        if (isScreenMode) {
            if (!TextUtils.isEmpty(mTag)) {
                param.add("cateid2", mTag);
            }
            if (!TextUtils.isEmpty(mGameId)) {
                param.add("cateid", mGameId);
            }
        } else {
            if (!TextUtils.isEmpty(mTag)) {
                param.add("cateid", mTag);
            }
            if (!TextUtils.isEmpty(mGameId)) {
                param.add("gameid", mGameId);
            }
        }
        if (mIsPayMode) {
            param.add("isPayMode", "jishishoufei");
        }

        // Price is added on every call, even when the intent had no chargeMoney.
        param.add("price", mChargeMoney);

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // On a network error the request is not retried here; the error is shown and
                // startShow can be called again, since hasStartShow stays false.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    StartShowResult showResult = new StartShowResult();
                    // optInt yields 0 when showid is absent or not a number, so the subclass then
                    // sees "0"; a missing pwd or msg becomes "".
                    showResult.showid = String.valueOf(object.optInt("showid"));
                    showResult.roompwd = object.optString("pwd");
                    showResult.msg = object.optString("msg");
                    // The subclass callback runs before the flag is set. A body that is not a JSON
                    // object leaves the flag false and shows the parse-error toast.
                    onStartShowResult(showResult);
                    hasStartShow = true;
                } catch (JSONException e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }

    protected abstract void onStartShowResult(StartShowResult result);


    protected final void endShow() {
        // Without a logged-in user, no request is made and isEndShow is left unchanged. Otherwise
        // isEndShow is set before the request, and the reply is not examined.
        if (App.getApp().getUserInfo() == null) {
            return;
        }
        isEndShow = true;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("endshow");

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);

            }
        });


    }

    @Override
    public void finish() {
        // The summary opens only for a started show when isOtoRoom is false, and the extra keys
        // match the ones FinishActivity.onGetIntent reads. It is started before super.finish
        // closes this activity.
        if (hasStartShow && !isOtoRoom) {

            Intent in = new Intent();
            in.putExtra("point", anchor_point);
            in.putExtra("fanscount", anchaor_fans_count);
            in.putExtra("viewercount", anchaor_viewer_count);
            FinishActivity.startFrom(this, in);
        }
        super.finish();
    }

    private WanManageFragment mWanManageFragment;

    /** The anchor's "wan" items: the list, and the form to add or edit one, in the room's fragment manager. */
    protected void showWanManage(final FragmentManager mFragmentManager) {
        // The fragment and its listener are built only when none is held. Closing removes the
        // fragment and clears the field, so the next call builds a fresh one.
        if (mWanManageFragment == null) {
            mWanManageFragment = new WanManageFragment();
            mWanManageFragment.setListener(new WanManageFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanManageFragment);
                    mWanManageFragment = null;
                }

                @Override
                public void onAddItem() {
                    // Adding or picking an item swaps the list for the edit form, so only one of
                    // the two is shown at a time.
                    showWanEdit(mFragmentManager, null);
                    onClose();
                }

                @Override
                public void onClickItem(WanItem item) {
                    showWanEdit(mFragmentManager, item);
                    onClose();
                }
            });
        }
        mFragmentManager.showFragment(mWanManageFragment);
    }

    private WanEditFragment mWanEditFragment;

    private void showWanEdit(final FragmentManager mFragmentManager, WanItem item) {
        // Closing the form removes it and reopens the list, so the pair cycles between list and
        // form.
        if (mWanEditFragment == null) {
            mWanEditFragment = new WanEditFragment();
            mWanEditFragment.setListener(new WanEditFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanEditFragment);
                    mWanEditFragment = null;
                    showWanManage(mFragmentManager);
                }
            });
        }
        // A non-null item opens the form in edit mode, filled with its title, introduce, money and
        // id; a null item shows the form without new arguments.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);//编辑模式
            bundle.putString("name", item.title);
            bundle.putString("desc", item.introduce);
            bundle.putString("money", item.money);
            bundle.putString("gameid", item.id);
            mWanEditFragment.setArguments(bundle);
        }
        mFragmentManager.showFragment(mWanEditFragment);
    }

    /**
     * The chat bar of an anchor's room: the text goes to the room as a public, flying, horn or skip message
     * (to the room's anchor), and the keyboard lifts the room's views by its height (liftBy gets 0 when it hides).
     */
    protected RoomEditView.Listener roomEditListener(final RoomInfo room, final String roomNumber, final IntConsumer liftBy) {
        return new RoomEditView.Listener() {
            @Override
            public void onSendPub(String text) {
                sendMessage(text);
            }

            @Override
            public void onSendDanMu(String text) {
                // Each send reads the current user's id and nickname at send time, so App user
                // info must be set while the chat bar is in use; the room's userid and nickname
                // are the target.
                sendFlyMsg(room.userid, room.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, text, room.showid, roomNumber);
            }

            @Override
            public void onSendLaBa(String text) {
                sendServiceMsg(room.userid, room.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, text, room.showid, roomNumber);
            }

            @Override
            public void onSendSKip(String text) {
                sendSkipMsg(room.userid, room.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, text, room.showid, roomNumber);
            }

            @Override
            public void onKeyBoardShow(int height) {
                // The offset is negative so the views move upward: a keyboard height of 600 gives
                // -600, and hiding the keyboard resets the offset to 0.
                liftBy.accept(-height);
            }

            @Override
            public void onKeyBoardHide() {
                liftBy.accept(0);
            }
        };
    }

    private PKToZhuBoDialog mPKToDialog;

    /** The PK invite: a random rival or another room's anchor, and the PK's length. */
    protected void showPKToDialog(final String roomNumber) {
        // The dialog and its listener are created once and reused by later calls.
        if (mPKToDialog == null) {
            mPKToDialog = new PKToZhuBoDialog(this);
            mPKToDialog.setListener(new PKToZhuBoDialog.Listener() {
                @Override
                public void onPKRandom(String price) {
                    // A random PK sends an empty target id. The dialog closes only after a request
                    // is made, and a missing price keeps it open with a toast.
                    if (TextUtils.isEmpty(price)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                    } else {
                        applyZhuboPK(roomNumber, "", price);
                        mPKToDialog.cancel();
                    }
                }

                @Override
                public void onPKTo(String touserid, String price) {
                    // The target is checked before the price, so a form missing both shows only
                    // the target toast.
                    if (TextUtils.isEmpty(touserid)) {
                        showToastShort(getResources().getString(R.string.PK_txt_1));
                    } else {
                        if (TextUtils.isEmpty(price)) {
                            showToastShort(getResources().getString(R.string.PK_tip_1));
                        } else {
                            applyZhuboPK(roomNumber, touserid, price);
                            mPKToDialog.cancel();
                        }
                    }
                }
            });
        }
        mPKToDialog.show();
    }
}
