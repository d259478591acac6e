package com.lannetix.callback;

/**
 * 第 num 条入队申请已处理（同意或拒绝）
 */
public interface JoinWuduiCallback {
    /**
     * Called once per handled application, whether it was accepted or refused.
     */
    void joinWudui(int num);
}
