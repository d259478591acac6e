/*
 * Models a nearby or popular dance-team reply in three nested levels. The reply carries status and
 * msg, and its data holds the user's own team and one page of teams. Each page entry carries the
 * team's figures plus a follow flag. Only that follow flag can be changed after the object is
 * filled; every other value is read-only through getters.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 附近 / 热门舞队：status 为 0 时 data 有我的舞队（myDance）与一页舞队列表（danceList.content）
 */
public class NearbyDanceDatas {
    private int status;
    private String msg;
    /**
     * Check status before reading this, since the class comment only promises myDance and
     * danceList for status 0.
     */
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private MyDanceEntity myDance;
        private DanceListEntity danceList;

        public MyDanceEntity getMyDance() {
            return myDance;
        }

        public DanceListEntity getDanceList() {
            return danceList;
        }

        /**
         * The user's own team. It shares dId, imgUrl and name with a list entry, but has a details
         * text instead of the counts and distance.
         */
        public static class MyDanceEntity {
            private int dId;
            private String imgUrl;
            private String name;
            private String details;

            public int getDId() {
                return dId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getDetails() {
                return details;
            }
        }

        public static class DanceListEntity {
            private List<ContentEntity> content;

            public List<ContentEntity> getContent() {
                return content;
            }

            public static class ContentEntity {
                private int dId;
                private String imgUrl;
                private String name;
                private String cityName;
                private int attentionNo;
                private int numberNo;
                /** 离我的距离（米） */
                private double dist;
                /** 1 已关注，0 未关注 */
                private int isAtten;

                public int getDId() {
                    return dId;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getName() {
                    return name;
                }

                public String getCityName() {
                    return cityName;
                }

                public int getAttentionNo() {
                    return attentionNo;
                }

                public int getNumberNo() {
                    return numberNo;
                }

                public double getDist() {
                    return dist;
                }

                public int getIsAtten() {
                    return isAtten;
                }

                /**
                 * The only setter in the file. It lets a caller flip one entry's follow flag in
                 * place, for example to 1 right after a follow succeeds, without reloading the
                 * page.
                 */
                public void setIsAtten(int isAtten) {
                    this.isAtten = isAtten;
                }
            }
        }
    }
}
