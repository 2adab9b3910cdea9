/*
 * Represents one calendar day: a date string, whether the day can be booked, and whether it is
 * today. The constructors fill either two or all three of these values.
 */
package com.ixdetor.xmfforb.bean;

public class MeetBean {

    private String date; //日期
    private int status; //状态 是否能约 0不能约 1能约
    private int today; //是否当天 0不是 1是

    public MeetBean() {
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public int getToday() {
        return today;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToday(int today) {
        this.today = today;
    }

    /**
     * These match the status values 1 and 0 described on the status field, so comparing status
     * against them tests whether the day can be booked.
     */
    public static int TYPE_AVAILABLE = 1;//可能约
    public static int TYPE_NOT_AVAILABLE = 0;//不能约

    /**
     * today is left at 0, which the field's comment reads as not today.
     */
    public MeetBean(String date, int status) {
        this.date = date;
        this.status = status;
    }

    public MeetBean(String date, int status, int today) {
        this.date = date;
        this.status = status;
        this.today = today;
    }
}
