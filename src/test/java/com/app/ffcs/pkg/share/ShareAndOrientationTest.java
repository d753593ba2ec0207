/*
 * Checks two activity-bound modules built through AppHost on a real ReactviewActivity. ShareModule
 * must answer "success" for a QQ share and an error naming the platform for DINGTALK, and it must
 * pass activity results on to UMShareAPI. OrientationModule must set the activity's requested
 * orientation.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.app.ffcs.wxapi.WXEntryActivity;
import com.facebook.react.AppHost;
import com.umeng.socialize.UMShareAPI;
import com.welravia.mediaConvergence.pkg.orientation.OrientationModule;
import com.welravia.mediaConvergence.pkg.orientation.OrientationPackage;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareAndOrientationTest {
    private final List<Object[]> answers = new ArrayList<>();
    private ReactviewActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ReactviewActivity.class).setup().get();
    }

    @Test
    public void shareSucceedsOnlyOnConfiguredPlatformsAndResultsReachUMeng() {
        ShareModule share = AppHost.module(SharePackage.class, activity);
        // The callback keeps the raw argument arrays: element 0 is the status and, on error,
        // element 1 is the message.
        share.share("标题", "内容", "https://example.com/news/1", "QQ", args -> answers.add(args));
        assertEquals("success", answers.get(0)[0]);
        share.share("标题", "内容", "https://example.com/news/1", "DINGTALK", args -> answers.add(args));
        assertEquals("error", answers.get(1)[0]);
        // The message doubles as the assertion text, so a failure shows what the module said.
        assertTrue((String) answers.get(1)[1], ((String) answers.get(1)[1]).contains("DINGTALK"));

        // The activity result is forwarded to the share API, which must record 10103 as the
        // request code it last received.
        activity.onActivityResult(10103, Activity.RESULT_OK, new Intent());
        assertEquals(10103, UMShareAPI.get(activity).lastRequestCode);
        // WXEntryActivity must go through setup and end up with a window.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().getWindow() != null);
    }

    @Test
    public void orientationLocksTheCurrentActivity() {
        OrientationModule orientation = AppHost.module(OrientationPackage.class, activity);
        // Each lock call must take effect on the current activity right away, with no looper
        // idling.
        orientation.lockToLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        orientation.lockToPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
