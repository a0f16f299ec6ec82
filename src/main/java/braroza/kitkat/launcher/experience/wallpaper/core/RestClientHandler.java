package braroza.kitkat.launcher.experience.wallpaper.core;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the manifest into categories and hands them to the listener. The manifest is a JSON
 * array of categories, each {"name": ..., "wallpapers": [{"name", "author", "url", "thumbUrl"}]}.
 */
public class RestClientHandler {

    public interface OnRestResponseHandler {
        void onResponse(ArrayList<NodeCategory> response);
        void onFailure();
    }

    static final String TAG = "RestClientHandler";
    private final OnRestResponseHandler mListener;

    public RestClientHandler(OnRestResponseHandler listener) {
        mListener = listener;
    }

    // Runs on the background thread of RestClient.
    ArrayList<NodeCategory> parse(String json) throws JSONException {
        Log.i(TAG, "parse");
        ArrayList<NodeCategory> categories = new ArrayList<NodeCategory>();
        // The top level must be a JSON array; any other form throws and fails the fetch.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject cat = array.getJSONObject(i);
            NodeCategory category = new NodeCategory();
            // optString gives "" for a missing name, so a category without one still loads.
            category.name = cat.optString("name");
            category.wallpaperList = new ArrayList<NodeWallpaper>();
            // getJSONArray throws when "wallpapers" is missing or not an array, which fails the
            // whole manifest.
            JSONArray walls = cat.getJSONArray("wallpapers");
            for (int j = 0; j < walls.length(); j++) {
                JSONObject w = walls.getJSONObject(j);
                NodeWallpaper wall = new NodeWallpaper();
                // Missing wallpaper fields become empty strings, never null.
                wall.name = w.optString("name");
                wall.author = w.optString("author");
                wall.url = w.optString("url");
                wall.thumbUrl = w.optString("thumbUrl");
                category.wallpaperList.add(wall);
            }
            categories.add(category);
        }
        return categories;
    }

    // Runs on the main thread.
    void onSuccess(ArrayList<NodeCategory> response) {
        Log.i(TAG, "onSuccess");
        mListener.onResponse(response);
    }

    // Runs on the main thread, when the manifest could not be fetched or read.
    void onFailure() {
        Log.i(TAG, "onFailure");
        mListener.onFailure();
    }
}
