/*
 * Callback that receives the item picked in TieZhiListDialog; it is called just before the dialog
 * dismisses.
 */
package com.bratetix.commonapp.module.room.extra;

public interface TiezhiListListener {
    void onSelected(TieZhiListResponse.DataBean.TuanBean data);
}
