/*
 * A bottom-docked dialog with two linked wheels for picking a province and one of its cities,
 * reporting the pair to a Listener on confirm. Callers supply the province list and a
 * province-to-cities map through setCitys, and the wheels are bound either right away, if the
 * views already exist, or later in afterOnCreate. The province and city fields track the current
 * wheel picks through the item-selected callbacks, and onClick hands those fields out. Both
 * buttons close the dialog; only confirm notifies the listener.
 */
package com.bratetix.commonapp.module.personal.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.db.city.CityTable;
import com.bratetix.commonapp.db.city.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelItem;
import lib.wheelview.one.widget.WheelView;

public class CityDialog extends BaseDialog {

    /**
     * Order of the left wheel; each entry is also a key into mCitis.
     */
    private ArrayList<ProvinceTable> mProvinces;

    /**
     * City lists per province, passed to joinDatas together with join so the city wheel is tied to
     * the province wheel.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> mCitis;

    private WheelView wv_province;
    private WheelView wv_city;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ProvinceTable province; //选中的省，真正要保存的
    private CityTable city; //选中的市，真正要保存的
    private Listener listener;

    public CityDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public CityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_city);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Each wheel shows five rows.
        wv_province.setWheelSize(5);
        wv_city.setWheelSize(5);
        // If setCitys was not called before the dialog was created, the wheels get only their size
        // and style here.
        if (mProvinces != null) {
            wv_province.setWheelAdapter(new ProvinceAdapter(getActivity()));
            wv_city.setWheelAdapter(new CityAdapter(getActivity()));
            wv_province.setWheelData(mProvinces);
            // Preselects the first entries so province and city are non-null even when the user
            // confirms without scrolling. This needs a non-empty province list and a non-empty
            // city list for the first province, because get(0) throws otherwise.
            province = mProvinces.get(0);
            wv_province.setSelection(0);
            wv_city.setWheelData(mCitis.get(province));
            city = mCitis.get(province).get(0);
            wv_city.setSelection(0);
            wv_province.join(wv_city);
            wv_province.joinDatas(mCitis);
        }

        // Both wheels share one style with a transparent background and a separate colour for the
        // selected text.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);//透明
        style.selectedTextColor = getContext().getResources().getColor(R.color.city_select_on);//自己随便设置颜色
        wv_province.setStyle(style);
        wv_city.setStyle(style);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        wv_province = findViewById(R.id.wv_province);
        wv_city = findViewById(R.id.wv_city);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Positions the window at the bottom through the base-class helper.
        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Selections only update the fields; nothing is reported to the listener until confirm.
        wv_province.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ProvinceTable>() {
            @Override
            public void onItemSelected(int position, ProvinceTable item) {
                province = item;
            }
        });
        wv_city.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<CityTable>() {
            @Override
            public void onItemSelected(int position, CityTable item) {
                city = item;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel also reaches the cancel() call below, so the dialog closes on either button.
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onSelected(province, city);
            }
        }
        cancel();
    }

    /**
     * Can be called before or after the dialog is created. If the views already exist (wv_province
     * is non-null), the wheels are rebound here; otherwise afterOnCreate binds them. Unlike
     * afterOnCreate, this path does not preselect, so province and city keep whatever values they
     * held before.
     */
    public void setCitys(ArrayList<ProvinceTable> mProvinces, HashMap<ProvinceTable, ArrayList<CityTable>> mCitis) {
        this.mProvinces = mProvinces;
        this.mCitis = mCitis;
        if (wv_province != null) {

            wv_province.setWheelAdapter(new ProvinceAdapter(getActivity()));
            wv_city.setWheelAdapter(new CityAdapter(getActivity()));
            wv_province.setWheelData(this.mProvinces);
            wv_province.join(wv_city);
            wv_province.joinDatas(this.mCitis);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the final pair on confirm; with the afterOnCreate preselection, both values are the
     * first entries if the user never scrolled.
     */
    public interface Listener {
        void onSelected(ProvinceTable province, CityTable city);
    }

    /**
     * Builds each row as a WheelItem showing the province name, reusing the recycled view when one
     * is passed in.
     */
    private class ProvinceAdapter extends ArrayWheelAdapter<ProvinceTable> {
        private Context mContext;

        public ProvinceAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = new WheelItem(mContext);
            }
            ((WheelItem) convertView).setText(getItem(position).name);
            return convertView;
        }
    }

    /**
     * Shows each city by its name through setData, leaving row creation to the base adapter.
     */
    private class CityAdapter extends ArrayWheelAdapter<CityTable> {
        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public String setData(CityTable item) {
            return item.name;
        }
    }
}
