// Stand-in for XHttp2's CacheMode (library not served): the cache policy of the request settings.
package com.xuexiang.xhttp2.cache.model;

public enum CacheMode {
    NO_CACHE
}
