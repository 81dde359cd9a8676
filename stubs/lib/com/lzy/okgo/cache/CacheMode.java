// Stand-in for OkGo 3.x (com.lzy.okgo): the cache modes the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always asks the network; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Answers from the cache when the key has an entry; otherwise asks the network and stores the result. */
    IF_NONE_CACHE_REQUEST
}
