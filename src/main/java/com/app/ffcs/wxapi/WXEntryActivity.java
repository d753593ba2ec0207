/*
 * Inherits all its behaviour from WXCallbackActivity and adds nothing.
 */
package com.app.ffcs.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
