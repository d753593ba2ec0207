/*
 * Runs the scan flow end to end. CommModule.openScanView starts ScanActivity for a result, a
 * synthetic preview frame is fed to the scanner's private camera, and the result is replayed into
 * the main activity, which shows it in an RxWebDialog fragment. An address is expected to load as
 * a URL, other text as an escaped HTML page, and a frame without a code keeps the scanner open
 * until back cancels it. Camera permission is granted in setUp, before the activity is built.
 */
package com.app.ffcs.scan.zbar;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Looper;
import android.webkit.WebView;

import com.app.ffcs.pkg.communication.CommModule;
import com.app.ffcs.pkg.communication.CommPackage;
import com.app.ffcs.rxview.RxWebDialog;
import com.app.ffcs.scan.R;
import com.facebook.react.AppHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {
    private ReactviewActivity main;

    @Before
    public void setUp() {
        // Granted before any activity exists, so the scanner can open its camera during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(ReactviewActivity.class).setup().get();
    }

    /** Opens the scanner from JS as the bridge would, and gives it one preview frame. */
    private ScanActivity scan(String code) throws Exception {
        AppHost.<CommModule>module(CommPackage.class, main).openScanView();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 is the same code that showResult later hands back to onActivityResult.
        assertEquals(1, request.requestCode);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        // The scanner keeps its camera in a private field, read by reflection to reach the shadow
        // camera.
        Field field = ScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 buffer is width*height luma bytes plus half as many chroma bytes; for
        // example, 640x480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes at 255 give a blank white frame, which is what the no-code case sends.
        Arrays.fill(frame, (byte) 255);
        if (code != null) {
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Only the luma plane is written: dark modules become 0 and the rest stay 255,
                    // with the QR code drawn at full preview size.
                    frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        // Delivers the frame as the camera's preview callback, which is when the scanner tries to
        // decode.
        shadowOf(camera).invokePreviewCallback(frame);
        return scanner;
    }

    private WebView showResult(ScanActivity scanner) {
        ShadowActivity shadow = shadowOf(scanner);
        // Replays the scanner's result code and intent into the main activity under request code
        // 1.
        main.onActivityResult(1, shadow.getResultCode(), shadow.getResultIntent());
        // Fragment transactions commit through the main looper, so it is idled before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) dialog().getView().findViewById(com.app.ffcs.R.id.rx_web);
    }

    /**
     * Returns null when no RxWebDialog is attached, which is how the back test sees the dialog
     * dismissed.
     */
    private Fragment dialog() {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof RxWebDialog) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void scannedAddressLoadsInTheWebDialogAndBackClosesIt() throws Exception {
        ScanActivity scanner = scan("https://example.com/a?b=1");
        // A decoded code must finish the scanner at once with RESULT_OK.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        WebView web = showResult(scanner);
        assertEquals("https://example.com/a?b=1", shadowOf(web).getLastLoadedUrl());
        dialog().getView().findViewById(com.app.ffcs.R.id.tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
    }

    @Test
    public void scannedTextIsShownEscapedInTheFixedPage() throws Exception {
        WebView web = showResult(scan("a<b\nc"));
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Expected to be loaded as data, not as a URL, with "<" escaped and the newline turned
        // into <br> inside the link div.
        assertTrue(page, page.contains("<div class=\"link\">a&lt;b<br>c</div>"));
    }

    @Test
    public void frameWithoutCodeKeepsScanningAndBackCancels() throws Exception {
        ScanActivity scanner = scan(null);
        // A frame with no code leaves the scanner running; only its back button ends it, with
        // RESULT_CANCELED.
        assertFalse(scanner.isFinishing());
        scanner.findViewById(R.id.tv_back).performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
