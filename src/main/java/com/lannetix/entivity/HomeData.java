/*
 * Holds a msg string, an int status and a list of DataBean groups, each with its own list of
 * ListBean entries, giving a two-level structure. Each bean only stores and returns values, and
 * the lists are kept as the references passed in. Callers walking data and then each group's list
 * must handle null at both levels when the setters were not called. Entries keep whatever order
 * the stored lists hold; nothing here sorts them.
 */
package com.lannetix.entivity;

import java.util.List;

public class HomeData {

    private String msg;
    private int status;

    /**
     * Outer list of groups. It is null until setData, and an empty list means no groups.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show here.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group holding int ids, groupName, backgroundUrl and createTime strings, and its own list
     * of ListBean entries.
     */
    public static class DataBean {
        private String backgroundUrl;
        private String createTime;
        private int createUid;
        private int groupId;
        private String groupName;
        /**
         * Separate from groupId above; the two ints are stored independently, and nothing keeps
         * them in step.
         */
        private int id;

        /**
         * Inner list for this group only. It is null until setList, so a group without entries can
         * read null rather than empty.
         */
        private List<ListBean> list;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUid() {
            return createUid;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUid(int createUid) {
            this.createUid = createUid;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of a group, carrying its own groupId; nothing checks that it matches the
         * enclosing DataBean's groupId.
         */
        public static class ListBean {
            /**
             * Stored as given with no range check, so an index below 0 or past the list size is
             * kept. It is not derived from the entry's position in the list.
             */
            private int arrayIndex;
            private String createTime;
            private int createUid;
            private int groupId;
            private int id;
            /**
             * Int flags with no constraint; any int value, such as 2 or -1, is returned unchanged.
             */
            private int interfaceFlag;
            private int isLogin;
            private String moduleName;
            private int status;
            /**
             * Per-entry strings that sit beside the group's backgroundUrl; nothing here falls back
             * to the group value when these are null.
             */
            private String subBackgroundUrl;
            private int subClassId;
            private String subIconUrl;
            private String subTitle;

            public int getArrayIndex() {
                return arrayIndex;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCreateUid() {
                return createUid;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public int getInterfaceFlag() {
                return interfaceFlag;
            }

            public int getIsLogin() {
                return isLogin;
            }

            public String getModuleName() {
                return moduleName;
            }

            public int getStatus() {
                return status;
            }

            public String getSubBackgroundUrl() {
                return subBackgroundUrl;
            }

            public int getSubClassId() {
                return subClassId;
            }

            public String getSubIconUrl() {
                return subIconUrl;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setArrayIndex(int arrayIndex) {
                this.arrayIndex = arrayIndex;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUid(int createUid) {
                this.createUid = createUid;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInterfaceFlag(int interfaceFlag) {
                this.interfaceFlag = interfaceFlag;
            }

            public void setIsLogin(int isLogin) {
                this.isLogin = isLogin;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubBackgroundUrl(String subBackgroundUrl) {
                this.subBackgroundUrl = subBackgroundUrl;
            }

            public void setSubClassId(int subClassId) {
                this.subClassId = subClassId;
            }

            public void setSubIconUrl(String subIconUrl) {
                this.subIconUrl = subIconUrl;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }
}
