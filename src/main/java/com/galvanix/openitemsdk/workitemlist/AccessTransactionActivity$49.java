package com.galvanix.openitemsdk.workitemlist;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.helpers.PhotoHelper;

import java.io.File;

/**
 * Loads the identity photo from raw bytes.
 */
class AccessTransactionActivity$49 implements RequestListener<byte[], Bitmap> {
    final AccessTransactionActivity this$0;

    AccessTransactionActivity$49(AccessTransactionActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, byte[] bytes, Target<Bitmap> target, boolean b, boolean b1) {
        this.this$0.personIdentityImageLoaded(new GlideBitmapDrawable(this.this$0.getResources(), bitmap));

        // Unlike the URL listeners, this also guards against a null OpenItemData instance.
        if (OpenItemData.getInstance() != null &&
                OpenItemData.getInstance().currentWorkItem != null &&
                OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
            // Facial verification works on a saved copy of the photo
            File photoFile = PhotoHelper.savePhotoToGalleryForFacialVerification(this.this$0, bitmap);

            this.this$0.performFacialVerification(photoFile)
                    .subscribe(new AccessTransactionActivity$49$1(this));
        }

        return false;
    }

    @Override
    public boolean onException(Exception e, byte[] bytes, Target<Bitmap> target, boolean b) {
        // Failures are neither logged nor replaced with a placeholder. Glide handles the target as
        // usual.
        return false;
    }
}
