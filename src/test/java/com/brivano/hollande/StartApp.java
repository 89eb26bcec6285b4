package com.brivano.hollande;

import com.radios.radiolib.objet.UneRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.RadioServer;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as its host would, then prints the active page and the radios the grid shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RadioServer server = new RadioServer();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.myListViewRadio.getItemCount() == 0; i++) {
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Active page: " + activity.menu.getPageActive());
        for (UneRadio r : activity.myListViewRadio.radios)
            System.out.println(r.getNom());
        server.stop();
    }
}
