// Stand-in for the geolocator plugin's LocationPermission (scrambled name v6.a_2), ordered from
// least to most granted so callers can compare levels.
package v6;

public enum a_2 {
    denied,
    deniedForever,
    whileInUse,
    always
}
