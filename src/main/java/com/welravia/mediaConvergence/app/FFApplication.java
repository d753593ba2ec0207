/*
 * Sets up the app process. onCreate starts the HTTP, native-library, sharing, crash, plugin-store
 * and video-cache helpers and reads the install channel. The nested React Native host decides
 * which JavaScript bundle runs and which native packages are registered. The host reads the static
 * appContext that onCreate sets, so it must only be asked for its bundle after the application has
 * been created.
 */
package com.welravia.mediaConvergence.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airship.customwebview.CustomWebViewPackage;
import com.app.ffcs.bean.PluginBean;
import com.app.ffcs.http.HttpServer;
import com.app.ffcs.manager.VideoCacheManager;
import com.app.ffcs.model.PluginStoreModel;
import com.app.ffcs.pkg.communication.CommPackage;
import com.app.ffcs.pkg.location.LocationPackage;
import com.app.ffcs.pkg.share.SharePackage;
import com.app.ffcs.pkg.share.UMManager;
import com.app.ffcs.utils.AppUtils;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.NewMainReactPackage;
import com.facebook.soloader.SoLoader;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.pkg.orientation.OrientationPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.loveplusplus.update.AndroidAutoUpdatePackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.rnfs.RNFSPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FFApplication extends Application implements ReactApplication {
  /**
   * Set in onCreate; getInstance returns null before the application has been created.
   */
  private static FFApplication instance;
  /**
   * Channel read from the app metadata in onCreate, with its first two characters removed.
   */
  private static String channelId;
  public static Context appContext;
  private final ReactNativeHost mReactNativeHost =
          new ReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
              // With developer support off, the host never contacts a packager, so the bundle
              // always comes from getJSBundleFile or from the host's default asset.
              return false;
            }

            /**
             * 优先加载最新插件的js文件，文件不存在时使用默认bundle
             */
            @Nullable
            @Override
            protected String getJSBundleFile() {
              String pluginFilePath = null;
              // pluginName is used directly as the bundle's file path. appContext is read here and
              // is only set in onCreate, so this works only once the application exists.
              PluginBean pluginBean = PluginStoreModel.getPluginStoreModel(appContext).getLatestPlugin();
              if(pluginBean!=null){
                File file = new File(pluginBean.pluginName);
                if(file.exists()){
                  pluginFilePath = pluginBean.pluginName;
                }else{
                  pluginFilePath = super.getJSBundleFile();
                }
              }else{
                pluginFilePath = super.getJSBundleFile();
              }
              return pluginFilePath;
            }

            @Override
            protected String getJSMainModuleName() {
              return "index";
            }

            @Override
            protected List<ReactPackage> getPackages() {
              // Each package registers its native modules and view managers with the bridge. A
              // native module that JavaScript calls must have its package in this list.
              return Arrays.<ReactPackage>asList(
                      new NewMainReactPackage(),
                      new OrientationPackage(),
                      new ReactVideoPackage(),
                      new LinearGradientPackage(),
                      new CustomWebViewPackage(),
                      new ImagePickerPackage(),
                      new RNDeviceInfo(true),
                      new CommPackage(),
                      new LocationPackage(),
                    new SharePackage(),
                      new AsyncStoragePackage(),
                      new AndroidAutoUpdatePackage(),
                      new RNFSPackage()

              );
            }
          };

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    appContext = getApplicationContext();
    HttpServer.getInstance().init(appContext);
    // SoLoader has to be ready before React Native loads its native libraries, which happens when
    // the host first builds its instance.
    SoLoader.init(this, /* native exopackage */ false);
    // Passes the six wx, qq and wb id and key strings from the app resources to the share manager.
    initUM();
    CrashHandler.getInstance().init(getApplicationContext());
    PluginStoreModel.getPluginStoreModel(this).onCreate();
    channelId = AppUtils.getChannel(this, "UMENG_CHANNEL");
    // Removes the two-character prefix only when something follows it. For example, "ab123"
    // becomes "123", while "ab" stays unchanged.
    if (channelId.length()>2){
      channelId = channelId.substring(2,channelId.length());
    }
    VideoCacheManager.getInstance().init(appContext);
  }
  private void initUM(){
    UMManager.getInstance().init(this,
            getResources().getString(R.string.wxId),
            getResources().getString(R.string.wxKey),
            getResources().getString(R.string.qqId),
            getResources().getString(R.string.qqKey),
            getResources().getString(R.string.wbId),
            getResources().getString(R.string.wbKey));
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
  public static FFApplication getInstance() {
    return instance;
  }
  public static String getChannelId(){
    return channelId ;
  }
}
