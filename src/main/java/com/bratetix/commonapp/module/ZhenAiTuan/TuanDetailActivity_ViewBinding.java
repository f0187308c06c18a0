/*
 * Wires TuanDetailActivity to its layout the way ButterKnife does. The constructor looks up each
 * id under a root view, checks its type and stores it in the activity's fields. For the seven ids
 * that onViewClicked handles, it also installs a debounced click listener that forwards to that
 * method and keeps the view so the listener can be removed later. unbind clears the activity's
 * fields and those listeners exactly once and marks the binding as spent.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.CircleImageView;

import lib.viewpager.banner.ConvenientBanner;

public class TuanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private TuanDetailActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View viewIvBack;

  private View viewTvJiarudetuan;

  private View viewTvEdit;

  private View viewLlPaiming;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's content
   * can be found.
   */
  public TuanDetailActivity_ViewBinding(TuanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or has the wrong type, and the quoted field
   * description is used in that error message.
   */
  public TuanDetailActivity_ViewBinding(final TuanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // Clickable views are found once, cast for the field, remembered for unbind and given a
    // listener that calls the target's onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops further clicks that arrive while one click is
    // already being handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiarudetuan, "field 'tvJiarudetuan' and method 'onViewClicked'");
    target.tvJiarudetuan = Utils.castView(view, R.id.tv_jiarudetuan, "field 'tvJiarudetuan'", TextView.class);
    viewTvJiarudetuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are only looked up and assigned.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.tvTuanName = Utils.findRequiredViewAsType(source, R.id.tv_tuan_name, "field 'tvTuanName'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_paiming, "field 'llPaiming' and method 'onViewClicked'");
    target.llPaiming = Utils.castView(view, R.id.ll_paiming, "field 'llPaiming'", LinearLayout.class);
    viewLlPaiming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTuanNum = Utils.findRequiredViewAsType(source, R.id.tv_tuan_num, "field 'tvTuanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMubiaoNum = Utils.findRequiredViewAsType(source, R.id.tv_mubiao_num, "field 'tvMubiaoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", LinearLayout.class);
    // cbLive is bound last; the activity sets its page listener only after binding has returned.
    target.cbLive = Utils.findRequiredViewAsType(source, R.id.cb_live, "field 'cbLive'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    TuanDetailActivity target = this.target;
    // A second unbind fails fast rather than dereferencing the already cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a failure later in this method leaves the binding marked
    // as spent.
    this.target = null;

    target.tvTitle = null;
    target.tvBiaoqian = null;
    target.tvLevel = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.ivBack = null;
    target.tvJiarudetuan = null;
    target.iv = null;
    target.tvTuanName = null;
    target.iv2 = null;
    target.tvEdit = null;
    target.tvPaiming = null;
    target.llPaiming = null;
    target.tvTuanNum = null;
    target.ll1 = null;
    target.tvMubiaoNum = null;
    target.ll2 = null;
    target.tvPrice = null;
    target.ll3 = null;
    target.topLine = null;
    target.cbLive = null;

    // Listeners are detached before each view reference is dropped, so clicks on those views no
    // longer reach the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvJiarudetuan.setOnClickListener(null);
    viewTvJiarudetuan = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewLlPaiming.setOnClickListener(null);
    viewLlPaiming = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
  }
}
