package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad cache: the loaded ads of each placement, best eCPM first. Each placement may have an
 * interceptor that hears when its cache is used (refresh), so its loader can check it again.
 */
public class AdCacheManager<T extends AdCacheItem<?>> {

    /** Hears a use of a placement's cache; true when it scheduled a new check. */
    public interface CacheInterceptor {
        default boolean onCacheEvent(int eventType) {
            return intercept(eventType);
        }

        default boolean intercept(int who) {
            return onPlatformError(who);
        }

        /** Under the name BaseAdLoader2's CacheListener answers it by; false when nothing is scheduled. */
        default boolean onPlatformError(int platformId) {
            return false;
        }
    }

    public final ConcurrentHashMap<String, CacheInterceptor> interceptors = new ConcurrentHashMap<>();
    private final HashMap<String, ArrayList<T>> caches = new HashMap<>();

    /** The placement's cached ads, best eCPM first (a copy). */
    public synchronized List<T> getCache(String placementId) {
        ArrayList<T> list = caches.get(placementId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<T> getAds(String placementId) { return getCache(placementId); }

    public List<T> getCacheList(String placementId) { return getCache(placementId); }

    public List<T> getItems(String placementId) { return getCache(placementId); }

    /** Adds a loaded ad to the placement's cache, keeping it ordered by eCPM. */
    public synchronized void put(String placementId, T item) {
        ArrayList<T> list = caches.get(placementId);
        if (list == null) {
            list = new ArrayList<>();
            caches.put(placementId, list);
        }
        if (!list.contains(item)) {
            int i = 0;
            while (i < list.size() && list.get(i).getEcpm() >= item.getEcpm()) {
                i++;
            }
            list.add(i, item);
        }
    }

    public void addAd(String placementId, T item) { put(placementId, item); }

    public void addCache(String placementId, T item) { put(placementId, item); }

    /** Drops the ads whose network ad has expired from every placement. */
    public synchronized void refresh() {
        for (ArrayList<T> list : caches.values()) {
            for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
                T item = it.next();
                if (item.adapter != null && item.adapter.isExpired()) {
                    it.remove();
                }
            }
        }
    }
}
