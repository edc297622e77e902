package cache;

/** The ad cache: the loaded ads of each placement, best eCPM first. */
public class AdCacheManager<T extends AdCacheItem<?>> {
}
