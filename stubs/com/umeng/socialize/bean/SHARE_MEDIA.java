/*
 * Stand-in for UMeng's share SDK (not served): the share platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DINGTALK
}
