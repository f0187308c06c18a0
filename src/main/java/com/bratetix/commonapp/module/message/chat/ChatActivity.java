/*
 * Runs one chat screen for either a single partner or a group, keyed by mUserId and chatType from
 * the intent. Opening or retargeting the screen goes through newChat, which resets the paging
 * cursors, binds the Smack chat or multi-user chat and requests the partner profile (skipped for
 * groups). The UserInfoData post that follows leads to onUserInfoChange, which loads the first
 * history page. History and incoming rows are read from ChatDao on a cached thread pool and merged
 * into mMessages on the main thread. The list is redrawn when ChatListData or ChatNewListData
 * arrive through EventBus. Outgoing text, picture and voice messages become ChatTable rows:
 * single-chat rows are stored and queued for display before the network send and then marked with
 * its outcome, while group sends go straight to the MultiUserChat.
 */
package com.bratetix.commonapp.module.message.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.db.message.ChatDao;
import com.bratetix.commonapp.db.message.ChatGroupTable;
import com.bratetix.commonapp.db.message.ChatTable;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.module.message.event.FileReceiveEvent;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.message.xml.FileXML;
import com.bratetix.commonapp.module.message.xml.UserInfoXML;
import com.bratetix.commonapp.module.room.privatemsg.XmppConnection;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.CommonVoiceRecordBgView;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.VoiceRecordView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the EventBus subscriber for UserInfoData, ChatListData, ChatNewListData,
 * NewXmppMessageEvent and FileReceiveEvent. These instances are posted as bare signals and carry
 * no payload. Registration happens in onCreate before super.onCreate, so it comes before anything
 * BaseActivity runs from there.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Values carried in the "chatType" extra. They are compared with equals, so a missing extra
     * (null) falls into every single-chat branch.
     */
    public static String CHAT_GROUP = "CHAT_GROUP";
    public static String CHAT_SINGLE = "CHAT_SINGLE";

    /**
     * Reuses the caller's intent and keeps its extras, only retargeting the class. A null intent
     * starts the screen with no userid, nickname or chatType extras at all.
     */
    public static void startFrom(Context context, Intent it) {
        if (it == null) {
            it = new Intent(context, ChatActivity.class);
        } else {
            it.setClass(context, ChatActivity.class);
        }
        context.startActivity(it);
    }

    /**
     * Picks the chat type from the id alone. For example "42@" opens a group chat, and later code
     * strips the '@' to get group id "42"; "42" opens a single chat.
     */
    public static void startFrom(Context context, String userid, String nickname) {
        startFrom(context, userid, nickname, userid.contains("@") ? CHAT_GROUP : CHAT_SINGLE);
    }

    /**
     * The three extras written here are read back by onGetIntent on first launch and by
     * onNewIntent when the activity is reused.
     */
    public static void startFrom(Context context, String userid, String nickname, String chatType) {
        Intent it = new Intent(context, ChatActivity.class);
        it.putExtra("userid", userid);
        it.putExtra("nickname", nickname);
        it.putExtra("chatType", chatType);
        context.startActivity(it);
    }

    private ImageView iv_back;
    private ImageView iv_detail;
    private TextView tv_name;

    private MyRecyclerView rv_list;
    private EditText et_input;
    private TextView tv_send;

    private ImageView iv_voice;
    private ImageView iv_input;
    private ImageView iv_more;

    private LinearLayout moreLL;
    private LinearLayout parentLL;
    private VoiceRecordView recordview;
    private PullLayout pullView;

    /**
     * Created lazily by each background entry point (history load, new-row load, sends, resends)
     * and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Loaded from string resources in afterOnCreate. tip1 is the idle label of tv_voice and tip2
     * the label while recording. tip3 and tip4 are the hints passed to recordview depending on
     * swipe distance, and tip5 is the toast for a recording that is too short.
     */
    private String tip1;
    private String tip2;
    private String tip3;
    private String tip4;
    private String tip5;
    /**
     * Placeholder texts stored in msg.text for picture (type 1) and voice (type 2) rows. Because
     * upDateConversation copies msg.text, they also become the conversation preview for those
     * messages.
     */
    private String txtPic;
    private String txtAudio;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    /**
     * Overwritten by onGetIntent. When the extra is absent the value becomes null, and every
     * CHAT_GROUP.equals check then takes the single-chat path.
     */
    private String chatType = CHAT_SINGLE;
    private String mUserId;
    private String mUserName;

    /**
     * Filled only by a successful single-chat profile request. While mRemoteAvatar is empty,
     * avatars fall back to the row's stored value or to NetConfig.getAvatar(mUserId, null).
     */
    private String mAvatarUpdate = "";
    private String mRemoteAvatar = "";

    /**
     * Stays null until the profile response parses, and it is handed to ChatCheck.canChat in
     * onUserInfoChange even when still null.
     */
    private User mRemoteUser;
    private ChatDao mChatDao;
    /**
     * Cached summary row for the current partner. A null value makes the next send call
     * upDateConversation first so it can take conversation_id from it; onNewIntent nulls it for a
     * new partner.
     */
    private Conversation mConversation;
    private ConversationDao mConversationDao;

    private UserInfoData userInfoData = new UserInfoData();

    /**
     * pageNum is the number of rows requested per history page. scrollPosition is the list index
     * to jump to after a page load, where -1 means no jump.
     */
    private int pageNum = 15;
    private int scrollPosition = -1;

    @Override
    protected void onGetIntent(Intent it) {
        super.onGetIntent(it);
        mUserId = it.getStringExtra("userid");
        mUserName = it.getStringExtra("nickname");
        chatType = it.getStringExtra("chatType");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mUserId = intent.getStringExtra("userid");
        mUserName = intent.getStringExtra("nickname");
        chatType = intent.getStringExtra("chatType");
        // Dropping the cached summary makes the next send look up or create the conversation for
        // the new mUserId instead of writing rows under the old one.
        mConversation = null;
        // Reusing the activity for a new partner resets the conversation, paging, the list and the
        // chat connection.
        newChat();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Checks the logged-in user's own account before anything is set up. Ids containing '@'
        // (groups) bypass a refusal; for single chats the screen shows the reason and closes.
        CheckResult checkResult= ChatCheck.canChat(App.getApp().getUserInfo());
        if(!checkResult.canChat && !mUserId.contains("@"))
        {
            showToastLong(checkResult.reason);
            finish();
            return;
        }
        txtPic = getResources().getString(R.string.Xmpp_txt_2);
        txtAudio = getResources().getString(R.string.Xmpp_txt_3);
        tip1 = getResources().getString(R.string.Chat_txt_2);
        tip2 = getResources().getString(R.string.Chat_txt_3);
        tip3 = getResources().getString(R.string.Chat_txt_4);
        tip4 = getResources().getString(R.string.Chat_txt_5);
        tip5 = getResources().getString(R.string.Chat_txt_6);
        pullView.setNeedFooter(false);
        pullView.setNeedHeader(false);
        // initList has to run before newChat: the history load that newChat eventually triggers
        // ends in mMessages.addAll, which needs the list and adapter to exist.
        initList();
        newChat();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_detail = (ImageView) findViewById(R.id.iv_detail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        et_input = (EditText) findViewById(R.id.et_input);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_input = (ImageView) findViewById(R.id.iv_input);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        moreLL = (LinearLayout) findViewById(R.id.moreLL);
        recordview = (VoiceRecordView) findViewById(R.id.recordview);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        rlReadyVoice = (RelativeLayout) findViewById(R.id.rlReadyVoice);
        ivPressVoice = (ImageView) findViewById(R.id.ivPressVoice);
        ivBgAnim = (CommonVoiceRecordBgView) findViewById(R.id.ivBgAnim);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_detail.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_input.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        // Compares the new bottom with the old one. For example a bottom going from 1800 to 1000
        // means the layout shrank, so the list jumps to its last row and both the voice and the
        // more panels close.
        parentLL.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int l, int t, int r, int b, int l1, int t1, int r1, int b1) {
                if (b < b1) {//软键盘弹出
                    rv_list.scrollToPositionWithOffset(mMessages.size() - 1, 0);
                    rlReadyVoice.setVisibility(View.GONE);
                    moreLL.setVisibility(View.GONE);
                }
            }
        });
        // Pulling the header loads the next older page, using firstId as the cursor left by the
        // previous page.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                queryChatFromDB();
            }
        });
        // Drives the tv_voice label through the recording states. In onFinish, a recording shorter
        // than 500 ms is dropped with tip5; for example 320 ms shows the toast, while 1200 ms
        // calls sendVoice(path, 1200).
        recordview.setListener(new VoiceRecordView.Listener() {
            @Override
            public void onStart() {
                tv_voice.setText(tip2);
            }

            @Override
            public void onException() {
                tv_voice.setText(tip1);
            }

            @Override
            public void onCancel() {
                tv_voice.setText(tip1);
            }

            @Override
            public void onFinish(String filePath, long time) {
                tv_voice.setText(tip1);
                if (time < 500) {
                    showToastShort(tip5);
                } else {
                    sendVoice(filePath, time);
                }
            }
        });
        // Press-and-hold recording. DOWN starts writing to DIR.CHAT plus the current milliseconds
        // plus ".mp3" and remembers downY. A finger more than 150 px above the press point is the
        // cancel zone. For example downY 900 and moveY 700 give 200 > 150, so recordview shows
        // tip4, and releasing there cancels instead of stopping. Returning true keeps MOVE and UP
        // events coming to this view.
        ivPressVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivBgAnim.startAnim();
                        downY = event.getY();
                        recordview.start(DIR.CHAT + DateUtil.getCurrentMS() + ".mp3");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        if (downY - moveY > 150) {
                            recordview.notifyTip(tip4);
                            recordview.setVisibility(View.VISIBLE);
                        } else {
                            recordview.notifyTip(tip3);
                            recordview.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        if (downY - upY > 150) {
                            recordview.cancel();
                        } else {
                            recordview.stop();
                        }
                        ivBgAnim.stopAnim();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        recordview.cancel();
                        ivBgAnim.stopAnim();
                        break;
                }
                return true;
            }
        });
        // The player is a shared singleton, so this listener works through animationHolder and
        // animationDrawable, which ItemClickListener sets just before play. onStart swaps the
        // static icon for the animation. onFinish and onException stop it, rewind to frame 0, drop
        // the drawable and restore the static icon.
        MediaPlayerUtil.getInstance().setListener(new MediaPlayerUtil.Listener() {
            @Override
            public void onStart() {

                if (animationHolder != null) {
                    if (animationHolder.iv_anim != null) {
                        animationHolder.iv_anim.setVisibility(View.VISIBLE);
                    }
                    if (animationHolder.iv_voice != null) {
                        animationHolder.iv_voice.setVisibility(View.GONE);
                    }
                }

                if (animationDrawable != null) {
                    animationDrawable.start();
                }

            }

            @Override
            public void onException() {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    animationDrawable = null;
                }
                if (animationHolder != null) {
                    if (animationHolder.iv_anim != null) {
                        animationHolder.iv_anim.setVisibility(View.GONE);
                    }
                    if (animationHolder.iv_voice != null) {
                        animationHolder.iv_voice.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {

                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    animationDrawable = null;
                }
                if (animationHolder != null) {
                    if (animationHolder.iv_anim != null) {
                        animationHolder.iv_anim.setVisibility(View.GONE);
                    }
                    if (animationHolder.iv_voice != null) {
                        animationHolder.iv_voice.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_choose:
                //选择本地图片
                SysUtil.choosePhoto(this, RequestCode.CHOOSE_PHOTO);
                break;
            // In a group, opening the settings screen needs a GroupManager whose table has speak
            // flag "1"; otherwise a toast is shown and nothing opens. A single chat opens the
            // partner's profile instead.
            case R.id.iv_detail:
                if (CHAT_GROUP.equals(chatType)) {
                    // Group ids are stored with an '@'; stripping it gives the key used by
                    // getGroupManagers.
                    GroupManager manager = App.getApp().getGroupManagers(mUserId.replace("@", ""));
                    if (manager == null || manager.getChatGroupTable() == null || !"1".equals(manager.getChatGroupTable().getSpeak())) {
                        showToastShort("您已被禁言");
                        return;
                    }
                    ChatGroupSetupActivity.startFrom(this, mUserId, mUserName);
                } else {
                    UserInfoActivity.startFrom(this, mUserId);
                }
                break;
            case R.id.iv_input:
                inputMode();
                break;
            // Toggles the extra panel, and whichever way it goes, it also closes the voice panel
            // and the keyboard so only one input area shows.
            case R.id.iv_more:
                if (moreLL.getVisibility() == View.VISIBLE) {
                    moreLL.setVisibility(View.GONE);
                } else {
                    moreLL.setVisibility(View.VISIBLE);
                }
                rlReadyVoice.setVisibility(View.GONE);
                hideSoftInput(v);
                break;
            case R.id.iv_take:
                // The generated PermissionsDispatcher helper calls takeCamera only once CAMERA is
                // granted; the voice case below does the same for RECORD_AUDIO and voiceMode.
                ChatActivityPermissionsDispatcher.takeCameraWithPermissionCheck(this);
                break;
            case R.id.iv_voice:
                moreLL.setVisibility(View.GONE);
                hideSoftInput(v);
                ChatActivityPermissionsDispatcher.voiceModeWithPermissionCheck(this);
                break;
            case R.id.rv_list:
                rlReadyVoice.setVisibility(View.GONE);
                moreLL.setVisibility(View.GONE);
                hideSoftInput(v);
                break;
            case R.id.tv_send:
                sendText();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Stops any voice message that is playing when the screen leaves the foreground; the media
        // listener then resets the playing row's icons.
        MediaPlayerUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The media player singleton would otherwise keep this activity's anonymous listener, and
        // with it the views, after destruction.
        MediaPlayerUtil.getInstance().setListener(null);EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            // shutdown stops new submissions, and shutdownNow then interrupts running tasks and
            // drops queued ones. Background code that checks isShutdown before resubmitting relies
            // on this.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // The chat listener and the one-to-one chat are released here; the group chat object is
        // left as it is.
        if (mChatManager != null) {
            mChatManager.removeChatListener(mChatManagerListener);
        }
        if (mChat != null) {
            mChat.close();
        }

        super.onDestroy();
    }

    private void newChat() {
        // Widest cursors: firstId above any id and lastId below any id, so nothing carries over
        // from an earlier partner.
        firstId = Long.MAX_VALUE;
        lastId = Long.MIN_VALUE;
        if (CHAT_GROUP.equals(chatType)) {
            try {
                // The group title shows the member count from the group table. A missing manager
                // or table throws here and is caught, leaving just the name.
                ChatGroupTable table = App.getApp().getGroupManagers(mUserId.replace("@", "")).getChatGroupTable();
                tv_name.setText(mUserName + " (" + table.getUser_num() + ")");
            } catch (Exception e) {
                e.printStackTrace();
                tv_name.setText(mUserName);
            }
        } else {
            tv_name.setText(mUserName);
        }
        inputMode();
        // The progress dialog stays up until onUserInfoChange, which is also where the first
        // history page is requested, so history waits for the profile step.
        showProgress();
        getUserInfo();
        // The list is emptied before the new chat binds, and the adapter is notified last so the
        // screen never shows the old partner's rows with the new title.
        if (mMessages != null) {
            mMessages.clear();
        }
        createChat();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void inputMode() {
        rlReadyVoice.setVisibility(View.GONE);
    }

    /**
     * Toggles the voice panel. It is only reached through the permission dispatcher after
     * RECORD_AUDIO is granted.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void voiceMode() {
        rlReadyVoice.setVisibility(rlReadyVoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    public void showAudioPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void takeCamera() {
        // The output path is kept in mTakePhoto because onActivityResult sends that file for a
        // TAKE_PHOTO result. The name comes from the current milliseconds.
        mTakePhoto = DIR.CHAT + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher so the annotated granted, denied or
        // never-ask methods run.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void getUserInfo() {
        // Groups need no profile, so the signal is posted at once and the history load starts
        // immediately.
        if (CHAT_GROUP.equals(chatType)) {
            EventBus.getDefault().post(userInfoData);
            return;
        }
        // Requests the partner's profile. Both the success and failure callbacks post
        // userInfoData, so the history load starts even when the request fails.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + mUserId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    String json = result;
                    mRemoteUser = gson.fromJson(json, User.class);
                    // Only api_code "200" replaces the nickname and builds the avatar URL from
                    // update_avatar_time. Any parse or null error is swallowed and the previous
                    // name and avatar stay.
                    if (mRemoteUser.getApi_code().equals("200")) {
                        mUserName = mRemoteUser.nickname;
                        mAvatarUpdate = mRemoteUser.update_avatar_time;
                        mRemoteAvatar = NetConfig.getAvatar(mUserId, mAvatarUpdate);
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(userInfoData);
            }
        });
    }

    private MessageAdapter mAdapter;
    /**
     * mMessages is the adapter's backing list, ordered oldest first. Every mutation shown here
     * runs on the main thread, either directly or through runOnUiThread.
     */
    private ArrayList<ChatTable> mMessages;

    private void initList() {
        mMessages = new ArrayList<>();

        mAdapter = new MessageAdapter(this, mMessages);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }

    /**
     * firstId holds the id of the oldest loaded row and is the cursor for older pages. lastId
     * holds the id of the newest known row and is the cursor for new rows. Both are written from
     * executor threads.
     */
    private long firstId;
    private long lastId;

    /**
     * Loads one older page off the main thread. Both branches run the same queries. chatListData
     * is posted whether or not rows came back, so the pull header always finishes.
     */
    private void queryChatFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (CHAT_GROUP.equals(chatType)) {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().findGroupChat(conversation.id, firstId, pageNum);
                    // An empty page sets scrollPosition to -1, so the refresh redraws without
                    // moving the list.
                    if (list == null || list.size() == 0) {
                        scrollPosition = -1;
                    } else {
                        // Sorting by time ascending puts the oldest row at index 0, which is why
                        // firstId comes from the first element and lastId from the last.
                        sortMessages(list);
                        firstId = list.get(0).id;
                        ChatTable lastChat = list.get(list.size() - 1);
                        lastId = lastChat.id;
                        // Older rows are prepended on the main thread, where the adapter reads
                        // mMessages. scrollPosition points at the last prepended row, so the view
                        // stays near where the user was. For example, 15 loaded rows give position 14.
                        runOnUiThread(() -> {
                            mMessages.addAll(0, list);
                            // The summary is refreshed from the newest row in the whole list, not
                            // from this page, and that DB work goes back to the executor. Once
                            // onDestroy has shut the pool down, this step is skipped.
                            ChatTable newest = mMessages.get(mMessages.size() - 1);
                            if (!mExecutorService.isShutdown()) {
                                mExecutorService.submit(() -> upDateConversation(newest));
                            }
                        });
                        scrollPosition = list.size() - 1;
                    }
                } else {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().findGroupChat(conversation.id, firstId, pageNum);
                    if (list == null || list.size() == 0) {
                        scrollPosition = -1;
                    } else {
                        sortMessages(list);
                        firstId = list.get(0).id;
                        ChatTable lastChat = list.get(list.size() - 1);
                        lastId = lastChat.id;
                        runOnUiThread(() -> {
                            mMessages.addAll(0, list);
                            ChatTable newest = mMessages.get(mMessages.size() - 1);
                            if (!mExecutorService.isShutdown()) {
                                mExecutorService.submit(() -> upDateConversation(newest));
                            }
                        });
                        scrollPosition = list.size() - 1;
                    }
                }
                // The list-change signal is posted after runOnUiThread has been queued, so on the
                // main thread the rows are added before onChatListChange redraws.
                EventBus.getDefault().post(chatListData);
            }
        });
    }

    /**
     * Sorts in place and returns the same list object.
     */
    private ArrayList<ChatTable> sortMessages(ArrayList<ChatTable> data) {
        Collections.sort(data, new TimeComparator());
        return data;
    }

    /**
     * Orders rows by time ascending. Comparing instead of subtracting avoids squeezing a long
     * difference into an int; for example 1000 against 2000 returns -1. Equal times keep their
     * order because Collections.sort is stable.
     */
    private class TimeComparator implements Comparator<ChatTable> {

        @Override
        public int compare(ChatTable o1, ChatTable o2) {
            if (o1.time > o2.time) {
                return 1;
            }
            if (o1.time < o2.time) {
                return -1;
            }
            return 0;
        }
    }

    private ChatListData chatListData = new ChatListData();

    /**
     * Called from the background EventBus thread when a message for this partner arrives. It
     * fetches rows using lastId, and an empty result returns without posting anything. Rows are
     * appended in the order the DAO returns them, without sorting.
     */
    private void queryNewFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (CHAT_GROUP.equals(chatType)) {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().findGropuNewChat(conversation.id, lastId);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ChatTable lastChat = list.get(list.size() - 1);
                    // lastId moves to the newest fetched row before the append, so a second event
                    // arriving right after starts from there.
                    lastId = lastChat.id;
                    upDateConversation(lastChat);
                    // The append and the ChatNewListData post share one main-thread runnable, so
                    // the redraw always sees the new rows.
                    runOnUiThread(() -> {
                        mMessages.addAll(list);
                        EventBus.getDefault().post(chatNewListData);
                    });
                } else {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().findGropuNewChat(conversation.id, lastId);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ChatTable lastChat = list.get(list.size() - 1);
                    lastId = lastChat.id;
                    upDateConversation(lastChat);
                    runOnUiThread(() -> {
                        mMessages.addAll(list);
                        EventBus.getDefault().post(chatNewListData);
                    });
                }
            }
        });
    }

    private ChatNewListData chatNewListData = new ChatNewListData();

    /**
     * Rereads the summary for mUserId on each call, inserting an empty row and keeping its
     * generated id when none exists. Preview fields are then copied from msg, the unread count is
     * set to 0 on every call, and the row is written back. Shown callers run it on executor
     * threads.
     */
    private void upDateConversation(ChatTable msg) {
        mConversation = getConversationDao().findConversation(mUserId);
        if (mConversation == null) {
            mConversation = new Conversation();
            mConversation.id = getConversationDao().insert(mConversation);
        }
        if (CHAT_GROUP.equals(chatType)) {
            // Group summaries take their avatar from the group's table rather than from the
            // message.
            mConversation.remoteavatar = App.getApp().getGroupManagers(mUserId.replace("@", "")).getChatGroupTable().getRemoteavatar();
        } else {
            mConversation.remoteavatar = getRemoteAvatar(msg);
        }
        mConversation.remotename = getRemoteName(msg);
        mConversation.remoteid = mUserId;
        mConversation.unreadcount = 0;
        mConversation.type = msg.type;
        mConversation.time = msg.time;
        mConversation.file = msg.file;
        mConversation.latlng = msg.latlng;
        mConversation.text = msg.text;
        mConversation.selfid = App.getApp().getUserInfo().openfire_user;
        getConversationDao().update(mConversation);
    }

    /**
     * Cached on first use. The conversation DAO below is instead fetched again on every call.
     */
    private ChatDao getChatDao() {
        if (mChatDao == null) {
            mChatDao = App.getApp().getUserDB().getChatDao();
        }
        return mChatDao;
    }

    private ConversationDao getConversationDao() {
        mConversationDao = App.getApp().getUserDB().getConversationDao();
        return mConversationDao;
    }

    /**
     * Prefers the avatar from the profile request and falls back to the avatar stored on the row
     * when that request has not filled it.
     */
    private String getRemoteAvatar(ChatTable item) {
        if (TextUtils.isEmpty(mRemoteAvatar)) {
            return item.remoteavatar;
        }
        return mRemoteAvatar;
    }

    /**
     * Caches the default avatar URL (no update time) into mRemoteAvatar when it is empty. After
     * this runs, the per-row overload above returns the cached value too.
     */
    private String getRemoteAvatar() {
        if (TextUtils.isEmpty(mRemoteAvatar)) {
            mRemoteAvatar = NetConfig.getAvatar(mUserId, null);
        }
        return mRemoteAvatar;
    }

    /**
     * Prefers the intent or profile nickname and uses the row's stored name only when mUserName is
     * empty.
     */
    private String getRemoteName(ChatTable item) {
        if (TextUtils.isEmpty(mUserName)) {
            return item.remotename;
        }
        return mUserName;
    }

    private Chat mChat;
    private ChatManager mChatManager;
    private MultiUserChat mGroupChat;

    /**
     * Group: with a live connection, reuses the MultiUserChat of the matching GroupManager, or
     * joins the room when none matches. Single: detaches the previous listener and closes the
     * previous chat first, so a retargeted screen does not stay bound to the old partner. It then
     * asks the manager for a chat with mUserId plus the configured suffix.
     */
    private void createChat() {
        if (CHAT_GROUP.equals(chatType)) {
            // Without a connection nothing is bound, and later sends then report failure through
            // the exception path in sendXmppTxt and sendXmppFile.
            if (App.getApp().getXmppConnection() == null) {
                return;
            }
            ArrayList<GroupManager> managers = App.getApp().getGroupManagers();
            String groupid = mUserId.replace("@", "");
            for (GroupManager manager : managers) {
                if (manager.getId().equals(groupid)) {
                    mGroupChat = manager.getMultiUserChat();
                    break;
                }
            }
            if (mGroupChat == null) {
                mGroupChat = XmppConnection.getInstance().joinMultiUserChat(App.getApp().getUserInfo().openfire_user, groupid);
            }
        } else {
            if (mChatManager != null) {
                mChatManager.removeChatListener(mChatManagerListener);
            }
            if (mChat != null) {
                mChat.close();
            }
            XMPPConnection connection = App.getApp().getXmppConnection();
            if (connection == null) {
                return;
            }
            mChatManager = ChatManager.getInstanceFor(connection);
            mChatManager.addChatListener(mChatManagerListener);
            // the created chat is handed to mChatManagerListener
            mChatManager
                    .createChat(mUserId + App.getApp().getAppConfig().openfire_chat_pk);
        }


    }

    private void clearItemListener() {
        if (mChatListeners != null) {
            mChatListeners.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData data) {
        dismissProgress();
        CheckResult checkResult= ChatCheck.canChat(mRemoteUser);
        if(!checkResult.canChat && !mUserId.contains("@"))
        {
            showToastLong(checkResult.reason);
            finish();
            return;
        }
        queryChatFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListChange(ChatListData data) {
        pullView.headFinish();
        mAdapter.notifyDataSetChanged();
        if (scrollPosition >= 0) {
            rv_list.scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListChange(ChatNewListData data) {
        mAdapter.notifyDataSetChanged();
        if (mMessages.size() - 1 - rv_list.getLastVisiblePosition() <= 2) {
            rv_list.scrollToPositionWithOffset(mMessages.size() - 1, 0);
        }
    }

    /**
     * Smack passes createdLocally as the boolean, so only the chat this screen created is kept in
     * mChat; chats opened by the remote side are ignored here.
     */
    private ChatManagerListener mChatManagerListener = new ChatManagerListener() {
        @Override
        public void chatCreated(Chat chat, boolean b) {
            if (b) {
                mChat = chat;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (mUserId.equals(event.remoteid)) {
            queryNewFromDB();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileReceived(FileReceiveEvent event) {
        // Strips '@' from both ids, so "42@" and "42" match, and then redraws the whole list.
        if (event.userid.replace("@", "").equals(mUserId.replace("@", ""))) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the time header when needShowTime allows it. Notice rows (type 3) stop there and get
     * no avatar or resend marker. Sent rows use the user's own avatar; received group rows use the
     * avatar stored on the row, and single chats go through getRemoteAvatar(item).
     */
    private void showCommon(Holder holder, int position, ChatTable item) {
        if (needShowTime(position)) {
            holder.tv_time.setText(DateUtil.getFixedTime(item.time, "MM-dd HH:mm"));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        if (item.type == 3) {
            return;
        }
        if (item.issend) {
            ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, NetConfig.getAvatar(App.getApp().getUserInfo().userid, App.getApp().getUserInfo().update_avatar_time));
            holder.iv_avatar.setOnClickListener(view -> UserInfoActivity.startFrom(this, App.getApp().getUserInfo().userid));
        } else {
            if (CHAT_GROUP.equals(chatType)) {
                ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, item.remoteavatar);
                holder.iv_avatar.setOnClickListener(view -> UserInfoActivity.startFrom(this, item.remoteid));
            } else {
                ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, getRemoteAvatar(item));
                holder.iv_avatar.setOnClickListener(view -> UserInfoActivity.startFrom(this, item.remoteid));
            }
        }
        // A failed send leaves success false, which shows the resend marker. INVISIBLE rather than
        // GONE keeps the bubble's layout the same in both states.
        if (item.success) {
            holder.v_resend.setVisibility(View.INVISIBLE);
        } else {
            holder.v_resend.setVisibility(View.VISIBLE);
        }
        holder.v_resend.setOnClickListener(addItemListener(item.id, item, holder));
    }

    private void showTxt(Holder holder, int position, ChatTable item) {
        holder.tv_text.setText(item.text);
    }

    private void showNotice(Holder holder, int position, ChatTable item) {
        holder.tv_text.setText(item.text);
    }

    /**
     * A file value beginning with "http" is loaded as a URL; anything else is treated as a local
     * path and loaded through a file Uri.
     */
    private void showPic(Holder holder, int position, ChatTable item) {
        if (item.file.startsWith("http")) {
            Glide.with(this).load(item.file).into(holder.iv_pic);
        } else {
            Glide.with(this).load(Uri.fromFile(new File(item.file))).into(holder.iv_pic);
        }
        holder.bubbleLL.setOnClickListener(addItemListener(item.id, item, holder));
    }

    private void showVoice(Holder holder, int position, ChatTable item) {
        // interval is in milliseconds and integer division truncates it; for example 3700 shows as
        // 3".
        int secondTime = (int) (item.interval / 1000);
        holder.tv_interval.setText(secondTime + "\"");
        holder.bubbleLL.setOnClickListener(addItemListener(item.id, item, holder));
    }

    /**
     * Keeps one listener per row id and reuses it across binds. A rebind only swaps in the current
     * holder, so the voice animation targets the view now showing that row. Later binds with the
     * same id keep the first ChatTable given.
     */
    private ItemClickListener addItemListener(long id, ChatTable item, Holder holder) {
        if (mChatListeners == null) {
            mChatListeners = new HashMap<>();
        }
        ItemClickListener listener = mChatListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(item, holder);
            mChatListeners.put(id, listener);
        } else {
            listener.upDateHolder(holder);
        }
        return listener;
    }

    /**
     * Serves both the bubble and the resend marker, branching on the clicked view's id.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ChatTable mItem;
        private Holder mHolder;

        public ItemClickListener(ChatTable item, Holder holder) {
            mItem = item;
            mHolder = holder;
        }

        public void upDateHolder(Holder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bubbleLL:
                    // Type 1 opens the picture full screen. Type 2 first resets any row that is
                    // already animating, then records this row's drawable and holder for the media
                    // listener before playing. The cast requires the voice layout's iv_anim to
                    // hold an AnimationDrawable.
                    if (mItem.type == 1) {
                        LargePicActivity.startFrom(ChatActivity.this, mItem.file);
                    } else if (mItem.type == 2) {
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        if (animationHolder != null) {
                            animationHolder.iv_anim.setVisibility(View.GONE);
                            animationHolder.iv_voice.setVisibility(View.VISIBLE);
                        }

                        AnimationDrawable drawable = (AnimationDrawable) mHolder.iv_anim.getDrawable();
                        animationDrawable = drawable;
                        animationHolder = mHolder;
                        MediaPlayerUtil.getInstance().play(mItem.file);
                    }
                    break;
                case R.id.v_resend:
                    resendMessage(mItem);
                    break;
            }
        }
    }

    private HashMap<Long, ItemClickListener> mChatListeners;

    /**
     * The first row always shows its time; later rows show it only when they are more than 15
     * whole minutes from the previous row. Truncation matters: 15 min 59 s gives 15 and hides the
     * header, 16 min gives 16 and shows it. abs covers rows with out-of-order times.
     */
    private boolean needShowTime(int position) {
        if (position == 0) {
            return true;
        }
        long lastTime = mMessages.get(position - 1).time;
        long nowTime = mMessages.get(position).time;
        long cha = Math.abs((nowTime - lastTime) / 1000 / 60);
        if (cha > 15) {
            return true;
        } else {
            return false;
        }
    }

    private class MessageAdapter extends BaseAdapter<Holder, ChatTable> {

        public MessageAdapter(Context context, ArrayList<ChatTable> data) {
            super(context, data);
        }

        /**
         * Row types are 0 text, 1 picture, 2 voice and 3 notice. Notices map to −1, sent rows to
         * 0–2, and received rows to 3–5. An unknown type falls back to 0 when sent and 3 when
         * received.
         */
        @Override
        public int getItemViewType(int position) {
            ChatTable item = getItem(position);
            if (item.type == 3) { //通知类信息写死
                return -1;
            }
            if (item.issend) {
                //view_right
                if (item.type == 0) {
                    //text
                    return 0;
                }
                if (item.type == 1) {
                    //pic
                    return 1;
                }
                if (item.type == 2) {
                    //voice
                    return 2;
                }
                return 0;
            } else {
                //view_left
                if (item.type == 0) {
                    //text
                    return 3;
                }
                if (item.type == 1) {
                    //pic
                    return 4;
                }
                if (item.type == 2) {
                    //voice
                    return 5;
                }
            }
            return 3;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (viewType == -1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_notice_txt, parent, false);
            }
            if (viewType == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_txt, parent, false);
            }
            if (viewType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_pic, parent, false);
            }
            if (viewType == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice, parent, false);
            }
            if (viewType == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_txt, parent, false);
            }
            if (viewType == 4) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_pic, parent, false);
            }
            if (viewType == 5) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice, parent, false);
            }
            // Only reached for a view type outside −1..5, which getItemViewType never returns.
            return null;
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // One holder class serves every layout; findViewById returns null for views a layout
            // lacks, so each binder touches only the views of its own type.
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            ChatTable item = getItem(position);
            // The common part (time header, avatar, resend marker) is bound first, then the
            // type-specific content.
            showCommon(holder, position, item);
            if (item.type == 0) {
                showTxt(holder, position, item);
            } else if (item.type == 1) {
                showPic(holder, position, item);
            } else if (item.type == 2) {
                showVoice(holder, position, item);
            } else if (item.type == 3) {
                showNotice(holder, position, item);
            }
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_time;
        private View v_resend;

        private TextView tv_text;

        private ImageView iv_pic;

        private TextView tv_interval;
        private ImageView iv_voice;
        private ImageView iv_anim;
        private View bubbleLL;

        public Holder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            v_resend = itemView.findViewById(R.id.v_resend);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_interval = (TextView) itemView.findViewById(R.id.tv_interval);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            iv_anim = (ImageView) itemView.findViewById(R.id.iv_anim);
            bubbleLL = itemView.findViewById(R.id.bubbleLL);
        }
    }

    /**
     * The voice row currently playing, shared between ItemClickListener, which sets it, and the
     * media listener, which resets it.
     */
    private AnimationDrawable animationDrawable;
    private Holder animationHolder;

    private TextView tv_voice;
    private RelativeLayout rlReadyVoice;
    private ImageView ivPressVoice;
    private CommonVoiceRecordBgView ivBgAnim;
    /**
     * The y position of ACTION_DOWN, used as the reference for the 150 px swipe-up cancel
     * distance.
     */
    private float downY;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or camera sends nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RequestCode.CHOOSE_PHOTO:
                        //处理选择图片
                        String pathUrl = SysUtil.getRealpathFromUri(this, data.getData());
                        sendPic(pathUrl);
                        break;
                    case RequestCode.TAKE_PHOTO:
                        // The camera writes to the path chosen in takeCamera, so that stored path
                        // is what gets sent.
                        sendPic(mTakePhoto);
                        break;
                }
                break;
        }
    }

    private String mTakePhoto;

    /**
     * Pictures pass the same speak-flag check as text in groups, and then go through sendFile as
     * type 1 with no duration.
     */
    private void sendPic(String path) {
        if (CHAT_GROUP.equals(chatType)) {
            GroupManager manager = App.getApp().getGroupManagers(mUserId.replace("@", ""));
            if (manager == null || manager.getChatGroupTable() == null || !"1".equals(manager.getChatGroupTable().getSpeak())) {
                showToastShort("您已被禁言");
                return;
            }
        }

        sendFile(1, path, 0);
    }

    /**
     * Voice uses type 2 and passes the recorded duration in milliseconds, which becomes the row's
     * interval and the FileXML time.
     */
    private void sendVoice(String path, long time) {
        if (CHAT_GROUP.equals(chatType)) {
            GroupManager manager = App.getApp().getGroupManagers(mUserId.replace("@", ""));
            if (manager == null || manager.getChatGroupTable() == null || !"1".equals(manager.getChatGroupTable().getSpeak())) {
                showToastShort("您已被禁言");
                return;
            }
        }
            sendFile(2, path, time);

    }

    private String mSendTxt;

    /**
     * In a group, a missing speak flag blocks the send with a toast. Empty input is ignored. The
     * box is cleared before the background work starts, and the worker uses the final copy text.
     */
    private void sendText() {
        if (CHAT_GROUP.equals(chatType)) {
            GroupManager manager = App.getApp().getGroupManagers(mUserId.replace("@", ""));

            if (manager == null || manager.getChatGroupTable() == null || !"1".equals(manager.getChatGroupTable().getSpeak())) {
                showToastShort("您已被禁言");
                return;
            }
        }
        mSendTxt = et_input.getText().toString();
        if (TextUtils.isEmpty(mSendTxt)) {
            return;
        }
        et_input.setText("");
        final String text = mSendTxt;
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                final ChatTable msg = new ChatTable();
                msg.type = 0;
                msg.remotename = mUserName;
                msg.remoteid = mUserId;
                msg.remoteavatar = getRemoteAvatar();
                msg.time = DateUtil.getCurrentMS();
                msg.issend = true;
                msg.text = text;
                msg.success = true;
                // Ensures a conversation exists so conversation_id can be set; this call also
                // writes the preview before the network send.
                if (mConversation==null){
                    upDateConversation(msg);
                }
                msg.conversation_id = mConversation.id;
                // Group messages are neither inserted nor appended here; the two posts only redraw
                // around the send.
                if (CHAT_GROUP.equals(chatType)) {
                    EventBus.getDefault().post(chatNewListData);
                    msg.success = sendXmppTxt(text);
                    EventBus.getDefault().post(chatListData);
                    upDateConversation(msg);
                } else {
                    // Single chat: the insert returns the row id used for the resend listener key
                    // and for the database update after the send.
                    msg.id = getChatDao().insert(msg);
                    // lastId is the cursor queryNewFromDB passes to findGropuNewChat; moving it to
                    // this row keeps the cursor at the newest row already in mMessages.
                    lastId = msg.id;
                    runOnUiThread(() -> {
                        mMessages.add(msg);
                        EventBus.getDefault().post(chatNewListData);
                    });
                    boolean success = sendXmppTxt(text);
                    msg.success = success;
                    getChatDao().update(msg);
                    upDateConversation(msg);
                    // The final redraw picks up the stored success flag, so a failed send shows
                    // its resend marker.
                    EventBus.getDefault().post(chatListData);
                }
            }
        });
    }

    /**
     * Attaches a UserInfoXML extension carrying the sender's nickname and avatar update time. Any
     * exception, including one thrown when the chat object is null, is reported as false.
     */
    private boolean sendXmppTxt(String text) {
        Message message = new Message();
        message.addBody("", text);
        UserInfoXML userInfoXML = new UserInfoXML();
        userInfoXML.setAvatar(App.getApp().getUserInfo().update_avatar_time);
        userInfoXML.setName(App.getApp().getUserInfo().nickname);
        message.addExtension(userInfoXML);
        boolean success = false;
        try {
            if (CHAT_GROUP.equals(chatType)) {
                mGroupChat.sendMessage(message);
            } else {
                mChat.sendMessage(message);
            }
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Same flow as sendText, with the placeholder text and the local file path stored on the row.
     * The upload and send happen on the executor thread.
     */
    private void sendFile(int type, String path, long interval) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                final ChatTable msg = new ChatTable();
                msg.type = type;
                msg.remotename = mUserName;
                msg.remoteid = mUserId;
                msg.remoteavatar = getRemoteAvatar();
                msg.time = DateUtil.getCurrentMS();
                msg.issend = true;
                msg.interval = interval;
                msg.file = path;
                switch (type) {
                    case 1:
                        msg.text = txtPic;
                        break;
                    case 2:
                        msg.text = txtAudio;
                        break;
                }
                msg.success = true;
                if (mConversation==null){
                    upDateConversation(msg);
                }
                msg.conversation_id = mConversation.id;
                if (CHAT_GROUP.equals(chatType)) {
                    EventBus.getDefault().post(chatNewListData);
                    msg.success = sendXmppFile(msg);
                    EventBus.getDefault().post(chatListData);
                    upDateConversation(msg);
                } else {
                    msg.id = getChatDao().insert(msg);
                    lastId = msg.id;
                    runOnUiThread(() -> {
                        mMessages.add(msg);
                        EventBus.getDefault().post(chatNewListData);
                    });
                    boolean success = sendXmppFile(msg);
                    msg.success = success;
                    getChatDao().update(msg);
                    upDateConversation(msg);
                    EventBus.getDefault().post(chatListData);
                }

            }
        });
    }

    /**
     * Uploads first and sends only when the upload returns a response. The message carries FileXML
     * with the type, duration and uploaded url, plus no text body. The row keeps its local path in
     * msg.file.
     */
    private boolean sendXmppFile(ChatTable msg) {
        UpLoadFileResponse fileResponse = upLoadFile(msg.file);
        boolean success = false;
        if (fileResponse != null) {
            Message message = new Message();
            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(App.getApp().getUserInfo().update_avatar_time);
            userInfoXML.setName(App.getApp().getUserInfo().nickname);
            message.addExtension(userInfoXML);
            FileXML fileXML = new FileXML();
            fileXML.setType(msg.type);
            fileXML.setTime(msg.interval);
            fileXML.setFilename(fileResponse.url);
            message.addExtension(fileXML);
            try {
                if (CHAT_GROUP.equals(chatType)) {
                    mGroupChat.sendMessage(message);
                } else {
                    mChat.sendMessage(message);
                }
                success = true;
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Runs a blocking multipart POST with action "message_upload" and is only called from executor
     * threads. A null response, an unreadable body, unparsable JSON or any api_code other than
     * "200" each show a toast and return null.
     */
    private UpLoadFileResponse upLoadFile(String filepath) {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("message_upload");
        requestParam.add("file", new File(filepath));
        ExecuteResponse response = HttpUtils.getInstance().executePost(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener());
        UpLoadFileResponse upLoadFileResponse = null;
        if (response == null) {
            showToastShort("网络波动，请稍后再试");
            return upLoadFileResponse;
        }

        String json = null;
        try {
            json = response.body().string();
        } catch (IOException e) {
        }
        if (response != null) {
            try {
                // When the body could not be read, json stays null, Gson returns null for it, and
                // the api_code call then throws into the catch below.
                upLoadFileResponse = new Gson().fromJson(json, UpLoadFileResponse.class);
                if (upLoadFileResponse.getApi_code().equals("200")) {
                    return upLoadFileResponse;
                } else {
                    showToastShort(upLoadFileResponse.getMsg("网络波动，请稍后再尝试") + upLoadFileResponse.getApi_code());
                    return null;
                }
            } catch (Exception e) {
                showToastShort("网络波动，请稍后再试");
                return null;
            }
        } else {
            showToastShort("网络波动，请稍后再试");
        }
        return upLoadFileResponse;
    }

    /**
     * Resending reuses the stored row. It sends the row's text or file again and updates the
     * row's success flag in place.
     */
    private void resendMessage(ChatTable msg) {
        // Text (type 0) resends msg.text; pictures and voice (types 1 and 2) upload msg.file again
        // before sending. Other types, such as notices, do nothing. The conversation summary and
        // lastId are left as they are.
        switch (msg.type) {
            case 0:
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        msg.success = sendXmppTxt(msg.text);
                        getChatDao().update(msg);
                        EventBus.getDefault().post(chatListData);
                    }
                });
                break;
            case 1:
            case 2:
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        msg.success = sendXmppFile(msg);
                        getChatDao().update(msg);
                        EventBus.getDefault().post(chatListData);
                    }
                });
                break;
        }
    }

}
