/*
 * Attaches the six views of one ranking row to a TuanYueBangFragment.ViewHolder and detaches them
 * again. The constructor looks up each id under the row view and casts it, and unbind clears the
 * same fields.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.CircleImageView;

public class TuanYueBangFragment$ViewHolder_ViewBinding implements Unbinder {
  private TuanYueBangFragment.ViewHolder target;

  public TuanYueBangFragment$ViewHolder_ViewBinding(TuanYueBangFragment.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name when an id is missing from the row layout or
    // holds another view type, so the layout and these six fields must change together.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvChengyuan = Utils.findRequiredViewAsType(source, R.id.tv_chengyuan, "field 'tvChengyuan'", TextView.class);
    target.tvPeiban = Utils.findRequiredViewAsType(source, R.id.tv_peiban, "field 'tvPeiban'", TextView.class);
    target.userRL = Utils.findRequiredViewAsType(source, R.id.userRL, "field 'userRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TuanYueBangFragment.ViewHolder target = this.target;
    // The target reference is dropped just below, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.avatarView = null;
    target.tv_name = null;
    target.tvChengyuan = null;
    target.tvPeiban = null;
    target.userRL = null;
  }
}
