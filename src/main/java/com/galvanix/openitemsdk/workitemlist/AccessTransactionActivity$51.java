package com.galvanix.openitemsdk.workitemlist;

import android.graphics.Bitmap;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvanix.openitemsdk.config.OpenItemData;

/**
 * Byte-array photo listener without facial verification. Failures are logged and replaced by the
 * placeholder.
 */
class AccessTransactionActivity$51 implements RequestListener<byte[], Bitmap> {
    final AccessTransactionActivity this$0;

    AccessTransactionActivity$51(AccessTransactionActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, byte[] bytes, Target<Bitmap> target, boolean b, boolean b1) {
        this.this$0.personIdentityImageLoaded(new GlideBitmapDrawable(this.this$0.getResources(), bitmap));
        return false;
    }

    @Override
    public boolean onException(Exception e, byte[] bytes, Target<Bitmap> target, boolean b) {
        // Without a current work item the failure goes unlogged, but the placeholder still
        // appears.
        if (OpenItemData.getInstance().currentWorkItem != null) {
            OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load ImageIdentity", "LoadImage", 0, 0);
        }

        this.this$0.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.this$0.getResources(),
                com.galvanix.openitemsdk.R.drawable.missing_profile_portrait, null));

        // False lets Glide continue its usual failure handling of the target.
        return false;
    }
}
