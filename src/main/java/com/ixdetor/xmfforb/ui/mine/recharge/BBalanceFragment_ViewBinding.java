/*
 * Connects BBalanceFragment's annotated fields and its click handler to views in the inflated
 * layout, using ButterKnife. The constructor looks up each view by id and assigns the typed
 * fields. It attaches a debouncing listener to the eight clickable ids, and each listener forwards
 * to target.onClick. Views that only carry a click handler are kept in private fields so unbind
 * can remove their listeners. unbind reverses all of this and throws if it is called a second
 * time.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixdetor.xmfforb.R;

public class BBalanceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  private BBalanceFragment target;

  private View recordView;

  private View nextButtonView;

  private View h5WithdrawView;

  private View bankCardView;

  private View depositDetailView;

  private View salaryDetailView;

  private View invoiceView;

  private View batchSalaryView;

  @UiThread
  public BBalanceFragment_ViewBinding(final BBalanceFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView lookups throw IllegalStateException when source lacks the id or the
    // view has another type, and the quoted description goes into the message. A layout missing
    // any of these ids therefore fails at bind time rather than on first use.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast to TextView and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    recordView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has processed
    // the previous one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvMoneyBlocked = Utils.findRequiredViewAsType(source, R.id.tv_money_blocked, "field 'tvMoneyBlocked'", TextView.class);
    target.tvSalaryMoneyBlocked = Utils.findRequiredViewAsType(source, R.id.tv_salary_money_blocked, "field 'tvSalaryMoneyBlocked'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    // llH5Entries is declared as a plain View, so no cast to a widget type is applied.
    target.llH5Entries = Utils.findRequiredView(source, R.id.ll_h5_entries, "field 'llH5Entries'");
    view = Utils.findRequiredView(source, R.id.tv_h5_withdraw, "field 'tvH5Withdraw' and method 'onClick'");
    target.tvH5Withdraw = Utils.castView(view, R.id.tv_h5_withdraw, "field 'tvH5Withdraw'", TextView.class);
    h5WithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids from here on are only click targets; no field of the fragment receives them.
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit_detail, "method 'onClick'");
    depositDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_salary_detail, "method 'onClick'");
    salaryDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_position, "method 'onClick'");
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_renfa, "method 'onClick'");
    batchSalaryView = view;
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
    BBalanceFragment target = this.target;
    // Checked first so that a repeated call fails loudly instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this object no longer references the fragment.
    this.target = null;

    target.tvAmount = null;
    target.tvRecord = null;
    target.buttonNext = null;
    target.tvAvailableBalance = null;
    target.tvMoneyBlocked = null;
    target.tvSalaryMoneyBlocked = null;
    target.tvWithdrawMoney = null;
    target.llH5Entries = null;
    target.tvH5Withdraw = null;

    // Each listener holds the fragment through target.onClick, so removing them from the stored
    // views drops those references.
    recordView.setOnClickListener(null);
    recordView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    h5WithdrawView.setOnClickListener(null);
    h5WithdrawView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    depositDetailView.setOnClickListener(null);
    depositDetailView = null;
    salaryDetailView.setOnClickListener(null);
    salaryDetailView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    batchSalaryView.setOnClickListener(null);
    batchSalaryView = null;
  }
}
