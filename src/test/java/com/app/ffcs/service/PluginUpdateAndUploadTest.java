package com.app.ffcs.service;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.app.ffcs.bean.PluginBean;
import com.app.ffcs.manager.PluginManager;
import com.app.ffcs.model.PluginStoreModel;
import com.app.ffcs.pkg.communication.CommModule;
import com.app.ffcs.pkg.communication.CommPackage;
import com.facebook.react.AppHost;
import com.facebook.react.bridge.JavaOnlyMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateAndUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final List<Object> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; server.url builds addresses on whatever port was chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs what the worker thread posts to the main looper until done, or for at most millis. */
    private static void runMainThread(BooleanSupplier done, int millis) throws InterruptedException {
        // Sleeps in 10 ms steps and idles the main looper after each, so 5000 allows up to 500
        // rounds; on timeout it returns quietly and the assertions fail.
        for (int waited = 0; waited < millis && !done.getAsBoolean(); waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void updateCheckStartsTheDownloadOnlyForCodeOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"url\":\"http://127.0.0.1/b.bundle\",\"version\":3}}"));
        // The base is passed without its trailing slash, and the recorded path must be exactly
        // /api/v1/appPluginManage/non/queryByParam.
        PluginManager.getInstance().updatePlugin(activity, server.url("").toString().replaceAll("/$", ""), "org-7");
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1/appPluginManage/non/queryByParam", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("org-7", body.getString("orgUid"));
        assertEquals("1.0", body.getString("appVersion"));
        // The service is started only after the worker thread has parsed the reply and posted to
        // the main looper, so it is polled for up to 5 s.
        runMainThread(() -> shadowOf(app).peekNextStartedService() != null, 5000);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadPluginService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b.bundle", started.getStringExtra("url"));
        assertEquals(3, started.getIntExtra("version", 0));

        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        PluginManager.getInstance().updatePlugin(activity, server.url("").toString(), "org-7");
        server.takeRequest();
        // An absence can't be awaited, so the looper simply runs for 300 ms before checking that
        // code 0 started no service.
        runMainThread(() -> false, 300);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadRecordsTheBundleAndSkipsAnUnchangedOne() throws Exception {
        // The same past date goes on both responses, so the second download carries the same
        // Last-Modified as the first and must not add a second record, even though its body
        // differs.
        Date past = new Date(System.currentTimeMillis() - 3600_000L);
        server.enqueue(new MockResponse().setBody("var app = 1;").setHeader("Last-Modified", past.toGMTString()));
        Intent intent = new Intent(app, DownloadPluginService.class)
                .putExtra("url", server.url("/b.bundle").toString()).putExtra("version", 3);
        // onHandleIntent runs on this thread, so the download and the store update are finished
        // before the next line.
        Robolectric.buildService(DownloadPluginService.class).create().get().onHandleIntent(intent);
        PluginBean plugin = PluginStoreModel.getPluginStoreModel(app).getLatestPlugin();
        assertEquals(3, plugin.pluginVersion);
        // The stored path must also be what the React host reports as its bundle file, and it must
        // lie under a bundles folder.
        assertEquals(AppHost.bundleFile(), plugin.pluginName);
        assertTrue(plugin.pluginName.contains("bundles"));
        assertEquals("var app = 1;", new String(java.nio.file.Files.readAllBytes(new File(plugin.pluginName).toPath())));

        server.enqueue(new MockResponse().setBody("var app = 2;").setHeader("Last-Modified", past.toGMTString()));
        Robolectric.buildService(DownloadPluginService.class).create().get().onHandleIntent(intent);
        assertEquals(1, PluginStoreModel.getPluginStoreModel(app).read().size());
    }

    @Test
    public void compressedOrChunkedDownloadIsRecordedAsThePlainBundle() throws Exception {
        Buffer gzipped = new Buffer();
        // Closing the sink in try-with-resources writes the gzip trailer, so the buffer holds a
        // complete gzip stream.
        try (BufferedSink sink = Okio.buffer(new GzipSink(gzipped))) {
            sink.writeUtf8("var app = 1;");
        }
        // Replies gzipped only when the request offers gzip, otherwise as a plain body in 4-byte
        // chunks; either way the stored file must hold the plain text.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String accepted = request.getHeader("Accept-Encoding");
                if (accepted != null && accepted.contains("gzip")) {
                    return new MockResponse().setHeader("Content-Encoding", "gzip").setBody(gzipped);
                }
                return new MockResponse().setChunkedBody("var app = 1;", 4);
            }
        });
        Intent intent = new Intent(app, DownloadPluginService.class).putExtra("url", server.url("/b.bundle").toString());
        Robolectric.buildService(DownloadPluginService.class).create().get().onHandleIntent(intent);
        String bundle = PluginStoreModel.getPluginStoreModel(app).getLatestPlugin().pluginName;
        assertEquals("var app = 1;", new String(java.nio.file.Files.readAllBytes(new File(bundle).toPath())));
    }

    @Test
    public void failedDownloadRecordsNothing() {
        // A 404 must leave the store empty, with no record of a bundle that wasn't fetched.
        server.enqueue(new MockResponse().setResponseCode(404));
        Intent intent = new Intent(app, DownloadPluginService.class).putExtra("url", server.url("/x.bundle").toString());
        Robolectric.buildService(DownloadPluginService.class).create().get().onHandleIntent(intent);
        assertTrue(PluginStoreModel.getPluginStoreModel(app).read().isEmpty());
    }

    @Test
    public void pluginStoreKeepsTheNewestFifteen() {
        PluginStoreModel store = PluginStoreModel.getPluginStoreModel(app);
        // Sixteen saves into a store that keeps fifteen: id 1 is dropped, and ids 2 to 16 remain
        // in insertion order.
        for (int i = 1; i <= 16; i++) {
            PluginBean bean = new PluginBean();
            bean.id = i;
            bean.pluginName = "p" + i;
            bean.versionName = "1.0";
            store.set(bean);
        }
        assertEquals(15, store.read().size());
        assertEquals(2, store.read().get(0).id);
        assertEquals(16, store.read().get(14).id);
    }

    @Test
    public void pluginStoreReadsBackEmptyAndLongNames() {
        PluginStoreModel store = PluginStoreModel.getPluginStoreModel(app);
        PluginBean bean = new PluginBean();
        // A 60001-character name and an empty version name must both come back unchanged from set
        // and read, along with the two int fields.
        bean.pluginName = new String(new char[60001]).replace('\0', 'a');
        bean.versionName = "";
        bean.versionCode = 1;
        bean.pluginVersion = 3;
        store.set(bean);
        PluginBean read = store.read().get(0);
        assertEquals(bean.pluginName, read.pluginName);
        assertEquals("", read.versionName);
        assertEquals(1, read.versionCode);
        assertEquals(3, read.pluginVersion);
    }

    @Test
    public void downloadFromJsKeepsTheVersion() {
        CommModule comm = AppHost.module(CommPackage.class, activity);
        // The version arrives from JS as the string "5" and must reach the service intent as the
        // int 5.
        comm.downloadPlugin("http://127.0.0.1/c.bundle", "5");
        assertEquals(5, shadowOf(app).getNextStartedService().getIntExtra("version", 0));
    }

    @Test
    public void multipartUploadSendsFieldsFilesAndTokenAndAnswersTheBody() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg-bytes".getBytes("UTF-8"));
        }
        CommModule comm = AppHost.module(CommPackage.class, activity);
        String params = "{\"title\":\"巡查\",\"files\":\"[\\\"file://" + photo.getAbsolutePath() + "\\\"]\"}";
        // fileKey names the multipart part that carries each file, and token must arrive as a
        // request header.
        JavaOnlyMap map = JavaOnlyMap.of("url", server.url("/upload").toString(), "params", params,
                "token", "tk-1", "type", "image", "fileKey", "attach");
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        comm.postMultipart(map, args -> answers.add(args[0]));
        RecordedRequest request = server.takeRequest();
        assertEquals("tk-1", request.getHeader("token"));
        String body = request.getBody().readUtf8();
        // Ordinary params must become form fields by name, with the non-ASCII value intact in the
        // UTF-8 body.
        assertTrue(body, body.contains("name=\"title\"") && body.contains("巡查"));
        assertTrue(body, body.contains("name=\"attach\"; filename=\"photo.jpg\"") && body.contains("jpeg-bytes"));
        runMainThread(() -> answers.size() == 1, 5000);
        assertEquals("{\"code\":1}", answers.get(0));

        server.enqueue(new MockResponse().setResponseCode(503));
        comm.postMultipart(map, args -> answers.add(args[0]));
        server.takeRequest();
        runMainThread(() -> answers.size() == 2, 5000);
        // A non-success status answers the fixed message with the response code appended after a
        // semicolon.
        assertEquals("无法连接服务器，请重试;响应码:503", answers.get(1));

        // With the server down the connection itself fails, and the answer is the same message
        // without a code.
        server.shutdown();
        comm.postMultipart(map, args -> answers.add(args[0]));
        runMainThread(() -> answers.size() == 3, 5000);
        assertEquals("无法连接服务器，请重试", answers.get(2));
    }

    /** A media provider whose one row points at a file. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the row
         * beforehand and checks the cursor afterwards.
         */
        static MatrixCursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same cursor whatever its arguments, so the test can later see
            // whether the module closed it.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadOfAContentUriSendsItsFileAndClosesTheCursor() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), "jpeg-bytes".getBytes("UTF-8"));
        Media.cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        Media.cursor.addRow(new Object[]{photo.getAbsolutePath()});
        ProviderInfo info = new ProviderInfo();
        info.authority = "media.test";
        Robolectric.buildContentProvider(Media.class).create(info);
        CommModule comm = AppHost.module(CommPackage.class, activity);
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        comm.postMultipart(JavaOnlyMap.of("url", server.url("/upload").toString(), "fileKey", "attach",
                "params", "{\"files\":\"[\\\"content://media.test/images/1\\\"]\"}"), args -> answers.add(args[0]));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("jpeg-bytes"));
        // The module must close the cursor it queried for the file path after sending the file.
        assertTrue(Media.cursor.isClosed());
    }
}
