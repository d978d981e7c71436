/*
 * Checks the resource center list, which is built from entries in behaviour.json, under
 * Robolectric. start copies the bundled behaviour, appends the given name and content-id pairs to
 * the list items, turns analytics on and writes the result into the data folder. It then builds
 * MainActivity with no extras, which opens on the resource center. The first test follows one
 * screen from row styling, the analytics log and pull-to-refresh to opening a PDF and coming back;
 * the second reads the same entries through ResourceCenterTocBehavior.
 */
package com.brimemex.resource_center_toc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.antibiotika.TestScreens;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResourceCenterTocTest {

    /** Starts the app on the resource center with analytics on and the entries (name, content id, ...). */
    private static MainActivity start(String... entries) throws Exception {
        JSONObject b = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appData/behaviour.json")), UTF_8));
        JSONArray items = b.getJSONObject("appModule").getJSONObject("resourceCenterView")
                .getJSONObject("listContentsConfig").getJSONArray("items");
        // Entries come in pairs, name then content id, and an odd count fails on entries[i + 1].
        // put appends after any bundled items, so the exact row lists asserted below hold only
        // while the bundled list is empty.
        for (int i = 0; i < entries.length; i += 2) {
            items.put(new JSONObject().put("itemName", entries[i]).put("itemContentID", entries[i + 1]));
        }
        b.getJSONObject("googleAnalytics").put("enable", true);
        File file = new File(Constants.getDataPath(RuntimeEnvironment.getApplication()), "behaviour.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.toString().getBytes(UTF_8));
        TestScreens.forgetFileProviderRoots();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listShowsEntriesOpensTheirPdfAndComesBack() throws Exception {
        MainActivity activity = start("Alpha", "a.pdf", "Beta", "b.pdf");
        ListView list = activity.findViewById(R.id.listRCenter);
        assertEquals("[Resource Center]", TestScreens.texts(activity.findViewById(R.id.navigation_bar)).toString());
        List<String> rows = Arrays.asList("Alpha", "Beta");
        assertEquals(rows, TestScreens.texts(list));
        View row = list.getAdapter().getView(0, null, list);
        TextView label = row.findViewById(R.id.textLabelIndexList);
        assertEquals(Color.parseColor("#212121"), label.getCurrentTextColor());
        // 16 sp is converted to pixels with the test display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, activity.getResources().getDisplayMetrics()),
                label.getTextSize(), 0.01);
        LayerDrawable background = (LayerDrawable) row.getBackground();
        assertEquals(Color.parseColor("#B0BEC5"), ((ColorDrawable) background.getDrawable(0)).getColor());
        assertEquals(Color.parseColor("#E3F2FD"), ((ColorDrawable) background.getDrawable(1)).getColor());
        // The top layer is inset 1 pixel at the bottom, which leaves a strip of the first layer's
        // colour showing under each row.
        assertEquals(1, background.getLayerInsetBottom(1));
        assertNotNull(((ImageView) row.findViewById(R.id.imageNavigator)).getDrawable());
        // With analytics enabled, the first event logged is the screen view.
        assertEquals("screen viewed: Resource Center", ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_list);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so the private field is read to fire
        // onRefresh as a pull would. The view must stop refreshing afterwards.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());

        // Clicks position 1 with id 1, which is the Beta row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // The content id is resolved under resourceCenter in the data folder and shared through
        // the file provider.
        assertEquals("content://com.brimemex.antibiotika.fileprovider/data/resourceCenter/b.pdf", pdf.getDataString());

        // After opening another screen and going back, the list must show the same rows; it is
        // looked up again by id.
        activity.onLoadFragment(MainActivity.EXTRA_HTML, "index", null);
        activity.onBackPressed();
        assertEquals(rows, TestScreens.texts(activity.findViewById(R.id.listRCenter)));
    }

    @Test
    public void entriesBecomeNodesInOrderWithRcKeys() throws Exception {
        start("A", "a.pdf", "B", "sub/b.pdf", "C", "c.pdf");
        List<ResourceCenterTocBehavior.RCenterNode> nodes = ResourceCenterTocBehavior.getInstance().loadRCenterToc();
        assertEquals(3, nodes.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("RC_" + (i + 1), nodes.get(i).getId());
            assertEquals((i + 1) + ".0.0.0", nodes.get(i).getNumTree());
            assertEquals("ABC".substring(i, i + 1), nodes.get(i).getNameTree());
        }
        assertEquals("sub/b.pdf", nodes.get(1).getHtmlPage());
    }
}
