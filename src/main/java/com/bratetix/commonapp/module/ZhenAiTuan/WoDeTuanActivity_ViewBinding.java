/*
 * Looks up every view WoDeTuanActivity uses in its layout, casts each one to the type of the
 * matching activity field and stores it there. Seven of these views are hooked to the activity's
 * single onViewClicked handler. Every lookup is required, so a missing id fails at once with the
 * field name in the message. The binding keeps the clickable views in its own fields, so unbind
 * can still detach their listeners after it has nulled the activity's fields.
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

/**
 * Binds the views of WoDeTuanActivity and routes their clicks to onViewClicked; unbind undoes the bindings and may
 * run only once.
 */
public class WoDeTuanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it as its flag for whether the bindings are still live.
   */
  private WoDeTuanActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach this view and remove its
   * listener after target.ivBack has been nulled.
   */
  private View viewIvBack;

  private View viewTvJiarudetuan;

  private View viewTvEdit;

  private View viewLlPaiming;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public WoDeTuanActivity_ViewBinding(WoDeTuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WoDeTuanActivity_ViewBinding(final WoDeTuanActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, rather than findRequiredViewAsType, because the raw
    // View is also needed: it is kept in viewIvBack and gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap reaches onViewClicked only once. All seven handlers pass the clicked view,
    // so the activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paiming, "field 'llPaiming' and method 'onViewClicked'");
    target.llPaiming = Utils.castView(view, R.id.ll_paiming, "field 'llPaiming'", LinearLayout.class);
    viewLlPaiming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only findRequiredViewAsType, which finds and casts in one
    // step.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.tvTuanName = Utils.findRequiredViewAsType(source, R.id.tv_tuan_name, "field 'tvTuanName'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuanNum = Utils.findRequiredViewAsType(source, R.id.tv_tuan_num, "field 'tvTuanNum'", TextView.class);
    target.tvMubiaoNum = Utils.findRequiredViewAsType(source, R.id.tv_mubiao_num, "field 'tvMubiaoNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // cbLive is a ConvenientBanner. If the layout has a different view type at cb_live, the cast
    // fails with an exception naming field 'cbLive'.
    target.cbLive = Utils.findRequiredViewAsType(source, R.id.cb_live, "field 'cbLive'", ConvenientBanner.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiarudetuan, "field 'tvJiarudetuan' and method 'onViewClicked'");
    target.tvJiarudetuan = Utils.castView(view, R.id.tv_jiarudetuan, "field 'tvJiarudetuan'", TextView.class);
    viewTvJiarudetuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WoDeTuanActivity target = this.target;
    // A second unbind throws rather than nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbind; these fields must not
    // be used afterwards.
    target.ivBack = null;
    target.llPaiming = null;
    target.iv = null;
    target.tvTuanName = null;
    target.iv2 = null;
    target.tvPaiming = null;
    target.tvEdit = null;
    target.tvTuanNum = null;
    target.tvMubiaoNum = null;
    target.tvPrice = null;
    target.ll1 = null;
    target.tv1 = null;
    target.ll2 = null;
    target.tv2 = null;
    target.ll3 = null;
    target.tv3 = null;
    target.cbLive = null;
    target.topLine = null;
    target.tvLevel = null;
    target.tvBiaoqian = null;
    target.tvJiarudetuan = null;

    // Listeners are removed through the binding's own references, because the activity's fields
    // were nulled just above. Each view reference is then dropped as well.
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
