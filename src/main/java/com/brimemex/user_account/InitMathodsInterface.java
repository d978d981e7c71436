package com.brimemex.user_account;

import android.view.View;

/**
 * The set-up steps of a screen, run in the order init, setDrawConfig, setInitConfig, setEvents.
 */
public interface InitMathodsInterface {
    void init(View v);

    void setInitConfig();

    void setDrawConfig();

    void setEvents();
}
