package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CartDateBean implements Serializable {
    public static class ListBean implements Serializable {
        public static class ProductVoBean implements Serializable {
        }
    }
}
