// Stand-in for PhotoPicker (me.iwf.photopicker, not served by any registry): PhotoPicker.builder() and its builder.
// The picked paths come back to onActivityResult under REQUEST_CODE in the KEY_SELECTED_PHOTOS string list.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_COLUMN_NUMBER = 3;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_GRID_COLUMN = "column";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = DEFAULT_MAX_COUNT;
        private int columnCount = DEFAULT_COLUMN_NUMBER;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_GRID_COLUMN, columnCount);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
