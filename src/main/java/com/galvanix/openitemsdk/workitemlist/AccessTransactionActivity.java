package com.galvanix.openitemsdk.workitemlist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvanix.openitemsdk.R;
import com.galvanix.openitemsdk.config.OpenItemData;
import com.galvanix.openitemsdk.facematch.FaceMatchService;
import com.galvanix.openitemsdk.helpers.PhotoHelper;
import com.galvanix.openitemsdk.helpers.StringHelper;

import java.io.File;

import io.reactivex.rxjava3.core.Completable;

public class AccessTransactionActivity extends Activity {
    ImageView ivIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_transaction);
        ivIdentity = findViewById(R.id.ivIdentity);

        WorkItem workItem = OpenItemData.getInstance().currentWorkItem;
        if (workItem == null) return;
        if (!StringHelper.isNullOrEmpty(workItem.PhotoUrl)) {
            // Untransformed: verification needs the photo's own size. Re-created: reports only failure.
            Glide.with(this).load(workItem.PhotoUrl).asBitmap().dontTransform()
                    .error(R.drawable.missing_profile_portrait)
                    .listener(savedInstanceState == null ? new AccessTransactionActivity$48(this) : new AccessTransactionActivity$50(this))
                    .into(ivIdentity);
        } else if (!StringHelper.isNullOrEmpty(workItem.ImageIdentity)) {
            loadImageIdentity(ivIdentity, workItem.ImageIdentity);
        }
    }

    static void access$2300(AccessTransactionActivity activity, ImageView imageView, String imageIdentity) {
        activity.loadImageIdentity(imageView, imageIdentity);
    }

    private void loadImageIdentity(ImageView imageView, String imageIdentity) {
        byte[] bytes = Base64.decode(imageIdentity, Base64.DEFAULT);
        boolean verify = OpenItemData.getInstance().currentWorkItem.workItemListItem.shouldPerformFacialVerification();
        // Posted: the failing request that calls this is still in use.
        imageView.post(() -> Glide.with(this).load(bytes).asBitmap().dontTransform()
                .error(R.drawable.missing_profile_portrait).listener(verify ? new AccessTransactionActivity$49(this) : new AccessTransactionActivity$51(this)).into(imageView));
    }

    void personIdentityImageLoaded(Drawable drawable) {
        ivIdentity.setImageDrawable(drawable);
    }

    Completable performFacialVerification(Bitmap bitmap) {
        return performFacialVerification(PhotoHelper.savePhotoToGalleryForFacialVerification(this, bitmap));
    }

    Completable performFacialVerification(File photoFile) {
        return FaceMatchService.verify(photoFile);
    }

    void onFacialVerificationSuccess() {
        OpenItemData.getInstance().currentWorkItem.addScanItem("FacialVerification", "Facial verification passed", "FacialVerification", 0, 0);
    }

    void onFacialVerificationFailure(Throwable e) {
        OpenItemData.getInstance().currentWorkItem.addScanItem("FacialVerificationException", e.getMessage(), "FacialVerification", 0, 0);
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
