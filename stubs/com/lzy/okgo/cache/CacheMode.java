// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode: whether a request reads and writes the
// in-memory response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only (the default). */
    NO_CACHE,
    /** The last body cached for the same url and params goes to onCacheSuccess, then the network runs. */
    FIRST_CACHE_THEN_REQUEST
}
