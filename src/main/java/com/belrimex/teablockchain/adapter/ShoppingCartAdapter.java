/*
 * Displays shopping cart rows and lets the user change quantities and, in edit mode, select rows.
 * Every quantity change from the minus, plus and number-entry controls goes through add, which
 * posts the new count to the cart API and updates the row's model only after a successful reply.
 * Selection lives in hashMap, keyed by adapter position; convert reads it to tick boxes,
 * getSelectedList reads it to build id lists, and add reads it to refresh entries. Selection
 * changes are reported over EventBus: EventCode 4 when every row is selected, and 5 when a row is
 * deselected or edit mode ends.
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
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.GoodsIdModel;
import com.belrimex.teablockchain.model.ShoppingCartModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartModel, BaseViewHolder> {

    /**
     * When true, convert shows the per-row check boxes; setEdit toggles it and redraws.
     */
    private boolean isEdit=false;
    /**
     * Output buffer reused by getSelectedList. It is cleared and refilled on each call, so a
     * caller holding an earlier result sees it change.
     */
    private ArrayList<GoodsIdModel> goodsIdModels=new ArrayList<>();
    private ArrayList<ShoppingCartModel> selectedList=new ArrayList<>();
    /**
     * Selected rows: the key is the adapter position and the value is the model at that position.
     * A present key means the row's box is ticked.
     */
    private HashMap<Integer,ShoppingCartModel> hashMap=new HashMap();
    /**
     * Replaced with a new instance each time the number text is tapped.
     */
    InputNumDialog inputNumDialog ;
    /**
     * Loading dialog created on the first request and reused by later ones.
     */
    private PictureDialog dialog;
    public ShoppingCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ShoppingCartAdapter(int layoutResId, @Nullable List<ShoppingCartModel> data) {
        super(layoutResId, data);
    }

    public ShoppingCartAdapter(@Nullable List<ShoppingCartModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartModel item) {
        helper.setText(R.id.tv_year,String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price,"HK$"+item.getPrice());
        helper.setText(R.id.tv_title,item.getProductName());
        helper.setText(R.id.tv_specification,item.getSpec());
        RoundedImageView ivPic=helper.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(),ivPic,R.mipmap.sp_mrtx);
        CheckBox cb_edit = helper.getView(R.id.cb_edit);
        ImageView ivMinus = helper.getView(R.id.iv_jian);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView ivPlus = helper.getView(R.id.iv_jia);
        tv_num.setText(String.valueOf(item.getNum()));
        // In edit mode the tick state is recomputed from hashMap on every bind, because rows are
        // recycled and the CheckBox would otherwise keep another row's state.
        if (isEdit){
            cb_edit.setVisibility(View.VISIBLE);
            //hashmap中有这个key则为选中状态
            if (ObjectUtils.isEmpty(hashMap.get(helper.getAdapterPosition()))){
                cb_edit.setChecked(false);
            }else {
                //选中
                cb_edit.setChecked(true);
            }
        }else {
            cb_edit.setChecked(false);
            cb_edit.setVisibility(View.GONE);
        }
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus acts only when the shown count is above 1, so this path never sends less
                // than 1. The new count is taken from the model, not the text, e.g. a model num of
                // 3 sends 2.
                if (getInputNum(tv_num)>1){
                    int num = getData().get(helper.getAdapterPosition()).getNum();
                    num--;
                    add(helper.getAdapterPosition(),item.getProductId(),num);
                }
            }
        });
        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the number dialog prefilled with the model's current count.
                int num = getData().get(helper.getAdapterPosition()).getNum();
                showPopView(helper.getAdapterPosition(),String.valueOf(num),item.getProductId());
            }
        });
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInputNum maps empty, "0" and unparsable text to 1, so the first branch runs
                // only for a negative parsed value. Otherwise a shown value under getMaxNum sends
                // the model num plus one, and anything else shows the understock toast. For
                // example, with maxNum 10, a shown 9 sends 10 and a shown 10 toasts.
                int inputNum = getInputNum(tv_num);
                if (inputNum < 1){
                    add(helper.getAdapterPosition(),item.getProductId(),1);
                }else {
                    if (inputNum < item.getMaxNum()){
                        int num = getData().get(helper.getAdapterPosition()).getNum();
                        num++;
                        add(helper.getAdapterPosition(),item.getProductId(),num);
                    }else {
                        ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                    }
                }
            }
        });
        cb_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //勾选时存入该位置的key，取消勾选时移除
                if (cb_edit.isChecked()){
                    hashMap.put(helper.getAdapterPosition(),getData().get(helper.getAdapterPosition()));
                    //hashmap中key的数目等于列表总数时发送全选事件
                    if (hashMap.size()==getData().size()){
                        EventBus.getDefault().post(new EventCode(4));
                    }
                }else {
                    hashMap.remove(helper.getAdapterPosition());
                    EventBus.getDefault().post(new EventCode(5));
                }
                // Redraws every row so convert reapplies the tick states from hashMap.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * With true, the map is filled on a background thread, so the ticks appear only after the
     * refresh posted through handler.
     */
    public void setSelectAll(boolean isSelect){
        getAllKey(isSelect);
    }

    public void setEdit(boolean isEdit){
        this.isEdit=isEdit;
        notifyDataSetChanged();
        // Leaving edit mode drops every selection, so re-entering starts with all boxes unticked.
        if (!isEdit){
            //退出编辑时清空选择
            EventBus.getDefault().post(new EventCode(5));
            hashMap.clear();
        }
    }

    public boolean isEdit(){
        return isEdit;
    }

    /**
     * Toggles the row at position, following the same add/remove and event rules as the check box
     * listener in convert.
     */
    public void setSelectOne(int position){
        LogUtils.e(""+position);
        //判断hashmap中是否有这个key，若有则说明现在选中，点击后移除key
        //判断若hashmap中不存在这个key，则说明现在不选中，点击后添加该key
        if (ObjectUtils.isEmpty(hashMap.get(position))){
            hashMap.put(position,getData().get(position));
            //hashmap中key的数目等于列表总数时发送全选事件
            if (hashMap.size()==getData().size()){
                EventBus.getDefault().post(new EventCode(4));
            }
        }else {
            hashMap.remove(position);
            EventBus.getDefault().post(new EventCode(5));
        }
        notifyDataSetChanged();
    }

    /**
     * Created with the no-argument constructor, this Handler delivers to the Looper of the thread
     * that builds the adapter. That lets getAllKey's worker thread trigger the redraw there.
     * Message 1 refreshes the list; any other code is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Selecting all maps every position from 0 to size-1 to its model on a new thread, e.g. a
     * 3-row list yields keys 0, 1 and 2, then sends message 1 for the refresh. Message 0 falls to
     * the default case. Deselecting clears the map and redraws on the calling thread at once.
     */
    public void getAllKey(boolean isSelect){
        if (isSelect){
            //全选
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message=new Message();
                    message.what=0;
                    handler.sendMessage(message);
                    for (int i=0;i<getData().size();i++){
                        hashMap.put(i,getData().get(i));
                    }
                    Message message1=new Message();
                    message1.what=1;
                    handler.sendMessage(message1);

                }
            }).start();

        }else {
            hashMap.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Builds one GoodsIdModel per selected entry from the model's getId. The order follows HashMap
     * iteration, not list position, and an empty selection returns an empty list.
     */
    public ArrayList<GoodsIdModel> getSelectedList() {
        goodsIdModels.clear();
        for(Map.Entry<Integer, ShoppingCartModel> entry:hashMap.entrySet()){
            goodsIdModels.add(new GoodsIdModel(entry.getValue().getId()));
        }
        return goodsIdModels;
    }

    /**
     * Parses the shown count with 1 as the fallback: empty text, "0" and text that does not parse
     * as an integer all return 1, e.g. "abc" gives 1 and "7" gives 7. Negative text such as "-2"
     * parses and is returned as-is.
     */
    public int getInputNum(TextView tv_num){
        //可能存在getText()是空的，先判断一下避免错误
        if (ObjectUtils.isEmpty(tv_num.getText())){
            return 1;
        }else if (!ObjectUtils.isEmpty(tv_num.getText()) && ObjectUtils.equals(tv_num.getText().toString(),"0")){
            return 1;
        }else {
            try {
                int inputNum = Integer.valueOf(tv_num.getText().toString());
                if (inputNum==0){
                    return 1;
                }else {
                    return Integer.valueOf(tv_num.getText().toString());
                }
            } catch (Exception e) {
                //非法输入时解析出错
                return 1;
            }
        }
    }

    /**
     * position and productId are captured when the dialog opens and used when it is confirmed.
     */
    private void showPopView(int position,String currentNum,String productId) {
        inputNumDialog=new InputNumDialog(mContext);
        inputNumDialog.setNum(currentNum);
        inputNumDialog.show();
        inputNumDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before validation, so after a rejected count the user
                // must tap the number again to retry.
                inputNumDialog.dismiss();
                // The entered count may reach getMaxNum(), as plus does. With maxNum 10, 10 is
                // accepted and 11 is rejected with the understock toast.
                if (inputNumDialog.getNum()>getData().get(position).getMaxNum()){
                    //库存不足
                    ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                }else {
                    add(position,productId,inputNumDialog.getNum());
                }

            }
        });
    }

    /**
     * 添加购物车接口
     */
    private void add(int position,String productId,int num) {
        // The body is parsed into an LzyResponse with an untyped payload, since only its presence
        // is checked below.
        Type type = new TypeToken<LzyResponse<Object>>() {}.getType();
        // The request is tagged with this adapter, so OkGo can cancel it by that tag. Type 1 is
        // sent with every quantity change.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add)).tag(this)
                .params("id", productId)
                .params("num", num)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // The local count changes only after a successful response with a
                        // non-empty body. On error the row keeps its old count and only the
                        // exception message is logged.
                        if (response.isSuccessful()){
                            LzyResponse<Object> body = response.body();
                            if (!ObjectUtils.isEmpty(body)){
                                ToastUtils.showShort(mContext.getString(R.string.shoppingcart_add_success));
                                getData().get(position).setNum(num);
                                //若被选中的hashmap存在该商品则更新它
                                if (!ObjectUtils.isEmpty(hashMap.get(position))){
                                    // Selected entries are re-put so hashMap holds the model at
                                    // that position after the count change; unselected rows stay
                                    // unselected.
                                    hashMap.put(position,getData().get(position));
                                }
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new EventCode(8));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, closing the loading dialog opened
                        // in onStart.
                        dismissDialog();
                    }
                });
    }

    /**
     * Shows the shared loading dialog, creating it on first use. A dialog that is already showing
     * is left alone, so overlapping requests share one dialog.
     */
    protected void showDialog() {
        if (ObjectUtils.isEmpty(dialog)){
            dialog=new PictureDialog(mContext);
            dialog.show();
        }else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Exceptions from dismiss are caught and printed rather than thrown into the request
        // callback.
        try {
            if (dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
