package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailEntity implements Serializable {
    public static class OrderProductsBean implements Serializable {
    }
}
