/*
 * One top-level resume entry with a code, a name and its list of ResumeTwoBean sub-entries; the
 * list is null until set and the getter returns it directly.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

public class ResumeOneBean {

    private int code;
    private String name;
    private List<ResumeTwoBean> resumetwo;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ResumeTwoBean> getResumetwo() {
        return resumetwo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResumetwo(List<ResumeTwoBean> resumetwo) {
        this.resumetwo = resumetwo;
    }
}
