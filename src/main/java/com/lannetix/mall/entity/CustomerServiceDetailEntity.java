/*
 * Serializable detail of one after-sale order: its number, an int serviceType, the reason, a
 * problem description, the apply time, the refund amount as a String, and an ordered list of
 * audit-progress nodes, each holding a name and an audited flag.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerServiceDetailEntity implements Serializable {
    private String afterOrderNo;
    /**
     * serviceType is a raw int code, with no mapping in this class.
     */
    private int serviceType;
    private String reason;
    private String questionInfo;
    private String applyTime;
    /**
     * Kept as a String, so it must be parsed before any arithmetic.
     */
    private String refundMoney;
    /**
     * Null until set; elements stay in the order the list was filled.
     */
    private List<AuditProgressListBean> auditProgressList;

    public String getAfterOrderNo() {
        return afterOrderNo;
    }

    public void setAfterOrderNo(String afterOrderNo) {
        this.afterOrderNo = afterOrderNo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public List<AuditProgressListBean> getAuditProgressList() {
        return auditProgressList;
    }

    public void setAuditProgressList(List<AuditProgressListBean> auditProgressList) {
        this.auditProgressList = auditProgressList;
    }

    public static class AuditProgressListBean implements Serializable {
        private String nodeName;
        /**
         * A primitive boolean, so a node without a value reads as false.
         */
        private boolean audited;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public boolean isAudited() {
            return audited;
        }

        public void setAudited(boolean audited) {
            this.audited = audited;
        }
    }
}
