/*
 * Bottom-anchored dialog with a wheel picker for choosing one TagItem. Callers must call setData
 * before the dialog is created, because afterOnCreate loads mData into the wheel and preselects
 * its first item. Wheel changes update mSelected and notify the optional Listener, and every
 * dismissal also reaches the listener.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.pojo.common.TagItem;

import java.util.ArrayList;

import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelItem;
import lib.wheelview.one.widget.WheelView;

public class TagChooseDialog extends BaseDialog {
    /**
     * Must be non-null and non-empty before the dialog is created; an empty list makes get(0)
     * throw.
     */
    private ArrayList<TagItem> mData;
    private WheelView wv_tag;
    /**
     * Starts as the first item; it is updated only by wheel selections.
     */
    private TagItem mSelected;
    private Listener listener;

    public TagChooseDialog(Context context) {
        super(context);
    }

    public TagChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TagChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_publish_tag);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Sets the wheel size to 5, then binds the data through the adapter below.
        wv_tag.setWheelSize(5);
        wv_tag.setWheelAdapter(new Adapter(getActivity()));
        wv_tag.setWheelData(mData);
        // The preselected first item is not reported to the listener; only later wheel changes
        // are.
        mSelected = mData.get(0);
        wv_tag.setSelection(0);
        // A transparent wheel background lets the dialog layout show through, and the selected row
        // uses the tag highlight colour.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.tag_select_on);
        wv_tag.setStyle(style);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wv_tag = (WheelView) findViewById(R.id.wv_tag);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window at the bottom of the screen.
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        wv_tag.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<TagItem>() {
            @Override
            public void onItemSelected(int position, TagItem data) {
                // Fires on each wheel change, so the listener may get several calls before the
                // dialog closes.
                mSelected = data;
                if (listener != null) {
                    listener.onSelected(mSelected);
                }
            }
        });
        // Covers every way the dialog closes, including back and touches outside it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }


    //设置分类数据
    public void setData(ArrayList<TagItem> items) {
        mData = items;
    }

    /**
     * Plain class with no-op methods, so callers override only the callbacks they need.
     */
    public static class Listener {//接口信息
        public void onDismiss() {

        }

        public void onSelected(TagItem item) {

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Renders each tag as a WheelItem showing the tag's name.
     */
    private class Adapter extends ArrayWheelAdapter<TagItem> { //适配器

        private Context mContext;

        public Adapter(Context context) {
            super(context);
            this.mContext = context;
        }

        // 重载之后,需要自定义返回的item项布局.
        @Override
        public View bindView(int index, View convertView, ViewGroup parent) {

            // Reuses the recycled row when given and creates a WheelItem only when there is none.
            if (convertView == null) {
                convertView = new WheelItem(mContext);
            }

            ((WheelItem) convertView).setText(getItem(index).name);
            return convertView;
        }
    }

}
