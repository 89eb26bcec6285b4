// Stand-in for the radio library's widget rows.
package com.radios.radiolib.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.radios.radiolib.R;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyBddParamRadio;

import java.util.ArrayList;
import java.util.List;

public abstract class StackRemoteViewsFactoryAbstract implements RemoteViewsService.RemoteViewsFactory {
    public Context mContext;
    List<UneRadio> radios = new ArrayList<>();

    public StackRemoteViewsFactoryAbstract(Context context, Intent intent) {
        mContext = context;
    }

    public abstract MyBddParamRadio getMyBddParam();

    public abstract int getDefaultLogoRadioMipmap();

    public void onCreate() {
        onDataSetChanged();
    }

    public void onDataSetChanged() {
        radios = getMyBddParam().getRadiosWidget();
    }

    public void onDestroy() {
    }

    public int getCount() {
        return radios.size();
    }

    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.widget_item);
        rv.setTextViewText(R.id.widget_nom, radios.get(position).NOM);
        rv.setImageViewResource(R.id.widget_logo, getDefaultLogoRadioMipmap());
        rv.setOnClickFillInIntent(R.id.widget_item, new Intent().putExtra("radio", radios.get(position).toJson()));
        return rv;
    }

    public RemoteViews getLoadingView() {
        return null;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }
}
