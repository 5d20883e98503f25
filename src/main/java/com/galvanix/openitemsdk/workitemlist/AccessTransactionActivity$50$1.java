package com.galvanix.openitemsdk.workitemlist;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

class AccessTransactionActivity$50$1 extends DisposableCompletableObserver {
    final AccessTransactionActivity$50 this$1;

    AccessTransactionActivity$50$1(AccessTransactionActivity$50 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Success needs no action. Only a failed verification is reported to the activity.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        this.this$1.this$0.onFacialVerificationFailure(e);
    }
}
