/*
 * Connects KaiTongTuanFragment2's annotated fields and its click method to the views of an
 * inflated layout; ButterKnife.bind in the fragment creates it. The constructor looks up four
 * views by id and routes tv_kaitong clicks through a DebouncingOnClickListener to onViewClicked.
 * unbind nulls those fields and the listener, and refuses a second call.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

public class KaiTongTuanFragment2_ViewBinding implements Unbinder {
  private KaiTongTuanFragment2 target;

  private View tvKaitongView;

  /**
   * Each required lookup fails if the layout lacks the id or the view has a different type.
   */
  public KaiTongTuanFragment2_ViewBinding(final KaiTongTuanFragment2 target, View source) {
    this.target = target;

    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", MyRecyclerView.class);
    target.tvYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_kaitong, "field 'tvKaitong' and method 'onViewClicked'");
    target.tvKaitong = Utils.castView(view, R.id.tv_kaitong, "field 'tvKaitong'", TextView.class);
    tvKaitongView = view;
    // The debouncing listener ignores rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
  }

  @Override
  public void unbind() {
    KaiTongTuanFragment2 target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;
    target.tvYouxiaoqi = null;
    target.tvKaitong = null;
    target.tvTishi = null;

    // Removing the listener drops the listener's reference to the fragment.
    tvKaitongView.setOnClickListener(null);
    tvKaitongView = null;
  }
}
