package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsClassListDate implements Serializable {
    public static class ListBean implements Serializable {
    }
}
