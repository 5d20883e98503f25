package com.galvanix.openitemsdk.facematch;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import io.reactivex.rxjava3.core.Completable;

/**
 * Stand-in for the face-matching service, which can't be had here: it accepts a photo at least
 * 64 px on each side and refuses a smaller or unreadable one.
 */
public class FaceMatchService {
    public static Completable verify(File photo) {
        return Completable.fromAction(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), options);
            if (options.outWidth < 64 || options.outHeight < 64)
                throw new IOException("Photo of " + options.outWidth + "x" + options.outHeight + " px is too small for facial verification");
        });
    }
}
