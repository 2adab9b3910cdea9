/*
 * Binds BContractDetailActivity's view fields to views found in a layout root and wires its
 * clickable views to the activity's onClick. The bound views include the title bar, the header
 * with name, logos and contact text, label and value pairs for the contract terms, the file list,
 * the escrow block and the action row. Each lookup requires its id to be present with the stated
 * type, so removing or retyping a view in the layout makes construction fail. The next button, the
 * terminate view and the advance-settle view all go through DebouncingOnClickListener to the same
 * onClick, which receives the clicked view. unbind nulls every field and detaches the listeners,
 * and it may be called only once.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class BContractDetailActivity_ViewBinding implements Unbinder {
  private BContractDetailActivity target;

  /**
   * These references keep the clickable views so their listeners can be detached in unbind after
   * the activity's fields are nulled.
   */
  private View viewButtonNext;
  private View viewTvTerminateContract;
  private View viewTvAdvanceSettle;

  @UiThread
  public BContractDetailActivity_ViewBinding(final BContractDetailActivity target, View source) {
    // Held until unbind; the listeners below capture the constructor's final parameter, not this
    // field.
    this.target = target;

    View view;
    // The quoted description is used in the failure message when a view is missing, so it names
    // the field the lookup was meant for.
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    // This layout uses the id tvName, not tv_name, so the lookup must use the same id as the
    // layout declares.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_comLogo, "field 'imgComLogo'", ImageView.class);
    target.imgComLogo2 = Utils.findRequiredViewAsType(source, R.id.img_comLogo2, "field 'imgComLogo2'", ImageView.class);
    // Each term row that follows binds a label view and a value view whose id ends in R.
    target.tvYearAndOther = Utils.findRequiredViewAsType(source, R.id.tv_year_and_other, "field 'tvYearAndOther'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvNoNum = Utils.findRequiredViewAsType(source, R.id.tv_noNum, "field 'tvNoNum'", TextView.class);
    target.tvNoRight = Utils.findRequiredViewAsType(source, R.id.tv_noRight, "field 'tvNoRight'", TextView.class);
    target.tvXinzi = Utils.findRequiredViewAsType(source, R.id.tv_xinzi, "field 'tvXinzi'", TextView.class);
    target.tvXinziR = Utils.findRequiredViewAsType(source, R.id.tv_xinziR, "field 'tvXinziR'", TextView.class);
    target.tvHeyuezhouqi = Utils.findRequiredViewAsType(source, R.id.tv_heyuezhouqi, "field 'tvHeyuezhouqi'", TextView.class);
    target.tvHeyuezhouqiR = Utils.findRequiredViewAsType(source, R.id.tv_heyuezhouqiR, "field 'tvHeyuezhouqiR'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_signTime, "field 'tvSignTime'", TextView.class);
    target.tvSignTimeR = Utils.findRequiredViewAsType(source, R.id.tv_signTimeR, "field 'tvSignTimeR'", TextView.class);
    target.tvDongjie = Utils.findRequiredViewAsType(source, R.id.tv_dongjie, "field 'tvDongjie'", TextView.class);
    target.tvDongjieR = Utils.findRequiredViewAsType(source, R.id.tv_dongjieR, "field 'tvDongjieR'", TextView.class);
    target.tvJixinType = Utils.findRequiredViewAsType(source, R.id.tv_jixinType, "field 'tvJixinType'", TextView.class);
    target.tvJixinTypeR = Utils.findRequiredViewAsType(source, R.id.tv_jixinTypeR, "field 'tvJixinTypeR'", TextView.class);
    target.tvFaxinTime = Utils.findRequiredViewAsType(source, R.id.tv_faxinTime, "field 'tvFaxinTime'", TextView.class);
    target.tvFaxinTimeR = Utils.findRequiredViewAsType(source, R.id.tv_faxinTimeR, "field 'tvFaxinTimeR'", TextView.class);
    target.tvContractBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_contractBeizhu, "field 'tvContractBeizhu'", TextView.class);
    target.tvContractBeizhuR = Utils.findRequiredViewAsType(source, R.id.tv_contractBeizhuR, "field 'tvContractBeizhuR'", TextView.class);
    // Lookup and cast are split so the same view becomes both the buttonNext field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", TextView.class);
    viewButtonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field keeps its underscore name, matching the activity's declaration exactly, because
    // the binding assigns that field directly.
    target.rv_file = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rv_file'", RecyclerView.class);
    // The escrow container and its available, frozen, deposit, salary-frozen and next views are
    // bound as plain fields without click handling.
    target.llEscrow = Utils.findRequiredViewAsType(source, R.id.ll_escrow, "field 'llEscrow'", LinearLayout.class);
    target.tvEscrowAvailable = Utils.findRequiredViewAsType(source, R.id.tv_escrow_available, "field 'tvEscrowAvailable'", TextView.class);
    target.tvEscrowFrozen = Utils.findRequiredViewAsType(source, R.id.tv_escrow_frozen, "field 'tvEscrowFrozen'", TextView.class);
    target.tvEscrowDeposit = Utils.findRequiredViewAsType(source, R.id.tv_escrow_deposit, "field 'tvEscrowDeposit'", TextView.class);
    target.tvEscrowSalaryFrozen = Utils.findRequiredViewAsType(source, R.id.tv_escrow_salary_frozen, "field 'tvEscrowSalaryFrozen'", TextView.class);
    target.tvEscrowNext = Utils.findRequiredViewAsType(source, R.id.tv_escrow_next, "field 'tvEscrowNext'", TextView.class);
    // The container is bound separately from the two action views inside it, so the container and
    // each action view can be handled on their own.
    target.llP3Actions = Utils.findRequiredViewAsType(source, R.id.ll_p3_actions, "field 'llP3Actions'", LinearLayout.class);
    // The terminate and advance-settle views share one onClick with buttonNext; any new clickable
    // view must also be detached in unbind.
    view = Utils.findRequiredView(source, R.id.tv_terminate_contract, "field 'tvTerminateContract' and method 'onClick'");
    target.tvTerminateContract = Utils.castView(view, R.id.tv_terminate_contract, "field 'tvTerminateContract'", TextView.class);
    viewTvTerminateContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advance_settle, "field 'tvAdvanceSettle' and method 'onClick'");
    target.tvAdvanceSettle = Utils.castView(view, R.id.tv_advance_settle, "field 'tvAdvanceSettle'", TextView.class);
    viewTvAdvanceSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BContractDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release the view hierarchy; code that runs after unbind
    // must not touch these fields.
    target.testNav = null;
    target.tvName = null;
    target.imgComLogo = null;
    target.imgComLogo2 = null;
    target.tvYearAndOther = null;
    target.tvPhone = null;
    target.tvWx = null;
    target.tvNoNum = null;
    target.tvNoRight = null;
    target.tvXinzi = null;
    target.tvXinziR = null;
    target.tvHeyuezhouqi = null;
    target.tvHeyuezhouqiR = null;
    target.tvSignTime = null;
    target.tvSignTimeR = null;
    target.tvDongjie = null;
    target.tvDongjieR = null;
    target.tvJixinType = null;
    target.tvJixinTypeR = null;
    target.tvFaxinTime = null;
    target.tvFaxinTimeR = null;
    target.tvContractBeizhu = null;
    target.tvContractBeizhuR = null;
    target.buttonNext = null;
    target.rv_file = null;
    target.llEscrow = null;
    target.tvEscrowAvailable = null;
    target.tvEscrowFrozen = null;
    target.tvEscrowDeposit = null;
    target.tvEscrowSalaryFrozen = null;
    target.tvEscrowNext = null;
    target.llP3Actions = null;
    target.tvTerminateContract = null;
    target.tvAdvanceSettle = null;

    // Each listener is removed before its reference is dropped, so no view keeps a reference to
    // the activity.
    viewButtonNext.setOnClickListener(null);
    viewButtonNext = null;
    viewTvTerminateContract.setOnClickListener(null);
    viewTvTerminateContract = null;
    viewTvAdvanceSettle.setOnClickListener(null);
    viewTvAdvanceSettle = null;
  }
}
