/*
 * Holds one page of messages: a list of ListDTO entries plus a PagesDTO with paging counts. The
 * outer class only stores and returns both parts. Each nested class is a plain field holder with
 * getters and setters and no logic, so any checks on the values must happen in the code that fills
 * or reads them.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

public class MessageBean {

    /**
     * Null until setList is called; the getter returns the same list object, so changes a caller
     * makes to it are seen by every other holder of this bean.
     */
    private List<ListDTO> list;
    private PagesDTO pages;

    public List<ListDTO> getList() {
        return list;
    }

    public PagesDTO getPages() {
        return pages;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setPages(PagesDTO pages) {
        this.pages = pages;
    }

    /**
     * One message entry; its int fields read 0 and its strings null when never set.
     */
    public static class ListDTO {
        private String inTime;
        private int isRead;
        private int messageID;
        private String msg;
        private String title;

        public String getInTime() {
            return inTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getMessageID() {
            return messageID;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setMessageID(int messageID) {
            this.messageID = messageID;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The three counts are stored as given; no relation between them is computed or checked here.
     */
    public static class PagesDTO {
        private int limit;
        private int pages;
        private int total;

        public int getLimit() {
            return limit;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
