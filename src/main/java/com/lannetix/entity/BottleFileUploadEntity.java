package com.lannetix.entity;

import java.util.List;

/**
 * The keys of the files uploaded to /drift/easemobFiles, in the order sent.
 */
public class BottleFileUploadEntity {
    /**
     * Index i is the key of the i-th file sent. The list is null until set.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
