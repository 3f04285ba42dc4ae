/*
 * Five named cache choices for a request; the enum itself holds no behaviour.
 */
package com.kx.commanlibraby;

/** How a request may use the HTTP cache (see ApiClient.getCacheControl). */
public enum CachePolicy {
    CACHE_ONLY,
    NETWORK_ONLY,
    NETWORK_ELSE_CACHE,
    FRESH_CASHE_ELSE_NETWORK,
    CACHE_ELSE_NETWORK
}
