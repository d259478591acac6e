/*
 * Wraps a group red-packet detail reply whose data reuses the packet and grab-record types nested
 * in RedPackageDetailInfoPrivate rather than defining its own. Those nested types are Parcelable,
 * so a caller can pass a packet or a record through a Parcel the same way for private and group
 * packets. Any change to their fields changes both replies.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 群红包详情：与私发红包的详情同样的红包和领取记录
 */
public class RedPackageDetailInfoGroup {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private RedPackageDetailInfoPrivate.DataBean.RedPackageBean redPackage;
        private List<RedPackageDetailInfoPrivate.DataBean.ListBean> list;

        public RedPackageDetailInfoPrivate.DataBean.RedPackageBean getRedPackage() {
            return redPackage;
        }

        public void setRedPackage(RedPackageDetailInfoPrivate.DataBean.RedPackageBean redPackage) {
            this.redPackage = redPackage;
        }

        public List<RedPackageDetailInfoPrivate.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<RedPackageDetailInfoPrivate.DataBean.ListBean> list) {
            this.list = list;
        }
    }
}
