/*
 * Starts MainActivity without intent extras under Robolectric and checks its first screen. The
 * resource centre list has no rows, and TestScreens.texts, which walks the navigation bar's views
 * in order, finds the title among their texts.
 */
package com.brimemex.antibiotika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnResourceCenterWithItsTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listRCenter);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(TestScreens.texts(activity.findViewById(R.id.navigation_bar)).contains("Resource Center"));
    }
}
