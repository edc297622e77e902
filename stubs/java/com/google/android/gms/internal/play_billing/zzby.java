/*
 * Stand-in for the Play billing client (its internal protobuf writer (com.google.android.gms.internal.play_billing.zzby)), which is not served here.
 * Only the size helper the app's merged helper calls: the bytes an unsigned varint of the value takes.
 */
package com.google.android.gms.internal.play_billing;

public class zzby {

    public static int zzw(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
