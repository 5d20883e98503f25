package com.galvanix.openitemsdk.workitemlist;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

class AccessTransactionActivity$48$1 extends DisposableCompletableObserver {
    final AccessTransactionActivity$48 this$1;

    AccessTransactionActivity$48$1(AccessTransactionActivity$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onComplete() {
        this.this$1.this$0.onFacialVerificationSuccess();
    }

    @Override
    public void onError(Throwable e) {
        this.this$1.this$0.onFacialVerificationFailure(e);
    }
}
