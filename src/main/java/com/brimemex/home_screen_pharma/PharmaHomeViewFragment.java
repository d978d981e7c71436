package com.brimemex.home_screen_pharma;

/**
 * The pharma home screen; its button profiles type the home behaviour's pocket buttons.
 */
public class PharmaHomeViewFragment {

    public static class CustomButtonProfile {
    }
}
