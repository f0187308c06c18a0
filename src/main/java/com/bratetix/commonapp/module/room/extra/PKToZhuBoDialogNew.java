/*
 * Bottom dialog where the user sets up a PK: a mode (type "1", "2" or "3") and a duration (time
 * "1", "3", "5" or "10", default "5"). For mode "2" it also takes a target room number, typed into
 * et_number or filled in by tapping a row in one of two horizontal lists. onFindView wires the
 * views and starts two GET requests to pk.php: action "tuijian" fills the first list and "history"
 * fills the second. Each response replaces its list on the main thread and posts the parsed
 * PkUserBean, which onTuiJian receives to redraw both adapters. The current pick is held in pos
 * and pos2 plus each bean's isselect flag, and picking a row in one list clears any pick in the
 * other. tv_ok and tv_random hand the choices to the Listener.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.rank.RankItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKToZhuBoDialogNew extends BaseDialog {
    private TextView tv_ok;
    private TextView tv_random;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_pk_to_new);
    }

    /**
     * rv_zhubo shows the recommended list backed by apiDataBeans, and rv_zhubo2 shows the history
     * list backed by apiDataBeans2. The tv_type_* and tv_time_* views act as two radio groups
     * through their selected state: after onFindView, and after every click on them, exactly one
     * view in each group is selected.
     */
    MyRecyclerView rv_zhubo;
    MyRecyclerView rv_zhubo2;
    UserAdapter mUserAdapter;
    UserAdapter2 mUserAdapter2;
    TextView tv_type_1;
    TextView tv_type_2;
    TextView tv_type_3;
    TextView tv_huanyihuan;
    TextView tv_time_1;
    TextView tv_time_3;
    TextView tv_time_5;
    TextView tv_time_10;
    ImageView iv_guize;
    public PKToZhuBoDialogNew(Context context) {
        super(context);
    }

    public PKToZhuBoDialogNew(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PKToZhuBoDialogNew(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // et_time is only assigned in onFindView, so this needs onFindView to have run first.
        et_time.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    private EditText et_time;


    private EditText et_number;

    private ImageView iv_close;



    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_guize = (ImageView) findViewById(R.id.iv_guize);
        iv_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used here without a null check, so setListener must be called before
                // the rules icon can be tapped.
                listener.onTip();
            }
        });
        tv_huanyihuan = (TextView) this.findViewById(R.id.tv_huanyihuan);
        rv_zhubo = (MyRecyclerView) this.findViewById(R.id.rv_zhubo);
        rv_zhubo2 = (MyRecyclerView) this.findViewById(R.id.rv_zhubo2);
        tv_type_1 = (TextView) this.findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) this.findViewById(R.id.tv_type_2);
        tv_type_3 = (TextView) this.findViewById(R.id.tv_type_3);
        et_time = (EditText) this.findViewById(R.id.et_time);
        et_number = (EditText) this.findViewById(R.id.et_number);
        // Any non-empty text, whether typed or set by a list tap, is checked against the mode.
        // Under "1" or "3" the text is wiped and the field is disabled, with a hint and a toast.
        // Clearing the text re-enters this method with an empty sequence, which the length check
        // skips, so it does not loop.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (type.equals("1")) {
                        et_number.setText("");
                        et_number.setEnabled(false);
                        et_number.setHint("随机pk不能选择pk对象");
                        Toast.makeText(getContext(), "随机pk不能选择pk对象", Toast.LENGTH_SHORT).show();

                    } else if (type.equals("3")) {
                        et_number.setText("");
                        et_number.setEnabled(false);
                        et_number.setHint("排位pk不能选择pk对象");
                        Toast.makeText(getContext(), "排位pk不能选择pk对象", Toast.LENGTH_SHORT).show();
                    } else {
                        // type can only be "2" in this branch, so this re-asserts mode 2 and its
                        // tab highlight.
                        type = "2";
                        tv_type_1.setSelected(false);
                        tv_type_2.setSelected(true);
                        tv_type_3.setSelected(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_random = (TextView) this.findViewById(R.id.tv_random);
        tv_ok = (TextView) this.findViewById(R.id.tv_ok);
        iv_close = (ImageView) this.findViewById(R.id.iv_close);
        tv_time_1 = (TextView) this.findViewById(R.id.tv_time_1);
        tv_time_3 = (TextView) this.findViewById(R.id.tv_time_3);
        tv_time_5 = (TextView) this.findViewById(R.id.tv_time_5);
        tv_time_10 = (TextView) this.findViewById(R.id.tv_time_10);
        // Default duration "5", with tv_time_5 highlighted to match.
        time = "5";
        tv_time_1.setSelected(false);
        tv_time_3.setSelected(false);
        tv_time_5.setSelected(true);
        tv_time_10.setSelected(false);
        // Each list and its adapter are created before the fetches at the end start, so the
        // response callbacks find a list to fill.
        apiDataBeans = new ArrayList<>();
        mUserAdapter = new UserAdapter(getContext(), apiDataBeans);
        rv_zhubo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_zhubo.setAdapter(mUserAdapter);

        apiDataBeans2 = new ArrayList<>();
        mUserAdapter2 = new UserAdapter2(getContext(), apiDataBeans2);
        rv_zhubo2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_zhubo2.setAdapter(mUserAdapter2);
        // Mode "2" matches the field initialiser of type.
        tv_type_1.setSelected(false);
        tv_type_2.setSelected(true);
        tv_type_3.setSelected(false);
        getTuiJianList();
        getLiShiList();
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window with bottom gravity; the two float arguments are passed through to
        // BaseDialog.initWindow.
        initWindow(1f, 0f, Gravity.BOTTOM);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Each of these controls routes into onClick below, dispatched by view id; the list rows
        // and the rules icon have their own listeners.
        tv_huanyihuan.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        tv_type_3.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_random.setOnClickListener(this);
        tv_time_1.setOnClickListener(this);
        tv_time_3.setOnClickListener(this);
        tv_time_5.setOnClickListener(this);
        tv_time_10.setOnClickListener(this);

    }

    /**
     * Mode "1" and mode "3" forbid a target and clear any pick, while "2" takes one from
     * et_number. tv_ok sends "3" through onChoosePaiWei and the other two through onPKTo.
     */
    String type = "2";
    /**
     * Duration code, one of "1", "3", "5" or "10"; onFindView sets it to "5" before any click can
     * read it.
     */
    String time;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_huanyihuan:
                // Drops the current recommended pick and the filled-in number before fetching a
                // new batch. The adapter is not notified here; the redraw comes through onTuiJian
                // once new data arrives.
                if (pos != -1) {
                    apiDataBeans.get(pos).isselect = "0";
                    pos = -1;
                    et_number.setText("");
                }
                getTuiJianList();
                break;
            case R.id.tv_type_1:
                type = "1";
                et_number.setEnabled(false);
                et_number.setHint("随机pk不能选择pk对象");
                tv_type_1.setSelected(true);
                tv_type_2.setSelected(false);
                tv_type_3.setSelected(false);
                et_number.setText("");
                // Both lists lose their highlight, so no pick is kept from either list.
                if (pos2 != -1) {
                    apiDataBeans2.get(pos2).isselect = "0";
                    pos2 = -1;
                    mUserAdapter2.notifyDataSetChanged();
                }
                if (pos != -1) {
                    apiDataBeans.get(pos).isselect = "0";
                    pos = -1;
                    mUserAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_type_2:
                type = "2";
                // Mode 2 re-enables the field but keeps any current pick and number.
                et_number.setEnabled(true);
                et_number.setHint("请输入对方哈尼号");
                tv_type_1.setSelected(false);
                tv_type_2.setSelected(true);
                tv_type_3.setSelected(false);
                break;
            case R.id.tv_type_3:
                type = "3";
                et_number.setEnabled(false);
                et_number.setHint("排位pk不能选择pk对象");
                tv_type_1.setSelected(false);
                tv_type_2.setSelected(false);
                tv_type_3.setSelected(true);
                et_number.setText("");
                if (pos2 != -1) {
                    apiDataBeans2.get(pos2).isselect = "0";
                    pos2 = -1;
                    mUserAdapter2.notifyDataSetChanged();
                }
                if (pos != -1) {
                    apiDataBeans.get(pos).isselect = "0";
                    pos = -1;
                    mUserAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_ok:
                // Nothing is sent without a listener. In mode "1" or "3" the watcher keeps
                // et_number empty, so roomnumber is "" there.
                if (listener != null) {
                    String roomnumber = et_number.getText().toString();
                    if (type.equals("3")) {
                        // Example: mode "3" with duration "10" gives onChoosePaiWei("", "10");
                        // mode "2" with a history pick gives onPKTo(that row's room number, time,
                        // "2").
                        listener.onChoosePaiWei(roomnumber, time);
                    } else {
                        listener.onPKTo(roomnumber, time, type);
                    }
                }
                break;
            case R.id.tv_random:
                if (listener != null) {
                    // Random PK passes only the duration, whatever mode or target is shown.
                    listener.onPKRandom(time);
                }
                break;
            case R.id.tv_time_1:
                time = "1";
                tv_time_1.setSelected(true);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_3:
                time = "3";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(true);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_5:
                time = "5";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(true);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_10:
                time = "10";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(true);
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Click listeners for recommended rows, created on demand by addAvatarClick and stored under
     * the row position as a string.
     */
    private HashMap<String, AvatarClick> mAvatarClicks;

    private void clearAvatarClick() {
        if (mAvatarClicks != null) {
            mAvatarClicks.clear();
        }
    }

    /**
     * Creates the map on first use, then returns a listener bound to position, storing a new one
     * under "" + position when the lookup finds nothing.
     */
    private AvatarClick addAvatarClick(int position) {
        if (mAvatarClicks == null) {
            mAvatarClicks = new HashMap<>();
        }
        AvatarClick avatarClick = mAvatarClicks.get(position);
        if (avatarClick == null) {
            avatarClick = new AvatarClick(position);
            mAvatarClicks.put("" + position, avatarClick);
        }
        return avatarClick;
    }

    /**
     * Index in apiDataBeans2 of the highlighted history row, or -1 when none is picked.
     */
    int pos2 = -1;

    /**
     * Toggles the selection in the recommended list. mPosition holds an adapter position, not a
     * user id.
     */
    private class AvatarClick implements View.OnClickListener {
        public int mPosition;

        public AvatarClick(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Example: with pos -1, tapping row 2 marks it, sets pos to 2 and fills et_number with
            // its room number. Tapping row 2 again unmarks it and clears the field; tapping row 0
            // instead moves the mark to 0. Marking a row also clears any history pick.
            if (pos != -1) {
                if (mPosition == pos) {
                    apiDataBeans.get(mPosition).isselect = "0";
                    pos = -1;
                    et_number.setText("");
                } else {
                    apiDataBeans.get(pos).isselect = "0";
                    apiDataBeans.get(mPosition).isselect = "1";
                    pos = mPosition;
                    et_number.setText(apiDataBeans.get(pos).getRoomnumber());
                    if (pos2 != -1) {
                        apiDataBeans2.get(pos2).isselect = "0";
                        pos2 = -1;
                        mUserAdapter2.notifyDataSetChanged();
                    }
                }

            } else {
                apiDataBeans.get(mPosition).isselect = "1";
                pos = mPosition;
                et_number.setText(apiDataBeans.get(pos).getRoomnumber());
                if (pos2 != -1) {
                    apiDataBeans2.get(pos2).isselect = "0";
                    pos2 = -1;
                    mUserAdapter2.notifyDataSetChanged();
                }
            }
            // Redraws the recommended list after every tap; the history list is redrawn above only
            // when it lost its pick.
            mUserAdapter.notifyDataSetChanged();


        }
    }

    private ArrayList<RankItem> mUsers = new ArrayList<>();

    /**
     * Receives the dialog's choices: time is one of the duration codes and roomnumber is the raw
     * et_number text.
     */
    public interface Listener {
        /**
         * type here is "1" or "2", since mode "3" goes to onChoosePaiWei.
         */
        void onPKTo(String roomnumber, String time, String type);

        void onChoosePaiWei(String roomnumber, String time);

        void onPKRandom(String time);

        void onTip();

    }

    /**
     * Shared by both adapters. The history adapter binds only tvnum, while the recommended adapter
     * also uses avatarView for the picture and avatarView2 for the selection background.
     */
    private class UserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView avatarView2;
        public TextView tvnum;

        public UserHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            avatarView2 = (ImageView) itemView.findViewById(R.id.avatarView2);
            tvnum = (TextView) itemView.findViewById(R.id.tvnum);
        }
    }

    private class UserAdapter extends BaseAdapter<UserHolder, PkUserBean.ApiDataBean> {


        public UserAdapter(Context context, ArrayList<PkUserBean.ApiDataBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {

            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_pk_userlist, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new UserHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            PkUserBean.ApiDataBean message = getItem(position);
            // Items whose user id is "0" are left unbound; their row is hidden, so a recycled view
            // shows nothing it held before and takes no tap.
            holder.itemView.setVisibility(message.getUserid().equals("0") ? View.INVISIBLE : View.VISIBLE);
            if (message.getUserid().equals("0")) {
                return;
            }
            //头像
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(message.getUserid(), null));
            // The highlight comes only from isselect, so a tap handler has to update the flags and
            // notify for a change to show.
            if (message.isselect != null && message.isselect.equals("1")) {
                holder.avatarView2.setBackgroundResource(R.mipmap.selectbg);
            } else {
                holder.avatarView2.setBackground(null);
            }
            holder.tvnum.setText(message.getNickname());
            // Recommended rows use AvatarClick; history rows below build an inline listener
            // instead.
            holder.itemView.setOnClickListener(addAvatarClick(position));

        }
    }

    private class UserAdapter2 extends BaseAdapter<UserHolder, PkUserBean.ApiDataBean> {


        public UserAdapter2(Context context, ArrayList<PkUserBean.ApiDataBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {

            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_pk_lishi_userlist, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new UserHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            PkUserBean.ApiDataBean message = getItem(position);
            // Rows whose user id is "0" are hidden and left unbound, as in UserAdapter.
            holder.itemView.setVisibility(message.getUserid().equals("0") ? View.INVISIBLE : View.VISIBLE);
            if (message.getUserid().equals("0")) {
                return;
            }
            // The pick shows as tvnum's selected state rather than as a background.
            if (message.isselect != null && message.isselect.equals("1")) {
                holder.tvnum.setSelected(true);
            } else {
                holder.tvnum.setSelected(false);
            }
            holder.tvnum.setText(message.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors AvatarClick for the history list using pos2, and clears any
                    // recommended pick. position is the value captured when this row was bound.
                    if (pos2 != -1) {
                        if (position == pos2) {
                            apiDataBeans2.get(position).isselect = "0";
                            pos2 = -1;
                            et_number.setText("");
                        } else {
                            apiDataBeans2.get(pos2).isselect = "0";
                            apiDataBeans2.get(position).isselect = "1";
                            pos2 = position;
                            et_number.setText(apiDataBeans2.get(pos2).getRoomnumber());
                            if (pos != -1) {
                                apiDataBeans.get(pos).isselect = "0";
                                pos = -1;
                                mUserAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        apiDataBeans2.get(position).isselect = "1";
                        pos2 = position;
                        et_number.setText(apiDataBeans2.get(pos2).getRoomnumber());
                        if (pos != -1) {
                            apiDataBeans.get(pos).isselect = "0";
                            pos = -1;
                            mUserAdapter.notifyDataSetChanged();
                        }
                    }
                    // Redraws this list; the recommended list is redrawn above only if it lost its
                    // pick.
                    notifyDataSetChanged();
                }
            });


        }
    }

    /**
     * Backing lists for the two adapters, created in onFindView and refilled by clear and addAll
     * when a fetch returns data.
     */
    ArrayList<PkUserBean.ApiDataBean> apiDataBeans;
    ArrayList<PkUserBean.ApiDataBean> apiDataBeans2;
    /**
     * Index in apiDataBeans of the highlighted recommended row, or -1 when none is picked.
     */
    int pos = -1;

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from start to stop, so onTuiJian only runs while the dialog is
        // started, and the bus does not hold the dialog after it stops.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTuiJian(PkUserBean bean) {
        mUserAdapter.notifyDataSetChanged();
        mUserAdapter2.notifyDataSetChanged();
    }

    private void getTuiJianList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // GET with action "tuijian"; the response is parsed with Gson into PkUserBean.
        param.add("action", "tuijian");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/pk.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                // Parse exceptions are caught and dropped, and onException does nothing, so a
                // failed fetch leaves the list as it was.
                try {
                    Gson g = new Gson();
                    PkUserBean userBean = g.fromJson(result, PkUserBean.class);
                    // A null or empty api_data leaves the current list and pos unchanged.
                    if (userBean.getApi_data() == null || userBean.getApi_data().size() == 0) {
                        return;
                    }
                    // The list backing the adapter is changed on the main thread, where the
                    // adapter reads it.
                    rv_zhubo.post(() -> {
                        apiDataBeans.clear();
                        apiDataBeans.addAll(userBean.getApi_data());
                        // onTuiJian refreshes both lists on the main thread
                        EventBus.getDefault().post(userBean);
                    });
                } catch (Exception e) {

                }

            }

            @Override
            public void onException(Throwable ep) {
            }

        });
    }

    private void getLiShiList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Same flow as getTuiJianList with action "history", filling apiDataBeans2 for the second
        // list.
        param.add("action", "history");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/pk.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    PkUserBean userBean = g.fromJson(result, PkUserBean.class);
                    if (userBean.getApi_data() == null || userBean.getApi_data().size() == 0) {
                        return;
                    }
                    // Replaced on the main thread through rv_zhubo2, then the bean is posted so
                    // onTuiJian redraws both adapters.
                    rv_zhubo2.post(() -> {
                        apiDataBeans2.clear();
                        apiDataBeans2.addAll(userBean.getApi_data());
                        EventBus.getDefault().post(userBean);
                    });
                } catch (Exception e) {

                }

            }

            @Override
            public void onException(Throwable ep) {
            }

        });
    }
}
