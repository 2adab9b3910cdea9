/*
 * Reply of an event upload; enabled is a boxed Boolean, so it stays null when the server leaves it
 * out.
 */
package com.ixdetor.xmfforb.appcore;

/** 埋点上报回包。 */
public class TrackResBean {
    public int code;
    public String message;
    public int accepted;
    public Boolean enabled;
}
