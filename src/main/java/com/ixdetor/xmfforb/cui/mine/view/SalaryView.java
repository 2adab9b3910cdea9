/*
 * Salary screen contract with an empty-state callback and one record passed with an etag string.
 */
package com.ixdetor.xmfforb.cui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

public interface SalaryView extends BaseView{
    void showSalaryEmpty();
    void showSalary(CSalaryListBean result,String etag);
}
