/*
 * Binds the fields of CBaseInfoActivity to views in the source layout and sends clicks from nine
 * of them to the activity's onClick, then undoes that work in unbind. For each required id, the
 * constructor finds the view, casts it to the field's widget type and assigns it to the activity.
 * For each clickable view it also keeps its own reference, so that unbind can detach the listener
 * after the activity's fields are cleared. The constructor runs on the UI thread once the layout
 * exists. A binding can be unbound only once, because the first unbind clears target and any later
 * call throws.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class CBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. It is set to null by unbind, and that null is how
   * a cleared binding is recognised.
   */
  private CBaseInfoActivity target;

  /**
   * Each view* field keeps the view that was given a click listener, so unbind can still reach it
   * after the matching activity field has been set to null.
   */
  private View viewImgAvatar;

  private View viewNickName;

  private View viewName;

  private View viewSex;

  private View viewBirthday;

  private View viewWorkDate;

  private View viewSkillTag;

  private View viewSumbit;

  private View viewStatus;

  @UiThread
  public CBaseInfoActivity_ViewBinding(CBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // This view is both stored in a field and used as a click source, so it is looked up once and
    // then cast, and the same reference goes into viewImgAvatar.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
    target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    viewImgAvatar = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onClick, so the activity must tell the sources apart by
        // view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_nickName, "field 'ed_nickName' and method 'onClick'");
    target.ed_nickName = Utils.castView(view, R.id.ed_nickName, "field 'ed_nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_Name, "field 'ed_Name' and method 'onClick'");
    target.ed_Name = Utils.castView(view, R.id.ed_Name, "field 'ed_Name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClick'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'tv_work_date' and method 'onClick'");
    target.tv_work_date = Utils.castView(view, R.id.tv_work_date, "field 'tv_work_date'", TextView.class);
    viewWorkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Skill_tag, "field 'tv_Skill_tag' and method 'onClick'");
    target.tv_Skill_tag = Utils.castView(view, R.id.tv_Skill_tag, "field 'tv_Skill_tag'", TextView.class);
    viewSkillTag = view;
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
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'onClick'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_status is bound without a listener, which is why unbind clears its field but has no saved
    // view to detach.
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything else. A second unbind then hits
    // the guard and throws, instead of failing on the view* fields that are already null.
    CBaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.img_avatar = null;
    target.ed_nickName = null;
    target.ed_Name = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_work_date = null;
    target.tv_Skill_tag = null;
    target.tv_sumbit = null;
    target.tv_status = null;
    target.ll_status = null;

    // Listeners are removed through the saved views because the activity fields that pointed to
    // the same views were cleared just above.
    viewImgAvatar.setOnClickListener(null);
    viewImgAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewWorkDate.setOnClickListener(null);
    viewWorkDate = null;
    viewSkillTag.setOnClickListener(null);
    viewSkillTag = null;
    viewSumbit.setOnClickListener(null);
    viewSumbit = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
  }
}
