/*
 * Holds an update-check result: a status and message around a DataBean. The DataBean carries
 * release text, an int flag, a version name and code, an app download URL, and a patch URL with
 * its own int patch code. Both classes use plain getters and setters, so any mix of values can be
 * set.
 */
package com.lannetix.entivity;

public class AutoUpdateData {
    private int status;
    private String msg;
    /**
     * data can be null, so check it before reading any update field.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        private String content;
        /**
         * flag is an int that this class does not interpret; it reads 0 when unset.
         */
        private int flag;
        private String versionName;
        /**
         * versionCode and patchCode are separate ints, and nothing here relates them to each other
         * or to versionName.
         */
        private int versionCode;
        private String appUrl;
        private String patchUrl;
        private int patchCode;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getPatchUrl() {
            return patchUrl;
        }

        public void setPatchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
        }

        public int getPatchCode() {
            return patchCode;
        }

        public void setPatchCode(int patchCode) {
            this.patchCode = patchCode;
        }

    }

}
