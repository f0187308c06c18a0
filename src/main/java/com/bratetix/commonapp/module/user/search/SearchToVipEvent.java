package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;

/**
 * tag is SEARCH_TO_HOME or HOME_TO_SHOP and tells the receiver which screen to go to.
 */
public class SearchToVipEvent implements Serializable {
    public static final int SEARCH_TO_HOME = 0; //搜索页到首页Vip
    public static final int HOME_TO_SHOP = 1;   //首页到商城页

    public int tag;

    public SearchToVipEvent(int tag){
        this.tag = tag;
    }

}
