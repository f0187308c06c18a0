/*
 * Connects XuanZeZhangHaoActivity's annotated fields and close handler to its views. The
 * constructors find iv_close and rl_user under the window's decor view or a given root. unbind
 * clears the fields and removes the close listener.
 */
package com.bratetix.commonapp.module.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

public class XuanZeZhangHaoActivity_ViewBinding implements Unbinder {
  private XuanZeZhangHaoActivity target;

  private View ivCloseView;

  public XuanZeZhangHaoActivity_ViewBinding(XuanZeZhangHaoActivity target) {
    // Uses the window's decor view as the root, so both ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public XuanZeZhangHaoActivity_ViewBinding(final XuanZeZhangHaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can remove the click listener from this exact view.
    ivCloseView = view;
    // The debouncing listener drops clicks that arrive too close together before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    XuanZeZhangHaoActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlUser = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
