package com.pelnora.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer current = null;
    public static MediaPlayer play(Context context, String audioName, PlayerCallback listener){
        if (current != null) {
            stop();
        }
        if (audioName == null) {
            return null;
        }

        PlayerListener audioListener = new PlayerListener(listener);
        MediaPlayer mp = new MediaPlayer();
        mp.setOnBufferingUpdateListener(audioListener);
        mp.setOnCompletionListener(audioListener);
        mp.setOnPreparedListener(audioListener);
        String lowerAudioName = audioName.toLowerCase();
        try {
            if (lowerAudioName.startsWith("http://")
                    || lowerAudioName.startsWith("https://")
                    || lowerAudioName.startsWith("ftp://")) {
                mp.setDataSource(context, Uri.parse(audioName));
            } else {
                AssetManager am = context.getAssets();
                AssetFileDescriptor afd = am.openFd(audioName);

                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());

            }
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        current = mp;
        return mp;
    }

    public static void stop() {
        if (current != null) {
            current.stop();
            current.release();
            current = null;
        }
    }

    static class PlayerListener implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        private PlayerCallback listener;

        public PlayerListener(PlayerCallback paramPlayEndListener) {
            this.listener = paramPlayEndListener;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listener != null) {
                listener.onPrepared();
            }
            mp.start();
        }

    }

    public interface PlayerCallback {
        void onPrepared();

        void onCompletion();
    }
}
