/*
 * Opens the music index screen, keeping MusicBaseActivity's setup and only setting
 * activity_music_index as its layout.
 */
package com.lannetix.activity.music;

import android.os.Bundle;

import com.lannetix.lannetix.R;

public class MusicIndexActivity extends MusicBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_index);
    }
}
