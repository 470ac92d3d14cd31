package com.belrimex.teablockchain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the shop and cart tests (abstract: not run by itself). */
public abstract class ShopBaseTest extends AppTestBase {

    /** A tap on a radio button or check box (they have no click listener of their own). */
    protected static void check(CompoundButton button) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's cart rows (cart type 1). */
    protected static String cart() {
        StringBuilder out = new StringBuilder();
        for (JsonElement row : call(storedToken(), ApiConfig.getStockGoodShelvesList, "type", "1").getAsJsonArray()) {
            out.append(row.getAsJsonObject().get("productName").getAsString()).append(" x")
                    .append(row.getAsJsonObject().get("num").getAsInt()).append(';');
        }
        return out.toString();
    }

    protected static String balance() {
        return call(storedToken(), ApiConfig.userInfo).getAsJsonObject().get("balance").getAsString();
    }

    /** The detail screen of a shop product, opened with the model the backend lists it by. */
    protected static Crh_GoodsDetailActivity detail(String batchNo) {
        GoodsInfoModel goods = new Gson().fromJson(call(storedToken(), ApiConfig.getProductItem, "batchNo", batchNo), GoodsInfoModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Crh_GoodsDetailActivity.class).putExtra("goodsInfo", goods);
        return Robolectric.buildActivity(Crh_GoodsDetailActivity.class, intent).setup().get();
    }

    /** Hands the result the picker screen set back to the screen that started it for a result. */
    protected static void giveResult(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * In the open payment password dialog: types the password; when it is right, follows to the
     * SMS code screen, types the code the backend sent to the phone and confirms it.
     */
    protected static Crh_CodeActivity pay(Activity from, Dialog passwordDialog, String password) {
        ((TextView) passwordDialog.findViewById(R.id.et_password)).setText(password);
        waitFor(() -> nextActivity(from) != null);
        Crh_CodeActivity code = follow(from, Crh_CodeActivity.class);
        waitForReplies();
        assertEquals(code.getString(R.string.toast_codesend), toast());
        assertEquals("the app is not handed the code", "", text(code, R.id.et_code));
        type(code, R.id.et_code, sentCode(SEED_PHONE));
        tap(code.findViewById(R.id.tv_sure));
        waitFor(() -> "支付成功".equals(toast()));
        return code;
    }

    /** The texts of one view id over the rows from adapter position first on. */
    protected static String texts(RecyclerView list, int first, int id) {
        StringBuilder out = new StringBuilder();
        int count = list.getAdapter().getItemCount();
        for (int i = first; i < count; i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null) {
                out.append(text(row, id)).append(';');
            }
        }
        return out.toString();
    }

    /** Waits until the rows show these texts (then compares them, for a clear failure). */
    protected static void waitTexts(RecyclerView list, int first, int id, String expected) {
        try {
            waitFor(() -> expected.equals(texts(list, first, id)));
        } catch (AssertionError e) {
            assertEquals(expected, texts(list, first, id));
        }
    }

    /** Whether a text shown in this view tree contains the given part. */
    protected static boolean shows(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
