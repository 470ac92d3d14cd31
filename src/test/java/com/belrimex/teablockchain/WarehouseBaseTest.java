package com.belrimex.teablockchain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.teablockchain.api.ApiConfig;

import org.robolectric.Shadows;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Helpers shared by the warehouse and consignment tests: real-name verification, SMS codes, images, list counts. */
public abstract class WarehouseBaseTest extends AppTestBase {

    /** Has the account's real name verified as the real-name screen does: a card picture uploaded, then the apply. */
    protected static void verify(String token) {
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("files", "card.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        String img = call(ApiConfig.uploadImg, upload).getAsJsonObject().get("id").getAsString();
        call(token, ApiConfig.authApply, "trueName", "王小华", "prefix", "86", "phone", "13800138000",
                "cardType", "0", "cardNo", "A1234567", "cardImg", img);
    }

    /** The drawable resource an ImageView shows. */
    protected static int image(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
