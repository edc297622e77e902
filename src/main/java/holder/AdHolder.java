package holder;

/**
 * Base of the per-show holders of a network's ad: the kind of ad (type) and the network's ad
 * object.
 */
public class AdHolder {
    public final int type;
    public Object ad;

    public AdHolder(int type) {
        this.type = type;
    }
}
