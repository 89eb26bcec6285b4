// Stand-in for the radio library's player and its service (a device: the audio output): one static
// service instance, shared by the activities, around android.media.MediaPlayer.
package com.radios.radiolib.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.io.IOException;

public abstract class MyPlayerAbstract {
    public RadioService mService = RadioService.get();

    public interface OnPlayerListener {
        void OnPlayerBufferingListener(int buffering);

        void OnPlayerErrorListener(String msg, boolean fromMainService);

        void OnPlayerErrorListenerAdmin(String msg);

        void OnPlayerInitNotPlayingListener();

        void OnPlayerInitPlayingListener(UneRadio radio);

        void OnPlayerNextAsked();

        void OnPlayerPauseListener();

        void OnPlayerPlayListener();

        void OnPlayerPreviousAsked();

        void OnPlayerServiceStreamChange(String msg);

        void OnPlayerStopListener();

        void OnPlayerTimerListener(int secondesRestantes);

        void OnPlayerTitleChangeListener(String title, boolean isAdmin);

        void onPlayerStreamFormat(String streamFormat);

        void OnPlayerFindAsked(String url);
    }

    public void SetOnPlayerListener(OnPlayerListener listener) {
        mService.setListener(listener);
    }

    public void play(UneRadio r) throws IOException {
        mService.play(r);
    }

    public void stop() {
        mService.stop();
    }

    public boolean isPlaying() {
        return mService.isPlaying();
    }

    public static class RadioService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
        static RadioService instance;
        Handler handler = new Handler(Looper.getMainLooper());
        MediaPlayer mediaPlayer = new MediaPlayer();
        OnPlayerListener listener;
        UneRadio radio;
        boolean playing = false;
        int secondesRestantes = 0;

        Runnable tick = new Runnable() {
            public void run() {
                secondesRestantes--;
                listener.OnPlayerTimerListener(secondesRestantes);
                if (secondesRestantes > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    stop();
                    listener.OnPlayerStopListener();
                }
            }
        };

        private RadioService() {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
        }

        public void onPrepared(MediaPlayer mp) {
            mp.start();
            playing = true;
            listener.OnPlayerPlayListener();
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            listener.OnPlayerBufferingListener(percent);
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            stop();
            listener.OnPlayerErrorListener("error " + what, true);
            return true;
        }

        public static RadioService get() {
            if (instance == null)
                instance = new RadioService();
            return instance;
        }

        void setListener(OnPlayerListener l) {
            listener = l;
            handler.post(new Runnable() {
                public void run() {
                    if (playing)
                        l.OnPlayerInitPlayingListener(radio);
                    else
                        l.OnPlayerInitNotPlayingListener();
                }
            });
        }

        void play(UneRadio r) throws IOException {
            stop();
            radio = r;
            mediaPlayer.setDataSource(r.URL);
            mediaPlayer.prepareAsync();
        }

        void stop() {
            playing = false;
            mediaPlayer.reset();
        }

        boolean isPlaying() {
            return playing;
        }

        public void ActivateTimer(int secondes) {
            handler.removeCallbacks(tick);
            secondesRestantes = secondes;
            handler.postDelayed(tick, 1000);
        }

        public void DeactivateTimer() {
            handler.removeCallbacks(tick);
            secondesRestantes = 0;
            listener.OnPlayerTimerListener(0);
        }

        public void initTargetSpot(int nbLaunch, ParamGestionApp param, AudioManager audioManager, Object listener) {
        }
    }
}
