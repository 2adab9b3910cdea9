/*
 * Gathers a contract's state for upload: a status, ids for member, user, job and contract, a fine
 * type, a DataDTO with the job's terms, and two file lists. The getters for the file lists,
 * positionStatus and DataDTO.firstList create a default on first read, so those getters never
 * return null, while the other getters return whatever was set. The @SerializedName annotations
 * show the fields are mapped through Gson, which reads and writes fields directly rather than
 * through these getters.
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UploadContentBean {

    private int currentStatus;
    private int memberID;
    private int userID;
    private int memberJobID;
    private int memberUserID;
    private int contractID;
    private int fineType;
    private DataDTO data;
    /**
     * Left null until set or first read through getFileIDArr; if the object is serialized with
     * Gson while still null, the key is omitted under Gson's default settings rather than written
     * as an empty array.
     */
    private List<Integer> fileIDArr;
    private List<ContractFileInfoBean> fileInfoArr;
    /**
     * Boxed so an absent value can be told apart from 0 until the getter runs.
     */
    private Integer positionStatus;

    public int getContractID() {
        return contractID;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public DataDTO getData() {
        return data;
    }

    public List<Integer> getFileIDArr() {
        // Lazy creation lets callers add ids straight to the returned list; the new list is kept
        // in the field, so later reads return the same object.
        if (fileIDArr == null) {
            fileIDArr = new ArrayList<>();
        }
        return fileIDArr;
    }

    public List<ContractFileInfoBean> getFileInfoArr() {
        // Same lazy rule as the id list: after the first call the field holds this list, and items
        // added to it stay in the bean.
        if (fileInfoArr == null) {
            fileInfoArr = new ArrayList<>();
        }
        return fileInfoArr;
    }

    public int getFineType() {
        return fineType;
    }

    public int getMemberID() {
        return memberID;
    }

    public int getMemberJobID() {
        return memberJobID;
    }

    public int getMemberUserID() {
        return memberUserID;
    }

    public Integer getPositionStatus() {
        // Reading replaces null with 0 and stores it, so after one call a status that was never
        // sent looks the same as a status sent as 0.
        if (positionStatus ==null){
            positionStatus = 0;
        }
        return positionStatus;
    }

    public int getUserID() {
        return userID;
    }

    public void setContractID(int contractID) {
        this.contractID = contractID;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setFileIDArr(List<Integer> fileIDArr) {
        this.fileIDArr = fileIDArr;
    }

    public void setFileInfoArr(List<ContractFileInfoBean> fileInfoArr) {
        this.fileInfoArr = fileInfoArr;
    }

    public void setFineType(int fineType) {
        this.fineType = fineType;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setMemberJobID(int memberJobID) {
        this.memberJobID = memberJobID;
    }

    public void setMemberUserID(int memberUserID) {
        this.memberUserID = memberUserID;
    }

    /**
     * With two overloads, a null argument can only match this Integer version; a later
     * getPositionStatus then returns 0.
     */
    public void setPositionStatus(Integer positionStatus) {
        this.positionStatus = positionStatus;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * An int argument such as 3 picks this overload and is boxed to Integer 3 on assignment.
     */
    public void setPositionStatus(int positionStatus) {
        this.positionStatus = positionStatus;
    }

    public static class DataDTO {

        /**
         * The field initializer runs whenever the no-argument constructor is used, which Gson does
         * when one exists, so runClient stays 1 unless the JSON or setRunClient gives another
         * value.
         */
        private int runClient  = 1 ;
        private int status;
        private String firstSettleDate;
        private int settlementDay;
        private int settlementType;
        /**
         * Maps the JSON key "ID" to this field; getID and setID expose it.
         */
        @SerializedName("ID")
        private int iD;
        private String workCycleStart;
        private String workCycleEnd;
        private double salary;
        private int salaryCount;
        private String workHourStart;
        private String workHourEnd;
        private double blockMoney;
        private String position;
        private String duty;
        private List<String> firstList;
        private List<String> workWeekDay;

        public double getBlockMoney() {
            return blockMoney;
        }

        public String getDuty() {
            return duty;
        }

        public List<String> getFirstList() {
            // Lazy like the outer file lists: the empty list is kept in the field, so later calls
            // return the same object.
            if (firstList == null) {
                firstList = new ArrayList<>();
            }
            return firstList;
        }

        public String getFirstSettleDate() {
            return firstSettleDate;
        }

        public int getID() {
            return iD;
        }

        public String getPosition() {
            return position;
        }

        public int getRunClient() {
            return runClient;
        }

        public double getSalary() {
            return salary;
        }

        public int getSalaryCount() {
            return salaryCount;
        }

        public int getSettlementDay() {
            return settlementDay;
        }

        public int getSettlementType() {
            return settlementType;
        }

        public int getStatus() {
            return status;
        }

        public String getWorkCycleEnd() {
            return workCycleEnd;
        }

        public String getWorkCycleStart() {
            return workCycleStart;
        }

        public String getWorkHourEnd() {
            return workHourEnd;
        }

        public String getWorkHourStart() {
            return workHourStart;
        }

        /**
         * Unlike getFirstList, this getter has no default and returns null when the list was never
         * set.
         */
        public List<String> getWorkWeekDay() {
            return workWeekDay;
        }

        public void setBlockMoney(double blockMoney) {
            this.blockMoney = blockMoney;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setFirstList(List<String> firstList) {
            this.firstList = firstList;
        }

        public void setFirstSettleDate(String firstSettleDate) {
            this.firstSettleDate = firstSettleDate;
        }

        public void setID(int iD) {
            this.iD = iD;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRunClient(int runClient) {
            this.runClient = runClient;
        }

        public void setSalary(double salary) {
            this.salary = salary;
        }

        public void setSalaryCount(int salaryCount) {
            this.salaryCount = salaryCount;
        }

        public void setSettlementDay(int settlementDay) {
            this.settlementDay = settlementDay;
        }

        public void setSettlementType(int settlementType) {
            this.settlementType = settlementType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWorkCycleEnd(String workCycleEnd) {
            this.workCycleEnd = workCycleEnd;
        }

        public void setWorkCycleStart(String workCycleStart) {
            this.workCycleStart = workCycleStart;
        }

        public void setWorkHourEnd(String workHourEnd) {
            this.workHourEnd = workHourEnd;
        }

        public void setWorkHourStart(String workHourStart) {
            this.workHourStart = workHourStart;
        }

        public void setWorkWeekDay(List<String> workWeekDay) {
            this.workWeekDay = workWeekDay;
        }
    }

}
