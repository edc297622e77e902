/*
 * Stand-in for the Facebook SDK (com.facebook.share.model.ShareContent), which is not served here.
 * The base of shared content.
 */
package com.facebook.share.model;

public abstract class ShareContent<P extends ShareContent<P, E>, E> {
}
