package state;

/** Where one platform ad's load stands (ActualAd.loadState). */
public enum LoadState {
    NOT_LOAD,
    LOAD_PENDING,
    LOAD_SUCCESS,
    LOAD_FAILED
}
