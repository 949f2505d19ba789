// Stand-in for AMap's internal (shrunk) exception bh (map SDK, not served).
package com.amap.api.col.cache;

public class bh extends Exception {
    public bh(String message) {
        super(message);
    }
}
