// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform signed in with.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String token;

    /** The open id of the signed-in user, or null before sign-in. */
    public String getUserId() {
        return userId;
    }

    /** The access token of the current sign-in, or null before sign-in. */
    public String getToken() {
        return token;
    }
}
