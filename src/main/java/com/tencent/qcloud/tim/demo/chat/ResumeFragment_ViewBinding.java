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

/**
 * Fills ResumeFragment's view fields from its inflated layout and clears them again in unbind().
 * Each instance serves one target.
 */
public class ResumeFragment_ViewBinding implements Unbinder {
    private ResumeFragment target;

    /**
     * Every lookup is required. If a view is missing or has another type, the constructor throws,
     * so all fields below are non-null once it returns.
     */
    @UiThread
    public ResumeFragment_ViewBinding(ResumeFragment target, View source) {
        this.target = target;

        target.img_head = Utils.findRequiredViewAsType(source,  2131297028, "field 'img_head'", ImageView.class);
        target.img_company = Utils.findRequiredViewAsType(source,  2131297014, "field 'img_company'", ImageView.class);
        target.img_school = Utils.findRequiredViewAsType(source,  2131297043, "field 'img_school'", ImageView.class);
        target.img_sex = Utils.findRequiredViewAsType(source,  2131297045, "field 'img_sex'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source,  2131298176, "field 'tv_name'", TextView.class);
        target.tv_Salary = Utils.findRequiredViewAsType(source,  2131297961, "field 'tv_Salary'", TextView.class);
        target.tv_base_info = Utils.findRequiredViewAsType(source,  2131298005, "field 'tv_base_info'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source,  2131298050, "field 'tv_company_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source,  2131298201, "field 'tv_position'", TextView.class);
        target.tv_company_date = Utils.findRequiredViewAsType(source,  2131298045, "field 'tv_company_date'", TextView.class);
        target.tv_school_name = Utils.findRequiredViewAsType(source,  2131298235, "field 'tv_school_name'", TextView.class);
        target.tv_major = Utils.findRequiredViewAsType(source,  2131298143, "field 'tv_major'", TextView.class);
        target.tv_school_date = Utils.findRequiredViewAsType(source,  2131298234, "field 'tv_school_date'", TextView.class);
        target.tv_time =  Utils.findRequiredViewAsType(source,  2131298297, "field 'tv_time'", TextView.class);
        target.tv_apply_postion = Utils.findRequiredViewAsType(source,  2131297998, "field 'tv_apply_postion'", TextView.class);
        target.tv_apply_postion_salary = Utils.findRequiredViewAsType(source,  2131297999, "field 'tv_apply_postion_salary'", TextView.class);
        target.rlBg= Utils.findRequiredViewAsType(source,  2131297547, "field 'rlBg'", LinearLayout.class);
        target.rl1 =Utils.findRequiredViewAsType(source,  2131297545, "field 'rl1'", RelativeLayout.class);
        target.rl2 = Utils.findRequiredViewAsType(source,  2131297546, "field 'rl2'", RelativeLayout.class);
    }

    /**
     * Subclasses overriding unbind must call super. A second call throws because target was
     * cleared by the first.
     */
    @CallSuper
    @Override
    public void unbind() {
        ResumeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeated call hits the
        // check above.
        this.target = null;

        // Clearing the fields lets the views be collected while the fragment object lives on
        // without its view.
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
