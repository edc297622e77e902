package data;

/** The singleton that PlacementFloorCache reaches after it restores a placement's floors. */
public final class NewsDao {
    private static final NewsDao INSTANCE = new NewsDao();

    private NewsDao() {
    }

    // GUESS: the tree holds no body for this; only its call site (the caller only fetches it)
    public static NewsDao getInstance() {
        return INSTANCE;
    }
}
