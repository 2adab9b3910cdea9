/*
 * Pairs an image path with a boolean flag; the flag starts false, and both values are stored
 * exactly as set.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class FeedbackImgBean {

    private String imgPath;//本地图片路径
    private boolean type;

    public String getImgPath() {
        return imgPath;
    }

    public boolean isType() {
        return type;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
