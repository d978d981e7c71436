package com.brimemex.animations.fragments;

import android.support.v4.app.Fragment;

/**
 * A screen that hands its history piece to the host when it is left.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void saveInHistory();

    @Override
    public void onPause() {
        super.onPause();
        saveInHistory();
    }
}
