package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

public class MessageSystemData implements Serializable {
}
