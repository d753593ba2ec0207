/*
 * Stand-in for UMeng's WeChat callback activity (not served): the page WeChat opens after a share.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
