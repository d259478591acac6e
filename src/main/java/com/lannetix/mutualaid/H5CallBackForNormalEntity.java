/*
 * Wraps one int status; its accessors are named getStatue and setStatue, while the field is named
 * status.
 */
package com.lannetix.mutualaid;

/**
 * 没有返回值的，回调H5的实体
 */

public class H5CallBackForNormalEntity {
    private int status;

    public H5CallBackForNormalEntity(){
    }

    public H5CallBackForNormalEntity(int status){
        this.status=status;
    }

    public int getStatue() {
        return status;
    }

    public void setStatue(int status) {
        this.status = status;
    }
}
