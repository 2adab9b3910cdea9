/*
 * Binds CBalanceFragment's views by id and routes clicks on tvRecord and buttonNext to its
 * onClick. The constructor looks up each required view, failing with the quoted field name if one
 * is missing or of the wrong type, and keeps the two clickable views so unbind can detach their
 * listeners. unbind clears every bound field and both listeners and may run only once: a second
 * call throws because target is already null.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CBalanceFragment_ViewBinding implements Unbinder {
  private CBalanceFragment target;

  private View viewTvRecord;

  private View viewButtonNext;

  @UiThread
  public CBalanceFragment_ViewBinding(final CBalanceFragment target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // The description names both the field and the method because this view also feeds the onClick
    // binding.
    view = Utils.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    viewTvRecord = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending, so
    // a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", TextView.class);
    viewButtonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tvAvailableBalance, "field 'tvAvailableBalance'", TextView.class);
    target.tvMoneyBlocked = Utils.findRequiredViewAsType(source, R.id.tvMoneyBlocked, "field 'tvMoneyBlocked'", TextView.class);
    target.tvSalaryMoneyBlocked = Utils.findRequiredViewAsType(source, R.id.tvSalaryMoneyBlocked, "field 'tvSalaryMoneyBlocked'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tvWithdrawMoney, "field 'tvWithdrawMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBalanceFragment target = this.target;
    // target doubles as the bound flag; nulling it first makes any second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvRecord = null;
    target.buttonNext = null;
    target.tvAvailableBalance = null;
    target.tvMoneyBlocked = null;
    target.tvSalaryMoneyBlocked = null;
    target.tvWithdrawMoney = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewButtonNext.setOnClickListener(null);
    viewButtonNext = null;
  }
}
