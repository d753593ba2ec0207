/*
 * Walks each network interface in the order the platform lists them, and each address on that
 * interface. It returns the text form of the first IPv4 address that is not loopback and skips all
 * IPv6 addresses. It returns an empty string when no address matches or when listing the
 * interfaces throws SocketException.
 */
package com.app.ffcs.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneUtils {

    /*
     * 返回第一个非回环的IPv4地址，找不到时返回空字符串
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces =
                    NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // When several interfaces carry IPv4 addresses, the listing order alone
                    // decides which one is returned.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
