package com.belrimex.teablockchain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.dialog.PictureDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers shared by the warehouse and consignment tests: calls to the backend, dialogs, list rows. */
public abstract class WarehouseBaseTest extends AppTestBase {

    /** A call to the backend as the app makes it (form post, token param); the reply's data, failing on an error reply. */
    protected static JsonElement call(String token, String path, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) {
            form.add("token", token);
        }
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        return send(path, form.build());
    }

    /** Has the account's real name verified as the real-name screen does: a card picture uploaded, then the apply. */
    protected static void verify(String token) {
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("files", "card.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        String img = send(ApiConfig.uploadImg, upload).getAsJsonObject().get("id").getAsString();
        call(token, ApiConfig.authApply, "trueName", "王小华", "prefix", "86", "phone", "13800138000",
                "cardType", "0", "cardNo", "A1234567", "cardImg", img);
    }

    private static JsonElement send(String path, RequestBody body) {
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(ApiConfig.getApi(path)).post(body).build()).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertEquals(path + ": " + reply, 200, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs an account in at the backend and stores the login as LoginActivity does; its token. */
    protected static String login(String prefix, String phone) {
        JsonElement data = call(null, ApiConfig.loginPhone, "prefix", prefix, "phone", phone,
                "password", MD5Utils.encode(PASSWORD), "deviceType", "1");
        Hawk.put(ApiConfig.spKey_logion_Info, new Gson().fromJson(data, LoginInfoModel.class));
        return data.getAsJsonObject().get("token").getAsString();
    }

    /** The newest dialog of this type still showing. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return (T) shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog of this type to show. */
    protected static <T extends Dialog> T awaitDialog(Class<T> type) {
        waitFor(() -> dialog(type) != null);
        return dialog(type);
    }

    /** Waits until no request shows its loading dialog any more (every reply handled). */
    protected static void settle() {
        waitFor(() -> dialog(PictureDialog.class) == null);
    }

    /** The view of a list's row, laid out on screen. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The drawable resource an ImageView shows. */
    protected static int image(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The SMS code (type 6, payments) the backend makes for the account, as Crh_CodeActivity gets it. */
    protected static String smsCode(String token) {
        return call(token, ApiConfig.getMobileMsgByToken, "type", "6").getAsJsonObject().get("code").getAsString();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Builds the activity the given one started last, as the system would, and checks its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
