/*
 * Supplies the home-screen stack widget with a StackRemoteViewsFactory built from the application
 * context and the request intent.
 */
package com.brivano.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class StackWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), intent);
    }
}
