/*
 * Robolectric tests that drive AccessTransactionActivity through real Glide loads of temporary PNG
 * files. open() fills the shared work item and puts it in OpenItemData before building the
 * activity, because onCreate reads it there. await() pumps the main looper while Glide and
 * verification finish off it. Outcomes are checked through the scan-item log and the ImageView's
 * drawable.
 */
package com.galvanix.openitemsdk.workitemlist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;

import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.workitemlist.WorkItem.ScanItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode makes bitmaps really encode, decode and keep pixels, which the size and
 * colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccessTransactionActivityTest {
    private final WorkItem item = new WorkItem();
    private ActivityController<AccessTransactionActivity> screen;

    /**
     * Writes a blank square PNG to a temp file. Only its side matters: for example, 32 fails
     * verification and 100 passes.
     */
    private static File photo(int side) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void open(String photoUrl, byte[] imageIdentity, boolean verify) {
        item.PhotoUrl = photoUrl;
        // Encoded with DEFAULT flags to match the activity's decode. A null argument leaves
        // ImageIdentity absent.
        item.ImageIdentity = imageIdentity == null ? null : Base64.encodeToString(imageIdentity, Base64.DEFAULT);
        item.workItemListItem = new WorkItemListItem();
        item.workItemListItem.PerformFacialVerification = verify;
        // One WorkItem serves every open call in a test, so earlier scan items are cleared first.
        item.ScanItems.clear();
        OpenItemData.getInstance().currentWorkItem = item;
        screen = Robolectric.buildActivity(AccessTransactionActivity.class).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 10 ms sleep, so roughly ten seconds pass before the final
        // assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void awaitPhoto() throws InterruptedException {
        // Waits for a drawable 100 px wide, the size of the photo that the passing loads use.
        await(() -> screen.get().ivIdentity.getDrawable() != null && screen.get().ivIdentity.getDrawable().getIntrinsicWidth() == 100);
    }

    private void assertLogged(String name, String value, String source) throws Exception {
        await(() -> !item.ScanItems.isEmpty());
        // Comparing the whole list also proves that nothing else was logged.
        assertEquals(List.of(new ScanItem(name, value, source, 0, 0)), item.ScanItems);
    }

    private void assertFailedTo(String load) throws Exception {
        assertLogged("ImageIdentityException", "Failed to load " + load, "LoadImage");
        Bitmap shown = ((BitmapDrawable) screen.get().ivIdentity.getDrawable()).getBitmap();
        // This pixel is expected to carry the placeholder drawable's colour.
        assertEquals(Color.rgb(90, 90, 110), shown.getPixel(24, 24));
    }

    @Test
    public void urlPhotoIsShownAndVerified() throws Exception {
        open("file://" + photo(100), null, true);
        assertLogged("FacialVerification", "Facial verification passed", "FacialVerification");
        awaitPhoto();
    }

    @Test
    public void imageIdentityPhotoIsShownAndVerifiedThroughSavedFile() throws Exception {
        open(null, Files.readAllBytes(photo(100).toPath()), true);
        assertLogged("FacialVerification", "Facial verification passed", "FacialVerification");
        awaitPhoto();
    }

    @Test
    public void smallPhotoFailsVerificationAndRecreatedScreenReportsOnlyFailure() throws Exception {
        open("file://" + photo(32), null, true);
        String small = "Photo of 32x32 px is too small for facial verification";
        assertLogged("FacialVerificationException", small, "FacialVerification");
        assertEquals(small, ShadowToast.getTextOfLatestToast());

        // Recreated with a valid photo. RecreatedPhotoUrlListener ignores success, so only the
        // earlier failure stays logged.
        item.PhotoUrl = "file://" + photo(100);
        screen.recreate();
        awaitPhoto();
        assertEquals(1, item.ScanItems.size());
    }

    @Test
    public void failedLoadsFallBackToImageIdentityOrPlaceholder() throws Exception {
        // The missing URL falls back to ImageIdentity. Verification is off, so nothing is logged.
        open("file:///missing.png", Files.readAllBytes(photo(100).toPath()), false);
        awaitPhoto();
        assertEquals(List.of(), item.ScanItems);

        open("file:///missing.png", null, true);
        assertFailedTo("Photo Url");
        // Valid Base64 of bytes that form no image: decoding passes and the Glide load fails.
        open(null, new byte[] {1, 2, 3}, false);
        assertFailedTo("ImageIdentity");
    }
}
