/*
 * Stand-in for Play services app set id (com.google.android.gms.appset.AppSetIdInfo), which is not served here.
 * Only the type.
 */
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
