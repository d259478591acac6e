package com.ixdetec.sop.api.models.open.forms;

import java.util.List;

/**
 * The body of a batch lookup: the codes to look up.
 */
public class BatchQueryRequest {
    /**
     * Null until set.
     */
    private List<String> codes;

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
