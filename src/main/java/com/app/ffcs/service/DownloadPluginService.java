/*
 * Downloads a plugin bundle in the background from the "url" extra into a new file under the
 * external "bundles" directory, then records that file in PluginStoreModel as the active latest
 * plugin. Before any bytes are written, the server's Last-Modified and Content-Length headers are
 * compared with the stored latest bundle, and the download stops early when that local file is
 * newer and the same size. The header helpers give -1 or 0 when a value is missing or cannot be
 * parsed. Exceptions are printed and swallowed, and the finally block releases the connection and
 * output file.
 */
package com.app.ffcs.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.app.ffcs.bean.PluginBean;
import com.app.ffcs.model.PluginStoreModel;
import com.app.ffcs.utils.AppUtils;
import com.app.ffcs.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

public class DownloadPluginService extends IntentService {

    public DownloadPluginService() {
        super("DownloadPluginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pluginUrl = intent.getStringExtra("url");
        // Defaults to 0 when the extra is absent; the value is only copied into the stored plugin
        // record.
        int pluginVersion = intent.getIntExtra("version", 0);
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            // Hashing the URL together with the current time gives every download a fresh file
            // name, so an earlier bundle is never overwritten.
            String bundleName = "_" + FileUtils.getMd5String(pluginUrl + "-" + System.currentTimeMillis()) + ".bundle";
            conn = (HttpURLConnection) new URL(pluginUrl)
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");// 不压缩，下载的长度即文件长度

            // Connecting first makes the response headers available to the freshness check below.
            conn.connect();
            PluginBean bean = PluginStoreModel.getPluginStoreModel(this)
                    .getLatestPlugin();
            if (bean != null) {
                File bundle = new File(bean.pluginName);
                if (bundle != null && bundle.exists()) {
                    // A -1 modification time or a 0 length (header missing or unparsable) makes
                    // the early return impossible, so the download goes ahead.
                    long modifyTime = getLastModified(conn);
                    long len = getContentLength(conn);
                    // skip the download when the local bundle is newer and has the same size
                    if (modifyTime != -1 && modifyTime < bundle.lastModified()) {
                        if (len != 0 && len == bundle.length()) {
                            Log.w("com_welravia_media", "DownloadPluginService--exits-"
                                    + modifyTime + "------modityime----"
                                    + bundle.lastModified() + "----len==="
                                    + bundle.length());
                            return;
                        }
                    }
                }
            }

            String newFilePath = FileUtils.createNewFile(
                    FileUtils.getExtFile(this, "bundles"), bundleName)
                    .getAbsolutePath();
            File bundleFile = new File(newFilePath);
            fos = new FileOutputStream(newFilePath);
            // This int length is -1 when the server sends no length.
            int contentLength = conn.getContentLength();
            InputStream in = conn.getInputStream();
            byte[] buffers = new byte[1024 * 10];
            int len = -1;
            while ((len = in.read(buffers)) != -1) {
                fos.write(buffers, 0, len);
            }
            Log.w("com_welravia_media", "DownloadPluginService--bundleName---"
                    + bundleName);
            // The file is recorded only when the server gave no length or the written size matches
            // it; otherwise it is left in the directory without being recorded.
            if (contentLength == -1 || bundleFile.length() == contentLength) {
                PluginBean plugin = new PluginBean();
                // The current time in milliseconds serves as the record id.
                plugin.id = System.currentTimeMillis();
                plugin.active = true;
                plugin.versionName = AppUtils.getAppVersionName(this);
                plugin.versionCode = AppUtils.getAppVersionCode(this);
                plugin.pluginVersion = pluginVersion;
                plugin.pluginName = newFilePath;
                PluginStoreModel.getPluginStoreModel(this)
                        .set(plugin);
            }
            Log.w("com_welravia_media", "DownloadPluginService-----"
                    + bundleFile.length() + "---------contentLength---------"
                    + contentLength);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Runs even after a failed read, so the file handle is released; errors while closing
            // are ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Parses the header with the lenient Date(String) constructor and returns epoch milliseconds,
     * or -1 when the header is absent or cannot be parsed.
     */
    private long getLastModified(HttpURLConnection conn) {
        try {
            String lastModifiedStr = conn.getHeaderField("Last-Modified");
            if (lastModifiedStr != null) {
                Date date = new Date(lastModifiedStr);
                return date.getTime();
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 获取内容长度
     */
    private long getContentLength(HttpURLConnection conn) {
        // Stays 0 when the header is missing or toLong cannot read it, which callers treat as an
        // unknown length.
        long len = 0;
        try {
            String lenStr = conn.getHeaderField("Content-Length");
            len = toLong(lenStr);
        } catch (Exception e) {
        }
        return len;
    }

    /**
     * Parses with a default-locale DecimalFormat, so "10240" gives 10240; null, empty or
     * unparsable input gives 0.
     */
    public long toLong(String s) {
        long ret = 0;
        if (s == null || s.length() == 0) {
            return ret;
        }
        try {
            DecimalFormat df = new DecimalFormat();
            ret = df.parse(s).longValue();
        } catch (Throwable e) {

        }

        return ret;
    }
}
