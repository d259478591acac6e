/*
 * Holds one year's red-packet summary as a tree of plain beans. LuckyMoneyBean wraps a DataBean
 * with the owner's name, picture, counts and totals. Its RequestListVoBean carries the paging
 * cursor and a list of ListBean records. No class here computes, checks or converts anything:
 * unset objects and lists read null and unset ints read 0. A caller reading
 * getData().getRequestListVo().getList() has to check each level for null, because nothing here
 * creates the inner objects.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 一年里收到或发出的红包：合计和一页记录（posId 为下一页的游标），金额为分
 */
public class LuckyMoneyBean {
    /**
     * Null until setData is called; no DataBean is created by default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Per-owner summary for the year: who the page belongs to, the counts and money totals, and
     * next to them the page of records.
     */
    public static class DataBean {
        private String nickName;
        private String headImage;
        /**
         * Counts and money are plain ints with no checks, so a missing value reads 0 and a
         * negative value passes through unchanged.
         */
        private int grabRedPackageCount;
        private int bestLuckCount;
        /**
         * Money totals are in fen, so 1250 here stands for 12.50 yuan; any display has to divide
         * by 100 itself.
         */
        private int grabRedPackageMoney;
        private int redPackageCount;
        private int redPackageMoney;
        /**
         * Null unless set; it holds the page of records that goes with these totals.
         */
        private RequestListVoBean requestListVo;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public int getGrabRedPackageCount() {
            return grabRedPackageCount;
        }

        public void setGrabRedPackageCount(int grabRedPackageCount) {
            this.grabRedPackageCount = grabRedPackageCount;
        }

        public int getBestLuckCount() {
            return bestLuckCount;
        }

        public void setBestLuckCount(int bestLuckCount) {
            this.bestLuckCount = bestLuckCount;
        }

        public int getGrabRedPackageMoney() {
            return grabRedPackageMoney;
        }

        public void setGrabRedPackageMoney(int grabRedPackageMoney) {
            this.grabRedPackageMoney = grabRedPackageMoney;
        }

        public int getRedPackageCount() {
            return redPackageCount;
        }

        public void setRedPackageCount(int redPackageCount) {
            this.redPackageCount = redPackageCount;
        }

        public int getRedPackageMoney() {
            return redPackageMoney;
        }

        public void setRedPackageMoney(int redPackageMoney) {
            this.redPackageMoney = redPackageMoney;
        }

        public RequestListVoBean getRequestListVo() {
            return requestListVo;
        }

        public void setRequestListVo(RequestListVoBean requestListVo) {
            this.requestListVo = requestListVo;
        }

        public static class RequestListVoBean {
            /**
             * Sent back to load the next page. As an int it reads 0 when absent, and this class
             * gives 0 no special meaning.
             */
            private int posId;
            /**
             * May be null or empty, and nothing here tells the two cases apart.
             */
            private List<ListBean> list;

            public int getPosId() {
                return posId;
            }

            public void setPosId(int posId) {
                this.posId = posId;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One red-packet record in the page.
             */
            public static class ListBean {
                private int redPackageId;
                /**
                 * A second id kept beside redPackageId; the two are never linked or compared in
                 * this class.
                 */
                private int userSendRedPackageId;
                private int userId;
                private String nickName;
                /**
                 * type and status are raw int codes with no constants or checks in this class.
                 */
                private int type;
                /**
                 * money and redMoney are separate fields, both in fen, and nothing here keeps
                 * either in step with quantity.
                 */
                private int money;
                private int redMoney;
                private int quantity;
                /**
                 * Nothing enforces hasGrabQuantity <= quantity. For quantity 10 and
                 * hasGrabQuantity 3, a caller works out the 7 left itself.
                 */
                private int hasGrabQuantity;
                private int status;
                private String message;
                /**
                 * Times are kept as the strings received, unparsed; payTime may be null when not
                 * set.
                 */
                private String createTime;
                private String payTime;

                public int getRedPackageId() {
                    return redPackageId;
                }

                public void setRedPackageId(int redPackageId) {
                    this.redPackageId = redPackageId;
                }

                public int getUserSendRedPackageId() {
                    return userSendRedPackageId;
                }

                public void setUserSendRedPackageId(int userSendRedPackageId) {
                    this.userSendRedPackageId = userSendRedPackageId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public int getRedMoney() {
                    return redMoney;
                }

                public void setRedMoney(int redMoney) {
                    this.redMoney = redMoney;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public int getHasGrabQuantity() {
                    return hasGrabQuantity;
                }

                public void setHasGrabQuantity(int hasGrabQuantity) {
                    this.hasGrabQuantity = hasGrabQuantity;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getPayTime() {
                    return payTime;
                }

                public void setPayTime(String payTime) {
                    this.payTime = payTime;
                }
            }
        }
    }
}
