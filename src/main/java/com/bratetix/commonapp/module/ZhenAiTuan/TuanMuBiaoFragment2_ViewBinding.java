/*
 * Binds TuanMuBiaoFragment2's list, empty-state panel and two setup buttons to their layout ids,
 * and routes clicks on both buttons to onViewClicked. The constructor finds each required view and
 * sets its field. unbind, allowed once, nulls those fields and removes the two click listeners it
 * installed.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

public class TuanMuBiaoFragment2_ViewBinding implements Unbinder {
  private TuanMuBiaoFragment2 target;

  /**
   * The two clickable views are held here so unbind can take their listeners off.
   */
  private View view7f080782;

  private View view7f080783;

  public TuanMuBiaoFragment2_ViewBinding(final TuanMuBiaoFragment2 target, View source) {
    this.target = target;

    View view;
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shezhi, "field 'tvShezhi' and method 'onViewClicked'");
    target.tvShezhi = Utils.castView(view, R.id.tv_shezhi, "field 'tvShezhi'", TextView.class);
    view7f080782 = view;
    // A debouncing listener, so a rapid repeat tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShezhi = Utils.findRequiredViewAsType(source, R.id.ll_shezhi, "field 'llShezhi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shezhi2, "field 'tvShezhi2' and method 'onViewClicked'");
    target.tvShezhi2 = Utils.castView(view, R.id.tv_shezhi2, "field 'tvShezhi2'", TextView.class);
    view7f080783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TuanMuBiaoFragment2 target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;
    target.tvShezhi = null;
    target.llShezhi = null;
    target.tvShezhi2 = null;

    // Removing the listener keeps a click that arrives after unbind from reaching the fragment.
    view7f080782.setOnClickListener(null);
    view7f080782 = null;
    view7f080783.setOnClickListener(null);
    view7f080783 = null;
  }
}
