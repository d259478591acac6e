package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

public class MessageSystem implements Serializable {
}
