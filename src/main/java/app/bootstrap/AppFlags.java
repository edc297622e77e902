/*
 * Holds one shared Boolean flag whose default value is false.
 */
package app.bootstrap;

public final class AppFlags {

    public static final Boolean defaultFlag = Boolean.FALSE;
}
