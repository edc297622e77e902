/*
 * Reads a HashMap from a Parcel with the given class loader, using the typed readHashMap overload
 * (Android 13, API 33) with String keys and values.
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashMap;

public final class ParcelMaps {
    public static HashMap readStringMap(Parcel parcel, ClassLoader loader) {
        return parcel.readHashMap(loader, String.class, String.class);
    }
}
