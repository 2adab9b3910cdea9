/*
 * Holds one contract record as a flat set of fields, each read or written by a plain getter or
 * setter with no validation, conversion or copying. Under Gson's default naming each field name is
 * its JSON key, except the id field, which is mapped to "ID". The file list holds
 * ContractFileInfoBean objects and is also Serializable, so Java serialization writes the whole
 * record, list entries included. Fields the data never sets keep Java defaults: 0 for numbers,
 * false for hasSalary, and null for strings and lists.
 */
package com.ixdetor.xmfforb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change can
 * then no longer be read back.
 */
public class ContractBean  implements Serializable {

    /**
     * blockMoney and salary are the only double amounts. creditAmount and realSalary are ints, so
     * any fractional part a producer sends for those cannot be kept.
     */
    private double blockMoney;
    /**
     * Both percentage fields are plain ints with no range check, so a setter stores negative
     * values or values above 100 unchanged.
     */
    private int commissionPercent;
    private String company;
    private String companyLogoURL;
    private int creditAmount;
    private int delivererAdminID;
    private String delivererAdminName;
    private int delivererCommissionPercent;
    private String duty;
    /**
     * Null until set or filled from data, so callers that iterate it must check for null first.
     */
    private List<ContractFileInfoBean> fileInfoArr;
    /**
     * This date, like nextSettleDate and the work cycle and work hour bounds, is a raw string.
     * Nothing here parses or orders them, so their format is whatever the producer wrote.
     */
    private String firstSettleDate;

    /**
     * Gson reads and writes this field under the key "ID". Without the annotation the key would be
     * the field name "iD", so keep the annotation if the field is renamed.
     */
    @SerializedName("ID")
    private int iD;

    public double getBlockMoney() {
        return blockMoney;
    }

    public int getCommissionPercent() {
        return commissionPercent;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyLogoURL() {
        return companyLogoURL;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public int getDelivererAdminID() {
        return delivererAdminID;
    }

    public String getDelivererAdminName() {
        return delivererAdminName;
    }

    public int getDelivererCommissionPercent() {
        return delivererCommissionPercent;
    }

    public String getDuty() {
        return duty;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<ContractFileInfoBean> getFileInfoArr() {
        return fileInfoArr;
    }

    public String getFirstSettleDate() {
        return firstSettleDate;
    }

    public int getID() {
        return iD;
    }

    /**
     * isFirst, isShowPositionStatus, jobStatus and the other flag-like values are ints, not
     * booleans, and no allowed range is enforced here.
     */
    public int getIsFirst() {
        return isFirst;
    }

    public int getIsShowPositionStatus() {
        return isShowPositionStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getLastSalaryID() {
        return lastSalaryID;
    }

    public String getLastTraceName() {
        return lastTraceName;
    }

    public int getLastTraceUid() {
        return lastTraceUid;
    }

    public int getMemberID() {
        return memberID;
    }

    public int getMemberJobID() {
        return memberJobID;
    }

    public int getMemberOrder() {
        return memberOrder;
    }

    public String getNextSettleDate() {
        return nextSettleDate;
    }

    public String getPosition() {
        return position;
    }

    public int getRealSalary() {
        return realSalary;
    }

    public String getRefuseMsg() {
        return refuseMsg;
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

    public int getSalaryID() {
        return salaryID;
    }

    public int getSalaryNum() {
        return salaryNum;
    }

    public int getSalesAdminID() {
        return salesAdminID;
    }

    public String getSalesAdminName() {
        return salesAdminName;
    }

    public int getSettleDuration() {
        return settleDuration;
    }

    public int getSettlementDay() {
        return settlementDay;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public String getSmsURL() {
        return smsURL;
    }

    public int getStatus() {
        return status;
    }

    /**
     * terminateTime and updateTime are the only long fields, and both are returned exactly as
     * stored.
     */
    public long getTerminateTime() {
        return terminateTime;
    }

    public int getTraceReferID() {
        return traceReferID;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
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
     * Returns the stored list by reference, or null if it was never set.
     */
    public List<String> getWorkWeekDay() {
        return workWeekDay;
    }

    /**
     * With the is-prefix, bean-style tools see this as the property hasSalary, and Gson uses the
     * field name hasSalary as the key.
     */
    public boolean isHasSalary() {
        return hasSalary;
    }

    /**
     * Every setter below stores its argument directly, with no null or range check. setFileInfoArr
     * and setWorkWeekDay keep the caller's list reference, so later edits to that list show up in
     * this bean.
     */
    public void setBlockMoney(double blockMoney) {
        this.blockMoney = blockMoney;
    }

    public void setCommissionPercent(int commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyLogoURL(String companyLogoURL) {
        this.companyLogoURL = companyLogoURL;
    }

    public void setCreditAmount(int creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setDelivererAdminID(int delivererAdminID) {
        this.delivererAdminID = delivererAdminID;
    }

    public void setDelivererAdminName(String delivererAdminName) {
        this.delivererAdminName = delivererAdminName;
    }

    public void setDelivererCommissionPercent(int delivererCommissionPercent) {
        this.delivererCommissionPercent = delivererCommissionPercent;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setFileInfoArr(List<ContractFileInfoBean> fileInfoArr) {
        this.fileInfoArr = fileInfoArr;
    }

    public void setFirstSettleDate(String firstSettleDate) {
        this.firstSettleDate = firstSettleDate;
    }

    public void setHasSalary(boolean hasSalary) {
        this.hasSalary = hasSalary;
    }

    /**
     * Writes the iD field, so a value set here is emitted under the "ID" key when Gson serializes
     * the bean.
     */
    public void setID(int ID) {
        this.iD = ID;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsShowPositionStatus(int isShowPositionStatus) {
        this.isShowPositionStatus = isShowPositionStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setLastSalaryID(int lastSalaryID) {
        this.lastSalaryID = lastSalaryID;
    }

    public void setLastTraceName(String lastTraceName) {
        this.lastTraceName = lastTraceName;
    }

    public void setLastTraceUid(int lastTraceUid) {
        this.lastTraceUid = lastTraceUid;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setMemberJobID(int memberJobID) {
        this.memberJobID = memberJobID;
    }

    public void setMemberOrder(int memberOrder) {
        this.memberOrder = memberOrder;
    }

    public void setNextSettleDate(String nextSettleDate) {
        this.nextSettleDate = nextSettleDate;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRealSalary(int realSalary) {
        this.realSalary = realSalary;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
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

    public void setSalaryID(int salaryID) {
        this.salaryID = salaryID;
    }

    public void setSalaryNum(int salaryNum) {
        this.salaryNum = salaryNum;
    }

    public void setSalesAdminID(int salesAdminID) {
        this.salesAdminID = salesAdminID;
    }

    public void setSalesAdminName(String salesAdminName) {
        this.salesAdminName = salesAdminName;
    }

    public void setSettleDuration(int settleDuration) {
        this.settleDuration = settleDuration;
    }

    public void setSettlementDay(int settlementDay) {
        this.settlementDay = settlementDay;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setSmsURL(String smsURL) {
        this.smsURL = smsURL;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminateTime(long terminateTime) {
        this.terminateTime = terminateTime;
    }

    public void setTraceReferID(int traceReferID) {
        this.traceReferID = traceReferID;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * These fields are declared after the accessors. Gson matches fields by name, and default Java
     * serialization does not depend on declaration order, so their position has no effect.
     */
    private int isFirst;
    private int isShowPositionStatus;
    private int jobStatus;
    private int lastSalaryID;
    private String lastTraceName;
    private int lastTraceUid;
    private int memberID;
    private int memberJobID;
    private int memberOrder;
    private String nextSettleDate;
    private String position;
    private int realSalary;
    private String refuseMsg;
    private int runClient;
    private double salary;
    /**
     * The salary counters and ids (salaryCount, salaryID, salaryNum, lastSalaryID) are independent
     * ints, and nothing here keeps them consistent with each other.
     */
    private int salaryCount;
    private int salaryID;
    private int salaryNum;
    private int salesAdminID;
    private String salesAdminName;
    private int settleDuration;
    private int settlementDay;
    private int settlementType;
    private String smsURL;
    private int status;
    private long terminateTime;
    private int traceReferID;
    private long updateTime;
    private int userID;
    private String userMobile;
    private String userName;
    private String workCycleEnd;
    private String workCycleStart;
    private String workHourEnd;
    private String workHourStart;

    /**
     * hasSalary starts false and workWeekDay starts null, so an absent value cannot be told apart
     * from an explicit false or a never-set list.
     */
    private boolean hasSalary;
    private List<String> workWeekDay;

}
