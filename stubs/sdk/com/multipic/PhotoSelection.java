// Stand-in for the app's copy of a multi-picture picker (com.multipic, the common Bimp/FileUtils sample; not served by
// any registry): the photos chosen for a post - their paths, the bitmaps decoded so far, and how many are decoded.
package com.multipic;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelection {
    public static int loadedCount = 0;
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<String> selectedPaths = new ArrayList<String>();
}
