/*
 * Holds the shared instance, which the dispatcher creates lazily using double-checked locking.
 */
package app.bid;

/**
 * C2s Bid
 */
public final class C2sBidder {

    public static volatile C2sBidder instance;
}
