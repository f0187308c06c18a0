/*
 * Binds the six views of one XinYuanDanDialog gift row into its ViewHolder fields by resource id
 * and releases them again. The constructor requires every view to exist with the expected type.
 * unbind nulls all six fields and can succeed only once.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;

public class XinYuanDanDialog$ViewHolder_ViewBinding implements Unbinder {
    private XinYuanDanDialog.ViewHolder target;

    public XinYuanDanDialog$ViewHolder_ViewBinding(XinYuanDanDialog.ViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under source, and the quoted field name
        // appears in the error raised if it does not.
        target.ivLiwu = Utils.findRequiredViewAsType(source, R.id.iv_liwu, "field 'ivLiwu'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.userRL = Utils.findRequiredViewAsType(source, R.id.userRL, "field 'userRL'", LinearLayout.class);
    }

    public void unbind() {
        XinYuanDanDialog.ViewHolder target = this.target;
        // A second call fails here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiwu = null;
        target.tvName = null;
        target.progress = null;
        target.tv1 = null;
        target.tv2 = null;
        target.userRL = null;
    }
}
