/*
 * Connects EditZhenAiTuanActivity's bound fields and click handler to its layout views. The
 * constructor looks up each view by id under the source view and fails, naming the field, if a
 * view is missing or has the wrong type. Clicks on iv_back and tv_ok go through
 * DebouncingOnClickListener to onViewClicked. unbind reverses this by nulling the fields and
 * removing both listeners.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

public class EditZhenAiTuanActivity_ViewBinding implements Unbinder {
  private EditZhenAiTuanActivity target;

  private View ivBackView;

  private View tvOkView;

  public EditZhenAiTuanActivity_ViewBinding(EditZhenAiTuanActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, as
    // onCreate ensures.
    this(target, target.getWindow().getDecorView());
  }

  public EditZhenAiTuanActivity_ViewBinding(final EditZhenAiTuanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // ivBackView and tvOkView are kept only so that unbind can detach their listeners.
    ivBackView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before forwarding
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etTuanName = Utils.findRequiredViewAsType(source, R.id.et_tuan_name, "field 'etTuanName'", EditText.class);
    target.tvTuanGonggao = Utils.findRequiredViewAsType(source, R.id.tv_tuan_gonggao, "field 'tvTuanGonggao'", EditText.class);
    target.rvBiaoqian = Utils.findRequiredViewAsType(source, R.id.rv_biaoqian, "field 'rvBiaoqian'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditZhenAiTuanActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etTuanName = null;
    target.tvTuanGonggao = null;
    target.rvBiaoqian = null;
    target.tvOk = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
