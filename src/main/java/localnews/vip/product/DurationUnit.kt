package localnews.vip.product

/** The unit of a trial period as the store writes it (P3D, P1W, P1M, P1Y). */
enum class DurationUnit { D, W, M, Y }
