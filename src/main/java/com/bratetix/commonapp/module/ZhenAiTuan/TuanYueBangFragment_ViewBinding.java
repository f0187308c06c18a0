/*
 * Attaches the fragment's recycler view and pull layout from its inflated view and nulls them on
 * unbind. Calling unbind a second time throws, because the target is cleared on the first call.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import lib.pulllayout.PullLayout;

public class TuanYueBangFragment_ViewBinding implements Unbinder {
  private TuanYueBangFragment target;

  public TuanYueBangFragment_ViewBinding(TuanYueBangFragment target, View source) {
    this.target = target;

    // Both ids must exist in fragment_tuan_ribang with these types, or the lookup fails while the
    // view is being created.
    target.rvTuan = Utils.findRequiredViewAsType(source, R.id.rv_tuan, "field 'rvTuan'", MyRecyclerView.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullLayout.class);
  }

  @Override
  public void unbind() {
    TuanYueBangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTuan = null;
    target.pullView = null;
  }
}
