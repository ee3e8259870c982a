package com.ixlevex.sdk;

import java.nio.charset.StandardCharsets;

/**
 * The zip-comment channel layout that VasDolly's V1 channel writer leaves (the signing-block id
 * SdkUtil reads, 0x881155ff, is VasDolly's too): channel bytes, their length (2 bytes, little
 * endian), then this magic at the very end of the file.
 */
public class ZipUtils {
    public static final byte[] ZIP_V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);
}
