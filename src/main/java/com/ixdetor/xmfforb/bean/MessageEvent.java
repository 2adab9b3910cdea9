package com.ixdetor.xmfforb.bean;

/**
 * EventBus payload: the target (usually the class that should react), a BaseContent code, and
 * optional data.
 */
public class MessageEvent<T> {
    private T object;
    private int code;
    private Object data;

    public MessageEvent(T object, int code, Object data) {
        this.object = object;
        this.code = code;
        this.data = data;
    }

    public T getObject() {
        return object;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
