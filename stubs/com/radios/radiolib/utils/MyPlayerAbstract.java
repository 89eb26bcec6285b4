// Stand-in for the radio library's player (the maker's library is not to be had).
package com.radios.radiolib.utils;

import com.radios.radiolib.objet.UneRadio;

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
}
