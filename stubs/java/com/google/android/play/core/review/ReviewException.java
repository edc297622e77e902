/*
 * Stand-in for Play in-app review (com.google.android.play.core.review.ReviewException), which is not served here.
 * A failed review request.
 */
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {

    public ReviewException(Status status) {
        super(status);
    }
}
