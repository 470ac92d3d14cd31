package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.utils.DataCleanManager;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

public class Personal_SettingActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.ly_changepw)
    LinearLayout lyChangepw;
    @Bind(R.id.ly_suggest)
    LinearLayout lySuggest;
    @Bind(R.id.ly_about)
    LinearLayout lyAbout;
    @Bind(R.id.ly_clear)
    LinearLayout lyClear;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.ly_agreement)
    LinearLayout agreementLl;
    /**
     * Holds the most recently created confirmation dialog; each clear or logout click replaces it
     * with a new one, and the confirm listeners dismiss whichever one this field holds.
     */
    private NormalDialog normalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Binding comes after setContentView, because the binder's required lookups fail unless
        // the layout is already inflated.
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_setting_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        // Prefixes the version name, so a version name of 1.2.0 shows as V1.2.0.
        tvVersion.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        try {
            // Checking contains first avoids reading a missing key; a stored value that fails to
            // load ends in the catch, which leaves hPageModel as it was.
            if (Hawk.contains(ApiConfig.spKey_web_Info)) {
                hPageModel = Hawk.get(ApiConfig.spKey_web_Info, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on success and failure alike, so an absent key, a failed read
            // or an empty stored model all end in a request for fresh page data.
            if (ObjectUtils.isEmpty(hPageModel)) {
                getPageDataInfo();
            }
        }
    }

    @OnClick({R.id.ly_about, R.id.ly_agreement, R.id.ly_changepw, R.id.tv_back, R.id.ly_clear, R.id.ly_suggest, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_about:
                // With no page data yet, the click is spent on fetching it, and the user must
                // click again once the data has loaded.
                if (!ObjectUtils.isEmpty(hPageModel)) {
                    // FastClick.isClickAllowed guards the navigation; a click it rejects does
                    // nothing at all.
                    if (FastClick.isClickAllowed()) {
                        Intent intent = new Intent(this, Personal_WebViewActivity.class);
                        // Personal_WebViewActivity reads the title and url extras, and the title
                        // replaces its default heading.
                        intent.putExtra("title", getString(R.string.presonal_aboutus_title));
                        intent.putExtra("url", hPageModel.getAboutUrl());
                        startActivity(intent);
                    }
                } else {
                    getPageDataInfo();
                }
                break;
            case R.id.ly_agreement:
                if (!ObjectUtils.isEmpty(hPageModel)) {
                    if (FastClick.isClickAllowed()) {
                        Intent intent = new Intent(this, Personal_WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.register_agreement_title));
                        intent.putExtra("url", hPageModel.getRegisterUrl());
                        startActivity(intent);
                    }
                } else {
                    getPageDataInfo();
                }
                break;
            case R.id.ly_changepw:
                if (FastClick.isClickAllowed()) {
                    startActivity(new Intent(this, Personal_ChangePasswordActivity.class));
                }
                break;
            // Back closes only this screen.
            case R.id.tv_back:
                finish();
                break;
            case R.id.ly_clear:
                // Nothing is cleared until the dialog's listener fires; clearAllCache is given
                // this activity as its context.
                normalDialog = new NormalDialog(this);
                normalDialog.setContantText(getString(R.string.toast_clear));
                normalDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataCleanManager.clearAllCache(Personal_SettingActivity.this);
                        ToastUtils.showShort(getString(R.string.toast_cleared));
                        normalDialog.dismiss();
                    }
                });
                normalDialog.show();
                break;
            case R.id.ly_suggest:
                if (FastClick.isClickAllowed()) {
                    startActivity(new Intent(this, Personal_SuggestActivity.class));
                }
                break;
            case R.id.tv_logout:
                normalDialog = new NormalDialog(this);
                normalDialog.setContantText(getString(R.string.presonal_setting_surelogout));
                normalDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting the stored login entry is what signs the user out; after that
                        // the dialog is dismissed and the login screen is started.
                        Hawk.delete(ApiConfig.spKey_logion_Info);
                        normalDialog.dismiss();
                        startActivity(new Intent(Personal_SettingActivity.this, LoginActivity.class));
                    }
                });
                normalDialog.show();
                break;
        }
    }
}
