/*
 * Stand-in for UMeng's share SDK (not served): the share settings the app sets.
 */
package com.umeng.socialize;

public class Config {
    public static String shareType;
}
