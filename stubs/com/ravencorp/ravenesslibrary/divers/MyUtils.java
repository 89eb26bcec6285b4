// Stand-in for the maker's utilities: opens the app's page in the store.
package com.ravencorp.ravenesslibrary.divers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MyUtils {
    public static void openAppRating(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
