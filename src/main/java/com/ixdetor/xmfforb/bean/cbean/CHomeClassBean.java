package com.ixdetor.xmfforb.bean.cbean;

import java.util.List;

/**
 * The position class tree read from getHomePage.json: one PositionClassDTO per second-level
 * group, naming its first and second level, with its third-level entries in classList.
 */
public class CHomeClassBean {

    /**
     * Null when the key is absent.
     */
    private List<PositionClassDTO> positionClass;

    public List<PositionClassDTO> getPositionClass() {
        return positionClass;
    }

    public static class PositionClassDTO {

        /**
         * Codes are text here, unlike ClassListDTO.code; callers parse them back with
         * Integer.parseInt.
         */
        private String class1;
        private String code1;
        private String class2;
        private String code2;
        private String class3;
        private String code3;
        private List<ClassListDTO> classList;

        public String getClass1() {
            return class1;
        }

        public void setClass1(String class1) {
            this.class1 = class1;
        }

        public String getCode1() {
            return code1;
        }

        public void setCode1(String code1) {
            this.code1 = code1;
        }

        public String getClass2() {
            return class2;
        }

        public void setClass2(String class2) {
            this.class2 = class2;
        }

        public String getCode2() {
            return code2;
        }

        public void setCode2(String code2) {
            this.code2 = code2;
        }

        public String getClass3() {
            return class3;
        }

        public void setClass3(String class3) {
            this.class3 = class3;
        }

        public String getCode3() {
            return code3;
        }

        public void setCode3(String code3) {
            this.code3 = code3;
        }

        public List<ClassListDTO> getClassList() {
            return classList;
        }

        public static class ClassListDTO {

            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
