// Stand-in for PictureSelector's (com.luck.picture.lib) picked-media entry: the local file path of a
// chosen picture. Serializable so a list of them can travel in an Intent.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
