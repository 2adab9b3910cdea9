/*
 * Deposit and escrow reply models, plus a helper that makes a random idempotency key. The escrow
 * reply holds per-contract items and can look one up by contract id.
 */
package com.ixdetor.xmfforb.appcore;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * 押金与托管的客户端数据模型。
 */
public final class P3Beans {
    private P3Beans() {}

    /**
     * 生成一个幂等键(随机 UUID)。
     */
    public static String newIdempotencyKey() {
        // Each call yields a new random value; resending one key across retries of the same
        // request is up to the caller.
        return java.util.UUID.randomUUID().toString();
    }

    /** 是否需要押金的回包。 */
    public static class NeedDepositBean {
        public int code;
        public String message;
        /**
         * Gson reads either the capitalised or the camel-case key and writes the capitalised one.
         */
        @SerializedName(value = "NeedDeposit", alternate = "needDeposit") public boolean needDeposit;
        @SerializedName(value = "NeedDepositMoney", alternate = "needDepositMoney") public double needDepositMoney;
    }

    /**
     * 托管明细中的一条(按合同)。
     */
    public static class EscrowItem {
        public int contractID;
        public int userID;
        /** 用户昵称。 */
        public String userName;
        /** 岗位名。 */
        public String position;
        public double deposit;
        public double frozen;
        public int settlementType;
        public int status;
        public String nextSettleDate;
    }

    public static class EscrowBean {
        public int code;
        public String message;
        public double available;
        public double frozen;
        public double deposit;
        public double salaryFrozen;
        public List<EscrowItem> items;

        /** 按 ContractID 查 item,找不到返 null. */
        public EscrowItem findContract(int cid) {
            if (items == null) return null;
            // Linear scan that skips null entries and returns the first matching contract.
            for (EscrowItem it : items) if (it != null && it.contractID == cid) return it;
            return null;
        }
    }
}
