/*
 * Looks up the views of a BMineFragment layout inside a given root view with ButterKnife. It
 * stores nineteen of them in the fragment's fields and gives thirty of them a debounced click
 * listener that forwards every tap to the fragment's single onClick(View). The constructor does
 * all lookups at once and must run on the main thread. unbind() later reverses that work by
 * nulling those fragment fields and removing each listener. Each clickable view is also kept in a
 * private field of its own, which is the only way unbind() can reach views the fragment has no
 * field for.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

/**
 * Holds the fragment and every clickable view from construction until unbind(); after unbind() the
 * object can't be used again.
 */
public class BMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); a null value is how unbind() tells that
   * the bindings were already cleared.
   */
  private BMineFragment target;

  /**
   * Each field named view followed by digits keeps one view that received a click listener,
   * whether or not the fragment also keeps it, so unbind() can detach that listener later.
   */
  private View view2131296995;

  private View view2131297888;

  private View view2131297894;

  private View view2131297847;

  private View view2131297000;

  private View view2131297872;

  private View view2131297873;

  private View view2131297879;

  private View view2131297880;

  private View view2131297895;

  private View view2131297896;

  private View view2131298144;

  private View view2131298061;

  private View view2131298062;

  private View view2131298100;

  private View view2131298066;

  private View view2131298063;

  private View view2131298064;

  private View view2131298065;

  private View view2131297042;

  private View view2131298246;

  private View view2131298227;

  private View view2131298228;

  private View view2131298229;

  private View view2131298230;

  private View view2131298231;

  private View view2131298117;

  private View view2131298118;

  private View view2131298291;

  private View view2131298338;

  /**
   * Must be called on the main thread with a root view that holds all listed ids. An absent id
   * makes findRequiredView throw an IllegalStateException that names the field or method from its
   * description string, and castView throws likewise for a view of the wrong class, so the layout
   * and the fragment's field types must stay in step.
   */
  @UiThread
  public BMineFragment_ViewBinding(final BMineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; it only carries a view from findRequiredView to the field
    // assignment and listener setup that follow.
    View view;
    view = Utils.findRequiredView(source, R.id.img_com_logo, "field 'imgComLogo' and method 'onClick'");
    // castView checks that the found view is an ImageView before the assignment; the same view
    // object is then stored again below for listener removal.
    target.imgComLogo = Utils.castView(view, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
    // Kept so unbind() can clear this view's listener; the fragment's own field points to the same
    // object.
    view2131296995 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread. All of these views share that gate, so two quick taps on different items
    // give a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, so the fragment's one onClick must tell
        // the views apart by the view or its id.
        target.onClick(p0);
      }
    });
    // The name view is both stored on the fragment and clickable, with the same find, cast, store
    // and listen steps as the logo.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views fetched with findRequiredViewAsType are only stored on the fragment; they get no
    // listener and so have no field of the view-plus-digits form here.
    target.tvShiming = Utils.findRequiredViewAsType(source, R.id.tv_shiming, "field 'tvShiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qiyeshiming, "field 'tvQiyeshiming' and method 'onClick'");
    target.tvQiyeshiming = Utils.castView(view, R.id.tv_qiyeshiming, "field 'tvQiyeshiming'", TextView.class);
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The personal-info row is clickable only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_into_personal_info, "method 'onClick'");
    // This lookup sits between finding the row and storing it, but it doesn't touch the local view
    // variable, so the next two lines still act on the row.
    target.tvComNameAnd = Utils.findRequiredViewAsType(source, R.id.tv_com_name_and, "field 'tvComNameAnd'", TextView.class);
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onClick'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The L, M and R number and text views below are each bound and made clickable in pairs,
    // number first and then text.
    view = Utils.findRequiredView(source, R.id.tv_l_num, "field 'tvLNum' and method 'onClick'");
    target.tvLNum = Utils.castView(view, R.id.tv_l_num, "field 'tvLNum'", TextView.class);
    view2131297872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_l_str, "field 'tvLStr' and method 'onClick'");
    target.tvLStr = Utils.castView(view, R.id.tv_l_str, "field 'tvLStr'", TextView.class);
    view2131297873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_num, "field 'tvMNum' and method 'onClick'");
    target.tvMNum = Utils.castView(view, R.id.tv_m_num, "field 'tvMNum'", TextView.class);
    view2131297879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_str, "field 'tvMStr' and method 'onClick'");
    target.tvMStr = Utils.castView(view, R.id.tv_m_str, "field 'tvMStr'", TextView.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_num, "field 'tvRNum' and method 'onClick'");
    target.tvRNum = Utils.castView(view, R.id.tv_r_num, "field 'tvRNum'", TextView.class);
    view2131297895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_str, "field 'tvRStr' and method 'onClick'");
    target.tvRStr = Utils.castView(view, R.id.tv_r_str, "field 'tvRStr'", TextView.class);
    view2131297896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeyue = Utils.findRequiredViewAsType(source, R.id.tv_heyue, "field 'tvHeyue'", TextView.class);
    target.tvChangyong = Utils.findRequiredViewAsType(source, R.id.tv_changyong, "field 'tvChangyong'", TextView.class);
    // tv_position_num is display only, while tv_manage_position next to it is both stored and
    // clickable.
    target.tv_position_num = Utils.findRequiredViewAsType(source, R.id.tv_position_num, "field 'tv_position_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage_position, "field 'tv_manage_position' and method 'onClick'");
    target.tv_manage_position = Utils.castView(view, R.id.tv_manage_position, "field 'tv_manage_position'", TextView.class);
    view2131298144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_num_3 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_3, "field 'tv_order_num_3'", TextView.class);
    target.tv_order_num_5 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_5, "field 'tv_order_num_5'", TextView.class);
    // From here on every clickable view is bound by method only: the description names no field,
    // and the view lives solely in its own private field of this class.
    view = Utils.findRequiredView(source, R.id.ll_contract_01, "method 'onClick'");
    view2131298061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_02, "method 'onClick'");
    view2131298062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    view2131298100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_06, "method 'onClick'");
    view2131298066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_03, "method 'onClick'");
    view2131298063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_04, "method 'onClick'");
    view2131298064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_05, "method 'onClick'");
    view2131298065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_invoice, "method 'onClick'");
    view2131298246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five salary rows, like the contract rows above, each route to onClick with their own
    // view.
    view = Utils.findRequiredView(source, R.id.ll_salary_01, "method 'onClick'");
    view2131298227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_salary_02, "method 'onClick'");
    view2131298228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_salary_03, "method 'onClick'");
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_salary_04, "method 'onClick'");
    view2131298230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_salary_05, "method 'onClick'");
    view2131298231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_feedback, "method 'onClick'");
    view2131298117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_salary, "method 'onClick'");
    view2131298118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_work_dashboard, "method 'onClick'");
    view2131298291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; if several ids are absent, the first lookup in this order is the one whose
    // error is thrown.
    view = Utils.findRequiredView(source, R.id.ll_work_dashboard_setting, "method 'onClick'");
    view2131298338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is rejected by the check above while the
    // fragment fields are still emptied through the local copy.
    this.target = null;

    // After these lines the fragment's view fields hold null, so any read of them sees null until
    // a new binding is made.
    target.imgComLogo = null;
    target.tvName = null;
    target.tvShiming = null;
    target.tvQiyeshiming = null;
    target.tvComNameAnd = null;
    target.imgArrow = null;
    target.imgSet = null;
    target.tvLNum = null;
    target.tvLStr = null;
    target.tvMNum = null;
    target.tvMStr = null;
    target.tvRNum = null;
    target.tvRStr = null;
    target.tvHeyue = null;
    target.tvChangyong = null;
    target.tv_position_num = null;
    target.tv_manage_position = null;
    target.tv_order_num_3 = null;
    target.tv_order_num_5 = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the view
    // back to the fragment; nulling the field then drops this object's hold on the view.
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131297872.setOnClickListener(null);
    view2131297872 = null;
    view2131297873.setOnClickListener(null);
    view2131297873 = null;
    view2131297879.setOnClickListener(null);
    view2131297879 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
    view2131297896.setOnClickListener(null);
    view2131297896 = null;
    view2131298144.setOnClickListener(null);
    view2131298144 = null;
    view2131298061.setOnClickListener(null);
    view2131298061 = null;
    view2131298062.setOnClickListener(null);
    view2131298062 = null;
    view2131298100.setOnClickListener(null);
    view2131298100 = null;
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    view2131298063.setOnClickListener(null);
    view2131298063 = null;
    view2131298064.setOnClickListener(null);
    view2131298064 = null;
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131298246.setOnClickListener(null);
    view2131298246 = null;
    view2131298227.setOnClickListener(null);
    view2131298227 = null;
    view2131298228.setOnClickListener(null);
    view2131298228 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131298230.setOnClickListener(null);
    view2131298230 = null;
    view2131298231.setOnClickListener(null);
    view2131298231 = null;
    view2131298117.setOnClickListener(null);
    view2131298117 = null;
    view2131298118.setOnClickListener(null);
    view2131298118 = null;
    view2131298291.setOnClickListener(null);
    view2131298291 = null;
    view2131298338.setOnClickListener(null);
    // After this the binding holds no views, listeners or fragment reference.
    view2131298338 = null;
  }
}
