package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

public class DataCallBack implements Serializable {
}
