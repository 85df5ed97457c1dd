// Stand-in for Umeng share's PlatformConfig: keeps the platform keys. The share stand-in goes
// through the system's share sheet, which needs none of them.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinSecret;
    private static String qqZoneAppId;
    private static String qqZoneKey;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setQQZone(String appId, String key) {
        qqZoneAppId = appId;
        qqZoneKey = key;
    }
}
