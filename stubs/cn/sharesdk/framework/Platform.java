// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (no sign-in service behind it): showUser
// signs in with a configurable open id and reports ACTION_USER_INFOR, share reports ACTION_SHARE;
// both report to the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** System property that sets the open id showUser signs in with. */
    public static final String OPENID_PROPERTY = "wechat.openid";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.token = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true turns off sign-in through the platform's client app (kept only; there is no client). */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /**
     * Signs in and reports onComplete(ACTION_USER_INFOR) with res {"openid": id}. The open id is
     * the system property wechat.openid, else an id made once per install (needs Utils.init); each sign-in gets a
     * new token.
     */
    public void showUser(String account) {
        db.userId = openId();
        db.token = UUID.randomUUID().toString().replace("-", "");
        final HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.userId);
        report(ACTION_USER_INFOR, res);
    }

    /** Reports onComplete(ACTION_SHARE). */
    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, res);
            }
        });
    }

    private static synchronized String openId() {
        String configured = System.getProperty(OPENID_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return configured;
        }
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = "o" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openid", id).apply();
        }
        return id;
    }

    /** What share() sends; the stand-in keeps the values only. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
