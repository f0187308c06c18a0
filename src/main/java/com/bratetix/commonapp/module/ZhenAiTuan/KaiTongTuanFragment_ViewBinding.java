/*
 * Wires KaiTongTuanFragment's views from its layout into the fragment's fields when constructed,
 * and hooks the open button's click to onViewClicked. The button's view is kept separately so that
 * unbind can remove its listener after clearing the fields.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

/**
 * Binds the views of KaiTongTuanFragment and routes their clicks to onViewClicked; unbind undoes the bindings and may
 * run only once.
 */
public class KaiTongTuanFragment_ViewBinding implements Unbinder {
  private KaiTongTuanFragment target;

  private View viewTvKaitong;

  public KaiTongTuanFragment_ViewBinding(final KaiTongTuanFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired* calls throw if an id is missing from source, so a layout that lacks any of
    // these views fails here rather than later.
    target.tvYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kaitong, "field 'tvKaitong' and method 'onViewClicked'");
    target.tvKaitong = Utils.castView(view, R.id.tv_kaitong, "field 'tvKaitong'", TextView.class);
    viewTvKaitong = view;
    // The debouncing listener drops clicks that follow too quickly after one still being handled,
    // so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", MyRecyclerView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
  }

  @Override
  public void unbind() {
    KaiTongTuanFragment target = this.target;
    // target is cleared first, so a second unbind reaches this throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYouxiaoqi = null;
    target.tvKaitong = null;
    target.rvUsers = null;
    target.tvTishi = null;

    viewTvKaitong.setOnClickListener(null);
    viewTvKaitong = null;
  }
}
