package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class SelectEvaluationStatusByPageEntity implements Serializable {
    public static class ListBean implements Serializable {
    }
}
