package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable {
    public static class OrderProductsBeanX implements Serializable {
    }
}
