/*
 * Connects the contract detail activity's annotated fields to the views found under the given
 * root. The constructor looks up each view by ID and casts it to the field's type. Only
 * button_next gets a click listener, which forwards to the activity's onClick. unbind clears the
 * target first, then sets every field to null and detaches that one listener, so it may be called
 * only once.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value means the bindings have already been released.
   */
  private CContractDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's buttonNext field has
   * been set to null.
   */
  private View viewButtonNext;

  @UiThread
  public CContractDetailActivity_ViewBinding(final CContractDetailActivity target,
      View source) {
    this.target = target;

    // Reused only for the clickable view, which needs both the field assignment and a listener.
    View view;
    // findRequiredViewAsType fails if the layout lacks the ID or the view is not of the given
    // class; the quoted text only names the field in the failure message.
    target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
    target.tvNoNum = Utils.findRequiredViewAsType(source, R.id.tv_no_num, "field 'tvNoNum'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tvNoRight = Utils.findRequiredViewAsType(source, R.id.tv_no_right, "field 'tvNoRight'", TextView.class);
    target.tvXinzi = Utils.findRequiredViewAsType(source, R.id.tv_xinzi, "field 'tvXinzi'", TextView.class);
    target.tvXinziR = Utils.findRequiredViewAsType(source, R.id.tv_xinzi_r, "field 'tvXinziR'", TextView.class);
    target.tvHeyuezhouqi = Utils.findRequiredViewAsType(source, R.id.tv_heyuezhouqi, "field 'tvHeyuezhouqi'", TextView.class);
    target.tvHeyuezhouqiR = Utils.findRequiredViewAsType(source, R.id.tv_heyuezhouqi_r, "field 'tvHeyuezhouqiR'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignTimeR = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_r, "field 'tvSignTimeR'", TextView.class);
    target.tvDongjie = Utils.findRequiredViewAsType(source, R.id.tv_dongjie, "field 'tvDongjie'", TextView.class);
    target.tvDongjieR = Utils.findRequiredViewAsType(source, R.id.tv_dongjie_r, "field 'tvDongjieR'", TextView.class);
    target.tvJixinType = Utils.findRequiredViewAsType(source, R.id.tv_jixintype, "field 'tvJixinType'", TextView.class);
    target.tvJixinTypeR = Utils.findRequiredViewAsType(source, R.id.tv_jixintype_r, "field 'tvJixinTypeR'", TextView.class);
    target.tvFaxinTime = Utils.findRequiredViewAsType(source, R.id.tv_faxin_time, "field 'tvFaxinTime'", TextView.class);
    target.tvFaxinTimeR = Utils.findRequiredViewAsType(source, R.id.tv_faxin_time_r, "field 'tvFaxinTimeR'", TextView.class);
    target.tvContractBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_contract_beizhu, "field 'tvContractBeizhu'", TextView.class);
    target.tvContractBeizhuR = Utils.findRequiredViewAsType(source, R.id.tv_contract_beizhu_r, "field 'tvContractBeizhuR'", TextView.class);
    // The clickable view is looked up without a type first, then cast separately, so the same
    // reference can also receive the listener.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", TextView.class);
    viewButtonNext = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // double tap on the next button starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views after the button are bound the same way; their order has no effect because each
    // lookup is independent.
    target.tvStatusRight = Utils.findRequiredViewAsType(source, R.id.tv_status_right, "field 'tvStatusRight'", TextView.class);
    target.tv_salary_order = Utils.findRequiredViewAsType(source, R.id.tv_salary_order, "field 'tv_salary_order'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_Platform_service_fee_right = Utils.findRequiredViewAsType(source, R.id.tv_Platform_service_fee_right, "field 'tv_Platform_service_fee_right'", TextView.class);
    target.tv_personal_income_tax_right = Utils.findRequiredViewAsType(source, R.id.tv_personal_income_tax_right, "field 'tv_personal_income_tax_right'", TextView.class);
    // The file list must be a RecyclerView, because showContract sets its layout manager and
    // adapter.
    target.rv_file = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rv_file'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local copy so the fields can still be cleared after the member has
    // been set to null.
    CContractDetailActivity target = this.target;
    // A second unbind call fails here instead of reaching the fields or the cleared listener
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity no longer holds the views.
    target.testNav = null;
    target.tvNoNum = null;
    target.tv_company_name = null;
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
    target.tvStatusRight = null;
    target.tv_salary_order = null;
    target.tv_salary = null;
    target.tv_Platform_service_fee_right = null;
    target.tv_personal_income_tax_right = null;
    target.rv_file = null;

    // Detaching the listener stops the released view from calling onClick on an activity that has
    // finished.
    viewButtonNext.setOnClickListener(null);
    viewButtonNext = null;
  }
}
