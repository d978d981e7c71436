package com.brimemex.antibiotika;

import android.app.Activity;
import android.content.Intent;

import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and prints the texts that its first screen shows, one a line.
 * Not part of the test suite; run it as README says:
 * mvn -B -q test -Dtest=Launcher [-Dview=VIEW_ID] [-Ddata=FOLDER]
 * The files of FOLDER (behaviour.json, json/..., html/...) are copied into the data folder first.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String data = System.getProperty("data");
        if (data != null && !data.isEmpty()) {
            Path from = new File(data).getAbsoluteFile().toPath();
            Path to = new File(Constants.getDataPath(RuntimeEnvironment.getApplication())).toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (System.getProperty("view") != null) {
            intent.putExtra(MainActivity.VIEW_ID, Integer.parseInt(System.getProperty("view")));
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (String text : TestScreens.texts(activity.findViewById(android.R.id.content))) {
            System.out.println(text);
        }
    }
}
