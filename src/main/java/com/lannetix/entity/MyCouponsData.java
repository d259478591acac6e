package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

public class MyCouponsData implements Serializable {
    public static class ListBean implements Serializable {
    }
}
