/*
 * Callback interface that delivers LiveItem lists to onJiaZu and onToprec, AdvItem lists to onAD,
 * and three no-argument events: visible, invisible and release.
 */
package com.bratetix.commonapp.widget;

import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.LiveItem;

import java.util.ArrayList;

public interface YanzhiPullListener {
    void onJiaZu(ArrayList<LiveItem> list);

    void onToprec(ArrayList<LiveItem> list);

    void onAD(ArrayList<AdvItem> list);

    void onVisible();

    void onInVisible();

    void onRelease();
}
