/*
 * Shows a bottom dialog listing UserMicOnlineBean applicants under a title of the form "申请列表 (n)".
 * Each row has agree and refuse buttons. A tap passes the row's user id to the Listener, then
 * removes the row and updates the count. The dialog field listData is the one list that the
 * adapter, the title and the public methods all read. Because getItemCount and showData read that
 * field rather than the list given to the adapter, swapping it in refreshData changes what the
 * rows show.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class MicToZhuBoDialog extends BaseDialog {
    /**
     * The title count is rewritten on every add or delete, but not by refreshData.
     */
    private TextView tvTitle;
    private MyRecyclerView lvApplyList;
    /**
     * Rebuilt by refreshData; the rows still read the outer listData field.
     */
    private UserAdapter mAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_to_new);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tvTitle);
        lvApplyList = findViewById(R.id.lvApplyList);
        // The manager is set before the adapter so the list can lay out as soon as it is attached.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        lvApplyList.setLayoutManager(llm);
        // The count is taken from listData as it stands now, so items given to refreshData or
        // addData before the dialog is built show up here; for example, three items give "申请列表
        // (3)".
        tvTitle.setText("申请列表 (" + listData.size() + ")");
        mAdapter = new UserAdapter(getContext(), listData);
        lvApplyList.setAdapter(mAdapter);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The window is anchored to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

    }

    public MicToZhuBoDialog(@NonNull Context context) {
        super(context);
    }

    public MicToZhuBoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MicToZhuBoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Listener listener;
    /**
     * Starts empty, never null after refreshData, and is shared by reference with the adapter.
     */
    private ArrayList<UserMicOnlineBean> listData = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it skip the notify and the title update.
     */
    public ArrayList<UserMicOnlineBean> getListData() {
        return listData;
    }

    /**
     * Null is replaced by an empty list. The list is held, not copied. The adapter is rebuilt on
     * it, and the title count is not refreshed here.
     */
    public void refreshData(ArrayList<UserMicOnlineBean> list) {
        if (list == null) {
            listData = new ArrayList<>();
        } else {
            listData = list;
        }
        mAdapter = new UserAdapter(getContext(), listData);
        if (lvApplyList != null) {
            lvApplyList.setAdapter(mAdapter);
        }
    }

    /**
     * Appends without checking for duplicates; callers can use isHasData first. If the views are
     * not built yet, only the list changes, and onFindView shows the new count later.
     */
    public void addData(UserMicOnlineBean userMicOnlineBean) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.add(userMicOnlineBean);
        // Both must exist before notifying, because the adapter and title are only created in
        // onFindView.
        if (mAdapter == null || tvTitle == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        tvTitle.setText("申请列表 (" + listData.size() + ")");
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to item. The method is reached only
     * from row clicks, so mAdapter and tvTitle are already set.
     */
    private void delData(UserMicOnlineBean item) {
        listData.remove(item);
        mAdapter.notifyDataSetChanged();
        tvTitle.setText("申请列表 (" + listData.size() + ")");
    }


    /**
     * A linear scan matching on getUserid(). For ids "12" and "34", isHasData("34") returns true
     * on the second check, and an empty list gives false.
     */
    public boolean isHasData(String mUsernumber) {
        for (UserMicOnlineBean userMicOnlineBean : listData) {
            if (userMicOnlineBean.getUserid().equals(mUsernumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds rows by position straight from the outer listData.
     */
    private class UserAdapter extends BaseAdapter<UserAdapter.UserHolder, UserMicOnlineBean> {

        public UserAdapter(Context context, ArrayList<UserMicOnlineBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mic_userlist, parent, false);
        }

        @Override
        protected UserAdapter.UserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserHolder(view);
        }

        @Override
        protected void afterBindViewHolder(UserAdapter.UserHolder holder, final int position) {
            holder.showData(position);
        }

        @Override
        public int getItemCount() {
            // Counts the outer field, so the count follows any list that refreshData installs.
            return listData == null ? 0 : listData.size();
        }

        class UserHolder extends RecyclerView.ViewHolder {
            public TextView tvRefuse, tvAgree, tvName;
            public AvatarView avAvatar;

            public UserHolder(View itemView) {
                super(itemView);
                tvRefuse = itemView.findViewById(R.id.tvRefuse);
                tvAgree = itemView.findViewById(R.id.tvAgree);
                tvName = itemView.findViewById(R.id.tvName);
                avAvatar = itemView.findViewById(R.id.avAvatar);
            }

            public void showData(final int id) {
                // The second argument is the current time in milliseconds as a string, so it
                // differs on every bind.
                avAvatar.setAvatarUrl(NetConfig.getAvatar(listData.get(id).getUserid(), System.currentTimeMillis() + ""));
                tvName.setText(listData.get(id).getNickname());
                // Buttons are wired only if a listener is already set when the row binds, so
                // setListener has to come before the rows appear.
                if (listener != null) {
                    tvAgree.setOnClickListener(v -> {
                        // The listener is told before delData runs, and the row's item is fetched
                        // by position again at click time.
                        listener.agree(listData.get(id).getUserid());
                        // delData calls notifyDataSetChanged, which rebinds every row, so the
                        // positions captured by the remaining lambdas are refreshed.
                        delData(listData.get(id));
                    });
                    tvRefuse.setOnClickListener(v -> {
                        listener.refuse(listData.get(id).getUserid());
                        delData(listData.get(id));
                    });

                }
            }
        }
    }


    /**
     * Must be set before the rows are bound, or their buttons stay unwired.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the user id of the tapped row.
     */
    public interface Listener {
        void agree(String mUsernumber);

        void refuse(String mUsernumber);
    }
}
