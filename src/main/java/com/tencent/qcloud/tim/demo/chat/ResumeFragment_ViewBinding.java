/*
 * Connects ResumeFragment's view fields to the views inside a given root view, and later lets go
 * of them. The constructor finds each field's view by its resource ID and casts it to the field's
 * widget type. unbind sets each of those same fields back to null. unbind may run only once per
 * binding object, after the constructor has finished.
 */
package com.tencent.qcloud.tim.demo.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixdetor.xmfforb.R;

public class ResumeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private ResumeFragment target;

    @UiThread
    public ResumeFragment_ViewBinding(ResumeFragment target, View source) {
        this.target = target;

        // Each lookup searches source for the ID and throws an exception naming the field if the
        // view is missing or has another type, so the layout must contain every ID listed here.
        target.img_head = Utils.findRequiredViewAsType(source,  R.id.img_head, "field 'img_head'", ImageView.class);
        target.img_company = Utils.findRequiredViewAsType(source,  R.id.img_company, "field 'img_company'", ImageView.class);
        target.img_school = Utils.findRequiredViewAsType(source,  R.id.img_school, "field 'img_school'", ImageView.class);
        target.img_sex = Utils.findRequiredViewAsType(source,  R.id.img_sex, "field 'img_sex'", ImageView.class);
        // The field tv_name is bound to the view with ID tv_resume_name, not to an ID that matches
        // its own name.
        target.tv_name = Utils.findRequiredViewAsType(source,  R.id.tv_resume_name, "field 'tv_name'", TextView.class);
        target.tv_Salary = Utils.findRequiredViewAsType(source,  R.id.tv_Salary, "field 'tv_Salary'", TextView.class);
        target.tv_base_info = Utils.findRequiredViewAsType(source,  R.id.tv_base_info, "field 'tv_base_info'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source,  R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source,  R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_company_date = Utils.findRequiredViewAsType(source,  R.id.tv_company_date, "field 'tv_company_date'", TextView.class);
        target.tv_school_name = Utils.findRequiredViewAsType(source,  R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
        target.tv_major = Utils.findRequiredViewAsType(source,  R.id.tv_major, "field 'tv_major'", TextView.class);
        target.tv_school_date = Utils.findRequiredViewAsType(source,  R.id.tv_school_date, "field 'tv_school_date'", TextView.class);
        target.tv_time =  Utils.findRequiredViewAsType(source,  R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_apply_postion = Utils.findRequiredViewAsType(source,  R.id.tv_apply_postion, "field 'tv_apply_postion'", TextView.class);
        target.tv_apply_postion_salary = Utils.findRequiredViewAsType(source,  R.id.tv_apply_postion_salary, "field 'tv_apply_postion_salary'", TextView.class);
        // rlBg is typed as a LinearLayout, so the view with ID rlBg must be a LinearLayout even
        // though its name suggests otherwise.
        target.rlBg= Utils.findRequiredViewAsType(source,  R.id.rlBg, "field 'rlBg'", LinearLayout.class);
        target.rl1 =Utils.findRequiredViewAsType(source,  R.id.rl1, "field 'rl1'", RelativeLayout.class);
        target.rl2 = Utils.findRequiredViewAsType(source,  R.id.rl2, "field 'rl2'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides this must call super, or the fragment's fields are not cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        ResumeFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor set, so the fragment no longer holds references to
        // views that are gone.
        target.img_head = null;
        target.img_company = null;
        target.img_school = null;
        target.img_sex = null;
        target.tv_name = null;
        target.tv_Salary = null;
        target.tv_base_info = null;
        target.tv_company_name = null;
        target.tv_position = null;
        target.tv_company_date = null;
        target.tv_school_name = null;
        target.tv_major = null;
        target.tv_school_date = null;
        target.tv_time = null;
        target.tv_apply_postion = null;
        target.tv_apply_postion_salary = null;
        target.rlBg =null;
        target.rl1=null;
        target.rl2=null;
    }
}
