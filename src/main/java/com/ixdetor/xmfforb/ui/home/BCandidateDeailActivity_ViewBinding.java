/*
 * Connects BCandidateDeailActivity's annotated fields to the views in its layout and routes the
 * clicks of its four buttons to the activity's onClick. The constructor looks up each view by id
 * and stores it in the matching field. For the four buttons it also keeps the view and attaches a
 * debouncing listener that forwards to target.onClick. unbind reverses all of this: it clears the
 * target, nulls every field and detaches the four listeners, so it can be called only once.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.ZhyMediumBoldTextView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BCandidateDeailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, where it also marks the binding as already cleared.
   */
  private BCandidateDeailActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View kefuView;

  private View shoucangView;

  private View yueyueView;

  private View creatContractView;

  @UiThread
  public BCandidateDeailActivity_ViewBinding(final BCandidateDeailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail, naming the quoted field, when the id is missing from the layout
    // or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.testNav, "field 'mTitleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ZhyMediumBoldTextView.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
    target.imgComLogo2 = Utils.findRequiredViewAsType(source, R.id.img_com_logo2, "field 'imgComLogo2'", ImageView.class);
    target.tvYearAndOther = Utils.findRequiredViewAsType(source, R.id.tv_year_and_other, "field 'tvYearAndOther'", TextView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_experts, "field 'recyclerView'", RecyclerView.class);
    target.tvYoushiTitle = Utils.findRequiredViewAsType(source, R.id.tv_youshi_title, "field 'tvYoushiTitle'", TextView.class);
    target.tvYoushiDetail = Utils.findRequiredViewAsType(source, R.id.tv_youshi_detail, "field 'tvYoushiDetail'", TextView.class);
    target.tvJobwantTitle = Utils.findRequiredViewAsType(source, R.id.tv_jobwant_title, "field 'tvJobwantTitle'", TextView.class);
    target.tvJobwantAnd = Utils.findRequiredViewAsType(source, R.id.tv_jobwant_and, "field 'tvJobwantAnd'", TextView.class);
    // The view is looked up first and cast afterwards because it serves both as the field value
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btnKefu' and method 'onClick'");
    target.btnKefu = Utils.castView(view, R.id.btn_kefu, "field 'btnKefu'", ImageButton.class);
    kefuView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shoucang, "field 'btnShoucang' and method 'onClick'");
    target.btnShoucang = Utils.castView(view, R.id.btn_shoucang, "field 'btnShoucang'", ImageButton.class);
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yueyue, "field 'btnYueyue' and method 'onClick'");
    target.btnYueyue = Utils.castView(view, R.id.btn_yueyue, "field 'btnYueyue'", TextView.class);
    yueyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_creat_contract, "field 'btnCreatContract' and method 'onClick'");
    target.btnCreatContract = Utils.castView(view, R.id.btn_creat_contract, "field 'btnCreatContract'", TextView.class);
    creatContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearWorkHistory = Utils.findRequiredViewAsType(source, R.id.linear_work_history, "field 'linearWorkHistory'", RecyclerView.class);
    target.linerEduHistory = Utils.findRequiredViewAsType(source, R.id.linear_edu_history, "field 'linerEduHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BCandidateDeailActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvName = null;
    target.imgComLogo = null;
    target.imgComLogo2 = null;
    target.tvYearAndOther = null;
    target.tvStatusTitle = null;
    target.recyclerView = null;
    target.tvYoushiTitle = null;
    target.tvYoushiDetail = null;
    target.tvJobwantTitle = null;
    target.tvJobwantAnd = null;
    target.btnKefu = null;
    target.btnShoucang = null;
    target.btnYueyue = null;
    target.btnCreatContract = null;
    target.linearWorkHistory = null;
    target.linerEduHistory = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    kefuView.setOnClickListener(null);
    kefuView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    yueyueView.setOnClickListener(null);
    yueyueView = null;
    creatContractView.setOnClickListener(null);
    creatContractView = null;
  }
}
