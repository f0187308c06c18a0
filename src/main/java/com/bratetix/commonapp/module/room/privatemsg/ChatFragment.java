/*
 * Runs one chat screen, either with a single user or, when the peer id ends with "@", with a
 * group. It lists stored messages and sends text, picture and voice messages over XMPP. Startup
 * goes through afterOnCreate and newChat, which sets the title, opens the XMPP chat and asks for
 * the peer's profile; the UserInfoData event that follows loads the newest page from the local
 * database. Database reads and every send run on a cached thread pool, and results come back to
 * the main thread as runnables posted to the list view or as ChatListData and ChatNewListData
 * events that refresh the adapter and scroll. Sends copy their payload into shared fields under a
 * lock on the fragment, then call a send helper that reads those fields.
 */
package com.bratetix.commonapp.module.room.privatemsg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.db.message.ChatDao;
import com.bratetix.commonapp.db.message.ChatGroupTable;
import com.bratetix.commonapp.db.message.ChatTable;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.db.message.ConversationDao;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.message.chat.ChatCheck;
import com.bratetix.commonapp.module.message.chat.ChatGroupSetupActivity;
import com.bratetix.commonapp.module.message.chat.ChatListData;
import com.bratetix.commonapp.module.message.chat.ChatNewListData;
import com.bratetix.commonapp.module.message.chat.CheckResult;
import com.bratetix.commonapp.module.message.chat.UserInfoData;
import com.bratetix.commonapp.module.message.event.FileReceiveEvent;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.message.xml.FileXML;
import com.bratetix.commonapp.module.message.xml.UserInfoXML;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.entity.UserInfo;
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
import lib.util.DisplayUtil;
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
import permissions.dispatcher.RuntimePermissions;

/**
 * The generated ChatFragmentPermissionsDispatcher uses the permission annotations below to wrap
 * voiceMode and takeCamera in runtime checks. The global-layout listener detects the soft keyboard
 * by comparing the visible window frame with the screen height.
 */
@RuntimePermissions
public class ChatFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {


    private MyRecyclerView rv_list;
    private PullLayout pullView;

    /**
     * Layout params of parentLL, fetched on the first global layout and then reused. Their
     * bottomMargin is raised to the keyboard height while the keyboard is up and set back to 0
     * when it closes.
     */
    private RelativeLayout.LayoutParams lPLL;
    private EditText et_input;
    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_send;
    private TextView tv_voice;
    private ImageView iv_voice;
    private ImageView iv_input;
    private LinearLayout parentLL;
    private TextView tv_input;
    private LinearLayout editLL;
    /**
     * Overwritten in onGetBundle from the form of the peer id, so this default only holds until
     * the bundle is read.
     */
    private String chatType = ChatActivity.CHAT_SINGLE;


    @Override
    protected void onSetContentView(Bundle bundle) {

        setContentView(R.layout.fragment_chat);
    }


    /**
     * Registers with EventBus before the base onCreate runs. The subscriber methods below then
     * receive the profile, list-refresh, new-message and file events; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * The bundle must carry "userid", because endsWith dereferences it. An id such as "1234@"
     * selects CHAT_GROUP, and later code strips the "@" to get the group id "1234"; any other id
     * selects CHAT_SINGLE.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mUserId = bundle.getString("userid");
        mUserName = bundle.getString("nickname");
        if (mUserId.endsWith("@")) {
            chatType = ChatActivity.CHAT_GROUP;
        } else {
            chatType = ChatActivity.CHAT_SINGLE;
        }


    }


    /**
     * First gate: a single chat (an id with no "@") stops here when ChatCheck refuses the local
     * user, showing the reason and asking the host to close. Group chats always pass this gate.
     * Otherwise the method caches the strings used for the recorder and the message rows, turns
     * off the pull header and footer, builds the list and opens the chat.
     */
    @Override
    protected void afterOnCreate(Bundle bundle) {
        UserInfo myInfo = App.getApp().getUserInfo();
        CheckResult checkResult = ChatCheck.canChat(myInfo);
        if (!checkResult.canChat && !mUserId.contains("@")) {
            showToastLong(checkResult.reason);
            if (listener != null) {
                listener.onClose();
            }
            return;
        }
        // Stored as the text of picture and voice rows in sendFile, so the conversation summary
        // has something to show for non-text messages.
        txtPic = getResources().getString(R.string.Xmpp_txt_2);
        txtAudio = getResources().getString(R.string.Xmpp_txt_3);

        // As used below: tip1 is the idle label of the voice button, tip2 is the label while
        // recording, tip3 and tip4 are the recorder hints inside and beyond the cancel distance,
        // and tip5 is the too-short toast.
        tip1 = getResources().getString(R.string.Chat_txt_2);
        tip2 = getResources().getString(R.string.Chat_txt_3);
        tip3 = getResources().getString(R.string.Chat_txt_4);
        tip4 = getResources().getString(R.string.Chat_txt_5);
        tip5 = getResources().getString(R.string.Chat_txt_6);
        pullView.setNeedFooter(false);
        pullView.setNeedHeader(false);
        initList();

        // Must follow initList, because newChat clears mMessages and notifies mAdapter, and
        // initList creates both.
        newChat();
    }

    /**
     * Binds every view field. The listener setup and afterOnCreate use these fields without null
     * checks.
     */
    @Override
    protected void onFindView(Bundle ss) {

        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        tv_send = findViewById(R.id.tv_send);
        tv_voice = findViewById(R.id.tv_voice);
        et_input = findViewById(R.id.et_input);
        iv_voice = findViewById(R.id.iv_voice);
        iv_input = findViewById(R.id.iv_input);
        iv_more = findViewById(R.id.iv_more);
        moreLL = findViewById(R.id.moreLL);
        iv_choose = findViewById(R.id.iv_choose);
        iv_take = findViewById(R.id.iv_take);
        recordview = findViewById(R.id.recordview);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        parentLL = findViewById(R.id.parentLL);
        tv_input = findViewById(R.id.tv_input);
        editLL = findViewById(R.id.editLL);
        rlReadyVoice = findViewById(R.id.rlReadyVoice);
        ivPressVoice = findViewById(R.id.ivPressVoice);
        ivBgAnim = findViewById(R.id.ivBgAnim);
        viNulSpace = findViewById(R.id.viNulSpace);
    }

    /**
     * The fragment itself is the click listener for these views, and onClick dispatches by view
     * id.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_input.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        iv_take.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        viNulSpace.setOnClickListener(this);

        // Fires when parentLL's bottom moves up, as it does when onGlobalLayout lifts its margin
        // for the keyboard. It then jumps to the last message and hides the voice and more panels,
        // so the keyboard is the only thing below the list.
        parentLL.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    rv_list.scrollToPositionWithOffset(mMessages.size()-1,0);
                    rlReadyVoice.setVisibility(View.GONE);
                    moreLL.setVisibility(View.GONE);
                }

            }
        });

        // A pull at the head loads another page through queryChatFromDB, which passes firstId and
        // pageNum to the DAO.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                queryChatFromDB();
            }
        });

        // Keeps the voice button label in step with the recorder: tip2 while recording, and tip1
        // again after an error, a cancel or a finish.
        recordview.setListener(new VoiceRecordView.Listener() {
            @Override
            public void onStart() {
                tv_voice.setText(tip2);

            }

            @Override
            public void onException() {
                showToastShort(getResources().getString(R.string.Chat_tip_1));
                tv_voice.setText(tip1);
            }

            @Override
            public void onCancel() {
                tv_voice.setText(tip1);
            }

            // The interval is in milliseconds, since showVoice divides it by 1000 for seconds. A
            // 420 ms clip only shows tip5 and is not sent; an 1800 ms clip is sent and later shows
            // as 1".
            @Override
            public void onFinish(String file, long interval) {
                tv_voice.setText(tip1);
                if (interval < 500) {
                    showToastShort(tip5);
                    return;
                }
                sendVoice(file, interval);
            }
        });

        // Press-and-hold recording. ACTION_DOWN starts the background animation, saves the press y
        // and records to a new file under DIR.CHAT named by the current milliseconds. On release,
        // a finger more than 150 px above the press point cancels; otherwise the recording stops
        // and onFinish decides whether to send. For example, a press at y=600 and a release at
        // y=400 gives 200 and cancels, while a release at y=500 gives 100 and stops.
        ivPressVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ivBgAnim.startAnim();
                        downY = event.getY();
                        String voicePath = DIR.CHAT + DateUtil.getCurrentMS() + ".mp3";
                        recordview.start(voicePath);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float y = event.getY();
                        if (downY - y > 150) {
                            recordview.cancel();
                        } else {
                            recordview.stop();
                        }
                        ivBgAnim.stopAnim();
                        break;
                    }
                    // A cancelled gesture, for example one taken by a parent view, always discards
                    // the recording.
                    case MotionEvent.ACTION_CANCEL: {
                        recordview.cancel();
                        ivBgAnim.stopAnim();
                        break;
                    }
                    // Uses the same 150 px threshold as ACTION_UP. The recorder view and tip4 show
                    // only while the finger is in the cancel zone, and sliding back hides the view
                    // and shows tip3.
                    case MotionEvent.ACTION_MOVE: {
                        float y = event.getY();
                        if (downY - y > 150) {
                            recordview.notifyTip(tip4);
                            recordview.setVisibility(View.VISIBLE);
                        } else {
                            recordview.notifyTip(tip3);
                            recordview.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                }
                // Returning true claims the gesture from ACTION_DOWN on; otherwise the view would
                // not receive the later MOVE and UP events that stop or cancel the recording.
                return true;
            }
        });


        // MediaPlayerUtil is a shared instance; this fragment installs its listener here and
        // clears it in onDestroy. onStart swaps the static voice icon of animationHolder for the
        // animated one and starts the frames. onException and onFinish stop the animation, rewind
        // it to frame 0 and drop the drawable, but keep animationHolder so the next click can
        // restore its icons.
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


        // Keyboard detection: onGlobalLayout runs on every layout pass of the window holding
        // parentLL.
        parentLL.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Mirrors each edit into tv_input, the view whose click shows editLL and opens the
        // keyboard, so the draft can be seen while the edit bar is hidden.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_input.setText(et_input.getText().toString());
            }
        });

    }

    /**
     * Dispatches clicks by view id for the views registered in onSetListener. iv_back and
     * viNulSpace both only ask the host to close.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back || i == R.id.viNulSpace) {
            if (listener != null) {
                listener.onClose();
            }

        } else if (i == R.id.tv_send) {
            // sendText reads and clears et_input first. Hiding the keyboard afterwards makes
            // onGlobalLayout hide editLL and drop the parentLL margin.
            sendText();
            SysUtil.hideSoftInput(et_input);
            et_input.clearFocus();
        } else if (i == R.id.tv_input) {
            editLL.setVisibility(View.VISIBLE); // at its last place; the keyboard's gap, when one opens, moves it above it
            et_input.requestFocus();
            SysUtil.showSoftInput(et_input);

        } else if (i == R.id.iv_detail) {
            // In a group, the settings screen opens only when the local group record exists and
            // its speak flag is "1"; in any other case a short toast is shown and nothing opens. A
            // single chat opens the peer's profile.
            if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                String gromid = mUserId.replace("@","");
                GroupManager groupManager = App.getApp().getGroupManagers(gromid);
                if (groupManager!=null && groupManager.getChatGroupTable()!=null&&"1".equals(groupManager.getChatGroupTable().getSpeak())){
                    ChatGroupSetupActivity.startFrom(getActivity(),mUserId,mUserName);
                }else{
                    showToastShort("您已被禁言");
                    return;
                }

            } else {
                UserInfoActivity.startFrom(getActivity(), mUserId);
            }

        } else if (i == R.id.rv_list) {
            // Tapping the list closes both bottom panels and the keyboard.
            rlReadyVoice.setVisibility(View.GONE);
            moreLL.setVisibility(View.GONE);
            SysUtil.hideSoftInput(et_input);
        } else if (i == R.id.iv_input) {
            inputMode();
        } else if (i == R.id.iv_voice) {
            moreLL.setVisibility(View.GONE);
            SysUtil.hideSoftInput(v);
            // The voice panel needs RECORD_AUDIO. The generated dispatcher calls voiceMode once
            // the permission is held, or one of the callbacks further down when it is refused.
            ChatFragmentPermissionsDispatcher.voiceModeWithPermissionCheck(this);
        } else if (i == R.id.iv_more) {
            // Toggles the more panel; the voice panel and the keyboard are closed in either case.
            if (moreLL.getVisibility() == View.VISIBLE) {
                moreLL.setVisibility(View.GONE);
            } else {
                moreLL.setVisibility(View.VISIBLE);
            }
            rlReadyVoice.setVisibility(View.GONE);
            SysUtil.hideSoftInput(et_input);
        } else if (i == R.id.iv_choose) {
            // The chosen image comes back in onActivityResult under CHOOSE_PHOTO.
            SysUtil.choosePhoto(this, RequestCode.CHOOSE_PHOTO);
        } else if (i == R.id.iv_take) {
            ChatFragmentPermissionsDispatcher.takeCameraWithPermissionCheck(this);

        }
    }


    /**
     * Sets editLL's bottom margin, for example to the keyboard height so the bar sits just above
     * the keyboard. The cast requires editLL to be laid out in a RelativeLayout.
     */
    private void setEditLLBottom(int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLL.getLayoutParams();
        layoutParams.bottomMargin = bottom;
        editLL.setLayoutParams(layoutParams);
    }

    /**
     * INVISIBLE keeps editLL's space in the layout. isEditShow is the state onGlobalLayout
     * compares against to act once per keyboard change.
     */
    private void hideEdit() {
        editLL.setVisibility(View.INVISIBLE);
        isEditShow = false;
    }

    /**
     * Opening the edit bar also closes the more panel, so the two never show together.
     */
    private void showEdit() {
        editLL.setVisibility(View.VISIBLE);
        isEditShow = true;
        if (moreLL.getVisibility() == View.VISIBLE) {
            moreLL.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts the bottom of the visible frame from the screen height and treats a gap larger
     * than a fifth of the screen as an open keyboard. For example, on a 2000 px screen a frame
     * bottom of 1200 gives 800, which is more than 400, so the keyboard is up; a frame bottom of
     * 1900 gives 100, so it is down. Any exception inside is caught and leaves the layout as it
     * was for this pass.
     */
    @Override
    public void onGlobalLayout() {
        try {
            parentLL.getWindowVisibleDisplayFrame(inputRect);

            int screenHeight = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;

            int heightDifference = screenHeight - inputRect.bottom;

            if (lPLL == null) {
                lPLL = (RelativeLayout.LayoutParams) parentLL.getLayoutParams();
            }

            boolean visible = Math.abs(heightDifference) > screenHeight / 5;
            if (visible) {
                if (!isEditShow) {//如果键盘弹出了， 而输入框还没显示
                    setEditLLBottom(heightDifference);//先设置距离底部的位置
                    showEdit();
                    // parentLL is lifted by the same gap, which shrinks the list area and fires
                    // the layout-change listener that scrolls to the last message.
                    lPLL.bottomMargin = heightDifference;
                    parentLL.setLayoutParams(lPLL);
                }
            } else {
                if (isEditShow) {//如果键盘隐藏
                    hideEdit();
                    // Resets only the margin on parentLL. editLL keeps its last bottom margin
                    // until the keyboard opens again, when the margin is overwritten.
                    lPLL.bottomMargin = 0;
                    parentLL.setLayoutParams(lPLL);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Stops playback when the fragment leaves the foreground, so audio does not keep playing
     * behind another screen.
     */
    @Override
    public void onPause() {
        MediaPlayerUtil.getInstance().stop();
        super.onPause();
    }

    /**
     * Teardown: the shared player's listener is cleared so its callbacks stop touching this
     * fragment's rows; EventBus is unregistered; the cached row listeners are dropped; the pool is
     * shut down, with shutdownNow also interrupting running tasks. The single-chat listener is
     * then removed and the chat closed.
     */
    @Override
    public void onDestroy() {
        MediaPlayerUtil.getInstance().setListener(null);
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (mChatManager != null) {
            mChatManager.removeChatListener(mChatManagerListener);
        }
        if (mChat != null) {
            mChat.close();
        }
        super.onDestroy();
    }


    private Listener listener;
    private Rect inputRect = new Rect();
    /**
     * Starts true, so the first layout pass with the keyboard closed runs hideEdit and sets the
     * parentLL margin to 0.
     */
    private boolean isEditShow = true;

    private String mUserId;
    private String mUserName;
    private LinearLayout moreLL;
    private LinearLayout iv_choose;
    private LinearLayout iv_take;
    /**
     * Camera output path, set in takeCamera before the camera starts and read back in
     * onActivityResult under TAKE_PHOTO.
     */
    private String mTakePhoto;
    /**
     * Both stay empty until the profile request succeeds; mRemoteAvatar is then built from the
     * peer id and this update time.
     */
    private String mAvatarUpdate = "";
    private String mRemoteAvatar = "";
    private RelativeLayout rlReadyVoice;
    private ImageView ivPressVoice;
    /**
     * Y position of the ACTION_DOWN that started the recording, used for the 150 px cancel
     * distance.
     */
    private float downY;
    private VoiceRecordView recordview;
    private String tip1;
    private String tip2;
    private String tip3;
    private String tip4;
    private String tip5;
    private CommonVoiceRecordBgView ivBgAnim;
    private View viNulSpace;
    /**
     * Backs the adapter, ordered oldest first. Older pages are inserted at index 0 and new
     * messages are appended. Changes from pool threads are made only through runnables posted to
     * rv_list.
     */
    private ArrayList<ChatTable> mMessages;
    private MessageAdapter mAdapter;

    /**
     * Created lazily by each method that submits work. It is shared by database reads,
     * conversation updates and every send.
     */
    private ExecutorService mExecutorService;
    private Chat mChat;
    private ChatManager mChatManager;
    /**
     * Group chat handle, taken from the app's group managers or joined in createChat; group sends
     * go through it.
     */
    private MultiUserChat mGroupChat;
    private ChatDao mChatDao;
    private ConversationDao mConversationDao;
    /**
     * Conversation row last loaded or created by upDateConversation. The sends use its id as
     * conversation_id and call upDateConversation first when it is still null.
     */
    private Conversation mConversation;
    private String txtAudio;
    private String txtPic;

    /**
     * These event objects carry no data. Each is reused for every post, and only its type picks
     * the subscriber.
     */
    private UserInfoData userInfoData = new UserInfoData();
    private User mRemoteUser;
    /**
     * Number of rows requested per page from findGroupChat.
     */
    private int pageNum = 15;

    /**
     * Id of the oldest row of the last page loaded, passed to findGroupChat with pageNum. newChat
     * resets it to Long.MAX_VALUE before the first load.
     */
    private long firstId;
    /**
     * Index to scroll to after a page load, or -1 when the load returned no rows, in which case
     * onChatListChange leaves the scroll position alone.
     */
    private int scrollPosition = -1;
    private ChatListData chatListData = new ChatListData();
    private ChatNewListData chatNewListData = new ChatNewListData();
    /**
     * Id of the newest row known here, passed to findGropuNewChat. Page loads, new-message queries
     * and single-chat sends update it; newChat resets it to Long.MIN_VALUE.
     */
    private long lastId;
    private ImageView iv_more;


    /**
     * The host's close callback, called when a chat check fails or back is tapped. It may be null,
     * and every call site checks for that.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();
    }


    /**
     * Resets both id cursors, then sets the title. A group shows its member count, for example
     * "Team (5)", and falls back to the bare name on any exception, such as a missing group
     * manager. A progress indicator is shown here and dismissed in onUserInfoChange.
     */
    private void newChat() {
        firstId = Long.MAX_VALUE;
        lastId = Long.MIN_VALUE;
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            try {
                String gromid = mUserId.replace("@","");
                GroupManager groupManager = App.getApp().getGroupManagers(gromid);
                ChatGroupTable chatGroupTable = groupManager.getChatGroupTable();
                tv_name.setText(mUserName + " (" + chatGroupTable.getUser_num() + ")");
            } catch (Exception e) {
                e.printStackTrace();
                tv_name.setText(mUserName);

            }
        } else {
            tv_name.setText(mUserName);
        }

        inputMode();
        showProgress();
        if (mMessages != null) {
            mMessages.clear();
        }

        // Opens the XMPP chat before the profile request, so a send made after the history loads
        // has a chat handle when the connection exists.
        createChat();
        mMessages.clear();
        mAdapter.notifyDataSetChanged();
        // Ends in a UserInfoData event whose handler loads the first page, so history loading
        // always waits for this call to finish.
        getUserInfo();

    }


    /**
     * Text mode only needs the voice panel hidden; the keyboard and the edit bar are driven by
     * onGlobalLayout.
     */
    private void inputMode() {
        rlReadyVoice.setVisibility(View.GONE);
    }

    /**
     * A group posts UserInfoData at once. A single chat first fetches the peer's profile, and on
     * an api_code of "200" takes the nickname and the avatar update time from it. A network error,
     * another code or a parse failure still posts the event, so the progress indicator is
     * dismissed and the next step runs.
     */
    private void getUserInfo() {
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            EventBus.getDefault().post(userInfoData);
            return;
        }

        String url = NetConfig.HOST + "v1/users/detail/" + mUserId + "?";

        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                EventBus.getDefault().post(userInfoData);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    mRemoteUser = gson.fromJson(s, User.class);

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

    /**
     * The adapter holds mMessages itself, so rows added to or removed from the list show up after
     * a notify.
     */
    private void initList() {
        mMessages = new ArrayList<>();
        mAdapter = new MessageAdapter(getActivity(), mMessages);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
    }

    /**
     * Runs on the pool. It sorts the page by time ascending, takes firstId from its first row and
     * lastId from its last row, then prepends it on the main thread. scrollPosition is the last
     * index of the new page: a page of 15 rows scrolls to 14. ChatListData is posted through
     * rv_list, so it is queued after addPageOnMain's runnable and the refresh sees the added rows.
     */
    private void queryChatFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Both branches run the same query, loading by the conversation found for mUserId.
                if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> tables = (ArrayList<ChatTable>) getChatDao().findGroupChat( conversation.id,firstId, pageNum);
                    if (tables != null && tables.size() != 0) {
                        sortMessages(tables);
                        firstId = tables.get(0).id;
                        ChatTable chatTable = tables.get(tables.size() - 1);
                        lastId = chatTable.id;
                        addPageOnMain(tables);
                        scrollPosition = tables.size() - 1;
                    } else {
                        scrollPosition = -1;
                    }
                } else {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> tables = (ArrayList<ChatTable>) getChatDao().findGroupChat(conversation.id, firstId, pageNum);
                    if (tables != null && tables.size() != 0) {
                        sortMessages(tables);
                        firstId = tables.get(0).id;
                        ChatTable chatTable = tables.get(tables.size() - 1);
                        lastId = chatTable.id;
                        addPageOnMain(tables);
                        scrollPosition = tables.size() - 1;
                    } else {
                        scrollPosition = -1;
                    }
                }

                rv_list.post(() -> EventBus.getDefault().post(chatListData));
            }
        });

    }

    /**
     * Prepends the page on the main thread, then refreshes the conversation summary from the
     * newest row in the list. The isShutdown check avoids the RejectedExecutionException that
     * submit throws after onDestroy has shut the pool down.
     */
    private void addPageOnMain(final ArrayList<ChatTable> tables) {
        rv_list.post(() -> {
            mMessages.addAll(0, tables);
            ChatTable item = mMessages.get(mMessages.size() - 1);
            if (!mExecutorService.isShutdown()) {
                mExecutorService.submit(() -> upDateConversation(item));
            }
        });
    }

    /**
     * Sorts in place, so the caller's list is reordered; the same list is returned.
     */
    private ArrayList<ChatTable> sortMessages(ArrayList<ChatTable> tables) {
        TimeComparator timeComparator = new TimeComparator();
        Collections.sort(tables, timeComparator);
        return tables;
    }

    /**
     * Runs on the pool. It fetches the rows after lastId, moves lastId to the last fetched row and
     * updates the conversation on the worker thread. The rows are appended on the main thread,
     * followed by ChatNewListData, whose handler decides whether to scroll.
     */
    private void queryNewFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> tables = (ArrayList<ChatTable>) getChatDao().findGropuNewChat( conversation.id,lastId);
                    if (tables != null && tables.size() != 0) {
                        ChatTable chatTable = tables.get(tables.size() - 1);
                        lastId = chatTable.id;
                        upDateConversation(chatTable);
                        rv_list.post(() -> {
                            mMessages.addAll(tables);
                            EventBus.getDefault().post(chatNewListData);
                        });
                    }
                } else {
                    Conversation conversation = getConversationDao().findConversation(mUserId);
                    ArrayList<ChatTable> tables = (ArrayList<ChatTable>) getChatDao().findGropuNewChat( conversation.id,lastId);
                    if (tables != null && tables.size() != 0) {
                        ChatTable chatTable = tables.get(tables.size() - 1);
                        lastId = chatTable.id;
                        upDateConversation(chatTable);
                        rv_list.post(() -> {
                            mMessages.addAll(tables);
                            EventBus.getDefault().post(chatNewListData);
                        });
                    }
                }

            }
        });

    }

    /**
     * Finds or creates the conversation row for mUserId and fills its summary from the given
     * message, always with unreadcount 0. A group takes its avatar from the group table; a single
     * chat prefers the fetched avatar and falls back to the row's own. It runs on pool threads and
     * replaces mConversation on each call.
     */
    private void upDateConversation(ChatTable item) {
        mConversation = getConversationDao().findConversation(mUserId);
        if (mConversation == null) {
            mConversation = new Conversation();
            mConversation.id = getConversationDao().insert(mConversation);
        }
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            String gromid = mUserId.replace("@","");
            GroupManager groupManager = App.getApp().getGroupManagers(gromid);
            mConversation.remoteavatar = groupManager.getChatGroupTable().getRemoteavatar();
        } else {
            mConversation.remoteavatar = getRemoteAvatar(item);

        }
        mConversation.remotename = getRemoteName(item);
        mConversation.remoteid = mUserId;
        mConversation.unreadcount = 0;
        mConversation.type = item.type;
        mConversation.time = item.time;
        mConversation.file = item.file;
        mConversation.latlng = item.latlng;
        mConversation.text = item.text;
        mConversation.selfid = App.getApp().getUserInfo().openfire_user;
        getConversationDao().update(mConversation);
    }

    /**
     * Cached on first use, while getConversationDao below asks the user database on every call.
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
     * Prefers the avatar fetched for this peer and falls back to the one stored on the row.
     */
    private String getRemoteAvatar(ChatTable item) {
        if (TextUtils.isEmpty(mRemoteAvatar)) {
            return item.remoteavatar;
        }
        return mRemoteAvatar;
    }

    /**
     * When no avatar has been fetched, builds one from the peer id with a null update time and
     * keeps it in mRemoteAvatar for later calls.
     */
    private String getRemoteAvatar() {
        if (TextUtils.isEmpty(mRemoteAvatar)) {
            mRemoteAvatar = NetConfig.getAvatar(mUserId, null);
        }
        return mRemoteAvatar;
    }

    /**
     * Prefers the current peer name, which the profile reply may have updated, over the name
     * stored on the row.
     */
    private String getRemoteName(ChatTable item) {
        if (TextUtils.isEmpty(mUserName)) {
            return item.remotename;
        }
        return mUserName;
    }


    /**
     * With no XMPP connection this returns early and leaves the chat handles unset. A group looks
     * for the MultiUserChat of the id without "@" among the app's group managers and joins when
     * none matches. A single chat first removes the old listener and closes the old chat, so
     * reopening does not leave two listeners. It then adds the listener before createChat so the
     * chatCreated callback is caught, and builds the peer address as the id plus openfire_chat_pk.
     */
    private void createChat() {
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            XMPPConnection xmppConnection = App.getApp().getXmppConnection();
            if (xmppConnection == null) {
                return;
            }
            ArrayList<GroupManager> list = App.getApp().getGroupManagers();
            String groupId = mUserId.replace("@","");
            for (GroupManager groupManager : list) {
                if (groupManager.getId().equals(groupId)) {
                    mGroupChat = groupManager.getMultiUserChat();
                    break;
                }
            }
            if (mGroupChat == null) {
                mGroupChat = XmppConnection.getInstance().joinMultiUserChat(App.getApp().getUserInfo().openfire_user, groupId);
            }
        } else {
            if (mChatManager != null) {
                mChatManager.removeChatListener(mChatManagerListener);
            }
            if (mChat != null) {
                mChat.close();
            }
            XMPPConnection xmppConnection = App.getApp().getXmppConnection();
            if (xmppConnection == null) {
                return;
            }
            mChatManager = ChatManager.getInstanceFor(xmppConnection);
            mChatManager.addChatListener(mChatManagerListener);
            String otherUserId = mUserId + App.getApp().getAppConfig().openfire_chat_pk;
            // mChat is assigned in mChatManagerListener
            mChatManager.createChat(otherUserId);
        }


    }


    /**
     * Blocking upload; callers run it on a pool thread. It returns the parsed response only when
     * api_code is "200". Every other outcome shows a toast and returns null: no response, an
     * unreadable body or a bad parse. A non-200 code also has the code appended to the message.
     */
    private UpLoadFileResponse upLoadFile(String filePath) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("message_upload");
        param.add("file", new File(filePath));

        ExecuteResponse resp = HttpUtils.getInstance().executePost(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener());

        if (resp == null) {
            showToastShort("网络波动，请稍后再试");
            return null;
        }
        String body = null;
        try {
            // On IOException the body stays null; the parse below then yields no usable response,
            // and the catch shows the toast.
            body = resp.body().string();
        } catch (IOException e) {
        }

        if (resp != null) {
            try {
                Gson gson = new Gson();
                UpLoadFileResponse commonData = gson.fromJson(body, UpLoadFileResponse.class);
                if (commonData.getApi_code().equals("200")) {
                    return commonData;
                } else {
                    showToastShort(commonData.getMsg("网络波动，请稍后再尝试") + commonData.getApi_code());
                    return null;
                }
            } catch (Exception e) {
                showToastShort("网络波动，请稍后再试");
                return null;
            }
        } else {
            showToastShort("网络波动，请稍后再试");
            return null;
        }
    }

    /**
     * Second gate, run after the profile step. For a single chat it checks the peer through
     * ChatCheck and closes on refusal; otherwise it loads the newest page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoData data) {
        dismissProgress();
        CheckResult checkResult = ChatCheck.canChat(mRemoteUser);
        if (!checkResult.canChat && !mUserId.contains("@")) {
            showToastLong(checkResult.reason);
            if (listener != null) {
                listener.onClose();
            }
            return;
        }

        queryChatFromDB();
    }

    /**
     * Ends the pull-refresh state, refreshes every row and scrolls so the row above the old top
     * stays in view after a prepend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListChange(ChatListData data) {
        pullView.headFinish();

        mAdapter.notifyDataSetChanged();
        if (scrollPosition >= 0) {
            rv_list.scrollToPositionWithOffset(scrollPosition, 0);
        }

    }

    /**
     * Follows the bottom only when the user is near it. With 40 messages and the last visible
     * position at 37, 39 - 37 = 2, so the list scrolls; at 30 the result is 9 and it stays put.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListChange(ChatNewListData data) {
        mAdapter.notifyDataSetChanged();
        int lastP = mMessages.size() - 1 - rv_list.getLastVisiblePosition();
        if (lastP <= 2) {//最后可见项接近列表末尾时滚动到底部
            rv_list.scrollToPositionWithOffset(mMessages.size() - 1, 0);
        }
    }


    /**
     * Delivered on a background thread. Only messages whose remoteid equals mUserId, in the same
     * form with its "@", trigger a query of rows newer than lastId.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (mUserId.equals(event.remoteid)) {
            queryNewFromDB();
        }

    }

    /**
     * A received file for this peer only needs a redraw, since the rows read their file fields
     * when bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileReceived(FileReceiveEvent event) {
        if (event.userid.equals(mUserId)) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Toggles the press-to-talk panel each time the permission check passes.
     */
    @NeedsPermission({
            Manifest.permission.RECORD_AUDIO,
    })
    public void voiceMode(){
        rlReadyVoice.setVisibility(rlReadyVoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Continues to the system dialog without showing any rationale of its own.
     */
    @OnShowRationale({
            Manifest.permission.RECORD_AUDIO,
    })
    public void showAudioPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Both a denial and a never-ask-again show the same failure toast and leave the panel closed.
     */
    @OnPermissionDenied({
            Manifest.permission.RECORD_AUDIO,
    })
    public void onAudioPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @OnNeverAskAgain({
            Manifest.permission.RECORD_AUDIO,
    })
    public void onAudioPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }


    /**
     * Stores the output path before the camera starts, so onActivityResult can send the file that
     * was written.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
    })
    public void takeCamera() {
        mTakePhoto = DIR.CHAT + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    @OnShowRationale({
            Manifest.permission.CAMERA,
    })
    public void showCameraPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * The camera refusals show the same toast as the audio ones.
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
    })
    public void onCameraPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
    })
    public void onCameraPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }


    /**
     * The generated dispatcher must receive these results, or voiceMode and takeCamera never run
     * after the user grants the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatFragmentPermissionsDispatcher.onRequestPermissionsResult(ChatFragment.this, requestCode,
                grantResults);
    }

    /**
     * The boolean is Smack's createdLocally flag, so only chats opened by createChat are kept. A
     * chat started by another peer does not replace mChat.
     */
    private ChatManagerListener mChatManagerListener = new ChatManagerListener() {
        @Override
        public void chatCreated(Chat chat, boolean b) {
            if (b) {
                mChat = chat;
            }
        }
    };


    /**
     * Inputs of sendXmppFile. sendFile and resendMessage write all three and call it inside one
     * block synchronized on the fragment.
     */
    private int mType;
    private String mFilePath;
    private long mInterval;
    /**
     * Row and frame animation of the voice message that is playing now; ItemClickListener sets
     * them and the player listener resets them.
     */
    private Holder animationHolder;
    private AnimationDrawable animationDrawable;

    /**
     * One holder class serves every row layout. Views that a layout does not contain are null,
     * which is why the player listener checks each one.
     */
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


        public Holder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            tv_time = view.findViewById(R.id.tv_time);
            v_resend = view.findViewById(R.id.v_resend);
            tv_text = view.findViewById(R.id.tv_text);

            iv_pic = view.findViewById(R.id.iv_pic);

            tv_interval = view.findViewById(R.id.tv_interval);
            iv_voice = view.findViewById(R.id.iv_voice);
            iv_anim = view.findViewById(R.id.iv_anim);
            bubbleLL = view.findViewById(R.id.bubbleLL);
        }
    }

    /**
     * The row being resent. The submitted task reads this field, not a copy, when it runs.
     */
    private ChatTable mOperateChat;

    private class MessageAdapter extends BaseAdapter<Holder, ChatTable> {


        public MessageAdapter(Context context, ArrayList<ChatTable> datas) {
            super(context, datas);
        }

        /**
         * Maps a row to a layout: -1 for a notice (type 3); 0, 1 and 2 for sent text, picture and
         * voice; 3, 4 and 5 for the received ones. For example, a received picture (issend false,
         * type 1) gives 4 and item_chat_left_pic. An unknown type falls back to a text layout, 0
         * when sent and 3 when received.
         */
        @Override
        public int getItemViewType(int position) {
            ChatTable item = getItem(position);
            if (item.type == 3) {//通知
                return -1;
            }
            if (item.issend) {//自己发送的消息
                if (item.type == 0) {
                    return 0;
                } else if (item.type == 1) {
                    return 1;
                } else if (item.type == 2) {
                    return 2;
                }
            } else {
                if (item.type == 0) {
                    return 3;
                } else if (item.type == 1) {
                    return 4;
                } else if (item.type == 2) {
                    return 5;
                }
                return 3;
            }
            return 0;
        }

        /**
         * Inflates the layout chosen by getItemViewType; these types cover every value that method
         * returns.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (viewType == -1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_notice_txt, parent, false);
            }
            if (viewType == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_txt, parent, false);
            } else if (viewType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_pic, parent, false);
            } else if (viewType == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice, parent, false);
            } else if (viewType == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_txt, parent, false);
            } else if (viewType == 4) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_pic, parent, false);
            } else if (viewType == 5) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice, parent, false);
            }

            return null;
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        /**
         * Shared parts are bound first, then the part for the row's type. Types outside 0 to 3 get
         * only the shared parts.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            ChatTable item = getItem(position);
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

    /**
     * Binds the time header, the avatar and the resend marker. A notice stops after the time
     * header, since its layout is bound as plain text. Own messages use the local user's avatar
     * and profile; received ones use the row's avatar in a group, or the fetched avatar in a
     * single chat.
     */
    private void showCommon(Holder holder, int position, ChatTable item) {

        if (needShowTime(position)) {
            holder.tv_time.setText(DateUtil.getFixedTime(item.time, "MM-dd HH:mm"));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        if (item.type == 3) {//通知
            return;
        }
        if (item.issend) {
            ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, NetConfig.getAvatar(App.getApp().getUserInfo().userid, App.getApp().getUserInfo().update_avatar_time));
            holder.iv_avatar.setOnClickListener(v -> UserInfoActivity.startFrom(getActivity(), App.getApp().getUserInfo().userid));
        } else {
            if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, item.remoteavatar);
                holder.iv_avatar.setOnClickListener(v -> UserInfoActivity.startFrom(getActivity(), item.remoteid));
            } else {
                ImageUtil.showUrl(this, holder.iv_avatar, 100, 100, getRemoteAvatar(item));
                holder.iv_avatar.setOnClickListener(v -> UserInfoActivity.startFrom(getActivity(), item.remoteid));
            }
        }
        // A failed send keeps success false, which shows v_resend until a resend succeeds and
        // refreshes the list.
        if (item.success) {
            holder.v_resend.setVisibility(View.INVISIBLE);
        } else {
            holder.v_resend.setVisibility(View.VISIBLE);
        }

        // The listener is cached by row id, so rebinding a recycled view reuses it and only
        // updates its holder.
        holder.v_resend.setOnClickListener(addItemListener(item.id, item, holder));
    }


    private void showTxt(Holder holder, int position, ChatTable item) {
        holder.tv_text.setText(item.text);
    }

    private void showNotice(Holder holder, int position, ChatTable item) {
        holder.tv_text.setText(item.text);
    }


    /**
     * A value starting with "http" is loaded as a URL; anything else is taken as a local file
     * path, such as the path an own send stores.
     */
    private void showPic(Holder holder, int position, ChatTable item) {
        if (item.file.startsWith("http")) {
            Glide.with(this).load(item.file).into(holder.iv_pic);
        } else {
            Glide.with(this).load(Uri.fromFile(new File(item.file))).into(holder.iv_pic);
        }
        holder.bubbleLL.setOnClickListener(addItemListener(item.id, item, holder));
    }

    /**
     * Truncates milliseconds to whole seconds: 2700 shows as 2".
     */
    private void showVoice(Holder holder, int position, ChatTable item) {
        int sec = (int) (item.interval / 1000);
        holder.tv_interval.setText(sec + "\"");
        holder.bubbleLL.setOnClickListener(addItemListener(item.id, item, holder));

    }


    /**
     * Cancelled or failed results are ignored. A chosen photo is sent from the path resolved from
     * its Uri; a camera shot is sent from mTakePhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RequestCode.CHOOSE_PHOTO:
                Uri uri = data.getData();
                String chosePath = SysUtil.getRealpathFromUri(getActivity(), uri);
                sendPic(chosePath);
                break;
            case RequestCode.TAKE_PHOTO:
                sendPic(mTakePhoto);
                break;
        }
    }


    /**
     * In a group, sending needs the local group record with speak flag "1"; otherwise a toast is
     * shown and nothing is sent.
     */
    private void sendPic(String file) {
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            String gromid = mUserId.replace("@","");
            GroupManager groupManager = App.getApp().getGroupManagers(gromid);
            if (groupManager==null || groupManager.getChatGroupTable()==null||!"1".equals(groupManager.getChatGroupTable().getSpeak())){
                showToastShort("您已被禁言");
                return;
            }
        }
        sendFile(1, file, 0);
    }

    /**
     * Same speak check as sendPic, then a type 2 send carrying the recorded length.
     */
    private void sendVoice(String file, long interval) {
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            String gromid = mUserId.replace("@","");
            GroupManager groupManager = App.getApp().getGroupManagers(gromid);
            if (groupManager==null || groupManager.getChatGroupTable()==null||!"1".equals(groupManager.getChatGroupTable().getSpeak())){
                showToastShort("您已被禁言");
                return;
            }
        }
        sendFile(2, file, interval);
    }

    private void sendFile(final int type, String file, long interval) {
        // sendXmppFile reads mType, mFilePath and mInterval, so the worker thread sets them from
        // the arguments under a lock just before it calls it.

        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The row is built with success true, so it shows without a resend marker until
                // the send result is known.
                ChatTable mySend = new ChatTable();
                mySend.type = type;
                mySend.remotename = mUserName;
                mySend.remoteid = mUserId;
                mySend.remoteavatar = getRemoteAvatar();
                mySend.time = DateUtil.getCurrentMS();
                mySend.issend = true;

                mySend.interval = interval;
                mySend.file = file;
                switch (type) {
                    case 1:
                        mySend.text = txtPic;
                        break;
                    case 2:
                        mySend.text = txtAudio;
                        break;
                }
                mySend.success = true;
                // Loads or creates the conversation first, so conversation_id below has a value.
                if (mConversation == null) {
                    upDateConversation(mySend);
                }
                mySend.conversation_id = mConversation.id;

                // In a group the row is not stored or added to the list here. It only feeds the
                // conversation summary after the send, while the two events refresh the list.
                if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                    EventBus.getDefault().post(chatNewListData);
                    boolean success;
                    synchronized (ChatFragment.this) {
                        mType = type;
                        mFilePath = file;
                        mInterval = interval;
                        success = sendXmppFile();
                    }
                    mySend.success = success;
                    EventBus.getDefault().post(chatListData);
                    upDateConversation(mySend);
                } else {
                    // A single chat stores the row first and appends it on the main thread so it
                    // shows before the upload. After the send, the result is saved on the row and
                    // ChatListData redraws it with or without the resend marker.
                    mySend.id = getChatDao().insert(mySend);
                    lastId = mySend.id;
                    rv_list.post(() -> {
                        mMessages.add(mySend);
                        EventBus.getDefault().post(chatNewListData);
                    });
                    boolean success;
                    synchronized (ChatFragment.this) {
                        mType = type;
                        mFilePath = file;
                        mInterval = interval;
                        success = sendXmppFile();
                    }
                    mySend.success = success;
                    getChatDao().update(mySend);

                    upDateConversation(mySend);
                    EventBus.getDefault().post(chatListData);
                }

            }
        });

    }

    /**
     * Uploads the file, then sends a message with two extensions: the sender's name and avatar
     * time, and the file type, length and uploaded URL. It returns true only when the upload gives
     * a response and the send does not throw.
     */
    private boolean sendXmppFile() {
        UpLoadFileResponse upLoadFileResponse = upLoadFile(mFilePath);
        boolean success = false;
        if (upLoadFileResponse != null) {
            Message newMessage = new Message();
            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(App.getApp().getUserInfo().update_avatar_time);
            userInfoXML.setName(App.getApp().getUserInfo().nickname);
                            newMessage.addExtension(userInfoXML);
            FileXML fileXML = new FileXML();
            fileXML.setType(mType);
            fileXML.setTime(mInterval);
                            fileXML.setFilename(upLoadFileResponse.url);
                            newMessage.addExtension(fileXML);
            try {
                if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                    mGroupChat.sendMessage(newMessage);
                } else {
                    mChat.sendMessage(newMessage);
                }

                success = true;
            } catch (Exception e) {
            }

        }
        return success;
    }


    private String mSendTxt;

    /**
     * Same speak check as the file sends. The single-chat path also stores and appends the row
     * before the send and saves the result after it.
     */
    private void sendText() {
        if (ChatActivity.CHAT_GROUP.equals(chatType)) {
            String gromid = mUserId.replace("@","");
            GroupManager groupManager = App.getApp().getGroupManagers(gromid);
            if (groupManager==null || groupManager.getChatGroupTable()==null||!"1".equals(groupManager.getChatGroupTable().getSpeak())){
                showToastShort("您已被禁言");
                return;
            }
        }
        // The text is copied into the field that sendXmppTxt reads only under a lock, just before
        // the send.
        final String sendTxt = et_input.getText().toString();
        // Empty input returns before the field is cleared or any work is queued.
        if (TextUtils.isEmpty(sendTxt)) {
            return;
        }
        et_input.setText("");
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                ChatTable mySend = new ChatTable();
                mySend.type = 0;
                mySend.remotename = mUserName;
                mySend.remoteid = mUserId;
                mySend.remoteavatar = getRemoteAvatar();
                mySend.time = DateUtil.getCurrentMS();
                mySend.issend = true;

                mySend.text = sendTxt;
                mySend.success = true;
                if (mConversation == null) {
                    upDateConversation(mySend);
                }
                mySend.conversation_id = mConversation.id;

                if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                    EventBus.getDefault().post(chatNewListData);
                    boolean success;
                    synchronized (ChatFragment.this) {
                        mSendTxt = sendTxt;
                        success = sendXmppTxt();
                    }
                    mySend.success = success;
                    EventBus.getDefault().post(chatListData);
                    upDateConversation(mySend);
                } else {
                    mySend.id = getChatDao().insert(mySend);
                    lastId = mySend.id;
                    rv_list.post(() -> {
                        mMessages.add(mySend);
                        EventBus.getDefault().post(chatNewListData);
                    });
                    boolean success;
                    synchronized (ChatFragment.this) {
                        mSendTxt = sendTxt;
                        success = sendXmppTxt();
                    }
                    mySend.success = success;
                    getChatDao().update(mySend);
                    upDateConversation(mySend);
                    EventBus.getDefault().post(chatListData);
                }

            }
        });

    }

    /**
     * Sends the text from mSendTxt with the sender's name and avatar extension. It returns false
     * when the send throws, including when the chat handle for the current type is unset.
     */
    private boolean sendXmppTxt() {
        Message newMessage = new Message();
        newMessage.addBody("", mSendTxt);
        UserInfoXML userInfoXML = new UserInfoXML();
        userInfoXML.setAvatar(App.getApp().getUserInfo().update_avatar_time);
        userInfoXML.setName(App.getApp().getUserInfo().nickname);
        newMessage.addExtension(userInfoXML);
        boolean success = false;
        try {
            if (ChatActivity.CHAT_GROUP.equals(chatType)) {
                mGroupChat.sendMessage(newMessage);
            } else {
                mChat.sendMessage(newMessage);
            }
            success = true;
        } catch (Exception e) {
        }
        return success;
    }


    /**
     * Sends the stored content of a row again. Text goes back through sendXmppTxt; pictures and
     * voice are uploaded again from the stored path. The row's success flag is saved and the list
     * redrawn. Types other than 0, 1 and 2 do nothing.
     */
    private void resendMessage(ChatTable item) {
        mOperateChat = item;
        switch (item.type) {
            case 0:
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        boolean success;
                        synchronized (ChatFragment.this) {
                            mSendTxt = mOperateChat.text;
                            success = sendXmppTxt();
                        }
                        mOperateChat.success = success;
                        getChatDao().update(mOperateChat);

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
                        boolean success;
                        synchronized (ChatFragment.this) {
                            mFilePath = mOperateChat.file;
                            mInterval = mOperateChat.interval;
                            mType = mOperateChat.type;

                            success = sendXmppFile();
                        }
                        mOperateChat.success = success;
                        getChatDao().update(mOperateChat);

                        EventBus.getDefault().post(chatListData);
                    }
                });
                break;

        }

    }


    /**
     * One click listener per row id, shared by the row's resend marker and bubble. It is created
     * on first bind and cleared in onDestroy.
     */
    private HashMap<Long, ItemClickListener> mChatListeners;

    /**
     * Because recycled views move between rows, the cached listener is pointed at the holder it is
     * being bound to on each call.
     */
    private ItemClickListener addItemListener(long id, ChatTable item, Holder holder) {
        ItemClickListener itemClickListener;
        if (mChatListeners == null) {
            mChatListeners = new HashMap<>();
        }
        itemClickListener = mChatListeners.get(id);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item, holder);
            mChatListeners.put(id, itemClickListener);
        } else {
            itemClickListener.upDateHolder(holder);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        if (mChatListeners != null) {
            mChatListeners.clear();
        }
    }

    /**
     * Handles clicks from two views: the resend marker resends the row, and the bubble opens a
     * picture full screen or plays a voice message.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ChatTable mItem;
        private Holder mHolder;

        public ItemClickListener(ChatTable item, Holder holder) {
            this.mItem = item;
            this.mHolder = holder;
        }


        public void upDateHolder(Holder holder) {

            mHolder = holder;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.v_resend:
                    resendMessage(mItem);
                    break;

                case R.id.bubbleLL:
                    if (mItem.type == 1) {
                        LargePicActivity.startFrom(getActivity(), mItem.file);
                    } else if (mItem.type == 2) {
                        // Resets the row that was playing before this one, then takes this row's
                        // frame animation. The player listener starts it when playback begins.
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        if (animationHolder != null) {
                            animationHolder.iv_anim.setVisibility(View.GONE);
                            animationHolder.iv_voice.setVisibility(View.VISIBLE);
                        }
                        animationDrawable = (AnimationDrawable) mHolder.iv_anim.getDrawable();
                        animationHolder = mHolder;

                        MediaPlayerUtil.getInstance().play(mItem.file);

                    }
                    break;

            }
        }

    }

    /**
     * Orders rows by time ascending; equal times compare as 0, so the sort keeps their input
     * order.
     */
    private class TimeComparator implements Comparator<ChatTable> {

        @Override
        public int compare(ChatTable o1, ChatTable o2) {
            if (o1.time > o2.time) {
                return 1;
            } else if (o1.time < o2.time) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * The first row always shows a time header; later rows show one only when more than 15 whole
     * minutes separate them from the row above. For example, 10:00 then 10:20 gives 20 and shows
     * it, while 15 minutes 59 seconds truncates to 15 and hides it. Math.abs makes the order of
     * the two times irrelevant.
     */
    private boolean needShowTime(int position) {
        if (position == 0) {
            return true;
        }
        long timeprevious = mMessages.get(position - 1).time;
        long currenttime = mMessages.get(position).time;
        long intervalMin = Math.abs((currenttime - timeprevious) / 1000 / 60);

        if (intervalMin <= 15) {//大于15分钟显示
            return false;
        } else {
            return true;
        }
    }
}
