/*
 * Binds CWorkHistoryActivity's fields to its layout. The constructor finds every required view,
 * and each of the seven clickable text views (company, trade, type, start date, end date,
 * description and submit) gets a debouncing listener. Each listener passes the tapped view to
 * onClick, which switches on its id. Each clickable view is also kept in its own field, so unbind
 * can detach exactly the listeners set here, clear the activity's fields, and refuse a second
 * call.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CWorkHistoryActivity_ViewBinding implements Unbinder {
	private CWorkHistoryActivity target;

	private View viewCompanyName;
	private View viewTrade;
	private View viewEndDate;
	private View viewSumbit;
	private View viewStartDate;
	private View viewWorkDec;
	private View viewType;

	@UiThread
	public CWorkHistoryActivity_ViewBinding(final CWorkHistoryActivity target, View source) {
		this.target = target;

		View view;
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
		// Field and listener come from one lookup, so the cast field and the view with the
		// listener are the same object.
		view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name' and method 'onClick'");
		target.tv_company_name = Utils.castView(view, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
		viewCompanyName = view;
		// The debouncing listener suppresses a rapid second click, so a double tap cannot, for
		// example, submit twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// tv_trade gets a listener too, but onClick has no case for its id and ignores it.
		view = Utils.findRequiredView(source, R.id.tv_trade, "field 'tv_trade' and method 'onClick'");
		target.tv_trade = Utils.castView(view, R.id.tv_trade, "field 'tv_trade'", TextView.class);
		viewTrade = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
		target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
		viewType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tv_start_date' and method 'onClick'");
		target.tv_start_date = Utils.castView(view, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
		viewStartDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date' and method 'onClick'");
		target.tv_end_date = Utils.castView(view, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
		viewEndDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_work_dec, "field 'tv_work_dec' and method 'onClick'");
		target.tv_work_dec = Utils.castView(view, R.id.tv_work_dec, "field 'tv_work_dec'", TextView.class);
		viewWorkDec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
		target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
		viewSumbit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// These two views only get fields: they have no click handling.
		target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
		target.tv_work_status = Utils.findRequiredViewAsType(source, R.id.tv_work_status, "field 'tv_work_status'", TextView.class);
		}

	@Override
	@CallSuper
	public void unbind() {
		CWorkHistoryActivity target = this.target;
		// target is nulled on the first call, so a repeated unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.tv_company_name = null;
		target.tv_trade = null;
		target.tv_type = null;
		target.tv_start_date = null;
		target.tv_end_date = null;
		target.tv_work_dec = null;
		target.tv_sumbit = null;
		target.tv_tip = null;
		target.tv_work_status = null;

		// Clearing each listener removes the anonymous classes' references to the activity from
		// views that may outlive it.
		viewCompanyName.setOnClickListener(null);
		viewCompanyName = null;
		viewTrade.setOnClickListener(null);
		viewTrade = null;
		viewType.setOnClickListener(null);
		viewType = null;
		viewStartDate.setOnClickListener(null);
		viewStartDate = null;
		viewEndDate.setOnClickListener(null);
		viewEndDate = null;
		viewWorkDec.setOnClickListener(null);
		viewWorkDec = null;
		viewSumbit.setOnClickListener(null);
		viewSumbit = null;
		}
	}
