/*
 * Salary list screen contract that receives its rows as a list of CSalaryListBean.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

import java.util.List;

public interface SalaryListView extends BaseView {
    void showSalaryList(List<CSalaryListBean> result);
}
