package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class SeckKillBean implements Serializable {
    public static class ProductBean implements Serializable {
    }
}
