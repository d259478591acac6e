/*
 * Fixed Chinese texts of the emoticon store and keyboard. They are held as constants in nested
 * classes grouped by where they are shown, not as Android string resources, so they do not change
 * with the device language.
 */
package com.ixdetec.bqmmsdk.resourceutil;

/**
 * The keyboard's texts.
 */
public class ResourceKeys {

    /**
     * EmojiPackageDetail labels its download button with download, downloading and downloaded.
     */
    public static class Text {
        public static final String download = "下载";
        public static final String downloading = "下载中";
        public static final String downloaded = "已下载";
        public static final String downloadFinished = "下载完成";
        public static final String downloadBlocked = "暂时不能下载表情";
        public static final String networkUnavailable = "网络不可用，请检查网络设置";
    }

    public static class Labels {
        public static final String sortListTitle = "拖动调整表情包顺序";
    }

    public static class Strings {
        public static final String emojiDetailLineMidText = "长按表情可预览";
        public static final String emojiDetailCopyrightText = "版权所有";
        public static final String emojiDetailDeclarationText = "表情版权声明";
        public static final String failedGetPackageText = "获取表情包失败";
    }

    public static class DefaultTexts {
        public static final String SHOP_NETWORK_ERROR = "网络不给力，请检查网络设置";
        public static final String RELOAD_BUTTON = "重新加载";
    }
}
