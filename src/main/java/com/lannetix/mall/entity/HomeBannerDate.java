package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class HomeBannerDate implements Serializable {
    public static class DataBean implements Serializable {
    }
}
