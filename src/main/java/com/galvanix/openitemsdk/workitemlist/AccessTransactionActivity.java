/*
 * Shows the current work item's identity photo and, when the item asks for it, checks it with
 * FaceMatchService, logging outcomes as scan items. onCreate prefers PhotoUrl and otherwise loads
 * the Base64 ImageIdentity. A URL failure falls back to ImageIdentity, and a URL failure with no
 * ImageIdentity shows the placeholder and logs it. Each listener hands the loaded bitmap to
 * personIdentityImageLoaded, then may save it to a file and subscribe an observer to
 * FaceMatchService.verify that calls back into the activity. Listeners read OpenItemData at
 * callback time, so whichever work item is current then is the one logged to.
 */
package com.galvanix.openitemsdk.workitemlist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvanix.openitemsdk.R;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.facematch.FaceMatchService;
import com.galvanix.openitemsdk.helpers.PhotoHelper;
import com.galvanix.openitemsdk.helpers.StringHelper;

import java.io.File;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

public class AccessTransactionActivity extends Activity {
    /**
     * Shared with the listeners and the tests, and assigned in onCreate before any Glide request
     * targets it.
     */
    ImageView ivIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_transaction);
        ivIdentity = findViewById(R.id.ivIdentity);

        // With no current work item, onCreate stops here: nothing loads and nothing is logged.
        WorkItem workItem = OpenItemData.getInstance().currentWorkItem;
        if (workItem == null) return;
        // An empty PhotoUrl counts as absent, so ImageIdentity is tried next. When both are null
        // or empty, no request starts.
        if (!StringHelper.isNullOrEmpty(workItem.PhotoUrl)) {
            // Untransformed: verification needs the photo's own size. Re-created: reports only failure.
            Glide.with(this).load(workItem.PhotoUrl).asBitmap().dontTransform()
                    .error(R.drawable.missing_profile_portrait)
                    .listener(savedInstanceState == null ? new PhotoUrlListener(this) : new RecreatedPhotoUrlListener(this))
                    .into(ivIdentity);
        } else if (!StringHelper.isNullOrEmpty(workItem.ImageIdentity)) {
            loadImageIdentity(ivIdentity, workItem.ImageIdentity);
        }
    }

    /**
     * Decodes the Base64 text and loads the bytes into imageView, choosing the listener from the
     * verification setting. VerifyingImageIdentityListener saves and verifies on success but logs
     * nothing on failure. ImageIdentityListener only displays the photo, and on failure it logs
     * and shows the placeholder. Called from onCreate and from both URL listeners' failure
     * callbacks.
     */
    private void loadImageIdentity(ImageView imageView, String imageIdentity) {
        // DEFAULT decoding accepts the line breaks that encodeToString with DEFAULT inserts. Text
        // that is not valid Base64 throws IllegalArgumentException here, before any request is
        // built.
        byte[] bytes = Base64.decode(imageIdentity, Base64.DEFAULT);
        // Read when the request is built, not when it finishes. Callers reach this line only after
        // seeing a non-null current work item.
        boolean verify = OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification();
        // Posted: the failing request that calls this is still in use.
        imageView.post(() -> Glide.with(this).load(bytes).asBitmap().dontTransform()
                .error(R.drawable.missing_profile_portrait).listener(verify ? new VerifyingImageIdentityListener(this) : new ImageIdentityListener(this)).into(imageView));
    }

    /**
     * Listeners call this before starting verification, so the photo is on screen whatever the
     * verification result.
     */
    void personIdentityImageLoaded(Drawable drawable) {
        ivIdentity.setImageDrawable(drawable);
    }

    /**
     * The JPEG is written now, on the calling thread, before anyone subscribes to the returned
     * Completable. Used by both URL listeners.
     */
    Completable performFacialVerification(Bitmap bitmap) {
        return performFacialVerification(PhotoHelper.savePhotoToGalleryForFacialVerification(this, bitmap));
    }

    /**
     * No scheduler is applied here, so the result arrives on whatever thread the Completable from
     * FaceMatchService signals on.
     */
    Completable performFacialVerification(File photoFile) {
        return FaceMatchService.verify(photoFile);
    }

    /**
     * Appends to the work item that is current when verification completes, read from the
     * singleton at that moment.
     */
    void onFacialVerificationSuccess() {
        OpenItemData.getInstance().currentWorkItem.addScanItem("FacialVerification", "Facial verification passed", "FacialVerification", 0, 0);
    }

    /**
     * The message is both the logged value and the toast text. For example, a 32x32 photo logs and
     * shows "Photo of 32x32 px is too small for facial verification".
     */
    void onFacialVerificationFailure(Throwable e) {
        OpenItemData.getInstance().currentWorkItem.addScanItem("FacialVerificationException", e.getMessage(), "FacialVerification", 0, 0);
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the identity photo from a URL string. On failure it falls back to the stored ImageIdentity
     * before showing the placeholder.
     */
    static class PhotoUrlListener implements RequestListener<String, Bitmap> {
        final AccessTransactionActivity activity;

        PhotoUrlListener(AccessTransactionActivity activity) {
            this.activity = activity;
        }

        /**
         * When ImageIdentity is present, its byte load is posted. Meanwhile returning false lets
         * Glide first show the request's error drawable, which that load then replaces.
         */
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // The failure is logged and the placeholder shown only when ImageIdentity is absent.
            if(OpenItemData.getInstance().currentWorkItem != null
                    && !StringHelper.isNullOrEmpty(OpenItemData.getInstance().currentWorkItem.ImageIdentity))
                this.activity.loadImageIdentity(this.activity.ivIdentity, OpenItemData.getInstance().currentWorkItem.ImageIdentity);
            else {
                if (OpenItemData.getInstance().currentWorkItem != null) {
                    OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load Photo Url", "LoadImage", 0, 0);
                }

                // The request has the same error drawable and false is returned, so Glide sets it
                // too. The view ends on the placeholder either way.
                this.activity.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.activity.getResources(),
                        R.drawable.missing_profile_portrait, null));
            }
            // False lets Glide continue its usual failure handling of the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            this.activity.personIdentityImageLoaded(new BitmapDrawable(this.activity.getResources(), bitmap));

            // Verification starts only after the photo has been passed to personIdentityImageLoaded,
            // and only with a current work item.
            if (OpenItemData.getInstance().currentWorkItem != null &&
            OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
                // FaceMatchService.verify refuses a side under 64 px. A 32x32 photo therefore ends
                // in onFacialVerificationFailure, and a 100x100 one ends in
                // onFacialVerificationSuccess.
                this.activity.performFacialVerification(bitmap).subscribe(new FacialVerificationObserver(this.activity));
            }
            // Because false is returned, Glide's target then sets the bitmap as well, replacing
            // the drawable set above with its own.
            return false;
        }
    }

    /**
     * Routes the verification's single terminal event to the activity: completion logs a pass, and
     * an error is logged and toasted. Each instance serves one subscription.
     */
    static class FacialVerificationObserver extends DisposableCompletableObserver {
        final AccessTransactionActivity activity;

        FacialVerificationObserver(AccessTransactionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete() {
            this.activity.onFacialVerificationSuccess();
        }

        @Override
        public void onError(Throwable e) {
            this.activity.onFacialVerificationFailure(e);
        }
    }

    /**
     * Loads the identity photo from raw bytes.
     */
    static class VerifyingImageIdentityListener implements RequestListener<byte[], Bitmap> {
        final AccessTransactionActivity activity;

        VerifyingImageIdentityListener(AccessTransactionActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, byte[] bytes, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // GlideBitmapDrawable wraps the same kind of bitmap that the URL listeners wrap in a
            // plain BitmapDrawable.
            this.activity.personIdentityImageLoaded(new GlideBitmapDrawable(this.activity.getResources(), bitmap));

            // Unlike the URL listeners, this also guards against a null OpenItemData instance.
            if (OpenItemData.getInstance() != null &&
                    OpenItemData.getInstance().currentWorkItem != null &&
                    OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
                // Facial verification works on a saved copy of the photo
                File photoFile = PhotoHelper.savePhotoToGalleryForFacialVerification(this.activity, bitmap);

                // The File overload is used because the photo is already saved. The full observer
                // means both success and failure are logged.
                this.activity.performFacialVerification(photoFile)
                        .subscribe(new FacialVerificationObserver(this.activity));
            }

            return false;
        }

        /**
         * With verification on, an undecodable ImageIdentity leaves no scan item, unlike with
         * ImageIdentityListener.
         */
        @Override
        public boolean onException(Exception e, byte[] bytes, Target<Bitmap> target, boolean isFirstResource) {
            // Failures are neither logged nor replaced with a placeholder. Glide handles the target as
            // usual.
            return false;
        }
    }

    /**
     * Same flow as PhotoUrlListener, but verification results go to
     * FacialVerificationFailureObserver, which reports only errors.
     */
    static class RecreatedPhotoUrlListener implements RequestListener<String, Bitmap> {
        final AccessTransactionActivity activity;

        RecreatedPhotoUrlListener(AccessTransactionActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            // A load failure tries ImageIdentity next. The scan item and placeholder come only when
            // there is none.
            if(OpenItemData.getInstance().currentWorkItem != null
                    && !StringHelper.isNullOrEmpty(OpenItemData.getInstance().currentWorkItem.ImageIdentity)) {
                this.activity.loadImageIdentity(this.activity.ivIdentity, OpenItemData.getInstance().currentWorkItem.ImageIdentity);
            }
            else {
                if (OpenItemData.getInstance().currentWorkItem != null) {
                    OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load Photo Url", "LoadImage", 0, 0);
                }

                // Shown even without a current work item, though then nothing is logged.
                this.activity.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.activity.getResources(),
                        R.drawable.missing_profile_portrait, null));
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            this.activity.personIdentityImageLoaded(new BitmapDrawable(this.activity.getResources(), bitmap));

            if(OpenItemData.getInstance().currentWorkItem != null &&
            OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
                // Only errors of this verification reach the activity. Completion is ignored.
                this.activity.performFacialVerification(bitmap).subscribe(new FacialVerificationFailureObserver(this));
            }
            return false;
        }
    }

    /**
     * Reaches the activity through the listener's activity field rather than holding the activity
     * itself.
     */
    static class FacialVerificationFailureObserver extends DisposableCompletableObserver {
        final RecreatedPhotoUrlListener listener;

        FacialVerificationFailureObserver(RecreatedPhotoUrlListener listener) {
            this.listener = listener;
        }

        /**
         * Success needs no action. Only a failed verification is reported to the activity.
         */
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            this.listener.activity.onFacialVerificationFailure(e);
        }
    }

    /**
     * Byte-array photo listener without facial verification. Failures are logged and replaced by the
     * placeholder.
     */
    static class ImageIdentityListener implements RequestListener<byte[], Bitmap> {
        final AccessTransactionActivity activity;

        ImageIdentityListener(AccessTransactionActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, byte[] bytes, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            this.activity.personIdentityImageLoaded(new GlideBitmapDrawable(this.activity.getResources(), bitmap));
            return false;
        }

        @Override
        public boolean onException(Exception e, byte[] bytes, Target<Bitmap> target, boolean isFirstResource) {
            // Without a current work item the failure goes unlogged, but the placeholder still
            // appears.
            if (OpenItemData.getInstance().currentWorkItem != null) {
                OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load ImageIdentity", "LoadImage", 0, 0);
            }

            // Set here, and set again by Glide from the request's error drawable, because false is
            // returned.
            this.activity.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.activity.getResources(),
                    R.drawable.missing_profile_portrait, null));

            // False lets Glide continue its usual failure handling of the target.
            return false;
        }
    }
}
