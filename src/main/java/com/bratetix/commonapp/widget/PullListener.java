package com.bratetix.commonapp.widget;

import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.HomeRecItem;
import com.bratetix.commonapp.pojo.home.LiveItem;

import java.util.ArrayList;

/**
 * What a home list fragment hands to its header (MyLin): visibility, release and each list it
 * loaded (ads, recommended, "dihuang", family and new-anchor rooms).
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
