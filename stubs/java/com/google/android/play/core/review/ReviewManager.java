/*
 * Stand-in for Play in-app review (com.google.android.play.core.review.ReviewManager), which is not served here.
 * Only the call the app makes.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
