/*
 * Looks up the fragment's user list in the given root view and stores it in the fragment's rvUsers
 * field, and unbind clears that field again. The binding holds the fragment only between these two
 * calls.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

/**
 * Binds the views of TuanMuBiaoFragment; unbind undoes the bindings and may run only once.
 */
public class TuanMuBiaoFragment_ViewBinding implements Unbinder {
  private TuanMuBiaoFragment target;

  public TuanMuBiaoFragment_ViewBinding(final TuanMuBiaoFragment target, View source) {
    this.target = target;

    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    TuanMuBiaoFragment target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;

  }
}
