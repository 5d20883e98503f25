/*
 * Turns a bitmap into a JPEG file, the form FaceMatchService.verify takes, for facial
 * verification.
 */
package com.galvanix.openitemsdk.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class PhotoHelper {
    /** Writes the photo as a JPEG into the app's pictures folder and returns that file. */
    public static File savePhotoToGalleryForFacialVerification(Context context, Bitmap bitmap) {
        // The file name is fixed, so each call overwrites the last saved photo.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "facial_verification.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Rethrown unchecked so Glide listener callbacks can call this without a throws
            // clause. By then try-with-resources has already closed the stream.
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
