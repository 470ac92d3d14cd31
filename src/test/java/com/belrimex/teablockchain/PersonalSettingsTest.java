/*
 * Covers the screens reached from the My tab's lower rows: messages, feedback, settings with its
 * web pages, cache clearing and logout, and the two web-view screens. The messages test shrinks
 * the page size to one so that the order message and the welcome message span pages. It also
 * checks that leaving the screen clears the unread dot. The settings test opens each web page from
 * its row and deletes a planted cache file through the confirm dialog. It then logs out, which
 * clears the stored login. The last test launches the web screens by their intents and fetches the
 * about page over HTTP.
 */
package com.belrimex.teablockchain;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.view.login.LoginActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_AboutUsActivity;
import com.belrimex.teablockchain.view.personal.Personal_MessageActivity;
import com.belrimex.teablockchain.view.personal.Personal_SettingActivity;
import com.belrimex.teablockchain.view.personal.Personal_SuggestActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages, feedback, settings, and the web pages. */
public class PersonalSettingsTest extends PersonalBaseTest {

    /**
     * The purchase creates an order message, which shows up as unread alongside the seed welcome
     * message.
     */
    @Test
    public void messagesPageOnAndReadingClearsTheDot() {
        String token = storeLogin().getToken();
        buy(token, "5");
        MainActivity main = mainOnTab(4);
        RecyclerView tab = myList(main);
        // Row 6 of the My tab is messages; its dot shows that there are unread messages.
        assertEquals(View.VISIBLE, row(tab, 6).findViewById(R.id.iv_point).getVisibility());
        tap(row(tab, 6));

        // one message a page, so the two messages of the account span pages
        ActivityController<Personal_MessageActivity> screen = Robolectric.buildActivity(Personal_MessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity());
        // Set before setup() so the first load asks for a single message.
        screen.get().limit = 1;
        Personal_MessageActivity messages = screen.setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = messages.findViewById(R.id.smartrefresh);
        waitFor(() -> texts(list, R.id.tv_title).size() == 1);
        // The newest message comes first, so the order message is on page one and the welcome
        // message on page two.
        assertTrue(texts(list, R.id.tv_title).get(0).startsWith("订单"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ly_message).getVisibility());
        refresh.autoLoadMore();
        waitFor(() -> texts(list, R.id.tv_title).size() == 2);
        assertTrue(texts(list, R.id.tv_title).get(1).startsWith("欢迎使用"));
        // The second page was full (one of one), so another load starts; its empty reply, awaited
        // by settle, stops any further loading.
        assertTrue(refresh.autoLoadMore());
        settle();
        assertFalse("an empty page ends loading", refresh.autoLoadMore());

        tap(messages.findViewById(R.id.tv_back));
        // The activity is driven through its lifecycle to the end so the My tab reloads and drops
        // the dot.
        screen.pause().stop().destroy();
        waitFor(() -> row(tab, 6).findViewById(R.id.iv_point).getVisibility() == View.GONE);
    }

    /**
     * Submit with an empty body is refused locally; with text it is sent and the screen closes
     * with the backend's thanks.
     */
    @Test
    public void feedbackNeedsText() {
        storeLogin();
        Personal_SettingActivity settings = Robolectric.buildActivity(Personal_SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.ly_suggest));
        Personal_SuggestActivity suggest = follow(settings, Personal_SuggestActivity.class);
        tap(suggest.findViewById(R.id.tv_submit));
        assertEquals(str(R.string.presonal_suggest_inputfeedback), toast());
        type(suggest, R.id.et_content, "希望增加更多白茶");
        tap(suggest.findViewById(R.id.tv_submit));
        waitFor(suggest::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", toast());
    }

    @Test
    public void settingsShowPagesClearTheCacheAndLogOut() throws Exception {
        storeLogin();
        MainActivity main = mainOnTab(4);
        tap(row(myList(main), 11));
        Personal_SettingActivity settings = follow(main, Personal_SettingActivity.class);
        // The version label shown for this build.
        assertEquals("V1.0", text(settings, R.id.tv_version));

        // Each pair is a settings row and the title its web page must show; the loop also checks
        // the URL the page loads.
        for (int[] page : new int[][]{{R.id.ly_about, R.string.presonal_aboutus_title}, {R.id.ly_agreement, R.string.register_agreement_title}}) {
            tap(settings.findViewById(page[0]));
            Personal_WebViewActivity web = follow(settings, Personal_WebViewActivity.class);
            assertEquals(str(page[1]), text(web, R.id.tv_back));
            String url = Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(page[0] == R.id.ly_about ? "/about.html" : "/page/register"));
        }

        // A file planted in the cache directory is what the clear action has to delete.
        File cached = new File(settings.getCacheDir(), "picture_1.jpg");
        assertTrue(cached.createNewFile());
        tap(settings.findViewById(R.id.ly_clear));
        // Clearing asks for confirmation first, through a NormalDialog whose text is read from its
        // window.
        assertEquals(str(R.string.toast_clear), text(dialog(NormalDialog.class).getWindow().getDecorView(), R.id.tv_text));
        tap(dialog(NormalDialog.class).findViewById(R.id.tv_sure));
        assertFalse(cached.exists());
        assertEquals(str(R.string.toast_cleared), toast());

        // Logout also confirms through a NormalDialog, then opens the login screen and removes the
        // stored login from Hawk.
        tap(settings.findViewById(R.id.tv_logout));
        tap(dialog(NormalDialog.class).findViewById(R.id.tv_sure));
        assertEquals(LoginActivity.class.getName(), nextActivity(settings));
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));
    }

    /**
     * A web screen started with a "url" extra shows the generic title and loads exactly that URL.
     */
    @Test
    public void webPagesTakeTheirExtrasAndAboutUsRunsByItsIntent() throws Exception {
        Personal_WebViewActivity web = Robolectric.buildActivity(Personal_WebViewActivity.class,
                new Intent().putExtra("url", ApiConfig.getApi("/page/app"))).setup().get();
        assertEquals(str(R.string.presonal_webview_title), text(web, R.id.tv_back));
        assertEquals(ApiConfig.getApi("/page/app"), Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // getActivityInfo throws if the about screen is not declared in the manifest, which is why
        // the test declares throws Exception.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), Personal_AboutUsActivity.class), 0);
        Personal_AboutUsActivity about = Robolectric.buildActivity(Personal_AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Personal_AboutUsActivity.class)).setup().get();
        assertEquals(str(R.string.presonal_aboutus_title), text(about, R.id.tv_back));
        String url = Shadows.shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(ApiConfig.getApi(ApiConfig.about), url);
        // The about URL is fetched directly, and the body is split on angle brackets so the text
        // between tags becomes list items; one of them must be exactly 关于我们.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(Arrays.asList(page.body().string().split("<|>")).contains("关于我们"));
        }
    }
}
