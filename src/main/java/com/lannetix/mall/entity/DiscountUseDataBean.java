package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountUseDataBean implements Serializable {
    public static class ListMapperBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
}
