/*
 * Lets the user pick a city and returns it to the caller as an activity result with cityid,
 * cityname and citycode extras. A pool thread loads every city from the app database. The main
 * thread then sorts the cities by first pinyin letter and fills the lists the adapters already
 * hold, with a null slot 0 kept for the located city. It then posts a CityListData event, whose
 * handler builds the letter sidebar and redraws the list. Separately, a location permission check
 * may start LocationManager, whose AMapLocation event fills the slot-0 row, and typing in the
 * search box filters the cities into a second list that is shown while the box has text.
 */
package com.bratetix.commonapp.module.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseGroupAdapter;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.db.city.CityAllTable;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class CityChooseActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_search;

    private MyRecyclerView rv_citys;
    private CityAdapter mCityAdapter;

    private MyRecyclerView rv_search;
    private SearchAdapter mSearchAdapter;

    private QuickSideBarView qsb_sidebar;//更新侧边栏
    /**
     * Label from R.string.City_txt_2. It is the sidebar key and header text for slot 0, and the
     * prefix of the location row's listener key.
     */
    private String dingwei;
    /**
     * Sidebar index: each key is a header label and its value is the first index in mAllCitys
     * under that label, kept in list order.
     */
    private LinkedHashMap<String, Integer> letters;
    /**
     * Rows of the main list: null at index 0 for the location row, then the sorted cities;
     * CityAdapter holds this same list object.
     */
    private ArrayList<CityAllTable> mAllCitys;
    /**
     * Sorted cities without the placeholder; search scans this list.
     */
    private ArrayList<CityAllTable> mCitys;
    /**
     * Current search hits; SearchAdapter holds this same object, so it is cleared and refilled,
     * never replaced.
     */
    private ArrayList<CityAllTable> mSearchs;

    /**
     * Click listeners cached by key (see addCityListener); cleared in onDestroy.
     */
    private HashMap<String, CityClick> mCityListeners;
    /**
     * Created on the first query and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * One event object, reused as the signal that the city lists are filled; it carries no data.
     */
    private CityListData cityListData = new CityListData();

    /**
     * Filled by setCity. Until then both are null and the location row falls back to the failure
     * text and code "0".
     */
    private String locationCityCode;
    private String locationCityName;

    /**
     * Reuses the caller's intent, keeping its extras, and only retargets it to this activity; a
     * null intent gets a fresh one. The caller reads the result under RequestCode.LOCATION.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, CityChooseActivity.class);
        } else {
            intent.setClass(activity, CityChooseActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.LOCATION);
    }

    /**
     * Same as the Activity version, but the result is delivered to the fragment. The fragment must
     * be attached, since its activity is the intent's context.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), CityChooseActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), CityChooseActivity.class);
        }
        fragment.startActivityForResult(intent, RequestCode.LOCATION);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citychoose);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before the base class's
        // setup runs. It stays registered until onDestroy and receives CityListData and
        // AMapLocation events on the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        dingwei = getResources().getString(R.string.City_txt_2);
        // initList must run first: the permission path can start location, whose result redraws
        // mCityAdapter, and the database query fills the lists that initList creates.
        initList();
        CityChooseActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
        // Dismissed in onCityListChange once the query posts its event, even when no city was
        // found.
        showProgress();
        queryAllCityFromDB();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);

        rv_citys = (MyRecyclerView) findViewById(R.id.rv_citys);
        rv_search = (MyRecyclerView) findViewById(R.id.rv_search);

        qsb_sidebar = (QuickSideBarView) findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box only hides the search list; mSearchs keeps its last hits until the
                // next search.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    rv_search.setVisibility(View.GONE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    search(et_search.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks, and shutdownNow also interrupts a query that is still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        clearCityListener();
        super.onDestroy();
    }

    /*****************************************************                                搜索管理                       ******************************************************/

    private void search(String keyword) {
        // A city matches when its lowercased pinyin contains the lowercased keyword, or its name
        // contains the keyword as typed; for example "BEI" matches pinyin "beijing". Only mCitys
        // is scanned, so the null location slot is never searched.
        ArrayList<CityAllTable> ss = new ArrayList<>();
        for (CityAllTable city : mCitys) {
            // A city whose pinyin or name throws, such as one with a null field, is skipped
            // silently.
            try {
                if (city.pinyin.toLowerCase().contains(keyword.toLowerCase()) || city.name.contains(keyword)) {
                    ss.add(city);
                }
            } catch (Exception e) {

            }
        }
        // The adapter holds mSearchs itself, so the hits are copied in place and then the adapter
        // is notified.
        mSearchs.clear();
        mSearchs.addAll(ss);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Flat list of search hits using the main list's row layout. Its rows share the main list's
     * code-keyed listeners, so a city reached from search or from the list uses one listener.
     */
    private class SearchAdapter extends BaseAdapter<CityHolder, CityAllTable> {

        public SearchAdapter(Context context, ArrayList<CityAllTable> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
        }

        @Override
        protected CityHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new CityHolder(view);
        }

        @Override
        protected void afterBindViewHolder(CityHolder vh, int position) {
            CityAllTable city = getItem(position);
            vh.tv_city.setText(city.name);
            vh.itemView.setOnClickListener(addCityListener(city.code,city));
        }
    }

    /*****************************************************                                列表管理                       ******************************************************/
    private void initList() {
        // Creates each backing list once and gives it to its adapter. Later steps only change
        // these lists, and the adapters pick up the changes on notifyDataSetChanged.
        mAllCitys = new ArrayList<>();
        mCitys = new ArrayList<>();
        mCityAdapter = new CityAdapter(this, mAllCitys);
        rv_citys.setLayoutManager(new LinearLayoutManager(this));
        rv_citys.setAdapter(mCityAdapter);

        mSearchs = new ArrayList<>();
        mSearchAdapter = new SearchAdapter(this, mSearchs);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        rv_search.setAdapter(mSearchAdapter);
    }

    /**
     * Sorts in place and returns the same list. Only the first pinyin character is compared, and
     * Collections.sort is stable, so cities sharing it keep database order: beijing, anqing,
     * baoding becomes anqing, beijing, baoding.
     */
    private ArrayList<CityAllTable> sortCitis(ArrayList<CityAllTable> list) {
        Collections.sort(list, new CityComparator());
        return list;
    }

    /**
     * Records the first index of each label in mAllCitys. Index 0, the placeholder, gets the
     * dingwei label, and every other row gets its uppercased first pinyin letter. For [null,
     * anqing, beijing, baoding] this gives {dingwei=0, A=1, B=2}. Because the list is sorted, each
     * letter's cities follow its index; an empty list gives an empty sidebar.
     */
    private void setLetters() {
        String letter;
        letters = new LinkedHashMap<>();
        int index = -1;
        for (CityAllTable city : mAllCitys) {
            index++;
            // Index 0 holds null, so its pinyin is never read.
            if (index == 0) {
                letter = dingwei;
            } else {
                letter = city.pinyin.substring(0, 1).toUpperCase();
            }
            //有该字母首字母了，就不重复加了
            if (letters.containsKey(letter)) {
                continue;
            }
            letters.put(letter, index);
        }
        qsb_sidebar.setLetters(letters);
    }

    private void queryAllCityFromDB() {
        // Only one pool is made per activity, however often this is called.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // Runs on the pool thread because it reads the database; the lists it fills are
                // the ones the adapters already hold, so they are filled on the main thread.
                final ArrayList<CityAllTable> list = (ArrayList<CityAllTable>) App.getApp().getAppDB().getCityAllDao().findAllCity();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no rows the lists stay empty and no placeholder is added, but the
                        // event is still posted so the progress is dismissed.
                        if (list != null && list.size() != 0) {
                            sortCitis(list);
                            mCitys.clear();
                            mCitys.addAll(list);
                            mAllCitys.add(null);//第0位留给定位城市
                            mAllCitys.addAll(mCitys);
                        }
                        // Delivered through EventBus to onCityListChange on the main thread.
                        EventBus.getDefault().post(cityListData);
                    }
                });
            }
        });
    }

    /**
     * Runs once the lists are filled: dismisses the progress, rebuilds the sidebar index from
     * mAllCitys and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(CityListData data) {
        dismissProgress();
        setLetters();
        mCityAdapter.notifyDataSetChanged();
    }

    /**
     * Grouped main list over mAllCitys. Group 0 is the location row under the dingwei header;
     * other headers come from the row's first pinyin letter.
     */
    private class CityAdapter extends BaseGroupAdapter<HeaderHolder, CityHolder, CityAllTable> {

        public CityAdapter(Context context, ArrayList<CityAllTable> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
        }

        @Override
        public View createGroupItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_citychoose_head, parent, false);
        }

        @Override
        protected HeaderHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
            return new HeaderHolder(view);
        }

        @Override
        protected CityHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new CityHolder(view);
        }

        @Override
        protected void afterBindViewHolder(CityHolder vh, int position) {
            // Position 0 stands for the null placeholder, so this row is built from the location
            // fields instead of getItem. A fresh CityAllTable is made on each bind, but the cached
            // listener keeps the one from the first bind with that key.
            if (position == 0) {
                CityAllTable citys = new CityAllTable();
                citys.name = TextUtils.isEmpty(locationCityName) ? getResources().getString(R.string.Location_failure_default) : locationCityName;
                citys.code = TextUtils.isEmpty(locationCityCode) ? "0" : locationCityCode;
                vh.tv_city.setText(citys.name);
                // The location row's listeners are cached by the location label and the code, apart
                // from the list rows' (by code alone), so a listed city with the located city's code
                // keeps its own, with its cityid; a code of "0" always maps to the failure row.
                vh.itemView.setOnClickListener(addCityListener(dingwei + citys.code,citys));
            } else {
                CityAllTable city = getItem(position);
                vh.tv_city.setText(city.name);
                vh.itemView.setOnClickListener(addCityListener(city.code,city));
            }
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder vh, int groupPosition) {
            if(groupPosition==0){
                vh.tv_head.setText(dingwei);
            }else {
                // Other headers show the uppercased first pinyin letter, matching the sidebar
                // keys.
                vh.tv_head.setText(getItem(groupPosition).pinyin.substring(0, 1).toUpperCase());
            }

        }

        @Override
        public String getHeaderString(int groupPosition) {
            if(groupPosition==0){
                return  dingwei;
            }else {
                // Returned as stored, without uppercasing.
                return getItem(groupPosition).pinyin.substring(0,1);
            }
        }
    }

    /**
     * Orders by the first pinyin character only, by char value through String.compareTo, so
     * uppercase initials sort before lowercase ones; a null or empty pinyin throws.
     */
    private class CityComparator implements Comparator<CityAllTable> {
        @Override
        public int compare(CityAllTable o1, CityAllTable o2) {
            String letter1 = o1.pinyin.substring(0, 1);
            String letter2 = o2.pinyin.substring(0, 1);
            return letter1.compareTo(letter2);
        }
    }

    /*****************************************************                                地理位置管理                       ******************************************************/

    public void onLocationPermission() {
        // Starts location updates; the fix arrives later as an AMapLocation event to
        // onLocationChanged.
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(final PermissionRequest request) {
        // No rationale is shown: the request proceeds at once and asks the system again.
        request.proceed();
    }

    /**
     * Nothing happens on refusal. The location fields stay null, so the row shows the adapter's
     * failure fallback.
     */
    public void onLocationPermissionRefuse() {
    }

    public void onLocationPermissionNeverAsk() {
        // Stores the failure name and code "0" directly and redraws the list.
        setCity(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the result for its own request code onto the callbacks above.
        CityChooseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location is stopped on the first event received, and that event sets the row.
        LocationManager.get().stopLocation();
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // Error code 0 is the only success; a null location, as passed from
        // onLocationPermissionNeverAsk, counts as failure.
        if (location == null || location.getErrorCode() != 0) {
            locationCityName = getResources().getString(R.string.Location_failure_default);
            locationCityCode = "0";
        } else {
            locationCityCode = location.getCityCode();
            locationCityName = location.getCity();
        }
        // Only the location row changes, but the whole adapter is redrawn.
        mCityAdapter.notifyDataSetChanged();
    }

    /*****************************************************                                Holder Class                       ******************************************************/

    private class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tv_head;

        public HeaderHolder(View itemView) {
            super(itemView);
            tv_head = itemView.findViewById(R.id.tv_head);
        }
    }

    private class CityHolder extends RecyclerView.ViewHolder {

        public TextView tv_city;

        public CityHolder(View itemView) {
            super(itemView);
            tv_city = itemView.findViewById(R.id.tv_city);
        }
    }

    /*****************************************************                                监听管理                       ******************************************************/

    private CityClick addCityListener(String code,CityAllTable city) {
        // Returns one listener per key, made on the first request and reused on every later bind,
        // so rebinding allocates nothing. The listener keeps the city object it was made with, so
        // a later call with the same key and a different city still gets the first one.
        if (mCityListeners == null) {
            mCityListeners = new HashMap<>();
        }
        CityClick listener = mCityListeners.get(code);
        if (listener == null) {
            listener = new CityClick(city);
            mCityListeners.put(code, listener);
        }
        return listener;
    }

    /**
     * Returns the city as cityid, cityname and citycode extras with RESULT_OK, and closes the
     * picker.
     */
    private class CityClick implements View.OnClickListener {


        private CityAllTable mCity;

        public CityClick(CityAllTable city) {
            mCity = city;
        }

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            // For the location row, the city was built in afterBindViewHolder without a cityid, so
            // this is that field's default value.
            data.putExtra("cityid", mCity.cityid);
            data.putExtra("cityname", mCity.name);
            data.putExtra("citycode", mCity.code);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Drops the cached listeners, and with them the city objects they keep.
     */
    private void clearCityListener() {
        if (mCityListeners != null) {
            mCityListeners.clear();
        }
    }
}
