/*
 * Process-wide singleton holding the upload bean shared by the contract steps.
 * getUploadContentBean creates an empty bean with an empty data section when none is held, so
 * getData() works on a fresh bean; clear() drops it so the next access starts over.
 */
package com.ixdetor.xmfforb.ui.home.contract;

import com.ixdetor.xmfforb.bean.UploadContentBean;

public class ContractUtils {

    private static ContractUtils mInstance;
    private UploadContentBean uploadContentBean;


    private ContractUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ContractUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ContractUtils();
        }
        return mInstance;
    }

    public void clear(){
        uploadContentBean=null;
    }

    public UploadContentBean getUploadContentBean() {
        if (uploadContentBean == null) {
            uploadContentBean = new UploadContentBean();
            uploadContentBean.setData(new UploadContentBean.DataDTO());
        }
        return uploadContentBean;
    }

    public void setUploadContentBean(UploadContentBean uploadContentBean) {
        this.uploadContentBean = uploadContentBean;
    }
}
