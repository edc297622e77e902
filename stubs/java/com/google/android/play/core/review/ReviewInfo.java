/*
 * Stand-in for Play in-app review (com.google.android.play.core.review.ReviewInfo), which is not served here.
 * Only the type; the stand-in never hands one out.
 */
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
