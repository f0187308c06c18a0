package com.bratetix.commonapp.module.room.viewer;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.BackPackBean;
import com.bratetix.commonapp.module.room.anchor.MedalData;
import com.bratetix.commonapp.module.room.anchor.ReDuData;
import com.bratetix.commonapp.module.room.anchor.RoomPaimingData;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.CutOffTip;
import com.bratetix.commonapp.module.room.extra.DaShangData;
import com.bratetix.commonapp.module.room.extra.DaShangTip;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.ForceCloseTip;
import com.bratetix.commonapp.module.room.extra.KickOutData;
import com.bratetix.commonapp.module.room.extra.KickOutTip;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PayModeEndTip;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.module.room.extra.SocketErrorConfirm;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.KissDialog;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.UAAInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观众端界面
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {
    private CutOffTip mCutOffTip;//封麦提示
    private ForceCloseTip mForceCloseTip;//强制下麦提示
    private KickOutTip mKickOutTip;//踢房间的提示
    private DaShangTip mDaShangTip;//打赏提示
    private PayModeInTip mPayModeInTip;
    private PayModeEndTip mPayModeEndTip;
    private AnchorInfoRL anchorInfoRL;
    private String paymodePrice;
    private KickOutData kickOutData;
    private DaShangData daShangData;
    private boolean isPayModeRoom;//是否是计费房间
    private KissDialog kissDialog;
    ImageView iv_gif;
    private ImageView iv_remen,iv_dihuang,iv_huojian;
    PointAndPaiMingAdapter pointAndPaiMingAdapter;
    Handler handler;
    int i;
    private TextView tv_paiming;
    private TextView tv_totalpoint;
    ArrayList<String> PointAndPaiMing;
    private HashMap<String, String> mAvatars;
    CostumFlyMsgExtra extra;
    FlyMsgItem item;
    float weight;
    float weight2;
    private TimeTask mTimeTask;
    String sign_weight;
    private SocketErrorConfirm mSocketErrorConfirm;
    private AnimationDrawable mAnimate;
    private PKStartInfo mPKInfo;
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private PKValueView pkvv;
    private TextureView preview2;
    private RoomFlyMsgFL roomFlyMsgFL;
    private boolean mVideoOn;
    private boolean isLianMai;
    private VideoStartData videoStartData;
    private DialogData dialogData;
    private ReDuData reDuData;
    private MedalData medalData;
    private RoomPaimingData paimingData;

    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKValueChange(PKValueData data) {
        // Refreshes the PK value bar first; the rest of the method only retargets the split-screen
        // animation when the bar is shown ("1") and the leading side changes.
        pkvv.notifyValue(data.info.from,data.info.to,data.info.faqiren_arr,data.info.jieshouren_arr);
        if (pkvv.isShow.equals("1")){
            // The scores arrive as strings and are compared as ints. A non-numeric or out-of-range
            // value throws NumberFormatException here.
            if (Integer.parseInt(data.info.from)==Integer.parseInt(data.info.to)){
                // sign_weight records the last target state: "0" is a tie, "1" and "2" are the two
                // sides. A new TimeTask starts only when the state changes, so repeated equal
                // scores do not restart the animation. sign_weight must be non-null before the
                // first PK value arrives, or equals throws.
                if (!sign_weight.equals("0")){
                    sign_weight="0";
                    if (mTimeTask==null){
                        mTimeTask=new TimeTask(500,5,preview2);
                        mTimeTask.start();
                    }else {
                        // Before a running task is replaced, weight takes weight2 so the new
                        // animation starts from the position reached so far and does not jump
                        // back.
                        weight=weight2;
                        mTimeTask.stop();
                        mTimeTask=null;
                        mTimeTask=new TimeTask(500,5,preview2);
                        mTimeTask.start();
                    }

                }
            }else {
                if (Integer.parseInt(data.info.from)>Integer.parseInt(data.info.to)){
                    // Which side is ahead is relative to this room's anchor. If the anchor started
                    // the PK (from_id), "from" is the anchor's score, so from > to means state
                    // "2". Otherwise the meaning flips and the same comparison means state "1".
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)){
                        if (!sign_weight.equals("2")){
                            sign_weight="2";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }else {
                        if (!sign_weight.equals("1")){
                            sign_weight="1";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }
                }else {
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)){
                        if (!sign_weight.equals("1")){
                            sign_weight="1";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }else {
                        if (!sign_weight.equals("2")){
                            sign_weight="2";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }
                }
                // The frame animation is taken from iv_gif's background once and cached. The
                // background must be an AnimationDrawable, or the cast fails. It only starts when
                // the scores differ, never on a tie.
                if (mAnimate==null){
                    mAnimate = (AnimationDrawable) iv_gif.getBackground();
                }
                iv_gif.setVisibility(View.VISIBLE);
                mAnimate.start();
            }
        }
    }

    @Override
    protected void onCutOff(UAAInfo info) {
        super.onCutOff(info);
        // Only the viewer who was cut off stops playback and leaves co-hosting. Cut-off events for
        // other users only reach the super implementation.
        if (info.getUserid().equals(App.getApp().getUserInfo().userid)) {
            // The order matters: stop local video, then end co-hosting, then drop the room socket,
            // and only then post the tip, so its dialog appears after the connection is closed.
            stopVideo();
            finishLianMai();
            disconnectFromService();
            dialogData.postCutOff();
        }

    }

    @Override
    protected void onForceClose() {
        super.onForceClose();
        stopVideo();
        finishLianMai();
        disconnectFromService();
        dialogData.postForceColse();
    }

    @Override
    protected void onKickOut(KickOutInfo info) {
        super.onKickOut(info);
        // The info is stored on the shared kickOutData before posting, so the MAIN-thread
        // subscriber reads it from the event. The tip is built once, so a later kick keeps showing
        // the first KickOutInfo.
        kickOutData.info = info;
        stopVideo();
        if (isLianMai) {
            finishLianMai();
        }
        disconnectFromService();
        EventBus.getDefault().post(kickOutData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKickOutTip(KickOutData data) {
        if (mKickOutTip == null) {
            mKickOutTip = new KickOutTip(this);
            mKickOutTip.setKickOutInfo(data.info);
            mKickOutTip.setListener(new KickOutTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mKickOutTip.show();
    }

    @Override
    protected void onGameWin(GameWinInfo info) {
        super.onGameWin(info);
        // The game-win info is handed to the MAIN thread through EventBus; onNeedDaShang builds
        // the tip there.
        daShangData.info = info;
        EventBus.getDefault().post(daShangData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new DaShangTip.Listener() {
                @Override
                public void onConfirm(String sendNum) {
                    // The gift is sent once per confirm, from the current user to the anchor,
                    // using the quantity chosen in the tip.
                    sendGift(sendNum, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
                }
            });
        }
        // The tip is created once but its gift details are refreshed on every win.
        GameWinInfo info = data.info;
        mDaShangTip.setInfo(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    @Override
    protected void onBeginPayMode(BeginPayInfo info) {
        super.onBeginPayMode(info);
        isPayModeRoom = true;
        // The price is kept for showPayModeBeginTip. That tip text is built only the first time
        // the dialog is created, so a later price change is not shown.
        paymodePrice = info.getPrice();
        dialogData.postPayModeBeginTip();
    }

    @Override
    protected void onEndPayMode() {
        super.onEndPayMode();
        isPayModeRoom = false;
        dialogData.postPayModeEndTip();
    }

    /**
     * This request runs synchronously, so it must not be called on the main thread. It asks for
     * page 0 with up to 1000 items in a single call.
     */
    private void getbackpackGift() {
        HttpUtils httpUtils = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "0");
        param.add("num", "1000");
        ExecuteResponse executeResponse = httpUtils.executeGet(NetConfig.HOST + "v1/user/backpack/list?", param, new HttpListener() {
        });
        if (executeResponse != null) {
            String resp = null;
            try {
                resp = executeResponse.body().string();
            } catch (IOException e) {
            }
            Log.d("", "getbackpackGift: success" + resp);
            if (resp != null) {
                try {
                    Gson gson = new Gson();
                    BackPackBean bean = gson.fromJson(resp, BackPackBean.class);
                    // The api_code is compared as a string, so both numeric and text codes of 200
                    // are accepted.
                    if (("" + bean.getApi_code()).equals("200")) {
                        ArrayList<Gift> gifts = new ArrayList<>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            Gift gift = new Gift();
                            gift.id = bean.getData().get(i).getItem().getId();
                            gift.name = bean.getData().get(i).getItem().getName();
                            gift.icon = bean.getData().get(i).getItem().getIcon();
                            // Price and count arrive as strings. One unparsable item throws and
                            // drops the whole list: nothing is saved or posted, because the catch
                            // swallows the exception.
                            gift.price = Long.parseLong(bean.getData().get(i).getItem().getPrice());
                            gift.num = Long.parseLong(bean.getData().get(i).getItem_num());
                            gift.tag = bean.getData().get(i).getItem().getTag();
                            gift.intr = bean.getData().get(i).getItem().getIntr();
                            gifts.add(gift);
                        }
                        // The list is saved to preferences first and then posted, so subscribers
                        // get the same list that was persisted.
                        App.getApp().savebackpackGiftListToPreference(gifts);
                        EventBus.getDefault().post(gifts);

                    }
                } catch (Exception e) {
                }

            }
        }
    }
    private void formatFlyItem(CostumFlyMsgExtra extra, int type, String msg, String userid, String giftimage, String nickname) {
        this.extra = extra;
        item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.giftimage = giftimage;
        item.nickname = nickname;
        item.skiproomnumber = extra.getSkiproomnumber();
        try {

            // A userid of zero or below, or one that is not numeric, means there is no avatar.
            if (Long.valueOf(userid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }

        } catch (Exception e) {
            item.avatar = null;
        }
        // With smf_type "2" the fly message is shown directly. Otherwise the handler is signalled
        // and reads the extra and item fields that were just set, so those fields must be assigned
        // before sending.
        if (("2").equals(App.getApp().getsmf_type()) ) {
            roomFlyMsgFL.onGetFlyMsg(this.extra, item);
        } else {
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * 获取用户头像地址，非主播用户的头像按用户缓存
     */

    private String getUserAvatar(String senduserserid) {
        String update_avatar_time;
        // The anchor's avatar URL uses the room's update_avatar_time, so it follows the anchor's
        // real avatar changes.
        if (mRoomInfo.userid.equals(senduserserid)) {
            update_avatar_time = mRoomInfo.update_avatar_time;
            return NetConfig.getAvatar(senduserserid, update_avatar_time);
        }
        if (mAvatars == null) {
            mAvatars = new HashMap<>();
        }
        String picString = mAvatars.get(senduserserid);

        // For other users, the first lookup builds the URL from the current time, and that URL is
        // cached for the rest of the session. The avatar is fetched fresh once but not again after
        // that.
        if (TextUtils.isEmpty(picString)) {
            update_avatar_time = String.valueOf(DateUtil.getCurrentMS());
            picString = NetConfig.getAvatar(senduserserid, update_avatar_time);
        }
        mAvatars.put(senduserserid, picString);
        return picString;
    }
    @Override
    protected void onSocketOpen() {
        super.onSocketOpen();
        // After the socket reconnects, playback is restarted only if video was on. It is posted
        // through EventBus so startVideo runs on the main thread.
        if (mVideoOn) {
            EventBus.getDefault().post(videoStartData);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainStartVideo(VideoStartData data) {
        startVideo();
    }

    @Override
    protected void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        // Leaving a paid room stops playback, so video does not continue without the socket that
        // bills for it.
        if (isPayModeRoom) { // 退出计费房间
            stopVideo();
        }
        if (isLianMai) {
            onSomeOneXiaMai(null);
        }
        dialogData.postRoomDisconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        // The tags come from the DialogData post methods; tags 2 and anything unlisted are
        // ignored.
        if (data.tag == 0) {
            showToastShort(getResources().getString(R.string.RTMP_txt_2));
        } else if (data.tag == 1) {
            showSocketError();
        } else if (data.tag == 5) {
            showToastShort(getResources().getString(R.string.ROOM_tip_2));
        } else if (data.tag == 6) {
            showCutOffTip();
        } else if (data.tag == 7) {
            showForceClose();
        } else if (data.tag == 3) {
            showPayModeBeginTip();
        } else if (data.tag == 4) {
            showPayModeEndTip();
        }
    }

    private void showPayModeBeginTip() {
        if (mPayModeInTip == null) {
            mPayModeInTip = new PayModeInTip(this);
            String expense = "";
            if (!TextUtils.isEmpty(paymodePrice)) {
                expense = getResources().getString(R.string.PayMode_txt_4) + paymodePrice + App.getApp().getAppConfig().balance_name;
            }
            mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_6) + expense);
            mPayModeInTip.setListener(new PayModeInTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }

                @Override
                public void onEnter() {

                }
            });
        }
        // The begin and end pay-mode tips dismiss each other, so only one of them is ever visible.
        if (mPayModeEndTip != null && mPayModeEndTip.isShowing()) {
            mPayModeEndTip.dismiss();
        }
        mPayModeInTip.show();
    }

    private void showPayModeEndTip() {
        if (mPayModeEndTip == null) {
            mPayModeEndTip = new PayModeEndTip(this);
        }
        if (mPayModeInTip != null && mPayModeInTip.isShowing()) {
            mPayModeInTip.dismiss();
        }
        mPayModeEndTip.show();
    }

    private void showSocketError() {
        if (mSocketErrorConfirm == null) {
            mSocketErrorConfirm = new SocketErrorConfirm(this);
            mSocketErrorConfirm.setListener(new SocketErrorConfirm.Listener() {
                @Override
                public void onReConnect() {
                    // Reconnecting keeps the dialog instance, so the next socket error shows the
                    // same confirm again.
                    connectRoom();
                }

                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mSocketErrorConfirm.show();

    }

    private void showForceClose() {
        if (mForceCloseTip == null) {
            mForceCloseTip = new ForceCloseTip(this);
            mForceCloseTip.setListener(new ForceCloseTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mForceCloseTip.show();
    }

    private void showCutOffTip() {
        if (mCutOffTip == null) {
            mCutOffTip = new CutOffTip(this);
            mCutOffTip.setListener(new CutOffTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mCutOffTip.show();
    }
    private void showKiss() {
        if (kissDialog == null) {
            kissDialog = new KissDialog(this);
        }
        kissDialog.setRoomNumber(mRoomInfo.roomnumber);
        kissDialog.show();
    }

    int positon ;
    @Override
    protected void onPaiMing(String s) {
        super.onPaiMing(s);
        List<String> needPaiming=new ArrayList<>();
        // The rank is the 1-based position of the anchor's id in the comma-separated list, and 0
        // when it is absent. For example, "7,3,9" with anchor 3 gives 2.
        positon=Arrays.asList(s.split(",")).indexOf(mRoomInfo.userid)+1;
        System.out.println("//////positon:"+positon+"//////mRoomInfo.userid:"+mRoomInfo.userid+"//////mRoomInfo.id:"+"s:"+s);
        EventBus.getDefault().post(paimingData);
    }
    @Override
    protected void onReDu(String s) {
        super.onReDu(s);
        mRoomInfo.redu=s;
        EventBus.getDefault().post(reDuData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(ReDuData data) {
        // The value shown is read from mRoomInfo, which onReDu set before posting.
        anchorInfoRL.setReDu(mRoomInfo.redu);
    }
    @Override
    protected void onupdateMedal(ArrayList<String> s) {
        super.onupdateMedal(s);
        mRoomInfo.medal_ids=s;
        EventBus.getDefault().post(medalData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(MedalData data) {
        // All medals are hidden first, then only the listed ones are shown. Ids "1" to "3" map to
        // medal_list entries 0 to 2, so the list must hold at least three entries.
        iv_remen.setVisibility(View.GONE);
        iv_dihuang.setVisibility(View.GONE);
        iv_huojian.setVisibility(View.GONE);
        for (int i=0;i<mRoomInfo.medal_ids.size();i++){
            switch (mRoomInfo.medal_ids.get(i)){
                case "1":
                    iv_remen.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_remen,App.getApp().getAppConfig().medal_list.get(0).icon);
                    break;
                case "2":
                    iv_dihuang.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_dihuang,App.getApp().getAppConfig().medal_list.get(1).icon);
                    break;
                case "3":
                    iv_huojian.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_huojian,App.getApp().getAppConfig().medal_list.get(2).icon);
                    break;
            }

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(RoomPointChangeData data) {
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        // Index 1 of PointAndPaiMing is the total points and index 0 is the rank. The list must
        // already hold both entries, or set throws.
        PointAndPaiMing.set(1,mRoomInfo.totalpoint);
        pointAndPaiMingAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPaimingData(RoomPaimingData data) {
        if (positon>0){
            tv_paiming.setText("日榜第"+positon+"位");
            PointAndPaiMing.set(0,"第"+positon+"位");
        }else {
            tv_paiming.setText("主播未上榜");
            PointAndPaiMing.set(0,"未上榜");
        }
        pointAndPaiMingAdapter.notifyDataSetChanged();

    }
}
