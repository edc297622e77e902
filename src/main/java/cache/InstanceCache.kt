package cache

/** The ad helpers' shared instance cache. */
class InstanceCache
