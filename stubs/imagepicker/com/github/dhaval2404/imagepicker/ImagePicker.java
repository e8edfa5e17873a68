/*
 * Stand-in for com.github.dhaval2404.imagepicker.ImagePicker of the ImagePicker library (not served
 * by any Maven registry): ImagePicker.Companion.with(activity).galleryOnly().start(requestCode)
 * opens the system's image picker for one image; the activity's onActivityResult(requestCode)
 * gets the picked image's content Uri as the result's data.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the system picker directly; the library starts its own picker activity instead.
 */
public class ImagePicker {
    public static final Companion Companion = new Companion();

    private ImagePicker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** Picks from the images on the device (the only source this stand-in offers). */
        public Builder galleryOnly() {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
