package bidding;

/**
 * Receives a client-side bid's outcome from a network's bid config.
 */
public interface BidCallback {
}
