package ads;

/**
 * What the analytics manager keeps of its reporter: the application it reports for.
 */
public class PangleRewardedInfo {

    public Object application;

    public PangleRewardedInfo(Object application) {
        this.application = application;
    }
}
