/*
 * Flattens a list of orders, each with its own list of products, into one row per product for
 * display. getListReform walks the orders in list order and, within each, the products by index.
 * It copies the order's fields onto every row and attaches the product itself plus the order's
 * whole product list. Rows therefore share product objects and product lists with the source
 * orders rather than holding copies. Apart from that method, the nested types are plain
 * Serializable holders with getters and setters.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceListEntity implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row per product of each order; the first row of an order carries the order header.
     */
    public List<ServiceListReform> getListReform() {
        // A fresh list is built on every call, so adding or removing rows does not touch the list
        // field, though the product objects inside are shared.
        List<ServiceListReform> rows = new ArrayList<>();
        // A null list gives an empty result, never null, so callers can iterate without a check.
        if (list == null) {
            return rows;
        }
        for (ListBean order : list) {
            // An order whose product list is null is skipped. An empty list yields no rows either,
            // since the inner loop runs zero times, so such an order gets no header row.
            if (order.getOrderProducts() == null) {
                continue;
            }
            // Worked example: order A with two products, order B with a null list and order C with
            // one product give three rows in this order: A product 0 with header, A product 1
            // without, C product 0 with header.
            for (int i = 0; i < order.getOrderProducts().size(); i++) {
                ServiceListReform row = new ServiceListReform();
                // The row id is the product entry's id, while the order's own id goes into
                // orderId, so two rows of one order share orderId but differ in id.
                row.setId(order.getOrderProducts().get(i).getId());
                row.setOrderId(order.getId());
                row.setOrderNo(order.getOrderNo());
                row.setPlaceOrderTime(order.getPlaceOrderTime());
                row.setPayType(order.getPayType());
                row.setOrderStatus(order.getOrderStatus());
                row.setEndOrderStatus(order.getEndOrderStatus());
                // Derived from the index alone, so the header falls on whichever product comes
                // first in the order's list.
                row.setHasHeader(i == 0);
                // Every row of an order receives the same list reference, so the whole order can
                // be drawn from any of its rows, and a change to that list shows in all of them.
                row.setOrderAll(order.getOrderProducts());
                // The product this row stands for, the same object as orderAll at index i.
                row.setBeanX(order.getOrderProducts().get(i));
                rows.add(row);
            }
        }
        return rows;
    }

    public static class ListBean implements Serializable {
        /**
         * The order's id; getListReform copies it into each row's orderId, not into the row's id.
         */
        private int id;
        private String orderNo;
        private String placeOrderTime;
        private int payType;
        private int orderStatus;
        private int endOrderStatus;
        /**
         * May be null or empty; getListReform produces no rows for such an order.
         */
        private List<OrderProductsBean> orderProducts;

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

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getEndOrderStatus() {
            return endOrderStatus;
        }

        public void setEndOrderStatus(int endOrderStatus) {
            this.endOrderStatus = endOrderStatus;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public void setOrderProducts(List<OrderProductsBean> orderProducts) {
            this.orderProducts = orderProducts;
        }
    }

    public static class OrderProductsBean implements Serializable {
        private int id;
        private int productId;
        private String productName;
        private String productImg;
        private String schemeName;
        private int schemeId;
        private int productNum;
        private int saleNum;
        private int applyNum;
        private String afterOrderNum;
        private String afterOrderNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(int schemeId) {
            this.schemeId = schemeId;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public String getAfterOrderNum() {
            return afterOrderNum;
        }

        public void setAfterOrderNum(String afterOrderNum) {
            this.afterOrderNum = afterOrderNum;
        }

        public String getAfterOrderNo() {
            return afterOrderNo;
        }

        public void setAfterOrderNo(String afterOrderNo) {
            this.afterOrderNo = afterOrderNo;
        }
    }

    /**
     * One flattened display row built by getListReform: order fields copied from ListBean, plus
     * hasHeader, the order's product list and the row's own product.
     */
    public static class ServiceListReform implements Serializable {
        private int id;
        private int orderId;
        private String orderNo;
        private String placeOrderTime;
        private int payType;
        private int orderStatus;
        private int endOrderStatus;
        private boolean hasHeader;
        private List<OrderProductsBean> orderAll;
        private OrderProductsBean beanX;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getEndOrderStatus() {
            return endOrderStatus;
        }

        public void setEndOrderStatus(int endOrderStatus) {
            this.endOrderStatus = endOrderStatus;
        }

        public boolean isHasHeader() {
            return hasHeader;
        }

        public void setHasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
        }

        public List<OrderProductsBean> getOrderAll() {
            return orderAll;
        }

        public void setOrderAll(List<OrderProductsBean> orderAll) {
            this.orderAll = orderAll;
        }

        public OrderProductsBean getBeanX() {
            return beanX;
        }

        public void setBeanX(OrderProductsBean beanX) {
            this.beanX = beanX;
        }
    }
}
