package com.brimemex.utils.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON files of the data folder. The path variants give null for a missing or empty file;
 * the File variant reads a file that the caller has found.
 */
public class JSONReader {

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    public static JSONObject readJsonFileToObject(File file) throws IOException {
        try {
            return new JSONObject(read(file));
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    public static JSONObject readJsonFileToObject(String path) throws IOException {
        File file = new File(path);
        return file.exists() && file.length() > 0 ? readJsonFileToObject(file) : null;
    }

    public static JSONArray readJsonFileToArray(String path) throws IOException {
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try {
            return new JSONArray(read(file));
        } catch (JSONException e) {
            throw new IOException(path + ": " + e.getMessage(), e);
        }
    }
}
