/*
 * Connects ZhuXiaoYanZhengActivity's annotated fields and click handler to its inflated layout,
 * then disconnects them again. The constructor finds each required view by id, casts it and
 * assigns it to the target's field. It also attaches debouncing listeners to the back, send-code
 * and confirm views, and each listener forwards the click to onViewClicked. unbind nulls every
 * field and listener, and a second call throws.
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

public class ZhuXiaoYanZhengActivity_ViewBinding implements Unbinder {
  private ZhuXiaoYanZhengActivity target;

  private View ivBackView;

  private View tvSendcodeView;

  private View tvOkView;

  public ZhuXiaoYanZhengActivity_ViewBinding(ZhuXiaoYanZhengActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoYanZhengActivity_ViewBinding(final ZhuXiaoYanZhengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so that unbind can remove its click listener later.
    ivBackView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap on confirm or resend does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onViewClicked'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    tvSendcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    ZhuXiaoYanZhengActivity target = this.target;
    // Nulling target first makes the check fail on a second unbind instead of clearing the fields
    // again.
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

    // Removes each listener before dropping the reference, so the views no longer hold listeners
    // that call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSendcodeView.setOnClickListener(null);
    tvSendcodeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
