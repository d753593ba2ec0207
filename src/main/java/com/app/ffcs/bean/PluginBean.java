package com.app.ffcs.bean;

/**
 * 插件信息(PluginStoreModel保存的一条记录)
 */
public class PluginBean {
    public long id;// 缓存更新版本
    public boolean active;// 是否启用
    public String pluginName;// 插件文件路径
    public String versionName;// 适用的app版本号
    public int versionCode;// 适用的app版本编码
    public int pluginVersion;// 插件版本
}
