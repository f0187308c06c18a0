/*
 * Declares callbacks only and holds no state: the implementer gets one call per home-page section
 * with that section's list, plus three calls as the header is released, shown or hidden.
 */
package com.bratetix.commonapp.widget;

import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.HomeRecItem;
import com.bratetix.commonapp.pojo.home.LiveItem;

import java.util.ArrayList;

/**
 * Feeds the home header view (MyLin) with its data and tells it when the list is shown, hidden or
 * released.
 */
public interface PullListener {
    void onRelease();

    void onInVisible();

    void onVisible();

    void onAD(ArrayList<AdvItem> list);

    void onRokey(ArrayList<HomeRecItem> list);

    void onDihuang(ArrayList<LiveItem> list);

    void onJiaZu(ArrayList<LiveItem> list);

    void onNewAnchor(ArrayList<LiveItem> list);
}
