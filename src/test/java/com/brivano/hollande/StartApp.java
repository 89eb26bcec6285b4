/*
 * Shared launch and wait helpers for the activity tests, plus a smoke test that prints the landing
 * page and the radio names. launch installs a media-info provider, then builds and sets up the
 * activity. It returns once the list has rows or the refresh icon shows.
 */
package com.brivano.hollande;

import android.content.Intent;
import android.os.Looper;

import com.radios.radiolib.objet.UneRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.RadioServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static MainActivity launch(Intent intent) {
        // Every data source gets a default MediaInfo, so the shadow player can prepare any stream
        // URL without a registered entry.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> activity.myListViewRadio.getItemCount() > 0 || activity.findViewById(R.id.iv_refresh).isShown());
        return activity;
    }

    static void waitUntil(BooleanSupplier condition) {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each pass, about five
        // seconds in all, so background request threads can post their results. The final idle and
        // assert fail the test if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void start() throws Exception {
        RadioServer server = new RadioServer();
        MainActivity activity = launch(null);
        System.out.println("Active page: " + activity.menu.getPageActive());
        for (UneRadio r : activity.myListViewRadio.radios)
            System.out.println(r.getNom());
        server.stop();
    }
}
