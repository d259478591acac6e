/*
 * Reuses PhotoAdapter unchanged, passing the photo URLs and their matching user IDs through its
 * constructor.
 */
package com.lannetix.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 秀场详情里点赞人的头像（同 PhotoAdapter：头像地址和对应的用户ID）
 */
public class LikeImagesAdapter extends PhotoAdapter {
    public LikeImagesAdapter(Context context, ArrayList<String> photos, ArrayList<String> userIds) {
        super(context, photos, userIds);
    }
}
