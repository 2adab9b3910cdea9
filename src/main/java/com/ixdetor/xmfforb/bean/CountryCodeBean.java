/*
 * Pairs a list of country entries, each with a code, a numeric id and a name, with a separate
 * current-country id. The id and the list are stored independently, and nothing here checks that
 * the id matches any entry's countryID.
 */
package com.ixdetor.xmfforb.bean;

import java.util.List;

public class CountryCodeBean {

    private int currentCountryID;
    private List<ListDTO> list;

    public int getCurrentCountryID() {
        return currentCountryID;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCurrentCountryID(int currentCountryID) {
        this.currentCountryID = currentCountryID;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without an enclosing CountryCodeBean
     * instance.
     */
    public static class ListDTO {

        private String code;
        private int countryID;
        private String countryName;

        public String getCode() {
            return code;
        }

        public int getCountryID() {
            return countryID;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCountryID(int countryID) {
            this.countryID = countryID;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }
    }
}
