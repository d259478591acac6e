package com.lannetix.lannetix.wxapi;

import java.io.Serializable;
import java.util.List;

public class WXPayInfoResult implements Serializable {
}
