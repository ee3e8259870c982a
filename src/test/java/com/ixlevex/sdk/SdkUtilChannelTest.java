/*
 * Builds small zip files shaped like APKs and checks which channel SdkUtil.getChannel reads from
 * them. A channel pair in an APK Signing Block wins over a zip comment, and the comment is used
 * when the block has no channel or there is no block. Null comes back when neither holds one.
 * channelOf writes each file, points the application's sourceDir at it and clears the cached
 * SdkUtil.channel, so every call reads the new file. setUp and tearDown keep and restore the real
 * sourceDir.
 */
package com.ixlevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** getChannel on small APK-like files: a zip with an APK Signing Block and/or a channel comment. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilChannelTest {
    private static final int V2_SIGNATURE_ID = 0x7109871a;
    private static final int CHANNEL_ID = 0x881155ff;

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private final ApplicationInfo info = app.getApplicationInfo();
    private String sourceDir;

    @Before
    public void setUp() {
        sourceDir = info.sourceDir;
        SdkUtil.channel = null;
    }

    @After
    public void tearDown() {
        info.sourceDir = sourceDir;
        SdkUtil.channel = null;
    }

    /** An APK Signing Block holding a v2 signature pair and, when channel is not null, a channel pair. */
    private static byte[] signingBlock(String channel) {
        byte[] value = channel == null ? new byte[0] : channel.getBytes(StandardCharsets.UTF_8);
        // Pair bytes: the v2 pair is an 8-byte length, a 4-byte ID and 32 zero bytes (44), and a
        // channel pair adds 12 plus its value, so huawei_01 (9 bytes) gives 44 + 21 = 65.
        int pairs = 8 + 4 + 32 + (channel == null ? 0 : 8 + 4 + value.length);
        // Layout is the leading size, then the pairs, then the trailing size and the 16-byte
        // magic; both size fields hold pairs + 24, which counts everything but the leading size.
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Each pair length counts the ID and the value but not the length field itself, hence 4 +
        // 32.
        block.putLong(pairs + 24).putLong(4 + 32).putInt(V2_SIGNATURE_ID).put(new byte[32]);
        if (channel != null) {
            block.putLong(4 + value.length).putInt(CHANNEL_ID).put(value);
        }
        block.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    /** VasDolly's zip comment: channel bytes, their length (little endian short), its V1 magic. */
    private static byte[] comment(String channel) {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(value.length + 2 + 8).order(ByteOrder.LITTLE_ENDIAN)
                .put(value).putShort((short) value.length).put("ltlovezh".getBytes(StandardCharsets.US_ASCII)).array();
    }

    /** A one-entry zip, the block put before its central directory and the comment after its EOCD. */
    private String channelOf(byte[] block, byte[] comment) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[100]);
        }
        byte[] in = bytes.toByteArray();
        // The zip is written with no comment, so its end of central directory record is exactly
        // the last 22 bytes.
        int eocd = in.length - 22;
        // Offset 16 of that record holds the start of the central directory.
        int cd = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        ByteBuffer out = ByteBuffer.allocate(in.length + block.length + comment.length).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes between the entry data and the central directory, and the comment is
        // appended after the record.
        out.put(in, 0, cd).put(block).put(in, cd, in.length - cd).put(comment);
        // The central directory now starts block.length later, so its offset is rewritten; offset
        // 20 is the comment length, set to the appended bytes.
        out.putInt(eocd + block.length + 16, cd + block.length).putShort(eocd + block.length + 20, (short) comment.length);
        File apk = tmp.newFile();
        Files.write(apk.toPath(), out.array());
        info.sourceDir = apk.getPath();
        // Cleared here too, so getChannel cannot return a value cached by an earlier call in the
        // same test.
        SdkUtil.channel = null;
        return SdkUtil.getChannel(app);
    }

    @Test
    public void channelComesFromSigningBlockBeforeComment() throws IOException {
        assertEquals("huawei_01", channelOf(signingBlock("huawei_01"), comment("other")));
        assertEquals("huawei_01", channelOf(signingBlock("huawei_01"), new byte[0]));
    }

    @Test
    public void channelFallsBackToZipComment() throws IOException {
        assertEquals("xiaomi_02", channelOf(signingBlock(null), comment("xiaomi_02")));
        assertEquals("xiaomi_02", channelOf(new byte[0], comment("xiaomi_02")));
    }

    @Test
    public void noChannelGivesNull() throws IOException {
        assertNull(channelOf(signingBlock(null), new byte[0]));
        assertNull(channelOf(new byte[0], new byte[0]));
    }
}
