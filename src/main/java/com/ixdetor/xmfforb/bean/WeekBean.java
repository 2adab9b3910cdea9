/*
 * Pairs a week label and id with a checked flag that setCheck can change; it is Serializable.
 */
package com.ixdetor.xmfforb.bean;

import java.io.Serializable;

public class WeekBean implements Serializable {
    private String week;
    private String id;
    private boolean isCheck;

    /**
     * Leaves week and id null and isCheck false; the three-argument constructor sets all three at
     * once.
     */
    public WeekBean() {}

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public WeekBean(String week, String id, boolean isCheck) {
        this.week = week;
        this.id = id;
        this.isCheck = isCheck;
    }
}
