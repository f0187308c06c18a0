/*
 * Butter Knife view binding for JiaZuTuiJianActivity. The constructor looks up the back button,
 * search field and user list in the given root view (by default the window's decor view), stores
 * them in the activity's fields and routes back-button clicks to onViewClicked. unbind clears
 * those fields and the listener, and a second call throws.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

public class JiaZuTuiJianActivity_ViewBinding implements Unbinder {
  private JiaZuTuiJianActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back button.
   */
  private View view7f080205;

  public JiaZuTuiJianActivity_ViewBinding(JiaZuTuiJianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JiaZuTuiJianActivity_ViewBinding(final JiaZuTuiJianActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080205 = view;
    // DebouncingOnClickListener calls doClick and drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    JiaZuTuiJianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.rvUsers = null;

    view7f080205.setOnClickListener(null);
    view7f080205 = null;
  }
}
