package com.brimemex.antibiotika;

import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Reads what a screen shows: the texts of its views in order, a list's rows as its adapter
 * makes them.
 */
public class TestScreens {

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts.addAll(texts(adapter.getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Writes the text (a JSON value's text for JSON) to a file of the data folder, making its folders. */
    public static void write(String path, Object text) throws Exception {
        File file = new File(Constants.getDataPath(RuntimeEnvironment.getApplication()), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes("UTF-8"));
    }

    /**
     * FileProvider keeps the roots of the first files folder it saw, and every test has its own.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
