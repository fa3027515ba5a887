/*
 * A plain holder for one status file's display name, Uri, path and filename.
 * RecyclerViewMediaAdapter loads and copies the file from path and names the copy with filename.
 */
package com.renvira.whattool.fragment_nav;

import android.net.Uri;

/**
 * One status file as the status saver lists it.
 */
public class Saver_Get_Setter {
    private String name;
    private Uri uri;
    private String path;
    private String filename;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
