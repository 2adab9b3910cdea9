/*
 * Lists contract files, labelling each row with the file's original name; taps on a row's cb_check
 * view go to the adapter's child click listener instead of being handled here.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractFileInfoBean;

import java.util.List;

public class ContractFileAdapter extends BaseQuickAdapter<ContractFileInfoBean,BaseViewHolder> {

    /**
     * The first argument is the row layout id handed to the base adapter.
     */
    public ContractFileAdapter(int contract_imgs_item_add, List<ContractFileInfoBean> contractFileInfoBeans) {
        super(contract_imgs_item_add, contractFileInfoBeans);
        addChildClickViewIds(R.id.cb_check);
    }


    @Override
    protected void convert( BaseViewHolder helper, ContractFileInfoBean item) {
        helper.setText(R.id.tv_name, item.getOriginalName());
    }

}
