/*
 * Models a red-packet detail reply: a code and message wrapping one packet and the list of grab
 * records. The packet and each record implement Parcelable by hand. Each writes its fields in a
 * fixed order in writeToParcel and reads them back in the same order in a protected constructor,
 * which CREATOR calls. RedPackageDetailInfoGroup reuses these two nested types, so their layout
 * serves both private and group details.
 */
package com.lannetix.entivity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 红包详情：红包本身（redMoney 总额，quantity 个数，hasGrabMoney / hasGrabQuantity 尚未领取的金额和个数，status 2 等待领取、3 已领完、4 已过期）和每个人领取的记录，金额为分
 */
public class RedPackageDetailInfoPrivate {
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

    /**
     * Plain holder for the packet and its grab list. It is not Parcelable itself, so only its
     * parts can go into a Parcel.
     */
    public static class DataBean {
        private RedPackageBean redPackage;
        private List<ListBean> list;

        public RedPackageBean getRedPackage() {
            return redPackage;
        }

        public void setRedPackage(RedPackageBean redPackage) {
            this.redPackage = redPackage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One packet, with amounts in fen. For example, redMoney 1000 with quantity 4 means 10.00
         * yuan split into four shares.
         */
        public static class RedPackageBean implements Parcelable {
            private int redPackageId;
            private int userId;
            private String nickName;
            private String headImage;
            private String message;
            private int redMoney;
            private int quantity;
            private int hasGrabMoney;
            private int hasGrabQuantity;
            private int status;

            public int getRedPackageId() {
                return redPackageId;
            }

            public void setRedPackageId(int redPackageId) {
                this.redPackageId = redPackageId;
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

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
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

            public int getHasGrabMoney() {
                return hasGrabMoney;
            }

            public void setHasGrabMoney(int hasGrabMoney) {
                this.hasGrabMoney = hasGrabMoney;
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

            /**
             * Kept alongside the Parcel constructor so the type can still be created empty and
             * filled through setters.
             */
            public RedPackageBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them, seven ints and
             * three strings: int, int, string, string, string, int, int, int, int, int. A Parcel
             * carries no field names, so swapping two reads gives wrong values without any error;
             * for example, redMoney would receive quantity.
             */
            protected RedPackageBean(Parcel in) {
                redPackageId = in.readInt();
                userId = in.readInt();
                nickName = in.readString();
                headImage = in.readString();
                message = in.readString();
                redMoney = in.readInt();
                quantity = in.readInt();
                hasGrabMoney = in.readInt();
                hasGrabQuantity = in.readInt();
                status = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(redPackageId);
                dest.writeInt(userId);
                dest.writeString(nickName);
                dest.writeString(headImage);
                dest.writeString(message);
                dest.writeInt(redMoney);
                dest.writeInt(quantity);
                dest.writeInt(hasGrabMoney);
                dest.writeInt(hasGrabQuantity);
                dest.writeInt(status);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up a public static field named CREATOR to rebuild the object, so this
             * name and its modifiers must stay as they are. createFromParcel hands the Parcel to
             * the protected constructor.
             */
            public static final Creator<RedPackageBean> CREATOR = new Creator<RedPackageBean>() {
                @Override
                public RedPackageBean createFromParcel(Parcel in) {
                    return new RedPackageBean(in);
                }

                @Override
                public RedPackageBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null.
                    return new RedPackageBean[size];
                }
            };
        }

        /**
         * One grab record, with money in fen. It implements Parcelable in the same manner as
         * RedPackageBean.
         */
        public static class ListBean implements Parcelable {
            private int userGrabRedPackageId;
            private int toUserId;
            private String nickName;
            private String headImage;
            private int money;
            private String message;
            private String createTime;

            public int getUserGrabRedPackageId() {
                return userGrabRedPackageId;
            }

            public void setUserGrabRedPackageId(int userGrabRedPackageId) {
                this.userGrabRedPackageId = userGrabRedPackageId;
            }

            public int getToUserId() {
                return toUserId;
            }

            public void setToUserId(int toUserId) {
                this.toUserId = toUserId;
            }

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

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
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

            /**
             * Empty constructor kept next to the Parcel one so records can still be built and
             * filled through setters.
             */
            public ListBean() {
            }

            /**
             * Reads two ints, two strings, an int and two strings, mirroring writeToParcel. The
             * order must match field for field, or values shift into the wrong fields without any
             * error.
             */
            protected ListBean(Parcel in) {
                userGrabRedPackageId = in.readInt();
                toUserId = in.readInt();
                nickName = in.readString();
                headImage = in.readString();
                money = in.readInt();
                message = in.readString();
                createTime = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(userGrabRedPackageId);
                dest.writeInt(toUserId);
                dest.writeString(nickName);
                dest.writeString(headImage);
                dest.writeInt(money);
                dest.writeString(message);
                dest.writeString(createTime);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            /**
             * The public static CREATOR that Android requires to rebuild records, for example when
             * a list of them is read back from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
