/*
 * Shows a buffering counter that ticks once a second on the main looper while buffering is on. The
 * view is visible only when buffering is active and display is allowed, and start, stop and
 * setAllowDisplay each recompute that.
 */
package com.brivano.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class MyBuffering {
    View view;
    TextView tvValue;
    Handler handler = new Handler(Looper.getMainLooper());
    boolean buffering = false;
    boolean allowDisplay = false;
    int secondes = 0;

    Runnable tick = new Runnable() {
        public void run() {
            secondes++;
            tvValue.setText("Buffering… " + secondes + " s");
            handler.postDelayed(this, 1000);
        }
    };

    public MyBuffering(View v, int idTextView) {
        view = v;
        tvValue = v.findViewById(idTextView);
    }

    public void start() {
        if (!buffering) {
            buffering = true;
            // Set to -1 because the immediate tick increments first, so the label opens at "0 s"
            // and reads "1 s" a second later. A start while already buffering skips this and keeps
            // counting.
            secondes = -1;
            tick.run();
        }
        show();
    }

    public void stop() {
        buffering = false;
        handler.removeCallbacks(tick);
        show();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setAllowDisplay(boolean allowDisplay) {
        this.allowDisplay = allowDisplay;
        show();
    }

    private void show() {
        view.setVisibility(buffering && allowDisplay ? View.VISIBLE : View.GONE);
    }
}
