/*
 * NFC scanning screen. It holds foreground dispatch from onResume to onPause, so a tag scanned
 * while it is on top comes back to this same instance through onNewIntent. The launch intent and
 * every new intent go through readTag. readTag turns the tag id into hex and passes it to
 * getBatchNo, whose reply either moves to the details screen and closes this one, or leaves the
 * screen waiting.
 */
package com.belrimex.teablockchain.view.personal;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

/**
 * Waits for an NFC tag (foreground dispatch while shown). The tag id, as uppercase hex, is sent to
 * getBatchNo as "nfcId"; the reply's data is the box's brcode, whose traceability is then shown by
 * Personal_BlcktraceableDetailsActivity, and this screen closes.
 */
public class Personal_NfcDetailActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcdetail);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_nfc, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // Started by a tag intent, the tag is read at once; otherwise the screen waits for one.
        readTag(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // SINGLE_TOP sends the tag intent to the instance already on top instead of stacking a
            // new copy.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // From API 31 a PendingIntent must declare its mutability, and it is mutable so the
            // system can add the tag extras.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // Null filters and tech lists ask for every tag type while this screen is in the
            // foreground.
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, flags), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // Foreground dispatch may only be held while resumed, so it is released here to pair
            // with onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this tag intent rather than the one that started the
        // screen.
        setIntent(intent);
        readTag(intent);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void readTag(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        // A plain launch carries no EXTRA_ID, so nothing is sent until a tag arrives.
        if (id == null || id.length == 0) {
            return;
        }
        StringBuilder nfcId = new StringBuilder();
        for (byte b : id) {
            // Masking with 0xff turns the signed byte into 0..255, so each byte gives exactly two
            // digits; the bytes 0x04 and -94 give "04A2".
            nfcId.append(String.format("%02X", b & 0xff));
        }
        getBatchNo(nfcId.toString());
    }

    private void getBatchNo(String nfcId) {
        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();
        OkGo.<LzyResponse<String>>post(ApiConfig.getApi(ApiConfig.getBatchNo)).tag(this)
                .params("nfcId", nfcId)
                .execute(new JsonCallback<LzyResponse<String>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo runs after
                        // success and after error alike.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // A failed status, an empty body or empty data leaves the screen open for
                        // another scan; only non-empty data moves on.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            Intent intent = new Intent(Personal_NfcDetailActivity.this, Personal_BlcktraceableDetailsActivity.class);
                            intent.putExtra("brcode", response.body().getData());
                            startActivity(intent);
                            // Finishing removes the scanner, so going back from the details does
                            // not return to it.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
