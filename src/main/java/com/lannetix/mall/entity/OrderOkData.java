/*
 * Serializable holder for one merchant number string, set and read through a plain getter and
 * setter.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderOkData implements Serializable {
    private String merchantNo;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }
}
