/*
 * Reuses the personal video upload screen, overriding getDanceId to return the current user's team
 * id from PublicResource.
 */
package com.lannetix.activity.dance;

import com.lannetix.activity.UserVideoUploadActivity;
import com.lannetix.lannetix.PublicResource;

/**
 * 上传舞队视频：与个人视频同样上传，视频归入所在舞队（补全资料页在 "start" 为 dance 时打开）
 */
public class DanceVideoUploadActivity extends UserVideoUploadActivity {
    @Override
    protected int getDanceId() {
        return PublicResource.getInstance().getDanceId();
    }
}
