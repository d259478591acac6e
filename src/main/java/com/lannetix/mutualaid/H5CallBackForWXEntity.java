/*
 * Bundles a status, an order number and a code. The two-argument constructor sets code to the
 * decimal text of status, so status 1 gives code "1". After that, setStatus and setCode change the
 * two fields separately.
 */
package com.lannetix.mutualaid;

/**
 * 会返回交易单号的，回调H5的实体
 */

public class H5CallBackForWXEntity {
    private int status;
    private String orderNumber;
    private String code;

    /**
     * Leaves status at 0 and both strings null until the setters are called.
     */
    public H5CallBackForWXEntity() {
    }

    public H5CallBackForWXEntity(int status, String orderNumber) {
        this.status = status;
        this.code = String.valueOf(status);
        this.orderNumber = orderNumber;
    }

    public String getCode() {
        return code;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "H5CallBackForWXEntity{" +
                "status=" + status +
                ", orderNumber='" + orderNumber + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
