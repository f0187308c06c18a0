/*
 * Binds SetMasterActivity's annotated fields to views found under a root view, and sends clicks on
 * back, resend and OK to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes the binding: it clears the fields, removes the
 * click listeners, and may run only once.
 */
package com.bratetix.commonapp.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;

public class SetMasterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private SetMasterActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners later.
   */
  private View viewIvBack;

  private View viewTvSendcode;

  private View viewTvOk;

  public SetMasterActivity_ViewBinding(SetMasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup needs its id to be present under source. The description strings name the field
   * and method in the error raised when a view is missing or has the wrong type.
   */
  public SetMasterActivity_ViewBinding(final SetMasterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Clicks go through a debouncing listener, so a fast double tap on a button does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onViewClicked'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    viewTvSendcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six code boxes and the container are only assigned to fields; they get no click
    // handling.
    target.c1 = Utils.findRequiredViewAsType(source, R.id.c1, "field 'c1'", TextView.class);
    target.c2 = Utils.findRequiredViewAsType(source, R.id.c2, "field 'c2'", TextView.class);
    target.c3 = Utils.findRequiredViewAsType(source, R.id.c3, "field 'c3'", TextView.class);
    target.c4 = Utils.findRequiredViewAsType(source, R.id.c4, "field 'c4'", TextView.class);
    target.c5 = Utils.findRequiredViewAsType(source, R.id.c5, "field 'c5'", TextView.class);
    target.c6 = Utils.findRequiredViewAsType(source, R.id.c6, "field 'c6'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetMasterActivity target = this.target;
    // A repeated unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvSendcode = null;
    target.tvOk = null;
    target.c1 = null;
    target.c2 = null;
    target.c3 = null;
    target.c4 = null;
    target.c5 = null;
    target.c6 = null;
    target.ll = null;

    // Removing the listeners stops the views from referring to the activity through the anonymous
    // click handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSendcode.setOnClickListener(null);
    viewTvSendcode = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
