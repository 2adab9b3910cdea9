/*
 * ButterKnife binding for ReleasePositionActivity: the constructor looks up each required view in
 * source, assigns it to the activity's field, and wires each clickable one to target.onClick
 * through a DebouncingOnClickListener. It keeps its own references to the clickable views so
 * unbind can detach their listeners and then null both those references and the activity's fields.
 * unbind may run once; a second call throws.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class ReleasePositionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private ReleasePositionActivity target;

  /**
   * These view references are held only so unbind can remove their click listeners.
   */
  private View viewSkillTag;

  private View viewEducation;

  private View viewPositionType;

  private View viewWorkHistory;

  private View viewWorkDec;

  private View viewSubmit;

  private View viewPositionName;

  @UiThread
  public ReleasePositionActivity_ViewBinding(final ReleasePositionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so every
    // bound id must exist in the bound layout.
    target.test_nav = Utils.findRequiredViewAsType(source, R.id.test_nav, "field 'test_nav'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_position_name, "field 'tv_position_name' and method 'onClick'");
    target.tv_position_name = Utils.castView(view, R.id.tv_position_name, "field 'tv_position_name'", TextView.class);
    viewPositionName = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one has
    // been handled, then forwards to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positon_type, "field 'tv_positon_type' and method 'onClick'");
    target.tv_positon_type = Utils.castView(view, R.id.tv_positon_type, "field 'tv_positon_type'", TextView.class);
    viewPositionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_history, "field 'tv_work_history' and method 'onClick'");
    target.tv_work_history = Utils.castView(view, R.id.tv_work_history, "field 'tv_work_history'", TextView.class);
    viewWorkHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'onClick'");
    target.tv_education = Utils.castView(view, R.id.tv_education, "field 'tv_education'", TextView.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Skill_tag, "field 'tv_Skill_tag' and method 'onClick'");
    target.tv_Skill_tag = Utils.castView(view, R.id.tv_Skill_tag, "field 'tv_Skill_tag'", TextView.class);
    viewSkillTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_dec, "field 'tv_work_dec' and method 'onClick'");
    target.tv_work_dec = Utils.castView(view, R.id.tv_work_dec, "field 'tv_work_dec'", TextView.class);
    viewWorkDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_ai_job gets no listener here; the activity sets one in initData when the AI feature is
    // on.
    target.btn_ai_job = Utils.findRequiredViewAsType(source, R.id.btn_ai_job, "field 'btn_ai_job'", TextView.class);
    // The submit button is not stored on the activity; it only needs the click handler.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePositionActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test_nav = null;
    target.tv_position_name = null;
    target.tv_positon_type = null;
    target.tv_work_history = null;
    target.tv_education = null;
    target.tv_Skill_tag = null;
    target.tv_work_dec = null;
    target.btn_ai_job = null;

    // Detaching the listeners drops their references to the activity along with the view
    // references.
    viewPositionName.setOnClickListener(null);
    viewPositionName = null;
    viewPositionType.setOnClickListener(null);
    viewPositionType = null;
    viewWorkHistory.setOnClickListener(null);
    viewWorkHistory = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewSkillTag.setOnClickListener(null);
    viewSkillTag = null;
    viewWorkDec.setOnClickListener(null);
    viewWorkDec = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
