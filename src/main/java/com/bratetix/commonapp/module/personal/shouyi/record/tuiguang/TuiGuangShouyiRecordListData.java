/*
 * Empty serializable class with no fields or methods.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.tuiguang;

import java.io.Serializable;

public class TuiGuangShouyiRecordListData implements Serializable {
}
