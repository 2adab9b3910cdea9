package com.ixdetor.xmfforb.bean;

/**
 * One option of a resume filter group from resume_search_info.json: a range start..end (work
 * years or age) or a code (diploma). checked is kept on the bean, so it lasts as long as the
 * cached list.
 */
public class ResumeTwoBean {

    private int code;
    private String name;
    private int start;
    private int end;
    private boolean checked;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
