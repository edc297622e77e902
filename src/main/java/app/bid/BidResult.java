package app.bid;

/**
 * bid返回结果
 */
public final class BidResult {

    /**
     * 出价
     */
    public final double price;

    /**
     * 货币单位
     */
    public final String currency;

    /**
     * bid返回的payload
     */
    public final String payload;

    /** The payload under the name BaseAdLoader2 reads it by ("not init" marks an unstarted platform). */
    public final String status;

    /**
     * 上报监听器
     */
    public final BidListener listener;

    /**
     * 是否消费
     */
    public boolean consumed = false;

    /**
     * Whether the price was read from the loaded ad rather than from a bid response.
     */
    public boolean priceFromAd = false;

    /**
     * Plain holder; consumed and priceFromAd start false and are the only mutable fields.
     */
    public BidResult(
            double price,
            String currency,
            String payload,
            BidListener listener) {
        this.price = price;
        this.currency = currency;
        this.payload = payload;
        this.status = payload;
        this.listener = listener;
    }

}
