// Stand-in for the maker's Chromecast helper: it finds no cast device and says so once.
package com.ravencorp.ravenesslibrarycast.core;

import android.os.Handler;
import android.os.Looper;

public class MyCast {
    public interface onEvent {
        void castAvaliable(boolean isAvailable);

        void onConnectedToCast(boolean isConnected);

        void onConnectedVolume(double volume);

        void showBtCast(boolean isVisible);
    }

    public MyCast(onEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                event.showBtCast(false);
            }
        });
    }
}
