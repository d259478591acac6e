package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

public class CouponsTableData implements Serializable {
    public static class DataBean implements Serializable {
    }
}
