/*
 * Hosts the React Native component BSTKit on a preloading base activity. On creation it sets up
 * text-to-speech and sharing, and it keeps resources on the default configuration. Activity
 * results go to the share manager and a scan-result web dialog, and the whole process ends when
 * the activity is destroyed.
 */
package com.welravia.mediaConvergence.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.app.ffcs.pkg.share.ShareModule;
import com.app.ffcs.pkg.share.UMManager;
import com.app.ffcs.rxview.RxWebDialog;
import com.app.ffcs.tts.TTSInstance;
import com.welravia.mediaConvergence.preloadreact.PreLoadReactActivity;

public class ReactviewActivity extends PreLoadReactActivity {
    @Override
    protected String getMainComponentName() {
        return "BSTKit";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Text-to-speech starts only above KitKat (API 19); older devices skip it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            TTSInstance.getInstance().setContext(getApplicationContext());
            TTSInstance.getInstance().initSDK();
        }
        ShareModule.initActivity(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {

        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the resources to a default configuration, so the font scale stays at 1
        // whatever the system setting is.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every result first; request code 1 is then handled as a scan.
        UMManager.getInstance().onActivityResult(this,requestCode,resultCode,data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the extras must carry the scanned text under scan_result, which
                // then opens as a URL in a web dialog.
                Bundle bundle = data.getExtras();
                String url = bundle.getString("scan_result");
                RxWebDialog dialog = new RxWebDialog();
                dialog.setUrl(url);
                dialog.show(getFragmentManager(), null);
            }
        }
    }
    @Override
    protected void onDestroy() {
        //强行杀死该页面进程
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }
}
