// Stand-in for the geolocator plugin's PermissionUndefinedException (the plugin is not served
// by a Maven registry): thrown when the manifest declares no location permission.
package com.baseflow.geolocator.errors;

public class PermissionUndefinedException extends Exception {
    public PermissionUndefinedException() {
        super("No location permissions are defined in the manifest.");
    }
}
