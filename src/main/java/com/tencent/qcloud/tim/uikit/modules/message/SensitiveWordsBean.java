package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The chat side's name for the app's sensitive word entry; same members.
 */
public class SensitiveWordsBean extends com.ixdetor.xmfforb.bean.SensitiveWordsBean {
}
