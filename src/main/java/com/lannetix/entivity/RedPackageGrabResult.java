/*
 * Wraps the reply shown when a red packet is opened: a code, a message and three flags, with every
 * field settable.
 */
package com.lannetix.entivity;

/**
 * 点开红包时的状态：是否还有、是否过期、是否领过
 */
public class RedPackageGrabResult {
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
        /**
         * Declared as Object, so the getter returns whatever value was stored without conversion.
         * A caller must check its runtime type before treating it as a boolean or a number. isGet
         * below works the same way.
         */
        private Object isHas;
        private boolean isExpire;
        private Object isGet;

        public Object getIsHas() {
            return isHas;
        }

        public void setIsHas(Object isHas) {
            this.isHas = isHas;
        }

        public boolean isIsExpire() {
            return isExpire;
        }

        public void setIsExpire(boolean isExpire) {
            this.isExpire = isExpire;
        }

        public Object getIsGet() {
            return isGet;
        }

        public void setIsGet(Object isGet) {
            this.isGet = isGet;
        }
    }
}
