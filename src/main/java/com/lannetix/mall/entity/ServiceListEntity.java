package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceListEntity implements Serializable {
    public static class ServiceListReform implements Serializable {
    }
}
