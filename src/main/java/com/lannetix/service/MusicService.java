/*
 * All playback state lives in a single service: the list, the index into it, the play mode and a
 * prepared flag. A list intent resets the player and prepares the chosen song asynchronously, and
 * onPrepared starts it and broadcasts the song. When a song ends, onCompletion picks the next
 * index by play mode. A progress tick runs once a second from onCreate until onDestroy. Subclasses
 * change only suffix(), which renames every action this service sends or listens for.
 */
package com.lannetix.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;

import com.lannetix.entivity.MusicThreeData;
import com.lannetix.entivity.MusicTypePageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 音乐播放服务：界面通过 startService 发来歌曲列表（isbyvalue=true, servicedata, position）或指令
 * （state：1-3 播放方式 列表循环/单曲循环/随机，4 继续，5 暂停，6 下一首，7 上一首，8 跳到 progress），
 * 服务用 MediaPlayer 播放，并以 "sendmessage"（歌曲信息）和 "sendprogress"（进度）广播告诉界面；
 * 界面发 "resume" 广播时重发当前歌曲信息。
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * A single player is reused for every song and reset before each new data source.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Replaced as a whole by each list intent. Commands only move within it.
     */
    private List<MusicTypePageBean.DataBean.ContentBean> musicList = new ArrayList<>();
    /**
     * Can arrive out of range from an intent. play and sendMessage check it before reading the
     * list.
     */
    private int position;
    /**
     * 1 list loop, 2 single loop, 3 random. Only the values 2 and 3 are tested, so 1 behaves as
     * the default.
     */
    private int playWay = 1;
    /**
     * False from reset until onPrepared. It guards start, pause, seekTo and getDuration, which the
     * player refuses in an unprepared state.
     */
    private boolean prepared;
    private final Random random = new Random();
    /**
     * Created with the service on the main thread, so progress ticks run there.
     */
    private final Handler handler = new Handler();

    /** Action suffix of this service's broadcasts ("" here; NetworkMusicService uses "1"). */
    protected String suffix() {
        return "";
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                Intent intent = new Intent("sendprogress" + suffix());
                intent.putExtra("currentTime", mediaPlayer.getCurrentPosition());
                sendBroadcast(intent);
            }
            // Reposts itself whether or not a song is playing, so the tick keeps running until
            // onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("resume" + suffix()).equals(intent.getAction())) {
                sendMessage();
            } else if (("stop" + suffix()).equals(intent.getAction())) {
                // Stopping ends with onDestroy, which releases the player.
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; screens talk to the service only through startService and
        // broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        IntentFilter filter = new IntentFilter();
        // Both action names carry the suffix, so this service and its subclass do not answer each
        // other's broadcasts.
        filter.addAction("resume" + suffix());
        filter.addAction("stop" + suffix());
        registerReceiver(receiver, filter);
        handler.post(progressTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command and is ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("isbyvalue", false)) {
            // Each item is converted in toSong. A missing extra leaves an empty list, so play
            // returns without playing.
            List<Parcelable> list = intent.getParcelableArrayListExtra("servicedata");
            musicList = new ArrayList<>();
            if (list != null) {
                for (Parcelable item : list) {
                    musicList.add(toSong(item));
                }
            }
            // Defaults to the first song when no position is sent.
            position = intent.getIntExtra("position", 0);
            play();
            return START_NOT_STICKY;
        }
        // State 0, meaning no extra, or any unknown value matches no case and does nothing.
        int state = intent.getIntExtra("state", 0);
        switch (state) {
            case 1:
            case 2:
            case 3:
                // The new mode takes effect at the next song change. The current song keeps
                // playing.
                playWay = state;
                break;
            case 4:
                if (prepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                // Broadcast even when nothing changed, so the screen can update its play or pause
                // state.
                sendMessage();
                break;
            case 5:
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                sendMessage();
                break;
            case 6:
                next();
                break;
            case 7:
                if (!musicList.isEmpty()) {
                    // Wraps to the end. For example, with 5 songs, position 0 gives (0 - 1 + 5) %
                    // 5 = 4.
                    position = (position - 1 + musicList.size()) % musicList.size();
                    play();
                }
                break;
            case 8:
                if (prepared) {
                    // The progress value is in milliseconds, as seekTo expects.
                    mediaPlayer.seekTo(intent.getIntExtra("progress", 0));
                }
                break;
        }
        return START_NOT_STICKY;
    }

    /** The older screens hand over MusicThreeData items; both carry the same song fields. */
    private MusicTypePageBean.DataBean.ContentBean toSong(Parcelable item) {
        if (item instanceof MusicThreeData.DataBean.ContentBean) {
            MusicThreeData.DataBean.ContentBean old = (MusicThreeData.DataBean.ContentBean) item;
            MusicTypePageBean.DataBean.ContentBean song = new MusicTypePageBean.DataBean.ContentBean();
            song.setDmId(old.getDmId());
            song.setName(old.getName());
            song.setArtistUser(old.getArtistUser());
            song.setBackgroundUrl(old.getBackgroundUrl());
            song.setVideoUrl(old.getVideoUrl());
            song.setFlag(old.getFlag());
            song.setTypeName(old.getTypeName());
            return song;
        }
        // Any other Parcelable type throws ClassCastException here.
        return (MusicTypePageBean.DataBean.ContentBean) item;
    }

    private void play() {
        // An index out of range leaves the current player untouched.
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        prepared = false;
        try {
            // reset is needed before setDataSource on a player that already held a song.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicList.get(position).getVideoUrl());
            // Returns at once. Success arrives later in onPrepared, and errors during preparation
            // are not caught by this try.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // After a failure the player stays reset and prepared stays false, so pause, seek and
            // duration stay inert.
            Log.e("lannetixLog", "音乐播放失败", e);
        }
    }

    private void next() {
        if (musicList.isEmpty()) {
            return;
        }
        // For example, with 5 songs, position 4 becomes 0 in loop mode. Random mode can pick the
        // same song again.
        position = playWay == 3 ? random.nextInt(musicList.size()) : (position + 1) % musicList.size();
        play();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        sendMessage();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single loop replays the same index. Command 6 still calls next and moves on in this
        // mode.
        if (playWay == 2) {
            play();
        } else {
            next();
        }
    }

    /** Tells the screens which song is loaded and whether it plays. */
    private void sendMessage() {
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        MusicTypePageBean.DataBean.ContentBean song = musicList.get(position);
        Intent intent = new Intent("sendmessage" + suffix());
        intent.putExtra("isshow", true);
        intent.putExtra("title", song.getName());
        intent.putExtra("name", song.getArtistUser());
        intent.putExtra("icon", song.getBackgroundUrl());
        intent.putExtra("url", song.getVideoUrl());
        intent.putExtra("mid", song.getDmId());
        intent.putExtra("islike", song.getFlag());
        // 0 while the song is still preparing, since the duration is not yet known.
        intent.putExtra("duration", prepared ? mediaPlayer.getDuration() : 0);
        intent.putExtra("playway", playWay);
        intent.putExtra("isplay", prepared && mediaPlayer.isPlaying());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The tick is stopped before release so it cannot query a released player.
        handler.removeCallbacks(progressTask);
        unregisterReceiver(receiver);
        mediaPlayer.release();
        super.onDestroy();
    }
}
