package com.ixlevex.sdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 缓存条目的容器
 */
public interface Cache {

    /** Prepares the cache; called on the cache thread before first use. */
    void initialize();

    /** The entry stored under the key, or null. */
    Entry get(String key);

    void put(String key, Entry entry);

    /**
     * Times are epoch milliseconds, compared against System.currentTimeMillis().
     */
    static class Entry {
        /**
         *  缓存主体数据
         */
        public byte[] data;

        /**
         * 用于缓存验证的结果标识
         */
        public String etag;

        /**
         *  服务器响应时间
         */
        public long serverDate;

        /**
         * 最后一次修改时间
         */
        public long lastModified;

        /**
         *  缓存的过期时间
         */
        public long ttl;

        /**
         * 缓存的软过期时间
         */
        public long softTtl;

        /**
         * 响应头部的信息。
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * All response headers.
         */
        public List<HttpHeader> allHeaders;

        /**
         * True if the entry is expired. 缓存过期
         */
        public boolean isExpired() {
            // Expired only when ttl is strictly before now. softTtl is not consulted here.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * True if the entry may still be served but should be refreshed from the network.
         */
        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }



    }

}
