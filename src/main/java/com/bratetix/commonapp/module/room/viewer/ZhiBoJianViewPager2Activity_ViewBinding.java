/*
 * Looks up the required RelativeLayout with id rl_top in the source view and stores it in the
 * target's rl_top field; with no source given, it uses the window's decor view. unbind clears that
 * field, drops the target, and throws if called a second time.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;

public class ZhiBoJianViewPager2Activity_ViewBinding implements Unbinder {
  private ZhiBoJianViewPager2Activity target;

  public ZhiBoJianViewPager2Activity_ViewBinding(ZhiBoJianViewPager2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhiBoJianViewPager2Activity_ViewBinding(ZhiBoJianViewPager2Activity target, View source) {
    this.target = target;

    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZhiBoJianViewPager2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
  }
}
