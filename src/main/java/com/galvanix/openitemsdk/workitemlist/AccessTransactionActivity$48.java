package com.galvanix.openitemsdk.workitemlist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.helpers.StringHelper;

/**
 * Loads the identity photo from a URL string. On failure it falls back to the stored ImageIdentity
 * before showing the placeholder.
 */
class AccessTransactionActivity$48 implements RequestListener<String, Bitmap> {
    final AccessTransactionActivity this$0;

    AccessTransactionActivity$48(AccessTransactionActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
        // The failure is logged and the placeholder shown only when ImageIdentity is absent.
        if(OpenItemData.getInstance().currentWorkItem != null
                && !StringHelper.isNullOrEmpty(OpenItemData.getInstance().currentWorkItem.ImageIdentity))
            AccessTransactionActivity.access$2300(this.this$0, this.this$0.ivIdentity, OpenItemData.getInstance().currentWorkItem.ImageIdentity);
        else {
            if (OpenItemData.getInstance().currentWorkItem != null) {
                OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load Photo Url", "LoadImage", 0, 0);
            }

            this.this$0.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.this$0.getResources(),
                    com.galvanix.openitemsdk.R.drawable.missing_profile_portrait, null));
        }
        // False lets Glide continue its usual failure handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
        this.this$0.personIdentityImageLoaded(new BitmapDrawable(this.this$0.getResources(), bitmap));

        // Verification starts only after the photo has been passed to personIdentityImageLoaded,
        // and only with a current work item.
        if (OpenItemData.getInstance().currentWorkItem != null &&
        OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
            this.this$0.performFacialVerification(bitmap).subscribe(new AccessTransactionActivity$48$1(this));
        }
        return false;
    }
}
