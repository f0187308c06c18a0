/*
 * Fills and clears the four view fields of a XuanZeZhangHaoActivity.ViewHolder. The constructor
 * looks up each field by id under the given item view and casts it to its declared type. unbind
 * releases those references so the holder no longer points at its views.
 */
package com.bratetix.commonapp.module.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.widget.view.InfoView;

public class XuanZeZhangHaoActivity$ViewHolder_ViewBinding implements Unbinder {
  private XuanZeZhangHaoActivity.ViewHolder target;

  public XuanZeZhangHaoActivity$ViewHolder_ViewBinding(XuanZeZhangHaoActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", CircleImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", InfoView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    XuanZeZhangHaoActivity.ViewHolder target = this.target;
    // A second unbind, after target was nulled, fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTouxiang = null;
    target.info = null;
    target.tvId = null;
    target.rlParent = null;
  }
}
