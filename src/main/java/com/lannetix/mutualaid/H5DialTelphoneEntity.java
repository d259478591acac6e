/*
 * Holds one tel string, read through a getter; there is no setter.
 */
package com.lannetix.mutualaid;

/**
 * H5 拨打电话的json对象
 */
public class H5DialTelphoneEntity {
    private String tel;

    public String getTel() {
        return tel;
    }
}
