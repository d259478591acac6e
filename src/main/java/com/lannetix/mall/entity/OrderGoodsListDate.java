/*
 * Collects the values for an order together with its shop product lines. It holds ids and totals
 * as strings or ints, tax and freight text, a buy count, an address object, the ticket entries
 * taken from DiscountUseDataBean with their count and discount amount, and a list of
 * OrderShopListBean lines. The outer class is only Serializable, while each line is both
 * Serializable and Parcelable. A line can therefore be written into an Android Parcel, with
 * writeToParcel writing the eight fields and CREATOR reading them in one fixed order.
 */
package com.lannetix.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsListDate implements Serializable {
    private int id;
    private String orderNo;
    private String orderTotalPrice;
    private String paymentTotalPrice;
    private int totalScore;
    private int warehouseType;
    private String tax;
    private String totalFreight;
    private String freightMessage;
    private int buyNum;
    /**
     * Typed with a nested class from AddressLIstDataBean; serializing this object also serializes
     * whatever object is stored here.
     */
    private AddressLIstDataBean.DataBean address;
    private List<DiscountUseDataBean.ListMapperBean.ListBean> ticket;
    /**
     * Kept apart from the ticket list; nothing here keeps it equal to the list's size.
     */
    private int ticketNum;
    private String ticketDisPrice;
    private List<OrderShopListBean> orderShopList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getPaymentTotalPrice() {
        return paymentTotalPrice;
    }

    public void setPaymentTotalPrice(String paymentTotalPrice) {
        this.paymentTotalPrice = paymentTotalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getWarehouseType() {
        return warehouseType;
    }

    public void setWarehouseType(int warehouseType) {
        this.warehouseType = warehouseType;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getFreightMessage() {
        return freightMessage;
    }

    public void setFreightMessage(String freightMessage) {
        this.freightMessage = freightMessage;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public AddressLIstDataBean.DataBean getAddress() {
        return address;
    }

    public void setAddress(AddressLIstDataBean.DataBean address) {
        this.address = address;
    }

    public List<DiscountUseDataBean.ListMapperBean.ListBean> getTicket() {
        return ticket;
    }

    public void setTicket(List<DiscountUseDataBean.ListMapperBean.ListBean> ticket) {
        this.ticket = ticket;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getTicketDisPrice() {
        return ticketDisPrice;
    }

    public void setTicketDisPrice(String ticketDisPrice) {
        this.ticketDisPrice = ticketDisPrice;
    }

    public List<OrderShopListBean> getOrderShopList() {
        return orderShopList;
    }

    public void setOrderShopList(List<OrderShopListBean> orderShopList) {
        this.orderShopList = orderShopList;
    }

    /**
     * Parcelable and Serializable at once. The Parcel path carries only the eight fields handled
     * in writeToParcel, while Java serialization uses the default mechanism.
     */
    public static class OrderShopListBean implements Serializable, Parcelable {
        /**
         * Android looks up this public static field by the name CREATOR to rebuild instances from
         * a Parcel.
         */
        public static final Creator<OrderShopListBean> CREATOR = new Creator<OrderShopListBean>() {
            @Override
            public OrderShopListBean createFromParcel(Parcel in) {
                // Uses the implicit no-argument constructor and then sets the private fields
                // directly, which the enclosing class allows. The reads must follow
                // writeToParcel's order exactly, because Parcel values carry no field names. For
                // example, productId 7, productNum 2, productPrice 19.5, score 10 and payType 1
                // come back intact only because each read matches its write in type and position;
                // swapping the score and payType reads would put 1 into score.
                OrderShopListBean bean = new OrderShopListBean();
                bean.productId = in.readInt();
                bean.productName = in.readString();
                bean.productImg = in.readString();
                bean.schemeName = in.readString();
                bean.productNum = in.readInt();
                bean.productPrice = in.readDouble();
                bean.score = in.readInt();
                bean.payType = in.readInt();
                return bean;
            }

            // Returns an array of the requested size whose slots are all null.
            @Override
            public OrderShopListBean[] newArray(int size) {
                return new OrderShopListBean[size];
            }
        };

        private int productId;
        private String productName;
        private String productImg;
        private String schemeName;
        private int productNum;
        /**
         * A double, unlike the string prices elsewhere in this package. It round-trips exactly
         * through writeDouble and readDouble but carries binary floating-point rounding, so 0.1,
         * for instance, is not stored exactly.
         */
        private double productPrice;
        private int score;
        private int payType;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * Returns 0 because no field here is a file descriptor, the only special content the
         * Parcelable contract flags.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags and writes an int, three strings, an int, a double, an int and an int.
         * Adding or reordering a field here needs the same change in createFromParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(productId);
            dest.writeString(productName);
            dest.writeString(productImg);
            dest.writeString(schemeName);
            dest.writeInt(productNum);
            dest.writeDouble(productPrice);
            dest.writeInt(score);
            dest.writeInt(payType);
        }
    }
}
