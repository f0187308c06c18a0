package com.bratetix.commonapp.module.personal.shouyi.record.xingtan;

import java.io.Serializable;

/**
 * 列表数据刷新通知
 */
public class XingTanShouyiRecordListData implements Serializable {
}
