// Stand-in for BeeCloud's BeeCloud: the app id and secret are accepted and not used.
package cn.beecloud;

public class BeeCloud {
    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}
