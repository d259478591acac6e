package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateNumEntity implements Serializable {
}
