/*
 * Reuses byte buffers between response reads. Each pooled buffer sits in two lists: one sorted by
 * length, so getBuf can take the smallest that fits, and one in return order, so returnBuf can
 * drop the oldest once the pool grows past its byte limit. currentSize is the total length of the
 * buffers the lists hold.
 */
package com.ixlevex.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool of byte buffers for reading responses; keeps at most sizeLimit bytes, dropping the least
 * recently returned buffers first.
 */
public class ByteArrayPool {
    private static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    public final List<byte[]> buffersByLastUse = new LinkedList<>();
    public final List<byte[]> buffersBySize = new ArrayList<>();
    public final int sizeLimit;
    public int currentSize;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /** A pooled buffer of at least len bytes, or a new one. */
    public synchronized byte[] getBuf(int len) {
        // Scanning the size-sorted list finds the smallest buffer that fits; it may be longer than
        // len, so callers must not rely on its length.
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        // A buffer larger than the whole limit would be dropped at once, so it is never pooled.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, BY_SIZE);
        if (pos < 0) {
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        // With a limit of 100, returning 60 and then 50 makes 110, so the 60 goes and only the 50
        // stays.
        while (currentSize > sizeLimit) {
            byte[] oldest = buffersByLastUse.remove(0);
            buffersBySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
