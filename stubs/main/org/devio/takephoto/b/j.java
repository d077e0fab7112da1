// Stand-in for TakePhoto's take result (obfuscated name j, kept as its one caller uses it): a() its images.
package org.devio.takephoto.b;

import java.util.ArrayList;

public class j {
    private final ArrayList<h> images;

    public j(ArrayList<h> images) {
        this.images = images;
    }

    public ArrayList<h> a() {
        return images;
    }
}
