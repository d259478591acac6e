package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

public class MessageChuLiDataObj implements Serializable {
}
