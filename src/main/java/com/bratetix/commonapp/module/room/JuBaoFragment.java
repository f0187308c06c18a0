/*
 * Shows a list of reason strings taken from the app configuration. A tap on a row sends its text
 * to the host's Listener through onClickUser, and a tap on the background or the cancel view sends
 * onClose. Row click listeners are kept in a map keyed by row text and reused on each bind, and
 * the map is emptied in onDestroy. The haveListData flag picks between the normal row layout and
 * an empty-data layout sized to the list.
 */
package com.bratetix.commonapp.module.room;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.room.guanzhongxi.GuanZhongXiBean2;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListData;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class JuBaoFragment extends BaseFragment {
    private boolean isAnchor;
    private String mRoomNumber;
    private String mUserId;
    private String mNickName;

    private String haisheng;
    private Listener listener;


    private RelativeLayout parentRL;
    private TextView tv_cancel;

    /**
     * Ends up as the very list object held by the app config; the adapter reads items from it.
     */
    private ArrayList<String> mUsers;
    /**
     * Created lazily on the first bind and reused across rebinds; it is keyed by the row string,
     * so duplicate reasons share one listener.
     */
    private HashMap<String, ItemClickListener> mReasonListeners;
    private MyRecyclerView my_rv;
    UserAdapter userAdapter;
    GuanZhongXiBean2 userList;
    int sign = 0;
    private ShouHuListData shouHuListData = new ShouHuListData();
    /**
     * Chooses both the view type and the layout for every row; when false, every row uses the
     * empty-data layout.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_jubao);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        isAnchor = bundle.getBoolean("isanchor", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        my_rv = (MyRecyclerView) findViewById(R.id.my_rv);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The list is built here because the RecyclerView has to be found by onFindView first.
        initList();
    }

    public void initList() {
        mUsers = new ArrayList<>();
        mUsers= App.getApp().getAppConfig().jb;
        userAdapter = new UserAdapter(getContext(), mUsers);
        my_rv.setLayoutManager(new LinearLayoutManager(JuBaoFragment.this.getActivity()));
        my_rv.setAdapter(userAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: 10 dp at density 2.0 gives 20.0 +
     * 0.5, which truncates to 20, and 1.5 dp at density 1.5 gives 2.25 + 0.5 = 2.75, which
     * truncates to 2.
     */
    private int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, and the fragment references they hold, before the base class
        // tears down.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Listeners are cached per key and built from the first reason given; later calls with the same
     * key return that first listener, whatever reason they pass.
     */
    private ItemClickListener addItemListener(String key, String reason) {
        if (mReasonListeners == null) {
            mReasonListeners = new HashMap<>();
        }
        ItemClickListener listener = mReasonListeners.get(key);
        if (listener == null) {
            listener = new ItemClickListener(reason);
            mReasonListeners.put(key, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mReasonListeners != null) {
            mReasonListeners.clear();
        }
    }


    /**
     * Holds one reason string and reports it to the fragment's current Listener at click time, so
     * a listener set after binding is still reached.
     */
    private class ItemClickListener implements View.OnClickListener {
        private String mUser;

        public ItemClickListener(String user) {
            this.mUser = user;

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Sends the cached string, which comes from the first bind for this key.
                listener.onClickUser(mUser);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();

        void onClickUser(String user);
    }

    private class UserAdapter extends BaseAdapter<Holder, String> {

        public UserAdapter(Context context, ArrayList<String> datas) {
            super(context, datas);
        }

        /**
         * Returns one view type for the whole list, based only on the haveListData flag and never
         * on position.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_jubao, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // A null item skips setText but still gets a listener, cached under a null key, that
            // reports null.
            if (haveListData) {
                String baseBean = getItem(position);
                if (baseBean != null) {
                    holder.tv_jubao.setText(baseBean);

                }
                // The same string is both key and reason, so rebinding a recycled row reuses the
                // cached listener instead of making a new one.
                holder.tv_jubao.setOnClickListener(addItemListener(baseBean, baseBean));
            } else {
                // Stretches the empty-data row to the RecyclerView's current size; a list not yet
                // laid out has size 0.
                holder.itemView.getLayoutParams().height = my_rv.getHeight();
                holder.itemView.getLayoutParams().width = my_rv.getWidth();
            }
        }

    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_jubao;


        public Holder(View itemView) {
            super(itemView);

            // The lookup gives null if the inflated layout has no tv_jubao view; the empty-data
            // layout is bound without touching it.
            tv_jubao = (TextView) itemView.findViewById(R.id.tv_jubao);
        }
    }
}
