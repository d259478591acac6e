/*
 * Models a page request: a type string, a target url and a result object holding a success flag, a
 * title and a password. All fields have setters, so the same class can be parsed from a request or
 * filled in as a reply. Which fields matter depends on the type value that the caller checks.
 */
package com.lannetix.entivity;

/**
 * H5 页的跳转请求（push 打开新页、pop 返回结果）及其结果
 */
public class H5ResultPassword {
    /**
     * A free string, not an enum, so callers must compare it against the literal values they
     * expect.
     */
    private String type;
    private String url;
    /**
     * Null until set, so a request that carries no result leaves it empty.
     */
    private SuccessJsonDataBean successJsonData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SuccessJsonDataBean getSuccessJsonData() {
        return successJsonData;
    }

    public void setSuccessJsonData(SuccessJsonDataBean successJsonData) {
        this.successJsonData = successJsonData;
    }

    public static class SuccessJsonDataBean {
        /**
         * A primitive boolean, so it reads false when it is absent.
         */
        private boolean success;
        private String title;
        /**
         * Plain text held in a string field and returned as it is.
         */
        private String password;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
