package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

public class WxInitPayEntity implements Serializable {
}
