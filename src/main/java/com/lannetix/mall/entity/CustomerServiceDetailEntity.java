package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerServiceDetailEntity implements Serializable {
    public static class AuditProgressListBean implements Serializable {
    }
}
