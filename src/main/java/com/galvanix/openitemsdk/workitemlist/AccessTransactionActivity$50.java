package com.galvanix.openitemsdk.workitemlist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.helpers.StringHelper;

/**
 * Same flow as AccessTransactionActivity$48, but verification results go to
 * AccessTransactionActivity$50$1, which reports only errors.
 */
class AccessTransactionActivity$50 implements RequestListener<String, Bitmap> {
    final AccessTransactionActivity this$0;

    AccessTransactionActivity$50(AccessTransactionActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
        // A load failure tries ImageIdentity next. The scan item and placeholder come only when
        // there is none.
        if(OpenItemData.getInstance().currentWorkItem != null
                && !StringHelper.isNullOrEmpty(OpenItemData.getInstance().currentWorkItem.ImageIdentity)) {
            AccessTransactionActivity.access$2300(this.this$0, this.this$0.ivIdentity, OpenItemData.getInstance().currentWorkItem.ImageIdentity);
        }
        else {
            if (OpenItemData.getInstance().currentWorkItem != null) {
                OpenItemData.getInstance().currentWorkItem.addScanItem("ImageIdentityException", "Failed to load Photo Url", "LoadImage", 0, 0);
            }

            // Shown even without a current work item, though then nothing is logged.
            this.this$0.ivIdentity.setImageDrawable(ResourcesCompat.getDrawable(this.this$0.getResources(),
                    com.galvanix.openitemsdk.R.drawable.missing_profile_portrait, null));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
        this.this$0.personIdentityImageLoaded(new BitmapDrawable(this.this$0.getResources(), bitmap));

        if(OpenItemData.getInstance().currentWorkItem != null &&
        OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification()) {
            // Only errors of this verification reach the activity. Completion is ignored.
            this.this$0.performFacialVerification(bitmap).subscribe(new AccessTransactionActivity$50$1(this));
        }
        return false;
    }
}
