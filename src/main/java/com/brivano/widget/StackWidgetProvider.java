/*
 * Ties the shared stack widget provider to this app by returning its main activity, this provider
 * class and its widget service class.
 */
package com.brivano.widget;

import com.radios.radiolib.widget.StackWidgetProviderAbstract;
import com.brivano.hollande.MainActivity;

/**
 * Implementation of App Widget functionality.
 */
public class StackWidgetProvider extends StackWidgetProviderAbstract {
    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getStackWidgetProvider() {
        // Returns this concrete subclass, not the abstract base.
        return StackWidgetProvider.class;
    }

    @Override
    public Class<?> getStackWidgetService() {
        return StackWidgetService.class;
    }
}
