// Stand-in for the maker's billing (in-app purchase) helper. It reaches no store and always answers
// unpaid: no purchase completes, and only a test's own call of onEvent.hasAdsRemoved() acts as paid.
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
