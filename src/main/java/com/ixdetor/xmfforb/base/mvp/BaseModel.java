/*
 * Generic response envelope holding a status code, a message and a typed data payload, plus
 * several extra top-level fields, each with a getter and setter. BaseObserver and
 * BaseObserverFlowable compare code with BaseContent.basecode to choose between onSuccess and the
 * error path, and BaseView.onErrorCode receives the whole envelope when the two differ. Because
 * the class is Serializable, a non-null data value must itself be Serializable for the envelope to
 * serialize.
 */
package com.ixdetor.xmfforb.base.mvp;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> implements Serializable {
    /**
     * These primitive ints read as 0 until set, so an unset code cannot be told apart from a code
     * of 0.
     */
    private int code, id,contractID,dialogueID;
    private String message;
    /**
     * The payload, typed by the caller; it stays null until set.
     */
    private T data;
    private String word;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<String> nextSettleDate;
    private int count;

    private String pageErrCode;

    public int getAuthResult() {
        return authResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    /**
     * Declared after its accessors, and like the other ints it reads as 0 until set.
     */
    private int authResult;

    public List<String> getNextSettleDate() {
        return nextSettleDate;
    }

    public void setNextSettleDate(List<String> nextSettleDate) {
        this.nextSettleDate = nextSettleDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getContractID() {
        return contractID;
    }

    public void setContractID(int contractID) {
        this.contractID = contractID;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public String getPageErrCode() {
        return pageErrCode;
    }

    public void setPageErrCode(String pageErrCode) {
        this.pageErrCode = pageErrCode;
    }
}
