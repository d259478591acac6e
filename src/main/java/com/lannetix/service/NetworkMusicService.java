package com.lannetix.service;

/**
 * 下载/分享歌曲的播放服务：与 MusicService 同样的指令，广播为 "sendmessage1"、"sendprogress1"，
 * 界面发 "resume1" 时重发歌曲信息，发 "stop1" 时停止。
 */
public class NetworkMusicService extends MusicService {

    @Override
    protected String suffix() {
        // Appended to every broadcast action this service sends and listens for.
        return "1";
    }
}
