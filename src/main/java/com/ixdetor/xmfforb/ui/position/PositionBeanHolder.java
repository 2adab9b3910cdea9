/*
 * Keeps one lazily created, process-wide PositionBean that the release screens share;
 * getPositionBean creates it on first access and clear drops it so the next access starts empty.
 */
package com.ixdetor.xmfforb.ui.position;

import com.ixdetor.xmfforb.bean.PositionBean;

public class PositionBeanHolder {
    private static PositionBeanHolder instance;
    private PositionBean positionBean;

    private PositionBeanHolder() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * Synchronized so two threads cannot both see null and create separate holders.
     */
    public static synchronized PositionBeanHolder getInstance() {
        if (instance == null) {
            instance = new PositionBeanHolder();
        }
        return instance;
    }

    public void clear() {
        positionBean = null;
    }

    public PositionBean getPositionBean() {
        if (positionBean == null) {
            // 第一次获取时初始化
            positionBean = new PositionBean();
        }
        return positionBean;
    }

}
