package revenue;

/**
 * One paid event of a shown ad: its value, currency and precision, the name of the network that
 * reported it and that network's id (-1 when not known).
 */
public class AdPaidRecord {
    public double value;
    public final String currency;
    public final int precision;
    public final String sourceInfo;
    public final int adnId;
    public boolean hasFloorPrice;

    public AdPaidRecord(double value, String currency, int precision, String sourceInfo, int adnId) {
        this.value = value;
        this.currency = currency;
        this.precision = precision;
        this.sourceInfo = sourceInfo;
        this.adnId = adnId;
    }
}
