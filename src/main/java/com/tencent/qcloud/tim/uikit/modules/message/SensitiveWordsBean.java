package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The chat side's name for the app's sensitive word entry; same members, and the notice set on a
 * match can be read back.
 */
public class SensitiveWordsBean extends com.ixdetor.xmfforb.bean.SensitiveWordsBean {

    private transient String notice;

    @Override
    public void setAddWord(String addWord) {
        super.setAddWord(addWord);
        notice = addWord;
    }

    public String getNotice() {
        return notice;
    }
}
