// Stand-in for the maker's Chromecast helper: it finds no cast device and says so once.
package com.ravencorp.ravenesslibrarycast.core;

public class MyCast {
    public interface onEvent {
        void castAvaliable(boolean isAvailable);

        void onConnectedToCast(boolean isConnected);

        void onConnectedVolume(double volume);

        void showBtCast(boolean isVisible);
    }

    public MyCast(onEvent event) {
        event.showBtCast(false);
    }
}
