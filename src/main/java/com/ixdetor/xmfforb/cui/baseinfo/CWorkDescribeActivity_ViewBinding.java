/*
 * Binds a CWorkDescribeActivity to its layout. The constructor looks up each required view in the
 * source view and stores it in the activity's fields. It also gives the submit button a debouncing
 * click listener that calls the activity's no-argument onClick. unbind undoes all of this and may
 * run only once.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CWorkDescribeActivity_ViewBinding implements Unbinder {
	private CWorkDescribeActivity target;

	private View viewBtnSubmit;

	@UiThread
	public CWorkDescribeActivity_ViewBinding(final CWorkDescribeActivity target, View source) {
		this.target = target;

		View view;
		target.testNav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'testNav'", TitleBar.class);
		target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
		target.linear1 = Utils.findRequiredView(source, R.id.linear1, "field 'linear1'");
		target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
		// The submit view is looked up once, then cast into the activity field and kept in
		// viewBtnSubmit, so unbind can detach the same listener that is set here.
		view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
		target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
		viewBtnSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
		}

	@Override
	@CallSuper
	public void unbind() {
		CWorkDescribeActivity target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.testNav = null;
		target.edContent = null;
		target.linear1 = null;
		target.tvNumber = null;
		target.btnSubmit = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		viewBtnSubmit.setOnClickListener(null);
		viewBtnSubmit = null;
		}
	}
