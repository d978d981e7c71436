package com.brimemex.tablet_view;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the device is a tablet (smallest width 600dp or more), and whether the app runs its
 * tablet mode, which is a tablet held in landscape.
 */
public class AppViewType {
    private final Context context;

    private AppViewType(Context context) {
        this.context = context;
    }

    public static AppViewType getInstance(Context context) {
        return new AppViewType(context);
    }

    public boolean isTablet() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isTabletModeActivated() {
        return isTablet() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
