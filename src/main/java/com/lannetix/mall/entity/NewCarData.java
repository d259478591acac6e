package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class NewCarData implements Serializable {
    public static class ListBean implements Serializable {
    }
}
