/*
 * Shows a bottom dialog, nearly the full screen high, listing waiting MicApplyInfo users under the
 * header "当前等待连麦N人". Agree or delete on a row removes that user from mUsers and posts a
 * MicCallBackEvent with true or false and the user's from_userid on the default EventBus. It then
 * refreshes the rows and the header. setUsers supplies the list, before or after creation. The
 * back icon dismisses the dialog, and showing it again re-notifies the adapter.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.live.entity.MicApplyInfo;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class MicWaitListDialog extends BaseDialog {
    TextView tv_num;
    private ImageView iv_back;
    private MyRecyclerView rv_users;
    /**
     * Shared by reference with the adapter; row clicks remove entries from it directly.
     */
    private ArrayList<MicApplyInfo> mUsers;
    private UserAdapter mUserAdapter;
    private RelativeLayout parentLL;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_micwaituserlist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The height is the screen height minus the status bar, for example 2400 - 80 = 2320 px.
        // It is set before initList builds the adapter.
        parentLL.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getActivity()).heightPixels - DisplayUtil.getStatusBarHeight(getActivity());
        initList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_num = findViewById(R.id.tv_num);
        iv_back = findViewById(R.id.iv_back);
        parentLL = findViewById(R.id.parentLL);
        rv_users = findViewById(R.id.rv_users);
        // This reads mUsers.size(), so setUsers must have been called before the dialog is
        // created; any call works, because it turns null into an empty list.
        tv_num.setText("当前等待连麦" + mUsers.size() + "人");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
        // Outside taps do not close the dialog; the back icon or the back key still can.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // On each show the rows are redrawn, picking up changes made to mUsers while the
                // dialog was hidden.
                if (mUserAdapter != null) {
                    mUserAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the dialog with dismiss() rather than cancel().
                dismiss();
                break;
        }
    }

    public MicWaitListDialog(@NonNull Context context) {
        super(context);
    }

    public MicWaitListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MicWaitListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The parameter shadows the field, so the null check replaces only the argument before it is
     * stored.
     */
    public void setUsers(ArrayList<MicApplyInfo> mUsers) {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        this.mUsers = mUsers;
        // Before afterOnCreate has built the adapter, only the field is stored and initList uses
        // it later. After that, the adapter and header are rebuilt right away.
        if (mUserAdapter != null) {
            mUserAdapter = new UserAdapter(getActivity(), this.mUsers);
            rv_users.setAdapter(mUserAdapter);
            tv_num.setText("当前等待连麦" + this.mUsers.size() + "人");
        }
    }

    private void initList() {
        // This fallback matters only if setUsers was never called.
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv_users.setLayoutManager(llm);
        rv_users.setAdapter(mUserAdapter);
    }

    private class UserAdapter extends BaseAdapter<Holder, MicApplyInfo> {


        public UserAdapter(Context context, ArrayList<MicApplyInfo> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mic_waituser, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // The item is captured here, so a click removes that object from mUsers rather than a
            // position that may have moved.
            MicApplyInfo item = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.from_userid, null));
            holder.tv_nick.setText(item.username);

            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order: remove, post, redraw, recount. With 3 users waiting, an agree leaves
                    // "当前等待连麦2人".
                    mUsers.remove(item);
                    EventBus.getDefault().post(new MicCallBackEvent(true, item.from_userid));
                    notifyDataSetChanged();
                    tv_num.setText("当前等待连麦" + mUsers.size() + "人");
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUsers.remove(item);
                    // Same path as agree, but the event carries false.
                    EventBus.getDefault().post(new MicCallBackEvent(false, item.from_userid));
                    notifyDataSetChanged();
                    tv_num.setText("当前等待连麦" + mUsers.size() + "人");
                }
            });
        }
    }

    /**
     * Caches the four row views once per inflated item so binds do no lookups.
     */
    private class Holder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        public TextView tv_nick;
        public TextView tv_agree;
        public TextView tv_delete;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
