/*
 * Holds four string fields for a skill tag, each null until set and stored exactly as given.
 */
package com.ixdetor.xmfforb.bean.cbean;

public class SkillTagBean {

    private String code;
    private String lv2_code;
    private String skill;
    private String cSkill;

    public String getCode() {
        return code;
    }

    public String getLv2_code() {
        return lv2_code;
    }

    public String getSkill() {
        return skill;
    }

    /**
     * The accessor keeps a lowercase c after get, matching the field name cSkill rather than the
     * usual capitalized form.
     */
    public String getcSkill() {
        return cSkill;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLv2_code(String lv2_code) {
        this.lv2_code = lv2_code;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setcSkill(String cSkill) {
        this.cSkill = cSkill;
    }
}
