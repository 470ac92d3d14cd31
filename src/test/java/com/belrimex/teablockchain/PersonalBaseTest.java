package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.chaychan.library.BottomBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.dialog.PictureDialog;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Helpers of the account-screen tests: logins with a profile, purchases, the "My" tab, list texts, results, pickers, popups. */
public abstract class PersonalBaseTest extends AppTestBase {

    /** The seed account logged in, its profile cached as the "My" tab caches it; its token. */
    protected static String loginWithProfile() {
        String token = storeLogin().getToken();
        Hawk.put(ApiConfig.spKey_User_Info, new Gson().fromJson(profile(token), PersonalInfoModel.class));
        return token;
    }

    protected static JsonObject profile(String token) {
        return call(token, ApiConfig.userInfo).getAsJsonObject();
    }

    /** Buys one unit of a product in the shop as its screens do over HTTP (order, SMS code, pay); the order number. */
    protected static String buy(String token, String productId) {
        String address = call(token, ApiConfig.userAddrList, "page", "1", "limit", "20").getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString();
        String num = call(token, ApiConfig.userOrder, "productsArr", "[{\"id\":\"" + productId + "\",\"num\":1}]",
                "buyType", "0", "addressId", address).getAsJsonObject().get("num").getAsString();
        call(token, ApiConfig.orderConfirm, "orderNum", num, "payPassword", MD5Utils.encode(PASSWORD), "code", smsCode(token));
        return num;
    }

    /** MainActivity as a returning user reaches it, on the given tab, once the page info is cached. */
    protected static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Hawk.contains(ApiConfig.spKey_web_Info));
        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getChildAt(tab));
        return main;
    }

    /** The "My" tab's list, once the profile has arrived. */
    protected static RecyclerView myList(MainActivity main) {
        View page = main.getSupportFragmentManager().getFragments().get(4).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> Hawk.contains(ApiConfig.spKey_User_Info) && dialog(PictureDialog.class) == null);
        return list;
    }

    /** The texts the rows on screen show in the view of this id, top to bottom. */
    protected static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        Intent request = Shadows.shadowOf(to).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(to).receiveResult(request, Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
    }

    /** Answers the platform image picker the screen opened (request 188) with a picture file. */
    protected static void pickPicture(Activity activity) {
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("a photo".getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The newest popup window holding a view of this id, from the window manager's views. */
    protected static View window(int id) {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                PersonalBaseTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null && views.get(i).isAttachedToWindow()) {
                return views.get(i);
            }
        }
        throw new AssertionError("no window with " + id);
    }
}
