package com.hyphenate.chatuidemo.domain;

import java.io.Serializable;
import java.util.List;

public class NormalCallbackEntityTwo implements Serializable {
}
