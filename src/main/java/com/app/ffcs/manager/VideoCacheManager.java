/*
 * Builds one HttpProxyCacheServer on demand that caches video files in a video-cache directory,
 * using the Context stored by init. init must run before the first getProxy, because newProxy
 * builds the server from that Context.
 */
package com.app.ffcs.manager;

import android.content.Context;

import com.app.ffcs.utils.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager {
    private static Context mContext;
    private HttpProxyCacheServer proxy;
    private static VideoCacheManager one;

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        if (one == null) {
            one = new VideoCacheManager();
        }
        return one;
    }

    //保存上下文，供创建缓存服务使用
    public void init(Context context) {
        mContext = context;
    }

    public HttpProxyCacheServer getProxy() {
        // 单例模式，避免多个 HttpProxyCacheServer 重复缓存一个文件
        if (proxy == null) {
            // Checks again under the lock so that two callers who both saw null do not each build
            // a proxy.
            synchronized (HttpProxyCacheServer.class) {
                if (proxy == null) {
                    proxy = newProxy();
                }
            }
        }
        return proxy;
    }

    private HttpProxyCacheServer newProxy() {
        //缓存目录为 video-cache
        return new HttpProxyCacheServer.Builder(mContext)
                .cacheDirectory(FileUtils.getExtFile(mContext, "video-cache"))
                .build();
    }
}
