package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class HomeListDate implements Serializable {
    public static class ListBean implements Serializable {
        public static class AdvSortProductBean implements Serializable {
        }
    }
}
