/*
 * Turns a list into wheel rows. getView always goes through bindView, which reuses a given
 * convertView or makes a WheelItem, then puts setData's text for the item on it. A subclass can
 * change the row text by overriding setData, or the whole row by overriding bindView.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.wheelview.one.widget.WheelItem;

/**
 * The rows of a wheel. A row shows setData(item) in a WheelItem unless bindView is overridden.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one, so getCount and getItem never touch null, and the
        // notify lets an observing WheelView rebuild its rows.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** The text a row shows for the item. */
    public String setData(T item) {
        return String.valueOf(item);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }
        ((WheelItem) convertView).setText(setData(getItem(position)));
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
