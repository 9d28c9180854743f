// Stand-in for ShareSDK's Facebook platform: only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
