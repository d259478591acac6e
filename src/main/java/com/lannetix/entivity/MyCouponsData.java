package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

public class MyCouponsData implements Serializable {
    public static class DataBean implements Serializable {
        public static class ContentBean implements Serializable {
        }
    }
}
