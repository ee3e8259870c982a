/*
 * Stores each cache entry in its own file, named after the hex of its key's hash code. put writes
 * a fixed binary layout and get reads it back in the same order: marker int, key, etag flag and
 * etag, four longs, header count and name/value pairs, then data length and bytes. initialize, get
 * and put are all synchronized on the cache, so reads, writes and pruning never interleave. A file
 * that fails to parse is deleted and counts as a miss.
 */
package com.ixlevex.sdk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Cache keeping each entry in its own file under the located directory. When a new entry would
 * pass maxCacheSizeInBytes, the least recently written files are deleted first.
 */
public class DiskBasedCache implements Cache {
    /**
     * Written first in every file; get treats a file that does not start with it as a miss.
     */
    private static final int MAGIC = 0x20150306;

    public final DiskCacheLocator locator;
    /**
     * Compared against the summed size of every file in the directory, with the header bytes of
     * each file included.
     */
    public final int maxCacheSizeInBytes;

    public DiskBasedCache(DiskCacheLocator locator, int maxCacheSizeInBytes) {
        this.locator = locator;
        this.maxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    @Override
    public synchronized void initialize() {
        File dir = locator.get();
        // A failed mkdirs is only logged; put checks the directory again and skips the write if it
        // is still missing.
        if (!dir.exists() && !dir.mkdirs()) {
            VolleyLog.error(null, "Unable to create cache dir %s", dir.getAbsolutePath());
        }
    }

    @Override
    public synchronized Entry get(String key) {
        // Different keys with equal hash codes map to one file, which is why the key stored in the
        // file is checked before use.
        File file = fileForKey(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // Another key with the same file name is a miss.
            if (in.readInt() != MAGIC || !key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            List<HttpHeader> headers = new ArrayList<>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                headers.add(new HttpHeader(in.readUTF(), in.readUTF()));
            }
            entry.allHeaders = headers;
            entry.responseHeaders = NetworkResponse.toHeaderMap(headers);
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // Any read error drops the file, including a file cut short before the stated header
            // count or data length, so the next put starts fresh.
            VolleyLog.debug("%s: %s", file.getAbsolutePath(), e.toString());
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        File dir = locator.get();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = fileForKey(key);
        // The old file for this key is removed before pruning, so its bytes are not counted
        // against the limit for its replacement.
        file.delete();
        // Only the data length is reserved; the key, etag and header bytes written below are not
        // counted.
        pruneIfNeeded(dir, entry.data.length);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            List<HttpHeader> headers = new ArrayList<>();
            // A stored header list is written as it is, duplicates included; otherwise the
            // single-valued header map is turned into pairs.
            if (entry.allHeaders != null) {
                headers.addAll(entry.allHeaders);
            } else {
                for (java.util.Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                    headers.add(new HttpHeader(header.getKey(), header.getValue()));
                }
            }
            out.writeInt(headers.size());
            for (HttpHeader header : headers) {
                // writeUTF throws for a string over 65535 encoded bytes; that lands in the catch,
                // which removes the partial file.
                out.writeUTF(header.name);
                out.writeUTF(header.value);
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            VolleyLog.debug("Could not write %s: %s", file.getAbsolutePath(), e.toString());
            file.delete();
        }
    }

    /** Deletes the oldest files until the needed bytes fit under the limit. */
    private void pruneIfNeeded(File dir, int neededSpace) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Example: with a limit of 1000, 950 bytes on disk and 100 needed, the sum is 1050, so
        // pruning starts. Files are then deleted until total plus needed drops under 900, that is
        // until under 800 bytes remain.
        if (total + neededSpace < maxCacheSizeInBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Sorts by oldest modification time first, so the entries written longest ago are
                // deleted first.
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        for (File f : files) {
            if (total + neededSpace < maxCacheSizeInBytes * 0.9f) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private File fileForKey(String key) {
        return new File(locator.get(), Integer.toHexString(key.hashCode()));
    }
}
