package com.bratetix.commonapp.module.home.hot;

import java.io.Serializable;

/**
 * 广告数据改变
 */
public class AdvDataChange implements Serializable {
}
