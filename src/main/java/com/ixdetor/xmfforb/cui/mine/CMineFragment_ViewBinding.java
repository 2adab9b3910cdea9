/*
 * Connects CMineFragment to its views: the constructor looks up each required view by id, assigns
 * the 18 annotated fields and gives 26 clickable views listeners that all pass the clicked view to
 * fragment.onClick. Clickable views are also kept in private fields so unbind can detach their
 * listeners later. unbind clears target first, then nulls the fragment's fields and removes every
 * listener, and a second call throws. A missing id or a view of the wrong type makes the
 * constructor throw before the fragment is usable.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdetor.xmfforb.R;

public class CMineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state is what makes a second unbind
     * throw.
     */
    private CMineFragment target;

    /**
     * Each *Button field keeps one clickable view only so unbind can remove its listener; nothing
     * else reads them.
     */
    private View shimingButton;
    private View enterpriseShimingButton;
    private View comNameAndButton;
    private View settingButton;
    private View lNumButton;
    private View lStrButton;
    private View mNumButton;
    private View mStrButton;
    private View rNumButton;
    private View rStrButton;
    private View feedbackButton;
    private View myApplicationsButton;
    private View whoViewedButton;
    private View workDashboardButton;
    /**
     * Field suffixes don't follow the id numbers here: contractType0Button holds content_contrac_1
     * and contractType1Button holds content_contrac_5, while 2 to 4 match their ids.
     */
    private View contractType0Button;
    private View cameraButton;
    private View contractType2Button;
    private View contractType3Button;
    private View contractType4Button;
    private View contractType1Button;
    private View callPhoneButton;
    /**
     * salaryTypeNButton holds content_salary_(N+1), matching the 0 to 4 index onClick sends for
     * each salary row.
     */
    private View salaryType0Button;
    private View salaryType1Button;
    private View salaryType2Button;
    private View salaryType3Button;
    private View salaryType4Button;

    /**
     * Must run on the main thread; findRequiredView and castView throw IllegalStateException when
     * an id is missing or has the wrong type, naming the field or method from the description
     * string.
     */
    @UiThread
    public CMineFragment_ViewBinding(final CMineFragment fragment, View source) {
        this.target = fragment;

        // Fields without a click handler use findRequiredViewAsType, which finds and casts in one
        // call.
        fragment.imgComLogo = Utils.findRequiredViewAsType(source, R.id.img_com_logo, "field 'imgComLogo'", ImageView.class);
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // v is reused for each clickable view: found once, cast into the fragment's field where
        // there is one, stored for unbind, then given a listener.
        View v;
        v = Utils.findRequiredView(source, R.id.tv_shiming, "field 'tvShiming' and method 'onClick'");
        fragment.tvShiming = Utils.castView(v, R.id.tv_shiming, "field 'tvShiming'", TextView.class);
        shimingButton = v;
        // DebouncingOnClickListener drops further clicks arriving in quick succession, then hands
        // the view to onClick, whose tv_shiming case opens ID upload only for an unverified user.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_qiyeshiming, "field 'tvQiyeshiming' and method 'onClick'");
        fragment.tvQiyeshiming = Utils.castView(v, R.id.tv_qiyeshiming, "field 'tvQiyeshiming'", TextView.class);
        enterpriseShimingButton = v;
        // tv_qiyeshiming is wired to onClick, but the switch there has no case for it, so its
        // clicks end in the default branch.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_com_name_and, "field 'tvComNameAnd' and method 'onClick'");
        fragment.tvComNameAnd = Utils.castView(v, R.id.tv_com_name_and, "field 'tvComNameAnd'", TextView.class);
        comNameAndButton = v;
        // Clicking the resume label opens MyResumeActivity through onClick.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onClick'");
        fragment.imgSet = Utils.castView(v, R.id.img_set, "field 'imgSet'", ImageView.class);
        settingButton = v;
        // The settings icon opens SettingActivity through onClick.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_l_num, "field 'tvLNum' and method 'onClick'");
        fragment.tvLNum = Utils.castView(v, R.id.tv_l_num, "field 'tvLNum'", TextView.class);
        lNumButton = v;
        // The number and its label share one case in onClick, so both open the interview list.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_l_str, "field 'tvLStr' and method 'onClick'");
        fragment.tvLStr = Utils.castView(v, R.id.tv_l_str, "field 'tvLStr'", TextView.class);
        lStrButton = v;
        // Same destination as tv_l_num.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_m_num, "field 'tvMNum' and method 'onClick'");
        fragment.tvMNum = Utils.castView(v, R.id.tv_m_num, "field 'tvMNum'", TextView.class);
        mNumButton = v;
        // tv_m_num and tv_m_str both lead to CCollectListActivity.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_m_str, "field 'tvMStr' and method 'onClick'");
        fragment.tvMStr = Utils.castView(v, R.id.tv_m_str, "field 'tvMStr'", TextView.class);
        mStrButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_r_num, "field 'tvRNum' and method 'onClick'");
        fragment.tvRNum = Utils.castView(v, R.id.tv_r_num, "field 'tvRNum'", TextView.class);
        rNumButton = v;
        // Balance number and label open CBalanceManageActivity only once userInfo is loaded.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.tv_r_str, "field 'tvRStr' and method 'onClick'");
        fragment.tvRStr = Utils.castView(v, R.id.tv_r_str, "field 'tvRStr'", TextView.class);
        rStrButton = v;
        // Same balance case as tv_r_num.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // These six views get no click binding; the four badges are filled by showPendingCount.
        fragment.tvHeyue = Utils.findRequiredViewAsType(source, R.id.tv_Heyue, "field 'tvHeyue'", TextView.class);
        fragment.tvChangyong = Utils.findRequiredViewAsType(source, R.id.tv_changyong, "field 'tvChangyong'", TextView.class);
        fragment.tv_order_num_1 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_1, "field 'tv_order_num_1'", TextView.class);
        fragment.tv_order_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_2, "field 'tv_order_num_2'", TextView.class);
        fragment.tv_order_num_3 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_3, "field 'tv_order_num_3'", TextView.class);
        fragment.tv_order_num_4 = Utils.findRequiredViewAsType(source, R.id.tv_order_num_4, "field 'tv_order_num_4'", TextView.class);
        // Views bound only for clicks use "method 'onClick'" as description and get no fragment
        // field; this one opens FeedbackActivity.
        v = Utils.findRequiredView(source, R.id.content_faceback, "method 'onClick'");
        feedbackButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // Opens CMyApplicationsActivity through onClick.
        v = Utils.findRequiredView(source, R.id.content_myapplications, "method 'onClick'");
        myApplicationsButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // Opens CWhoViewedMeActivity through onClick.
        v = Utils.findRequiredView(source, R.id.content_who_viewed_me, "method 'onClick'");
        whoViewedButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // Always clickable here; onClick checks the work_dashboard flag before opening the
        // dashboard.
        v = Utils.findRequiredView(source, R.id.content_work_dashboard, "method 'onClick'");
        workDashboardButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // content_contrac_1 is stored in contractType0Button, and onClick sends contract status 7
        // for it.
        v = Utils.findRequiredView(source, R.id.content_contrac_1, "method 'onClick'");
        contractType0Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // The scan icon starts the camera permission request, which leads to the host activity's
        // scanner when granted.
        v = Utils.findRequiredView(source, R.id.img_scan, "method 'onClick'");
        cameraButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // content_contrac_2, _3 and _4 send statuses 2, 3 and 4 to CMineContractActivity.
        v = Utils.findRequiredView(source, R.id.content_contrac_2, "method 'onClick'");
        contractType2Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_contrac_3, "method 'onClick'");
        contractType3Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_contrac_4, "method 'onClick'");
        contractType4Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // content_contrac_5 is stored in contractType1Button and sends status 1.
        v = Utils.findRequiredView(source, R.id.content_contrac_5, "method 'onClick'");
        contractType1Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // Shows the customer-service dialog through show_callPhone.
        v = Utils.findRequiredView(source, R.id.content_phone, "method 'onClick'");
        callPhoneButton = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        // content_salary_1 through _5 each open CMineSalaryMainActivity with index 0 through 4.
        v = Utils.findRequiredView(source, R.id.content_salary_1, "method 'onClick'");
        salaryType0Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_salary_2, "method 'onClick'");
        salaryType1Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_salary_3, "method 'onClick'");
        salaryType2Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_salary_4, "method 'onClick'");
        salaryType3Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
        v = Utils.findRequiredView(source, R.id.content_salary_5, "method 'onClick'");
        salaryType4Button = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
    }

    /**
     * Clears target before anything else, so a second call finds null and throws
     * IllegalStateException; then nulls all 18 view fields on the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        CMineFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        fragment.imgComLogo = null;
        fragment.tvName = null;
        fragment.tvShiming = null;
        fragment.tvQiyeshiming = null;
        fragment.tvComNameAnd = null;
        fragment.imgSet = null;
        fragment.tvLNum = null;
        fragment.tvLStr = null;
        fragment.tvMNum = null;
        fragment.tvMStr = null;
        fragment.tvRNum = null;
        fragment.tvRStr = null;
        fragment.tvHeyue = null;
        fragment.tvChangyong = null;
        fragment.tv_order_num_1 = null;
        fragment.tv_order_num_2 = null;
        fragment.tv_order_num_3 = null;
        fragment.tv_order_num_4 = null;

        // Each stored view loses its listener before the reference is dropped; the anonymous
        // listeners capture the fragment, so leaving them attached would keep it reachable from
        // the views.
        shimingButton.setOnClickListener(null);
        shimingButton = null;
        enterpriseShimingButton.setOnClickListener(null);
        enterpriseShimingButton = null;
        comNameAndButton.setOnClickListener(null);
        comNameAndButton = null;
        settingButton.setOnClickListener(null);
        settingButton = null;
        lNumButton.setOnClickListener(null);
        lNumButton = null;
        lStrButton.setOnClickListener(null);
        lStrButton = null;
        mNumButton.setOnClickListener(null);
        mNumButton = null;
        mStrButton.setOnClickListener(null);
        mStrButton = null;
        rNumButton.setOnClickListener(null);
        rNumButton = null;
        rStrButton.setOnClickListener(null);
        rStrButton = null;
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
        myApplicationsButton.setOnClickListener(null);
        myApplicationsButton = null;
        whoViewedButton.setOnClickListener(null);
        whoViewedButton = null;
        workDashboardButton.setOnClickListener(null);
        workDashboardButton = null;
        contractType0Button.setOnClickListener(null);
        contractType0Button = null;
        cameraButton.setOnClickListener(null);
        cameraButton = null;
        contractType2Button.setOnClickListener(null);
        contractType2Button = null;
        contractType3Button.setOnClickListener(null);
        contractType3Button = null;
        contractType4Button.setOnClickListener(null);
        contractType4Button = null;
        contractType1Button.setOnClickListener(null);
        contractType1Button = null;
        callPhoneButton.setOnClickListener(null);
        callPhoneButton = null;
        salaryType0Button.setOnClickListener(null);
        salaryType0Button = null;
        salaryType1Button.setOnClickListener(null);
        salaryType1Button = null;
        salaryType2Button.setOnClickListener(null);
        salaryType2Button = null;
        salaryType3Button.setOnClickListener(null);
        salaryType3Button = null;
        salaryType4Button.setOnClickListener(null);
        salaryType4Button = null;
    }
}
