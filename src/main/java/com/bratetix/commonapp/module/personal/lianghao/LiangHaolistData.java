package com.bratetix.commonapp.module.personal.lianghao;

import java.io.Serializable;

/**
 * 我的靓号列表数据变化的通知事件
 */
public class LiangHaolistData implements Serializable {
}
