/*
 * Runs MainActivity on the favourite-bookmarks view against a favourites JSON file written into
 * the app data folder, then reads rows back from the list adapter. open writes that file, unless
 * given null, before the activity is built, because the list is filled at setup; row turns one
 * adapter row into a list of label text, colours, typeface and arrow size, so that a single
 * assertion checks them all.
 */
package com.brimemex.my_fav_bookmark;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.antibiotika.R;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteBookmarksTest {

    /**
     * Resolves a path under the app data folder and creates its parent folders first, so
     * Files.write and Files.copy do not fail on a fresh folder.
     */
    private static Path data(String path) {
        File file = new File(Constants.getDataPath(RuntimeEnvironment.getApplication()), path);
        file.getParentFile().mkdirs();
        return file.toPath();
    }

    private static ListView open(String favourites) throws Exception {
        // With null nothing is written, so the view starts without a favourites file.
        if (favourites != null) {
            Files.write(data("json/favouriteBookmarks.json"), favourites.getBytes("UTF-8"));
        }
        var intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.VIEW_ID, MainActivity.FAVOURITE_BOOKMARKS);
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (ListView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    private static List<?> row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row instead of reusing one.
        var row = list.getAdapter().getView(i, null, list);
        TextView label = row.findViewById(R.id.txtMainlabel);
        var arrow = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgNavigator)).getDrawable()).getBitmap();
        return List.of(label.getText().toString(), label.getCurrentTextColor(), label.getTypeface(),
                ((ColorDrawable) label.getBackground()).getColor(), arrow.getWidth(), arrow.getHeight());
    }

    @Test
    public void listsEachFavouriteInItsStyleWithItsParentColourArrow() throws Exception {
        // red arrow 64x32, black one 24x24
        Files.copy(Paths.get("src/main/assets/appData/images/common/home.png"), data("images/common/nextArrow_red.png"));
        var list = open(new JSONArray("[{chapterNames:['<b>Herz</b> &amp; Lunge','x'],childTextColor:'red',childFontFamily:'serif',"
                + "childBgColor:'lime',colorCodeParent:'black'},{chapterNames:['Niere'],childTextColor:'blue',"
                + "childFontFamily:'monospace',childBgColor:'yellow',colorCodeParent:'red'}]").toString());
        assertEquals(2, list.getAdapter().getCount());
        // Only the first chapter name is shown, with its tags stripped and the entity decoded, and
        // lime parses to the same value as Color.GREEN. The expected arrow sizes are the source
        // sizes brought to a height of 20 with their proportions kept: 24x24 gives 20x20 and 64x32
        // gives 40x20.
        assertEquals(List.of("Herz & Lunge", Color.RED, Typeface.create("serif", 0), Color.GREEN, 20, 20), row(list, 0));
        assertEquals(List.of("Niere", Color.BLUE, Typeface.create("monospace", 0), Color.YELLOW, 40, 20), row(list, 1));
    }

    @Test
    public void noOrEmptyFavouritesFileGivesAnEmptyList() throws Exception {
        // null runs first, before any round has written the file, so it covers the missing-file
        // case; the two later rounds overwrite the file.
        for (String favourites : new String[]{null, "", "[]"}) {
            assertEquals(0, open(favourites).getAdapter().getCount());
        }
    }
}
