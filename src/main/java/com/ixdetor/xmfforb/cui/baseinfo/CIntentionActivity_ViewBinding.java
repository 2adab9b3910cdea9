/*
 * Connects CIntentionActivity's fields and click handler to its layout. The constructor finds each
 * required view and casts it into the matching field of the target. For the eight clickable
 * labels, it also keeps the view and sets a debouncing listener that forwards to the activity's
 * onClick. unbind may be called once; it nulls the target's view fields and removes those
 * listeners.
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

public class CIntentionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how a second unbind is detected.
   */
  private CIntentionActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener without looking the view up
   * again.
   */
  private View hopePositionView;

  private View positionTypeView;

  private View hopeIndustryView;

  private View salaryView;

  private View workDateView;

  private View timeSlotView;

  private View submitView;

  private View skillTagView;

  @UiThread
  public CIntentionActivity_ViewBinding(final CIntentionActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent from source, so a layout missing any of
    // these views fails at bind time rather than on first use.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_hope_positon, "field 'tv_hope_positon' and method 'onClick'");
    target.tv_hope_positon = Utils.castView(view, R.id.tv_hope_positon, "field 'tv_hope_positon'", TextView.class);
    hopePositionView = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not start two child screens.
    // Every label funnels into the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positon_type, "field 'tv_positon_type' and method 'onClick'");
    target.tv_positon_type = Utils.castView(view, R.id.tv_positon_type, "field 'tv_positon_type'", TextView.class);
    positionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hope_industry, "field 'tv_hope_industry' and method 'onClick'");
    target.tv_hope_industry = Utils.castView(view, R.id.tv_hope_industry, "field 'tv_hope_industry'", TextView.class);
    hopeIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_salary, "field 'tv_salary' and method 'onClick'");
    target.tv_salary = Utils.castView(view, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    salaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'tv_work_date' and method 'onClick'");
    target.tv_work_date = Utils.castView(view, R.id.tv_work_date, "field 'tv_work_date'", TextView.class);
    workDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_slot, "field 'tv_time_slot' and method 'onClick'");
    target.tv_time_slot = Utils.castView(view, R.id.tv_time_slot, "field 'tv_time_slot'", TextView.class);
    timeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'onClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Skill_tag, "field 'tv_Skill_tag' and method 'onClick'");
    target.tv_Skill_tag = Utils.castView(view, R.id.tv_Skill_tag, "field 'tv_Skill_tag'", TextView.class);
    skillTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tag header is bound as a field only and gets no listener.
    target.tv_tv_Skill_tag_top = Utils.findRequiredViewAsType(source, R.id.tv_Skill_tag_top, "field 'tv_tv_Skill_tag_top'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CIntentionActivity target = this.target;
    // Clearing target before the rest makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_hope_positon = null;
    target.tv_positon_type = null;
    target.tv_hope_industry = null;
    target.tv_salary = null;
    target.tv_work_date = null;
    target.tv_time_slot = null;
    target.tv_sumbit = null;
    target.tv_Skill_tag = null;
    target.tv_tv_Skill_tag_top = null;

    // Detaching each listener drops the forwarding reference to the activity before the stored
    // view is released.
    hopePositionView.setOnClickListener(null);
    hopePositionView = null;
    positionTypeView.setOnClickListener(null);
    positionTypeView = null;
    hopeIndustryView.setOnClickListener(null);
    hopeIndustryView = null;
    salaryView.setOnClickListener(null);
    salaryView = null;
    workDateView.setOnClickListener(null);
    workDateView = null;
    timeSlotView.setOnClickListener(null);
    timeSlotView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    skillTagView.setOnClickListener(null);
    skillTagView = null;
  }
}
