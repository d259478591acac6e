package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class BrowsingHistoryDateBean implements Serializable {
    public static class ProductHistoryListBean implements Serializable {
    }
}
