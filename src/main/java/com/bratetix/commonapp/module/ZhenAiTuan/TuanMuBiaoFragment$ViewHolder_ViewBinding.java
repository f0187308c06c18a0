/*
 * Wires the item views of a TuanMuBiaoFragment row holder to their layout ids and later lets go of
 * them. The constructor looks up each view in the row by id and stores it, typed, in the holder's
 * field. unbind may follow once and nulls the same fields.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;

public class TuanMuBiaoFragment$ViewHolder_ViewBinding implements Unbinder {
  private TuanMuBiaoFragment.ViewHolder target;

  public TuanMuBiaoFragment$ViewHolder_ViewBinding(TuanMuBiaoFragment.ViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; nulling it there marks these bindings as released.
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or holds a view of another
    // type.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
    target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.userRL = Utils.findRequiredViewAsType(source, R.id.userRL, "field 'userRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TuanMuBiaoFragment.ViewHolder target = this.target;
    // A second unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.tvMubiao = null;
    target.progress = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.userRL = null;
  }
}
