/*
 * Binds shelf rows (year, "HK$" price, name, spec, image, quantity) and lets the user change a
 * row's quantity with the minus and plus buttons or a number dialog. Each change goes through add,
 * which POSTs the new absolute quantity and updates the row's model only after a successful
 * response. In edit mode each row shows a checkbox, and selections are kept in hashMap keyed by
 * adapter position. The checkbox listener, setSelectOne, getAllKey, add's success callback and
 * both getSelected methods all share that map. Selection changes post a Boolean on the default
 * EventBus: true once every row is selected, false when one is deselected or edit mode ends.
 */
package com.belrimex.teablockchain.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.InputNumDialog;
import com.belrimex.teablockchain.model.GoodsIdModel;
import com.belrimex.teablockchain.model.GoodsIdNumModel;
import com.belrimex.teablockchain.model.GoodsShelfModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsshelfAdapter extends BaseQuickAdapter<GoodsShelfModel, BaseViewHolder> {
    /**
     * Created on the first showDialog call and reused for every later request.
     */
    private PictureDialog dialog;
    /**
     * Read by convert on each bind; changed only through setEdit, which also rebinds every row.
     */
    private boolean isEdit = false;
    /**
     * Reused output list: each getSelectedList call clears and refills it, so a list returned
     * earlier changes with the next call.
     */
    private ArrayList<GoodsIdModel> goodsIdModels = new ArrayList<>();
    private ArrayList<GoodsIdNumModel> goodsIdNumModels = new ArrayList<>();
    /**
     * Selected rows keyed by adapter position; a row counts as selected when its key maps to a
     * non-empty value, and the value is refreshed after a quantity update so getSelectedNumList
     * reports the new count.
     */
    private HashMap<Integer, GoodsShelfModel> hashMap = new HashMap<>();

    public GoodsshelfAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GoodsshelfAdapter(int layoutResId, @Nullable List<GoodsShelfModel> data) {
        super(layoutResId, data);
    }

    public GoodsshelfAdapter(@Nullable List<GoodsShelfModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsShelfModel item) {
        helper.setText(R.id.tv_year, String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price, "HK$" + item.getPrice());
        helper.setText(R.id.tv_title, item.getProductName());
        helper.setText(R.id.tv_specification, item.getSpec());
        RoundedImageView ivPic = helper.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), ivPic, R.mipmap.sp_mrtx);


        CheckBox cb_edit = helper.getView(R.id.cb_edit);

        ImageView ivJian = helper.getView(R.id.iv_jian);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView ivJia = helper.getView(R.id.iv_jia);

        // The text set here is what getInputNum parses in the listeners below, while the new
        // quantity they send is computed from the model's num.
        tv_num.setText(String.valueOf(item.getNum()));


        // The checked state is re-derived from hashMap on every bind because views are recycled;
        // without both branches a reused view would keep another row's check.
        if (isEdit) {
            cb_edit.setVisibility(View.VISIBLE);
            if (!ObjectUtils.isEmpty(hashMap.get(helper.getAdapterPosition()))) {
                cb_edit.setChecked(true);
            } else {
                cb_edit.setChecked(false);
            }
        } else {
            // Outside edit mode the box is only hidden and unchecked here; hashMap itself is
            // emptied by setEdit(false).
            cb_edit.setChecked(false);
            cb_edit.setVisibility(View.GONE);
        }


        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the shown count is above 1, so this button never sends less than
                // 1: shown "2" sends 1, shown "1" does nothing.
                if (getInputNum(tv_num) > 1) {
                    // The position is read at click time, so the listener follows the row's
                    // current place in the list.
                    int num = getData().get(helper.getAdapterPosition()).getNum() - 1;
                    add(helper.getAdapterPosition(), item.getProductId(), num);
                }
            }
        });

        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(helper.getAdapterPosition(), String.valueOf(getData().get(helper.getAdapterPosition()).getNum()), item.getProductId());
            }
        });

        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInputNum turns empty, "0" and unparseable text into 1, so the first branch is
                // reached only for negative text such as "-3", which is reset to 1.
                int inputNum = getInputNum(tv_num);
                if (inputNum < 1) {
                    add(helper.getAdapterPosition(), item.getProductId(), 1);
                } else if (inputNum < item.getMaxNum()) {
                    int num = getData().get(helper.getAdapterPosition()).getNum() + 1;
                    add(helper.getAdapterPosition(), item.getProductId(), num);
                } else {
                    ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                }
            }
        });

        cb_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so checked here means the row was
                // just selected.
                if (cb_edit.isChecked()) {
                    hashMap.put(helper.getAdapterPosition(), getData().get(helper.getAdapterPosition()));
                    // True is posted only when the selection covers the whole list, e.g. 3 of 3
                    // rows.
                    if (hashMap.size() == getData().size()) {
                        EventBus.getDefault().post(true);
                    }
                } else {
                    hashMap.remove(helper.getAdapterPosition());
                    EventBus.getDefault().post(false);
                }
                // Rebinds every row so each checkbox redraws from hashMap.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 全选
     *
     * @param isSelect
     */
    public void setSelectAll(boolean isSelect) {
        getAllKey(isSelect);
    }


    /**
     * 设置编辑状态
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        // Leaving edit mode posts false and empties the selection, so a later setEdit(true) starts
        // with nothing checked.
        isEdit = edit;
        notifyDataSetChanged();
        if (!edit) {
            EventBus.getDefault().post(false);
            hashMap.clear();
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Toggles one row with the same rules as the checkbox listener; position must be a valid index
     * into getData().
     */
    public void setSelectOne(int position) {
        if (ObjectUtils.isEmpty(hashMap.get(position))) {
            hashMap.put(position, getData().get(position));
            if (hashMap.size() == getData().size()) {
                EventBus.getDefault().post(true);
            }
        } else {
            hashMap.remove(position);
            EventBus.getDefault().post(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Select-all fills hashMap with every index on a new thread, then sends what=1 to handler,
     * which rebinds the rows; deselect-all clears and rebinds at once. Neither branch posts to
     * EventBus.
     */
    public void getAllKey(boolean isSelect) {
        if (isSelect) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    for (int i = 0; i < getData().size(); i++) {
                        hashMap.put(i, getData().get(i));
                    }
                    Message message1 = new Message();
                    message1.what = 1;
                    handler.sendMessage(message1);
                }
            }).start();
        } else {
            hashMap.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Builds one GoodsIdModel per selected row from the model's getId, not its product id; order
     * follows HashMap iteration, not list order, and an empty selection gives an empty list.
     */
    public ArrayList<GoodsIdModel> getSelectedList() {
        goodsIdModels.clear();
        for (Map.Entry<Integer, GoodsShelfModel> entry : hashMap.entrySet()) {
            goodsIdModels.add(new GoodsIdModel(entry.getValue().getId()));
        }
        return goodsIdModels;
    }

    /**
     * Because add's success callback re-puts selected rows, each num here is the latest quantity
     * the server accepted.
     */
    public ArrayList<GoodsIdNumModel> getSelectedNumList() {
        goodsIdNumModels.clear();
        for (Map.Entry<Integer, GoodsShelfModel> entry : hashMap.entrySet()) {
            goodsIdNumModels.add(new GoodsIdNumModel(entry.getValue().getId(), entry.getValue().getNum()));
        }
        return goodsIdNumModels;
    }

    /**
     * Returns the parsed text, except that empty text, "0", any text parsing to 0 such as "00",
     * and unparseable text such as "abc" all give 1; a negative number is returned as is.
     */
    public int getInputNum(TextView tv) {
        if (ObjectUtils.isEmpty(tv.getText())) {
            return 1;
        }
        if (!ObjectUtils.isEmpty(tv.getText()) && ObjectUtils.equals(tv.getText().toString(), "0")) {
            return 1;
        }
        try {
            int inputNum = Integer.valueOf(tv.getText().toString());
            if (inputNum == 0) {
                return 1;
            }
            return Integer.valueOf(tv.getText().toString());
        } catch (Exception e) {
            return 1;
        }
    }
    /**
     * Holds the dialog last opened, so the click listener reads its number; each showPopView call
     * replaces it.
     */
    InputNumDialog inputNumDialog;
    private void showPopView(final int position, String currentNum, final String productId) {
        inputNumDialog = new InputNumDialog(mContext);
        inputNumDialog.setNum(currentNum);
        inputNumDialog.show();
        inputNumDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNumDialog.dismiss();
                // Values above getMaxNum are refused. With a maximum of 5 the dialog accepts at
                // most 5, as the plus button does.
                if (inputNumDialog.getNum() > getData().get(position).getMaxNum()) {
                    ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                } else {
                    add(position, productId, inputNumDialog.getNum());
                }
            }
        });
    }

    /**
     * Sends the new absolute quantity, not a change, with params id, num and type 2. The position
     * and num captured here are applied to the model only if the response succeeds with a
     * non-empty body. On error the message is only logged and the shown count stays as it was.
     */
    private void add(int position, String productId, int num) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        // Tagging with the adapter groups its requests under one OkGo tag.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add)).tag(this).params("id", productId).params("num", num).params("type", 2).execute(new JsonCallback<LzyResponse<Object>>(type) {


            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog opens when the request starts and closes in onFinish.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    getData().get(position).setNum(num);
                    // Only rows already selected are re-put, so a quantity change never selects a
                    // row.
                    if (!ObjectUtils.isEmpty(hashMap.get(position))) {
                        hashMap.put(position, getData().get(position));
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }


    /**
     * Creates the dialog once and afterwards only re-shows it when hidden, so a second request
     * does not stack another dialog.
     */
    protected void showDialog() {
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = new PictureDialog(mContext);
            dialog.show();
        } else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Any exception from dismissing is printed rather than thrown.
     */
    protected void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Handler built with no looper argument runs handleMessage on the thread that created the
     * adapter; only what=1 causes a rebind.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
        }
    };
}
