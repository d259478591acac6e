package com.lannetix.utils;

/**
 * What the share sheet (SharePopupWindow) calls when a target is chosen.
 */
public interface IUmengShareEvent {
    void WxListener();

    void WxCircleListener();

    void QQListener();

    void QZoneListener();

    void SinaListener();

    void innerfriendListener();

    void momentsListener();
}
