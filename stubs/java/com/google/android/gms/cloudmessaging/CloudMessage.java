/*
 * Stand-in for Play services cloud messaging (com.google.android.gms.cloudmessaging.CloudMessage), which is not rebuilt here.
 * Only the type.
 */
package com.google.android.gms.cloudmessaging;

public class CloudMessage {
}
