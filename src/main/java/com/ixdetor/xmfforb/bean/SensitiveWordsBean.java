package com.ixdetor.xmfforb.bean;

/**
 * A listed word and its kind: type 1 is a contact detail, type 2 a payment. addWord is the notice
 * set on a match.
 */
public class SensitiveWordsBean {

    private int type;
    private String word;
    private String addWord;

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public void setAddWord(String addWord) {
        this.addWord = addWord;
    }
}
