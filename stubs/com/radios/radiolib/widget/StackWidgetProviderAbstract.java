// Stand-in for the radio library's widget provider.
package com.radios.radiolib.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.radios.radiolib.R;

public abstract class StackWidgetProviderAbstract extends AppWidgetProvider {
    public abstract Class<?> getMainActivityClass();

    public abstract Class<?> getStackWidgetProvider();

    public abstract Class<?> getStackWidgetService();

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        for (int id : ids) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_stack);
            rv.setRemoteAdapter(R.id.stack_view, new Intent(context, getStackWidgetService()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            rv.setPendingIntentTemplate(R.id.stack_view, PendingIntent.getActivity(context, 0, new Intent(context, getMainActivityClass()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            manager.updateAppWidget(id, rv);
        }
    }
}
