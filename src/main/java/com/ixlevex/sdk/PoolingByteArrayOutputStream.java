/*
 * Grows its buffer through the pool instead of by plain allocation. close hands the buffer back
 * and nulls it, so the stream cannot be written after closing.
 */
package com.ixlevex.sdk;

import java.io.ByteArrayOutputStream;

/**
 * ByteArrayOutputStream whose buffers come from, and go back to, a ByteArrayPool.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Asks for at least 256 bytes even when a smaller size is given.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() {
        pool.returnBuf(buf);
        buf = null;
    }

    private void expand(int len) {
        if (count + len <= buf.length) {
            return;
        }
        // Doubles the size needed. For example, count 300 with len 100 asks the pool for 800
        // bytes, then copies the 300 bytes and returns the old buffer.
        byte[] newBuf = pool.getBuf((count + len) * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.returnBuf(buf);
        buf = newBuf;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
