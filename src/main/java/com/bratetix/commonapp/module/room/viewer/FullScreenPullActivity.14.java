package com.bratetix.commonapp.module.room.viewer;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.RedPackShareResult;
import com.bratetix.commonapp.module.room.extra.RedpackTip;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.guibin.GuiBinListFragment;
import com.bratetix.commonapp.module.room.viewer.finished.FinishedFragment;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.roomweb.RoomWebCallEvent;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lib.okhttp.simple.HttpListener;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Full-screen viewer screen: handles incoming gifts, fly and service messages,
 * red packets, and video pause/resume state.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

	private ShowingGiftRL showingGiftRL;
	private RoomMsgRL roomMsgRL;
	private RoomGiftRL roomgiftRL;
	private PeriscopeLayout heartPL;
	private LuxGiftView luxGiftView;
	private AnchorInfoRL anchorInfoRL;
	private RoomUserListRL roomUserListRL;

	private RoomInfo mRoomInfo;
	private String mRoomNumber;

	private RedPackFramLayout redpackFL;

	private ServiceRedPackFramLayout serviceredpackFL;
	private HBQInfo mHoldHBQInfo;
	private RedpackTip mRedpackTip;
	int result = 0;//结果

	List<SGGInfo> shouhui_ext;
	List<SGGInfo> gift_haohua;
	int i_shouhui;
	int ii;
	int i;
	private TextureView vv_live;
	private TextureView preview2;
	private FrameLayout fl_shouhui;
	private TextView iv_totalnum;
	private DianZanData dianZanData;
	private VideoStatusData videoStatusData;
	private RoomMicControlView rmControl;
	ArrayList<GiftInfo> giftInfos;

	XinYuanAdapter xinYuanAdapter;


	private FragmentManager mFragmentManager;
	private FinishedFragment mFinishedFragment;

	private PKStartInfo mPKInfo;
	LinearLayout tv_likai2;

	LinearLayout tv_likai1;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowHeart(DianZanData data){
		heartPL.addHeart();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRoomStatusChange(RoomStatusData data) {
		// An ended room hides the mic control, shows the finished page and stops playback. A
		// resumed room restarts playback and removes any finished page.
		if (data.end) {

			rmControl.setVisibility(View.GONE);
			showFinishedFragment();

			stopVideo();
		} else {
			startVideo();
			rmControl.setVisibility(View.VISIBLE);

			if (mFinishedFragment != null) {
				mFragmentManager.removeFragment(mFinishedFragment);
				mFinishedFragment = null;
			}
		}
	}


	private GuiBinListFragment mGuiBinListFragment;

	private String mViewerCount;
	private String mGuiBinCount;

	@Override
	protected void onViewerCountChanged(final String count) {
		super.onViewerCountChanged(count);
		anchorInfoRL.notifyViewerCount(count);
		// The count label is written on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iv_totalnum.setText(count);
			}
		});
		mViewerCount = count;

		// The guest list fragment always receives both counts, the latest viewer count and the
		// latest guest count.
		if (mGuiBinListFragment != null) {
			mGuiBinListFragment.setPopAndGuiBin(count, mGuiBinCount);
		}
	}

	@Override
	protected void onGuiBinCountChanged(String count) {
		super.onGuiBinCountChanged(count);
		roomUserListRL.notifyViewerCount(count);
		mGuiBinCount = count;
		if (mGuiBinListFragment != null) {
			mGuiBinListFragment.setPopAndGuiBin(mViewerCount, mGuiBinCount);
		}
	}

	@Override
	protected void onGetGiftUserList(String result) {
		super.onGetGiftUserList(result);
	}

	@Override
	protected void onGetGift(final SGGInfo giftinfo) {
		super.onGetGift(giftinfo);

		// Only gifts sent by the logged-in user update the gift panel's experience and level
		// display.
		if (giftinfo.getFromid().equals(App.getApp().getUserInfo().userid)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					roomgiftRL.updateInfo(giftinfo.getJingyan(), giftinfo.getFromlevel());
				}
			});
		}

		checkRefreshInfo(giftinfo.getFromid(), giftinfo.getFromyue(), giftinfo.getToid(), giftinfo.getToyue(), giftinfo.getTopoint());
		if (giftinfo.isValiedGift()) {
			showingGiftRL.onGetGift(giftinfo);
			if (!TextUtils.isEmpty(giftinfo.getGiftflash()) && giftinfo.getGiftflash().contains("swf")) {

				// While a hand-drawn gift is playing, luxury (swf) gifts are held in gift_haohua.
				// They are released only after the whole hand-drawn queue has drained.
				if (i_shouhui == 0) {
					luxGiftView.onGetGift(giftinfo.getGiftid());
				} else {
					gift_haohua.add(giftinfo);
				}
			}
			roomMsgRL.getGift(giftinfo);
		}
		if (giftinfo.gift_ext != null && giftinfo.gift_ext.size() > 0) {

			// A hand-drawn gift starts at once only when none is playing (i_shouhui is 0) and no
			// luxury animation is running. Otherwise it waits in shouhui_ext, and the chain in
			// startHuiHua plays it later.
			if (i_shouhui == 0 && !luxGiftView.isPlayLux) {
				shouhui_ext.add(giftinfo);
				// i_shouhui is the 1-based position in shouhui_ext of the gift now playing, and 0
				// means idle. That is why the entry fetched is i_shouhui - 1.
				i_shouhui = 1;

				startHuiHua(shouhui_ext.get(i_shouhui - 1));
			} else {
				shouhui_ext.add(giftinfo);
			}
		}


		if (giftInfos != null && giftInfos.size() > 0) {
			for (int g = 0; g < giftInfos.size(); g++) {

				if (giftinfo.getGiftid().equals(giftInfos.get(g).giftid)) {
					// recive_nums is kept as a decimal string, so it is parsed, summed and turned
					// back into a string. For example, "5" plus a count of "3" gives "8". A
					// non-numeric value in either field throws NumberFormatException.
					giftInfos.get(g).recive_nums = Integer.parseInt(giftInfos.get(g).recive_nums) + Integer.parseInt(giftinfo.getGiftcount()) + "";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							xinYuanAdapter.notifyDataSetChanged();
						}
					});
				}

			}
		}


	}

	private ExecutorService mExecutorService;

	/**
	 * Draws the gift's image once per point in gift_ext, one point every 40 ms, on a background
	 * thread. Each view is added on the UI thread. After the last point the drawing stays for 3 s,
	 * is cleared, and the next queued gift is started.
	 */
	public void startHuiHua(SGGInfo giftinfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {
			@Override
			public void run() {

				int i = 0;
				while (i < giftinfo.gift_ext.size()) {
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
					}
					ii = i;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final ImageView v = new ImageView(FullScreenPullActivity.this);
							RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(70, 70);
//向ViewGroup添加布局参数
							v.setLayoutParams(params1);


							ImageUtil.showUrl(FullScreenPullActivity.this, v, NetConfig.getGift(giftinfo.getGiftimg()));
							ViewGroup.LayoutParams lp = v.getLayoutParams();
							ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(lp);
							// Each point holds fractions of the screen: index 0 is x and index 1
							// is y. The top margin also adds a quarter of the screen height. For
							// example, y = 0.5 on a 1920 px screen gives 960 + 480 = 1440.
							mp.topMargin = (int) (Float.parseFloat(giftinfo.gift_ext.get(ii).get(1)) * DisplayUtil.getScreenHeight(FullScreenPullActivity.this)) + DisplayUtil.getScreenHeight(FullScreenPullActivity.this) / 4;
							// For example, x = 0.25 on a 1080 px wide screen gives a left margin
							// of 270.
							mp.leftMargin = (int) (Float.parseFloat(giftinfo.gift_ext.get(ii).get(0)) * DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
							v.setLayoutParams(mp);
							fl_shouhui.addView(v);

							// Only the runnable for the final point schedules the
							// clear-and-advance step.
							if (ii == giftinfo.gift_ext.size() - 1) {

								fl_shouhui.postDelayed(new Runnable() {
									@Override
									public void run() {
										fl_shouhui.removeAllViews();
										// More gifts are queued, so advance the 1-based index and
										// draw the next one.
										if (i_shouhui < shouhui_ext.size()) {
											i_shouhui += 1;
											startHuiHua(shouhui_ext.get(i_shouhui - 1));
										} else {
											// The queue is empty, so reset to idle and play the
											// luxury gifts that were held back during drawing.
											i_shouhui = 0;
											shouhui_ext.clear();

											if (gift_haohua.size() > 0) {
												for (int j = 0; j < gift_haohua.size(); j++) {
													luxGiftView.onGetGift(gift_haohua.get(j).getGiftid());
												}
											}
											gift_haohua.clear();
										}

									}
								}, 3000);

							}

						}
					});
					i++;
				}

			}
		});
	}

	@Override
	protected void onrevice_emoji(String topsend, String giftid, String giftimage, String giftname, String fromid, String mFromName) {

		super.onrevice_emoji(topsend, giftid, giftimage, giftname, fromid, mFromName);

		SGGInfo info = new SGGInfo();

		info.setFromid(fromid);
		info.setGiftid(giftid);
		info.setGiftimg(giftimage);
		info.setGiftname(giftname);
		info.setFromname(mFromName);
		showingGiftRL.onGetGift(info);
	}


	@Override
	protected void onGetFlyMsg(final SFMInfo info) {
		super.onGetFlyMsg(info);
		String forid = "";
		// The receiver id is filled in only when the message belongs to this room. For other rooms
		// it stays empty.
		if (mRoomNumber.equals(info.getRoomnumber())) {
			forid = mRoomInfo.userid;
		}

		// Messages whose extra type is "2" do not trigger a balance or points refresh.
		if (!info.getExtra().getType().equals("2")) {
			checkRefreshInfo(info.getFromid(), info.getFromyue(), forid, info.getToyue(), info.getTopoint());
		}

		roomMsgRL.flyMsg(info);

		// A message with an animation is played by the luxury view. Otherwise a fly item is built
		// on the worker pool.
		if (!TextUtils.isEmpty(info.animation)) {
			luxGiftView.onGetGift(info);
		} else {
			operateSFMInfo(info);
		}

	}

	private void operateSFMInfo(final SFMInfo sfmInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				// The second argument tells formatFlyItem the source: 0 here, 1 for service
				// messages and 2 for service red packets.
				formatFlyItem(sfmInfo.getExtra(), 0, sfmInfo.getMsg(), sfmInfo.getFromid(), sfmInfo.getGiftimage(), sfmInfo.getFromname());

			}
		});
	}

	@Override
	protected void onGetServiceMsg(final SANInfo info) {
		super.onGetServiceMsg(info);
		String forid = "";
		if (mRoomNumber.equals(info.getRoomnumber())) {
			forid = mRoomInfo.userid;
		}
		checkRefreshInfo(info.getFromid(), info.getFromyue(), forid, info.getToyue(), info.getTopoint());


		operateSANInfo(info);

		roomMsgRL.flyMsg(info);
	}

	private void operateSANInfo(final SANInfo sanInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				formatFlyItem(sanInfo.getExtra(), 1, sanInfo.getMsg(), sanInfo.getFromid(), "", "");

			}
		});
	}

	@Override
	protected void onGetServiceRedPack(final HBFInfo info) {
		super.onGetServiceRedPack(info);
		checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
		operateHBFInfo(info);

		// Service red packs are announced in every room, but the pack and its chat notice are
		// added only in the room it belongs to.
		if (mRoomNumber.equals(info.getRoomnumber())) {
			serviceredpackFL.addPack(info);
			roomMsgRL.onHBFInfo(info);
		}
	}

	private void operateHBFInfo(final HBFInfo hbfInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				// The red pack's room number is copied into the extra before formatting, so the
				// fly item carries the room it came from.
				hbfInfo.getExtra().setSkiproomnumber(hbfInfo.getRoomnumber());
				formatFlyItem(hbfInfo.getExtra(), 2, hbfInfo.getWord(), hbfInfo.getFromid(), "", "");

			}
		});
	}

	@Override
	protected void onGetRedPack(HBFInfo info) {
		super.onGetRedPack(info);
		checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
		redpackFL.addPack(info);
		roomMsgRL.onHBFInfo(info);//在聊天内容中提示红包
	}

	@Override
	protected void onTakeRedPackResult(HBQInfo info) {
		super.onTakeRedPackResult(info);
		// Only the current user's grab result is posted. This class receives it in showRedPackTip.
		if (info.getUserid().equals(App.getApp().getUserInfo().userid)) {
			EventBus.getDefault().post(info);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRedpackShare(RedPackShareResult result) {
		if (result.result) {
			if (mRedpackTip != null && mRedpackTip.isShowing()) {
				mRedpackTip.cancel();
			}
			HttpUtilsImp.RequestParam f = new HttpUtilsImp.RequestParam();
			// Relies on mHoldHBQInfo set by showRedPackTip. It is cleared once the response has
			// been handled.
			f.add("sid", mHoldHBQInfo.sid);
			HttpUtils.getInstance().get(NetConfig.HOST + "v1/share_success_qianghongbao?", f, new HttpListener() {
				@Override
				public void onHttpSuccess(String str) {
					super.onHttpSuccess(str);
					try {
						ResponseResult resp = new Gson().fromJson(str, ResponseResult.class);
						if (resp.getApi_code().equals("200")) {
							showToastShort(resp.getApi_msg(getResources().getString(R.string.RedPack_tip_5)));
							// The new balance is the old balance plus the amount grabbed. For
							// example, 100 + 20 gives "120". A value that fails to parse counts as
							// 0.
							long ago = 0;
							long add = 0;
							try {
								ago = Long.parseLong(App.getApp().getUserInfo().balance);
							} catch (Exception e) {

							}
							try {
								add = Long.parseLong(mHoldHBQInfo.getGet());
							} catch (Exception e) {

							}
							// 先尝试刷新内部的余额
							checkRefreshInfo(App.getApp().getUserInfo().userid, (ago + add) + "", "", "", "");

						} else {
							showToastShort(resp.getApi_msg(getResources().getString(R.string.RedPack_tip_6)));
						}
					} catch (Exception e) {
						showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
					}
					mHoldHBQInfo = null;
				}
			});
		}
	}

	/**
	 * Runs on a background thread. Event 1 sends one gift of the given id to the anchor.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onWebCallGift(RoomWebCallEvent event) {
		if (1 == event.event) {
			sendGift(event.giftid, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);// 默认数量为1
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showRedPackTip(HBQInfo info) {
		mHoldHBQInfo = info;
		// The tip dialog is created once and reused. Its info is replaced on every show.
		if (mRedpackTip == null) {
			mRedpackTip = new RedpackTip(this);
			mRedpackTip.setListener(new RedpackTip.Listener() {
				@Override
				public void onShare() {

					Intent intent = new Intent();
					intent.putExtra("mode", 5);
					ShareActivity.startFrom(FullScreenPullActivity.this, intent);

				}

				@Override
				public void onExit() {
					// Leaving the tip drops the held result, so a later share has no sid to
					// report.
					mHoldHBQInfo = null;
				}
			});
		}
		mRedpackTip.setHBQInfo(mHoldHBQInfo);
		mRedpackTip.show();
	}

	@Override
	protected void onGetSysMsg(SYSInfo info) {
		super.onGetSysMsg(info);
		roomMsgRL.sysInfo(info);

	}

	@Override
	protected void onGetAlertMsg(AlertInfo info) {
		super.onGetAlertMsg(info);
		roomMsgRL.alertInfo(info);
	}

	@Override
	protected void onGetPublicMessage(PublicMsg msg) {
		super.onGetPublicMessage(msg);
		roomMsgRL.pubMsg(msg);
	}

	@Override
	protected void onSomeOneDianZan(SKKInfo info) {
		super.onSomeOneDianZan(info);
		roomMsgRL.dianZan(info);
		// Posting dianZanData reaches onShowHeart on the main thread, which adds one floating
		// heart.
		EventBus.getDefault().post(dianZanData);
	}

	public interface Listener {

		void onClickUser(String userid);

		void onClickGuiBin();
	}

	@Override
	protected void onVideoPause(String userid) {
		super.onVideoPause();

		videoStatusData.txt = getResources().getString(R.string.ROOM_tip_15);
		videoStatusData.pause = true;
		videoStatusData.mumal = false;
		// In PK mode, whichever side paused has its video hidden and its "left" notice shown. A
		// userid equal to the room number means the host's own side.
		if (mPKInfo != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (userid.equals(mRoomNumber)) {
						vv_live.setVisibility(View.GONE);
						tv_likai1.setVisibility(View.VISIBLE);
					} else {
						preview2.setVisibility(View.GONE);
						tv_likai2.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			// Outside PK, the pause notice is posted only when the host of this room paused.
			if (userid.equals(mRoomNumber)) {
				EventBus.getDefault().post(videoStatusData);
			}
		}
	}

}
