package consume

/**
 * CouponFragment creates one and calls nothing on it.
 * GUESS: the tree holds no body for this; only its call site
 */
class ConsumeHelper
