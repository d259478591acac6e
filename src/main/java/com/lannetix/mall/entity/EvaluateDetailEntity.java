package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailEntity implements Serializable {
    public static class ListBean implements Serializable {
        public static class ReplyContentBean implements Serializable {
        }
    }
}
