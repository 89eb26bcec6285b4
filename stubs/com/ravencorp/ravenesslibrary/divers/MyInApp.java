// Stand-in for the maker's billing helper: it reaches no store and always answers unpaid.
package com.ravencorp.ravenesslibrary.divers;

import android.app.Activity;
import android.widget.Toast;

public class MyInApp {
    public final OnEvent onEvent;
    public Object skuDetails = null;
    Activity activity;

    public interface OnEvent {
        void hasAdsRemoved();

        void skuInAvaliable();
    }

    public MyInApp(Activity activity, OnEvent onEvent, boolean adsRemoved) {
        this.activity = activity;
        this.onEvent = onEvent;
    }

    public void askRemoveAds() {
        Toast.makeText(activity, "Purchase not available", Toast.LENGTH_SHORT).show();
    }
}
