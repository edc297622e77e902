/*
 * Stand-in for Play in-app review's manager (com.google.android.play.core.review.ReviewManager's implementation, short name b_2), which is not served here.
 * Holds its review service (a); there is no Play Store here, so no review flow is ever launched.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class b_2 implements ReviewManager {

    public final zb.b_2 a;

    public b_2(zb.b_2 service) {
        this.a = service;
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
