package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

public class RefundEntity implements Serializable {
    public static class DataBean implements Serializable {
    }
}
