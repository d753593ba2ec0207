/*
 * Robolectric tests that call CommModule's bridge methods directly and check what they pass to
 * their callbacks or promise. Each callback stores its first argument in answers, and last() reads
 * the newest one. The assertions therefore rely on each method answering before it returns.
 */
package com.app.ffcs.pkg.communication;

import android.app.Application;
import android.os.Environment;

import com.facebook.react.AppHost;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private CommModule comm;

    @Before
    public void setUp() {
        comm = AppHost.module(CommPackage.class, null);
    }

    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void sm4RoundTripsTextAndHidesIt() {
        // Checks three things: encryption changes the text, decryption restores it including
        // Chinese characters, and a one-character change gives a different cipher text.
        String plain = "会议纪要 SM4 test 123";
        comm.SM4Encryp(plain, args -> answers.add(args[0]));
        String cipher = (String) last();
        assertNotEquals(plain, cipher);
        comm.SM4Decrypt(cipher, args -> answers.add(args[0]));
        assertEquals(plain, last());
        comm.SM4Encryp(plain + "!", args -> answers.add(args[0]));
        assertNotEquals(cipher, last());
    }

    @Test
    public void getMetaAnswersTheManifestValueOrNone() {
        // Expects the manifest to declare this meta-data key with the value ffmain; a key that is
        // absent must answer null.
        comm.getMeta("UMENG_CHANNEL", args -> answers.add(args[0]));
        assertEquals("ffmain", last());
        comm.getMeta("NO_SUCH_KEY", args -> answers.add(args[0]));
        assertNull(last());
    }

    @Test
    public void getIpAddressAnswersANonLoopbackIpv4OrNothing() {
        comm.getIpAddress(args -> answers.add(args[0]));
        String ip = (String) last();
        // && binds tighter than ||, so the loopback check applies only to a non-empty answer.
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
    }

    @Test
    public void cacheSizeGrowsWithFilesAndClearingEmptiesBothCacheFolders() throws Exception {
        comm.getTotalCacheSize(args -> answers.add(args[0]));
        // Fresh caches are empty, so the size starts in the "0K" case.
        assertEquals("0K", last());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File nested = new File(app.getCacheDir(), "img");
        nested.mkdirs();
        write(new File(nested, "a.jpg"), 1536);
        // 1536 + 1048576 = 1050112 bytes, which is 1025.5 KB; one loop step gives 1.0015 MB,
        // rounded to 1.00 and stripped to "1MB". The external file counts only because storage was
        // marked mounted above.
        write(new File(app.getExternalCacheDir(), "b.tmp"), 1024 * 1024);
        comm.getTotalCacheSize(args -> answers.add(args[0]));
        assertEquals("1MB", last());
        comm.clearAllCache();
        // Clearing removes the nested img folder too, while the cache folders themselves remain,
        // so list() works and returns nothing.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
        comm.getTotalCacheSize(args -> answers.add(args[0]));
        assertEquals("0K", last());
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void bridgeSamplesAnswerTheProcessedValueAndTheConstant() {
        comm.rnCallNativeFromCallback("a", args -> answers.add(args[0]));
        assertEquals("处理结果：a", last());
        // The promise's reject function records "rejected", so the equality check also proves the
        // promise was resolved.
        comm.rnCallNativeFromPromise("b", new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected")));
        assertEquals("处理结果：b", last());
        assertEquals("我是常量，传递给RN", comm.getConstants().get("Constant"));
    }
}
