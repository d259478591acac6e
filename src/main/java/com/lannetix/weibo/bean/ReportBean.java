/*
 * Wraps a list of report records. Each record holds the reporting user, the reported user, the
 * reported item and its kind, the text and a type code. Accessors only read or write fields, and
 * reportList stays null until it is set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class ReportBean {


    private List<ReportListBean> reportList;

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    public static class ReportListBean {

        /**
         * The reported item is identified by this id together with beReportedType; the class keeps
         * the two independent and checks neither.
         */
        private int beReportedId;
        private int beReportedType;
        private int beReportedUserId;
        private String content;
        /**
         * Both user ids are plain ints defaulting to 0, so an unset id cannot be told apart from
         * an id of 0.
         */
        private int reportUserId;
        private int type;

        public int getBeReportedId() {
            return beReportedId;
        }

        public int getBeReportedType() {
            return beReportedType;
        }

        public int getBeReportedUserId() {
            return beReportedUserId;
        }

        public String getContent() {
            return content;
        }

        public int getReportUserId() {
            return reportUserId;
        }

        public int getType() {
            return type;
        }

        public void setBeReportedId(int beReportedId) {
            this.beReportedId = beReportedId;
        }

        public void setBeReportedType(int beReportedType) {
            this.beReportedType = beReportedType;
        }

        public void setBeReportedUserId(int beReportedUserId) {
            this.beReportedUserId = beReportedUserId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReportUserId(int reportUserId) {
            this.reportUserId = reportUserId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
