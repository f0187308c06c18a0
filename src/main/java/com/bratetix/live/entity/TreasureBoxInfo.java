/*
 * Serializable holder of treasure-box data as public strings, read and assigned directly with no
 * accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TreasureBoxInfo implements Serializable {
    public String status;
    public String icon;//宝箱图标
    public String title;//宝箱标题
    public String exp;//当前经验
    public String max_exp;//升级的经验
}
