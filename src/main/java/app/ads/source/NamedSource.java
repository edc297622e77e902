/*
 * Contract for objects that report a name through getName.
 */
package app.ads.source;

public interface NamedSource {

    String getName();
}
