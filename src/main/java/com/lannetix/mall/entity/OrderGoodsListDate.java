package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsListDate implements Serializable {
    public static class OrderShopListBean implements Serializable {
    }
}
