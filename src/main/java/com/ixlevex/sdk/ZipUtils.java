package com.ixlevex.sdk;

import java.nio.charset.StandardCharsets;

/**
 * The zip-comment channel layout: channel bytes, their length (2 bytes, little endian), then this
 * magic at the very end of the file.
 */
public class ZipUtils {
    public static final byte[] ZIP_V1_MAGIC = "ixlevexChannelV1".getBytes(StandardCharsets.US_ASCII);
}
