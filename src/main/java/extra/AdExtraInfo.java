package extra;

/**
 * Extra settings a placement rule carries: its key, the test group it belongs to and the extra
 * tag that travels with the rule's loads.
 */
public class AdExtraInfo {
    public String placementKey;
    public String testId;
    public String extraId;
    public String extraData;
    public String key;
    public String tag;
    public String a;
}
