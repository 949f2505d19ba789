// Stand-in for the AMap SDK's internal SdkInfo (the SDK is not served; the map service can't be reached):
// init() has nothing to set up here.
package lib.map.sdk.core.info;

public final class SdkInfo {
    private SdkInfo() {
    }

    public static void init() {
    }
}
