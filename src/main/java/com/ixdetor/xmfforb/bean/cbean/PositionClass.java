/*
 * Groups a code and a name with a list of CHomeClassBean.PositionClassDTO entries.
 */
package com.ixdetor.xmfforb.bean.cbean;

import java.util.List;

public class PositionClass {

    private String code;
    private String name;
    private List<CHomeClassBean.PositionClassDTO> classList;

    /**
     * Declared explicitly because adding the name constructor removes Java's implicit no-argument
     * constructor.
     */
    public PositionClass() {
    }

    public List<CHomeClassBean.PositionClassDTO> getClassList() {
        return classList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setClassList(List<CHomeClassBean.PositionClassDTO> classList) {
        this.classList = classList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only the name; code and classList stay null.
     */
    public PositionClass(String name) {
        this.name = name;
    }
}
