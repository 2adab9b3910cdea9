/*
 * View callbacks for a salary list: either the empty state, or a CSalaryListBean together with an
 * accompanying string.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

public interface SalaryListView extends BaseView {
    void showEmpty();

    void showSalaryList(CSalaryListBean salaryInfoBeans, String str);
}
