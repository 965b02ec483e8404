package com.app.lib.file;

import android.net.Uri;
import android.text.TextUtils;

public class FileNames {

    /**
     * A file name for a url's content: the url with every character unsafe in a file name made
     * '_'. Null for an empty url or one that names no file (no host or no path segment).
     */
    public static String toFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getLastPathSegment())) {
            return null;
        }
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
