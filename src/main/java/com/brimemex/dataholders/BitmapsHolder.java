package com.brimemex.dataholders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Loads the images of the data folder once per activity and sets them on views.
 */
public class BitmapsHolder {
    private static final WeakHashMap<Activity, BitmapsHolder> holders = new WeakHashMap<>();
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public static BitmapsHolder findOrCreateBitmapHolder(Activity activity) {
        BitmapsHolder holder = holders.get(activity);
        if (holder == null) {
            holder = new BitmapsHolder();
            holders.put(activity, holder);
        }
        return holder;
    }

    /**
     * Null when the file is missing or no image.
     */
    private Bitmap getBitmap(String path) {
        if (!bitmaps.containsKey(path)) {
            bitmaps.put(path, BitmapFactory.decodeFile(path));
        }
        return bitmaps.get(path);
    }

    public void setBitmap(ImageView view, String path) {
        view.setImageBitmap(getBitmap(path));
    }

    /**
     * Scales the image to the height, keeping its proportions, once per path and height; an
     * ImageView shows it, any other view gets it as background.
     */
    public void setBitmap(View view, String path, int height) {
        String key = path + "@" + height;
        if (!bitmaps.containsKey(key)) {
            Bitmap bitmap = getBitmap(path);
            if (bitmap != null) {
                int width = Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            bitmaps.put(key, bitmap);
        }
        Bitmap bitmap = bitmaps.get(key);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
