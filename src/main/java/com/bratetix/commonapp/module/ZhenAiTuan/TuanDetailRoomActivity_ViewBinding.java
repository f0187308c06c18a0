/*
 * Connects the activity's fields to the views in its layout and routes clicks to onViewClicked.
 * The constructor looks up each view by id, failing when one is missing or has the wrong type. It
 * gives six views click listeners that forward to the activity, and keeps those six views so
 * unbind can detach their listeners after nulling every bound field. The target is cleared first,
 * so a second unbind throws.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.CircleImageView;

import lib.viewpager.banner.ConvenientBanner;

public class TuanDetailRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private TuanDetailRoomActivity target;

  /**
   * This and the five fields below hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View ivGuizeView;

  private View parentRLView;

  private View llPaimingView;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  /**
   * Binds against the window's decor view, so lookups cover the whole activity content; the layout
   * must already be set when this runs.
   */
  public TuanDetailRoomActivity_ViewBinding(TuanDetailRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in source. A required lookup throws when an id is absent, and the
   * description strings name the field, and the method where there is one, in that error.
   */
  public TuanDetailRoomActivity_ViewBinding(final TuanDetailRoomActivity target, View source) {
    this.target = target;

    View view;
    // Views that also take clicks are fetched and cast in two steps, so the untyped view can get a
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_guize, "field 'ivGuize' and method 'onViewClicked'");
    target.ivGuize = Utils.castView(view, R.id.iv_guize, "field 'ivGuize'", ImageView.class);
    ivGuizeView = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, then passes
    // the clicked view to the activity's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views with no
    // click handling.
    target.tvGonggao = Utils.findRequiredViewAsType(source, R.id.tv_gonggao, "field 'tvGonggao'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tvDengji'", TextView.class);
    target.ivWode = Utils.findRequiredViewAsType(source, R.id.iv_wode, "field 'ivWode'", CircleImageView.class);
    target.tvMyname = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'tvMyname'", TextView.class);
    target.progressMy = Utils.findRequiredViewAsType(source, R.id.progress_my, "field 'progressMy'", ProgressBar.class);
    target.tvNumMy = Utils.findRequiredViewAsType(source, R.id.tv_num_my, "field 'tvNumMy'", TextView.class);
    target.tvDengjiMy = Utils.findRequiredViewAsType(source, R.id.tv_dengji_my, "field 'tvDengjiMy'", TextView.class);
    target.rlWode = Utils.findRequiredViewAsType(source, R.id.rl_wode, "field 'rlWode'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parentRL, "field 'parentRL' and method 'onViewClicked'");
    target.parentRL = Utils.castView(view, R.id.parentRL, "field 'parentRL'", RelativeLayout.class);
    parentRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.tvTuanName = Utils.findRequiredViewAsType(source, R.id.tv_tuan_name, "field 'tvTuanName'", TextView.class);
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_paiming, "field 'llPaiming' and method 'onViewClicked'");
    target.llPaiming = Utils.castView(view, R.id.ll_paiming, "field 'llPaiming'", LinearLayout.class);
    llPaimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuanNum = Utils.findRequiredViewAsType(source, R.id.tv_tuan_num, "field 'tvTuanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMubiaoNum = Utils.findRequiredViewAsType(source, R.id.tv_mubiao_num, "field 'tvMubiaoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topLine and cbLive are the underline and the banner that the activity's page-change listener
    // moves together.
    target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", LinearLayout.class);
    target.cbLive = Utils.findRequiredViewAsType(source, R.id.cb_live, "field 'cbLive'", ConvenientBanner.class);
  }

  /**
   * Releases the activity's views: clears the target, nulls each bound field, then detaches and
   * drops the six click listeners.
   */
  @Override
  public void unbind() {
    TuanDetailRoomActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuize = null;
    target.tvGonggao = null;
    target.progress = null;
    target.tvNum = null;
    target.tvDengji = null;
    target.ivWode = null;
    target.tvMyname = null;
    target.progressMy = null;
    target.tvNumMy = null;
    target.tvDengjiMy = null;
    target.rlWode = null;
    target.llTitle = null;
    target.parentRL = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.iv = null;
    target.tvTuanName = null;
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

    // Listeners are detached through the saved views, because the activity's fields are already
    // null at this point.
    ivGuizeView.setOnClickListener(null);
    ivGuizeView = null;
    parentRLView.setOnClickListener(null);
    parentRLView = null;
    llPaimingView.setOnClickListener(null);
    llPaimingView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
  }
}
