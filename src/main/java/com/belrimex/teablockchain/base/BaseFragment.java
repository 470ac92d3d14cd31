/*
 * Base for every fragment that extends it. It adds lazy loading: initData runs at most once per
 * created view, and only after the view exists and the fragment is visible. Visibility can come
 * from setUserVisibleHint, as in a ViewPager, or from onHiddenChanged, when fragments are shown
 * and hidden. Both paths, plus onCreateView itself, funnel into lazyLoad, which checks three
 * flags. The class also provides the same single loading dialog, header helpers, page-info fetch
 * and destroy-time cleanup as the activity base.
 */
package com.belrimex.teablockchain.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.HPageModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.ImmersionBarUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

	/**
	 * Reset to true on each onCreateView, so a recreated view loads its data again.
	 */
	protected boolean isFirstLoad = true;
	protected boolean isVisible;
	/**
	 * Set once initView has returned the view. lazyLoad refuses to run before that.
	 */
	protected boolean isPrepared;
	protected LayoutInflater inflater;
	private PictureDialog dialog;
	public int limit = 20;
	/** The page info: read from the cache by the screen, or filled by getPageDataInfo(). */
	protected HPageModel hPageModel;

	/**
	 * Visibility can arrive before the view exists. In that case lazyLoad has already returned
	 * early, and the call here runs the load once isPrepared is true.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		isFirstLoad = true;
		View view = initView(inflater, container, savedInstanceState);
		////完成View初始化就是准备完成
		isPrepared = true;
		lazyLoad();
		return view;
	}

	/**
	 * Must build and return the fragment's root view. isPrepared is set right after it returns.
	 */
	protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * Called only through lazyLoad, so at most once per created view.
	 */
	protected abstract void initData();

	/**
	 * For ViewPager pages. After super the hint equals isVisibleToUser, and true triggers a
	 * lazyLoad attempt through onVisible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * For fragments switched with show and hide. Visibility is inverted from hidden and routed
	 * through the same onVisible and onInvisible hooks.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * Subclasses that override this must call super, or lazy loading stops.
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * Runs only when all three flags allow it. The first visible call after onCreateView (prepared
	 * true, visible true, first load true) runs initData and clears isFirstLoad, so later calls
	 * return at once.
	 */
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		isFirstLoad = false;
		initData();
	}

	/**
	 * Empty hook that subclasses can override to react when the fragment is hidden.
	 */
	protected void onInvisible() {
	}

	public void initbar(@NonNull RelativeLayout relativeLayout) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, BarUtils.getStatusBarHeight(),0,0);
		relativeLayout.setLayoutParams(lp);
	}

	/**
	 * Unlike the activity version, this sets only text and colour and clears any compound
	 * drawables, so no back icon is shown.
	 */
	public void setBack(@NonNull TextView tvBack, @NonNull int back, @NonNull int color) {
		tvBack.setText(getText(back));
		tvBack.setTextColor(ContextCompat.getColor(getActivity(), color));
		tvBack.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * The drawable needs bounds for setCompoundDrawables to draw it. It sits at the left of the
	 * text.
	 */
	public void setRight(@NonNull TextView tvRight, @NonNull int right, @NonNull int color, @NonNull int drawable) {
		tvRight.setText(getText(right));
		tvRight.setTextColor(ContextCompat.getColor(getActivity(), color));
		Drawable nav_up = getResources().getDrawable(drawable);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		tvRight.setCompoundDrawables(nav_up, null, null, null);
	}

	/**
	 * Differs from the activity version: when right is 0 the colour is left unchanged and applied
	 * only when the label is shown.
	 */
	public void setRight(@NonNull TextView tvRight, @NonNull int right, @NonNull int color) {
		if (right == 0) {
			tvRight.setText("");
			tvRight.setVisibility(View.INVISIBLE);
		} else {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(getText(right));
			tvRight.setTextColor(ContextCompat.getColor(getActivity(), color));
		}
	}

	/**
	 * Cancels OkGo requests tagged with this fragment and removes the immersion bar from the host
	 * activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		ButterKnife.unbind(this);
		ImmersionBarUtils.disImmersionBar(getActivity());
		OkGo.getInstance().cancelTag(this);
	}


	/**
	 * No finishing check here. If creating or showing the dialog throws, a new dialog is built on
	 * getContext() and shown once more, and any second failure is ignored.
	 */
	protected void showDialog() {
		try {
			if (ObjectUtils.isEmpty(dialog)) {
				dialog = new PictureDialog(getActivity());
				dialog.show();
			} else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()){
				dialog.show();
			}
		} catch (Exception e) {
			try {
				dialog = new PictureDialog(getContext());
				dialog.show();
			} catch (Exception e1) {
			}
		}
	}

	protected void dismissDialog() {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same behaviour as the activity version, but tagged with the fragment, so its onDestroy
	 * cancels the pending request.
	 */
	public void getPageDataInfo() {
		Type typeS = new TypeToken<LzyResponse<HPageModel>>() {
		}.getType();
		PostRequest<LzyResponse<HPageModel>> postRequest = OkGo.<LzyResponse<HPageModel>>post(ApiConfig.getApi(ApiConfig.getPageDataInfo)).tag(this);
		postRequest.execute(new JsonCallback<LzyResponse<HPageModel>>(typeS) {
			@Override
			public void onSuccess(Response<LzyResponse<HPageModel>> response) {
				if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()))  {
					//保存页面数据
					hPageModel = response.body().getData();
					Hawk.put(ApiConfig.spKey_web_Info, response.body().getData());
				}
			}

			@Override
			public void onError(Response<LzyResponse<HPageModel>> response) {
				LogUtils.e(response.getException().getMessage());
			}

			@Override
			public void onStart(Request<LzyResponse<HPageModel>, ? extends Request> request) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
