/*
 * Shows the user's charge records as a paged list with pull-to-refresh and pull-to-load-more. When
 * the fragment first becomes visible, it builds the list and requests page 0. Every response,
 * whether it succeeds or fails, updates the shared mRecords list and decides whether footer
 * pulling stays enabled. It then posts a ChargeListData event, which onListDataChange handles on
 * the main thread to end the pull indicators, hide progress and refresh the adapter. The
 * haveListData flag set there switches every row between the record layout and a full-size
 * empty-data layout. Event delivery to this fragment spans from registration in onCreate to
 * unregistration in onDestroy.
 */
package com.bratetix.commonapp.module.personal.record.charge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.record.ChargeRecordItem;
import com.bratetix.commonapp.pojo.record.ChargeRecordResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeRecordFragment extends BaseFragment {
    /**
     * MODE_REFRESH makes the next successful response replace the list; MODE_LOADMORE makes it
     * append.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private PullLayout pullView;

    private MyRecyclerView rv_users;
    private UserAdapter mUserAdapter;
    private ArrayList<ChargeRecordItem> mRecords;

    /**
     * Set by the pull listener before each request and read later inside the response callback.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Zero-based page index sent as the "page" query parameter.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num"; it is also the unit used to decide whether another page may exist.
     */
    private int pageNum = 15;

    /**
     * One reused instance with no content; only its type routes it to onListDataChange.
     */
    private ChargeListData chargeListData = new ChargeListData();

    /**
     * Read by the adapter for every row, so all rows are either records or the single empty-data
     * row.
     */
    private boolean haveListData = true;
    private String balanceName;//余额名称
    private String gamebiName;//游戏币名称
    private String successTxt;
    private String failTxt;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chargerecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // From here until onDestroy, posted ChargeListData events reach onListDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Caches the unit names and status labels that afterBindViewHolder shows on each row.
        balanceName = App.getApp().getAppConfig().balance_name;
        gamebiName = getResources().getString(R.string.GAMEBI);
        successTxt = getResources().getString(R.string.Record_txt_6);
        failTxt = getResources().getString(R.string.Record_txt_7);
        // Uses pullView, so onFindView must already have assigned it.
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading is deferred until the fragment is first visible, not done at creation.
        initData();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout who) {
                // A refresh restarts at page 0, and its response clears the old rows.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getChargeRecords();
            }

            @Override
            public void onFooting(PullLayout who) {
                // The next page index comes from the current count; for example, 30 records / 15
                // gives page 2.
                pageNo = (mRecords.size() / pageNum);
                currentMode = MODE_LOADMORE;
                getChargeRecords();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The list must exist before the request, because the callback writes mRecords; the progress
     * shown here is dismissed in onListDataChange.
     */
    private void initData() {
        initList();
        showProgress();
        getChargeRecords();
    }


    private void initList() {
        mRecords = new ArrayList<>();
        // The adapter holds this same list instance, so changes to mRecords appear after
        // notifyDataSetChanged.
        mUserAdapter = new UserAdapter(getActivity(), mRecords);

        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * 充值记录
     */
    private void getChargeRecords() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/usercharge?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    ChargeRecordResponse response = new Gson().fromJson(result, ChargeRecordResponse.class);
                    // Only api_code "200" changes the list; another code or a parse exception
                    // leaves mRecords as it was.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<ChargeRecordItem> data = response.data;
                        // Old rows are cleared only when a valid response arrives, so a refresh
                        // with an empty result empties the list.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (data == null || data.size() == 0) {

                        } else {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {
                }
                // Footer pulling stays on only when the count is a nonzero multiple of pageNum.
                // For example, 15 or 30 records enable it, while 0 or 22 disable it, because a
                // partial page means the end.
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                // Posting to the bus runs the UI update through the MAIN-thread subscriber,
                // whatever thread this callback uses.
                EventBus.getDefault().post(chargeListData);
            }

            @Override
            public void onException(Throwable exception) {
                // A failure keeps the current rows and applies the same footer rule to them.
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(chargeListData);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ChargeListData event) {
        // Both indicators are ended, since the handler cannot tell which pull started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list gets one null placeholder so the adapter shows a single empty-data row.
        // The null stays in mRecords and counts toward the next size check.
        if (mRecords == null || mRecords.size() == 0) {
            haveListData = false;
            mRecords.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Binds ChargeRecordItem rows; the view type and layout come from haveListData, not from the
     * item.
     */
    private class UserAdapter extends BaseAdapter<Holder, ChargeRecordItem> {


        public UserAdapter(Context context, ArrayList<ChargeRecordItem> list) {
            super(context, list);
        }


        @Override
        public int getItemViewType(int position) {
            // Every row shares one type, taken from the flag. Switching between data and empty
            // therefore changes the type, and RecyclerView won't reuse a record holder for the
            // empty row.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Ignores viewType and reads the flag again, which agrees with the type returned
            // above.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_charge_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }


        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int type) {
            // Used for both layouts; in the empty layout the Holder's lookups find no views, and
            // binding never touches them.
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            if (haveListData) {
                ChargeRecordItem item = getItem(position);
                // Skips the null placeholder.
                if (item != null) {
                    // Status 1 shows the success label; any other value shows the failure label.
                    if (item.status == 1) {
                        holder.tv_status.setText(successTxt);
                    } else {
                        holder.tv_status.setText(failTxt);
                    }
                    // created_at is in seconds and is scaled to milliseconds; for example, "60"
                    // becomes 60000.
                    holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.tv_rmb.setText(item.amount);
                    holder.tv_shell.setText(item.balanceadd);
                    // Paytype "gamemoney" shows the game-coin unit; anything else shows the
                    // balance name from the app config.
                    if ("gamemoney".equals(item.paytype)) {
                        holder.tv_unit.setText(gamebiName);
                    } else {
                        holder.tv_unit.setText(balanceName);
                    }
                }
            } else {
                // Stretches the empty-data row to the RecyclerView's full size so it fills the
                // list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }

        }
    }


    /**
     * Holds the five text views of a charge record row.
     */
    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_rmb;
        public TextView tv_shell;
        public TextView tv_unit;

        public Holder(View rootView) {
            super(rootView);
            tv_rmb = rootView.findViewById(R.id.tv_rmb);
            tv_shell = rootView.findViewById(R.id.tv_shell);
            tv_status = rootView.findViewById(R.id.tv_status);
            tv_time = rootView.findViewById(R.id.tv_time);
            tv_unit = rootView.findViewById(R.id.tv_unit);

        }
    }


}
