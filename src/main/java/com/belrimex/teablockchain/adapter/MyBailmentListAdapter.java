/*
 * Shows a user's consignment orders in one RecyclerView by flattening them into a list of mixed
 * objects: an order header (ConsingModel), its product rows (ConsingItemModel), an order footer
 * (ConsingUnderInfo), and standalone on-sale batches (SaleModel). getItemViewType picks the row
 * layout from each object's class, and onBindViewHolder fills it, with the tab index deciding
 * which status labels and buttons appear. Button taps open a confirm or quantity dialog, or call a
 * request directly, and four POST requests share one shape: show a shared progress dialog on
 * start, post EventCode 11 on the EventBus when the response carries data, and close the dialog on
 * finish. The adapter never edits its list itself; new data arrives only through refresh.
 */
package com.belrimex.teablockchain.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.BailmentInputNumDialog;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.ConsingItemModel;
import com.belrimex.teablockchain.model.ConsingModel;
import com.belrimex.teablockchain.model.ConsingUnderInfo;
import com.belrimex.teablockchain.model.SaleModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.Arith;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBailmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct, since each one selects a single layout and holder class.
     */
    private int ITEM_HEADER=1;
    private int ITEM_CONTENT=2;
    private int ITEM_FOOTER=3;
    private int ITEM_OTHER=4;
    /**
     * Activity used to inflate layouts and read strings and colours, and passed to every dialog
     * this adapter opens.
     */
    private Activity context;
    /**
     * Flat row list; the rows of one order are expected in header, items, footer order, because
     * the per-item cancel searches forward from the item for the next footer to learn the order
     * number.
     */
    private List<Object> dataList;
    /**
     * Single progress dialog shared by all requests and created lazily by showDialog();
     * overlapping requests reuse it, and the first one to finish dismisses it.
     */
    private PictureDialog dialog;
    /**
     * Only the value 2 changes behaviour here: it hides the action buttons and shows status text
     * instead; any other value gets the action layout.
     */
    private int index=0;  //选择的是哪个选项卡,进行页面不同处理
    private NormalDialog normalDialog;
    /**
     * Set while the per-item cancel click scans for its order footer and cleared before the
     * confirm dialog opens; a click arriving while it is set returns at once.
     */
    private boolean isRunning;  //是否处于被点击中

    public MyBailmentListAdapter(Activity context, List<Object> dataList, int index){
        this.context=context;
        // A null list becomes an empty one so getItemViewType and onBindViewHolder can index it
        // directly.
        this.dataList=dataList==null?new ArrayList<Object>():dataList;
        this.index=index;
    }

    public void refresh(List<Object> dataList,boolean isRefresh){
        // Replaces the list wholesale and rebinds every row; the boolean argument is not read.
        // Passing null is tolerated by getItemCount, which then reports zero rows.
        this.dataList=dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==ITEM_HEADER){
            View view= LayoutInflater.from(context).inflate(R.layout.item_mybailment_header,parent,false);
            return new HeadViewHolder(view);
        }else if(viewType==ITEM_CONTENT){
            View view= LayoutInflater.from(context).inflate(R.layout.item_mybailment_content,parent,false);
            return new ContentViewHolder(view);
        }else if(viewType==ITEM_FOOTER){
            View view= LayoutInflater.from(context).inflate(R.layout.item_mybailment_footer,parent,false);
            return new FootViewHolder(view);
        }else if(viewType==ITEM_OTHER){
            View view= LayoutInflater.from(context).inflate(R.layout.item_mybailment_all,parent,false);
            return new AllViewHolder(view);
        }
        // Reached only for a code outside the four above, which getItemViewType does not return.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the row to the class that getItemViewType matched for this position,
        // so the two methods must keep the same class-to-type mapping.
        if(getItemViewType(position)==ITEM_HEADER){   //每个委托单顶部
            HeadViewHolder head= (HeadViewHolder) holder;
            ConsingModel consingModel= (ConsingModel) dataList.get(position);
            showText(head.tv_num,consingModel.getNum());  //委托单号
            // Example: state 1 or 2 shows the wait-to-sell label and 3 the refused label; a state
            // outside 0–4 sets no text, leaving whatever the recycled view last showed.
            if(index==2){   //已成交
                head.tv_state.setVisibility(View.GONE);
            }else{
                head.tv_state.setVisibility(View.VISIBLE);
                if(consingModel.getState()==0){
                    showText(head.tv_state,context.getString(R.string.warehouse_mybailment_canceled));
                }else if(consingModel.getState()==1||consingModel.getState()==2){
                    showText(head.tv_state,context.getString(R.string.warehouse_mybailment_waitsell));
                }else if(consingModel.getState()==3){
                    showText(head.tv_state,context.getString(R.string.warehouse_mybailment_refuse));
                }else if(consingModel.getState()==4){
                    showText(head.tv_state,context.getString(R.string.warehouse_mybailment_sellok));
                }
            }
        }else if(getItemViewType(position)==ITEM_CONTENT){   //每个商品列表
            ContentViewHolder content= (ContentViewHolder) holder;
            ConsingItemModel consingItemModel= (ConsingItemModel) dataList.get(position);
            GlideLoadUtils.getInstance().glideLoad(context,consingItemModel.getProductImg(),content.iv_pic,R.mipmap.lbmrtx);
            showText(content.tv_title,consingItemModel.getProductName());  //商品名称
            showText(content.tv_year,consingItemModel.getMakeYear());  //年份
            showText(content.tv_specification,consingItemModel.getProductSpec());  //重量
            showText(content.tv_price,"我的出价：HK$"+consingItemModel.getUserPrice());  //用户设定的价格
            showText(content.tv_num,"x "+consingItemModel.getQuantity());  //数量
            showText(content.platPrice,"HK$"+consingItemModel.getPlatPrice());  //平台销售价格
            showText(content.platPriceother,"HK$"+consingItemModel.getPlatPrice());  //平台销售价格
            content.fl_centerprice.setVisibility(View.GONE);  //只显示平台价格,"我的出价"隐藏
            content.fl_centerpriceet.setVisibility(View.VISIBLE);
            if(index==2){   //已成交
                content.tv_state.setVisibility(View.VISIBLE);
                content.tv_cancel.setVisibility(View.GONE);

                if(consingItemModel.getIsConsign()==0){  //是否寄售成功   0取消   1待确认
                    // Colour is set in both branches, white for cancelled and the title colour for
                    // pending, so a recycled view never keeps the other row's colour.
                    showText(content.tv_state, context.getString(R.string.warehouse_mybailment_canceled));
                    content.tv_state.setTextColor(context.getResources().getColor(R.color.white));
                }else{   //显示 待对方确认
                    showText(content.tv_state, context.getString(R.string.warehouse_mybailment_sellsure));
                    content.tv_state.setTextColor(context.getResources().getColor(R.color.title_color));
                }
                // A confirmed item in state 1 shows no label at all; e.g. state 1 with isConsign 1
                // hides the text the branch above just filled.
                if(consingItemModel.getState()==1&&consingItemModel.getIsConsign()==1){
                    content.tv_state.setVisibility(View.GONE);
                }
            }else{   //除了已成交以外,其他页面显示已取消以外,只显示取消按钮
                // Visibility is reset on every bind because holders are recycled between rows of
                // different status.
                content.tv_state.setVisibility(View.GONE);
                content.tv_cancel.setVisibility(View.VISIBLE);
                content.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isRunning)return;
                        isRunning=true;
                        //寻找訂單
                        ConsingUnderInfo consingInfo=null;
                        // Scans forward from this item to the first footer row, which closes the
                        // order the item belongs to; e.g. with rows [header, item, item, footer],
                        // tapping position 1 checks 1 and 2 and stops at 3. position is the
                        // bind-time value; refresh rebinds all rows, so it is renewed whenever the
                        // list is replaced.
                        int tmpIndex=position;
                        while (ObjectUtils.isEmpty(consingInfo)&&tmpIndex<dataList.size()) {
                            if (!ObjectUtils.isEmpty(dataList.get(tmpIndex))&&dataList.get(tmpIndex) instanceof ConsingUnderInfo) {
                                consingInfo = (ConsingUnderInfo) dataList.get(tmpIndex);
                                break;
                            }
                            tmpIndex++;
                        }
                        isRunning=false;
                        // If no footer follows the item, no dialog opens and nothing is sent.
                        if(!ObjectUtils.isEmpty(consingInfo)){
                            // Type 2 asks to cancel only this item, identified by its detailId
                            // together with the order number taken from the footer.
                            showDialog(2,consingInfo.getConsingModel().getNum(),consingItemModel.getDetailId());  //单独取消
                        }

                    }
                });
                // Already-cancelled items swap the cancel button for a cancelled label, overriding
                // the visibility set just above.
                if(consingItemModel.getIsConsign()==0){  //是否寄售成功   0取消   1待确认
                    content.tv_state.setVisibility(View.VISIBLE);
                    content.tv_cancel.setVisibility(View.GONE);
                    showText(content.tv_state, context.getString(R.string.warehouse_mybailment_canceled));
                    content.tv_state.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        }else if(getItemViewType(position)==ITEM_FOOTER){   //  每个委托单底部
            FootViewHolder foot= (FootViewHolder) holder;
            ConsingUnderInfo consingUnderInfo= (ConsingUnderInfo) dataList.get(position);
            // Totals come from the order model rather than being summed over the item rows.
            foot.tv_num.setText(String.valueOf(consingUnderInfo.getConsingModel().getTotalQuantity()));
            foot.tv_price.setText("HK$"+consingUnderInfo.getConsingModel().getAmount());
            // On the completed tab every footer button is hidden and only the status text shows.
            if(index==2){   //已成交
                foot.tvSure.setVisibility(View.GONE);
                foot.tvCancelall.setVisibility(View.GONE);
                foot.tvDelete.setVisibility(View.GONE);
                foot.tvCancel.setVisibility(View.GONE);
                foot.tvSellall.setVisibility(View.GONE);
                foot.tvReback.setVisibility(View.GONE);
                foot.tvCancelSell.setVisibility(View.GONE);
                foot.tv_state.setVisibility(View.VISIBLE);
                if(consingUnderInfo.getConsingModel().getState()==0){
                    showText(foot.tv_state,context.getString(R.string.warehouse_mybailment_canceled));
                }else if(consingUnderInfo.getConsingModel().getState()==1){
                    // State 1 maps to the submitted label here, while the header shows the
                    // wait-to-sell label for the same state.
                    showText(foot.tv_state,context.getString(R.string.warehouse_mybailment_submit));
                }else if(consingUnderInfo.getConsingModel().getState()==2){
                    showText(foot.tv_state,context.getString(R.string.warehouse_mybailment_waitsell));
                }else if(consingUnderInfo.getConsingModel().getState()==3){
                    showText(foot.tv_state,context.getString(R.string.warehouse_mybailment_refuse));
                }else if(consingUnderInfo.getConsingModel().getState()==4){
                    showText(foot.tv_state,context.getString(R.string.warehouse_mybailment_sellok));
                }
            }else{
                // Only orders in state 1 or 2 get cancel-all and sell-all; every other state hides
                // all seven buttons.
                if(consingUnderInfo.getConsingModel().getState()==1
                        ||consingUnderInfo.getConsingModel().getState()==2){
                    foot.tvSure.setVisibility(View.GONE);
                    foot.tvCancelall.setVisibility(View.VISIBLE);  //最下面的按钮分别是取消和去卖按钮
                    foot.tvDelete.setVisibility(View.GONE);
                    foot.tvCancel.setVisibility(View.GONE);
                    foot.tvSellall.setVisibility(View.VISIBLE);
                    foot.tvReback.setVisibility(View.GONE);
                    foot.tvCancelSell.setVisibility(View.GONE);
                }else{
                    foot.tvSure.setVisibility(View.GONE);
                    foot.tvCancelall.setVisibility(View.GONE);
                    foot.tvDelete.setVisibility(View.GONE);
                    foot.tvCancel.setVisibility(View.GONE);
                    foot.tvSellall.setVisibility(View.GONE);
                    foot.tvReback.setVisibility(View.GONE);
                    foot.tvCancelSell.setVisibility(View.GONE);
                }
            }

            // Listeners are attached on every bind regardless of visibility, replacing those from
            // the previous row this holder showed; each captures this row's order.
            foot.tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makesureSell(consingUnderInfo.getConsingModel().getNum());
                }
            });  //确定出售
            // Opens the type 1 confirm dialog; no item id is needed to cancel a whole order, so an
            // empty one is passed.
            foot.tvCancelall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(1,consingUnderInfo.getConsingModel().getNum(),"");  //全部取消
                }
            });  //取消
            foot.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });  //删除
            foot.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });  //取消
            // Sends the confirm-sale request directly, without a confirmation dialog.
            foot.tvSellall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makesureSell(consingUnderInfo.getConsingModel().getNum());  //确定出售
                }
            });  //去卖
            foot.tvReback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });  //再次寄售
            foot.tvCancelSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(1,consingUnderInfo.getConsingModel().getNum(),"");  //取消
                }
            });
        }else if(getItemViewType(position)==ITEM_OTHER){  //商家出售中的号码
            // Sale batch rows stand alone, outside any header/footer group, and always show the
            // on-sale label.
            AllViewHolder other= (AllViewHolder) holder;
            SaleModel saleModel= (SaleModel) dataList.get(position);
            showText(other.tv_no,saleModel.getBatchNo());
            other.tv_state.setVisibility(View.VISIBLE);
            showText(other.tv_state,context.getString(R.string.warehouse_mybailment_ing));
            GlideLoadUtils.getInstance().glideLoad(context,saleModel.getProductImg(),other.iv_pic,R.mipmap.lbmrtx);
            showText(other.tv_title,saleModel.getProductName());
            showText(other.tv_year,saleModel.getMakeYear());
            showText(other.tv_specification,saleModel.getProductSpec());
            showText(other.tv_sprice,"HK$"+saleModel.getConPrice());
            showText(other.tv_snum,"x "+saleModel.getQuantityCon());
            // Totals: listed count times unit price, and sold count (listed minus remaining) times
            // price; e.g. quantityCon 5, quantityConLeft 2, conPrice "100.5" gives 5, 502.5, 3 and
            // 301.5. conPrice must parse as a double, or parseDouble throws while binding.
            other.tv_num.setText(String.valueOf(saleModel.getQuantityCon()));
            other.tv_price.setText("HK$"+Arith.mul(saleModel.getQuantityCon(),Double.parseDouble(saleModel.getConPrice())));
            other.tv_numt.setText(String.valueOf(saleModel.getQuantityCon()-saleModel.getQuantityConLeft()));  //已卖出的数量
            other.tv_pricet.setText("HK$"+Arith.mul(saleModel.getQuantityCon()-saleModel.getQuantityConLeft(),Double.parseDouble(saleModel.getConPrice())));
            // Opens the quantity dialog for delisting part of this batch.
            other.tvReback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopView(saleModel.getBatchNo());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to refresh.
        return dataList==null?0:dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Classifies by runtime class in this order; an object of none of these classes is treated
        // as a content row.
        if(dataList.get(position) instanceof ConsingModel){
            return ITEM_HEADER;
        }else if(dataList.get(position) instanceof ConsingItemModel){
            return ITEM_CONTENT;
        }else if(dataList.get(position) instanceof ConsingUnderInfo){
            return ITEM_FOOTER;
        }else if(dataList.get(position) instanceof SaleModel){
            return ITEM_OTHER;
        }
        return ITEM_CONTENT;
    }

    private void showText(TextView tv,String text){
        // Null or empty text clears the view so a recycled holder does not keep the previous row's
        // text.
        if(!ObjectUtils.isEmpty(text)){
            tv.setText(text);
        }else{
            tv.setText("");
        }
    }

    /**
     * Shows the shared progress dialog, creating it on first use; if showing throws, it builds a
     * fresh dialog once more and ignores a second failure.
     */
    protected void showDialog() {
        try {
            if (ObjectUtils.isEmpty(dialog)) {
                dialog=new PictureDialog(context);
                dialog.show();
            }else{
                if(!ObjectUtils.isEmpty(dialog)&&!dialog.isShowing()){
                    dialog.show();
                }
            }
        }catch (Exception e){
            try {
                dialog=new PictureDialog(context);
                dialog.show();
            }catch (Exception ex){
            }
        }
    }

    /**
     * Hides the shared dialog if it is on screen; the instance is kept for the next request.
     */
    protected void dismissDialog() {
        try {
            if (dialog != null) {
                if(dialog.isShowing())dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the latest quantity dialog so its click listener can read the entered number; each
     * showPopView call replaces it.
     */
    BailmentInputNumDialog bailmentInputNumDialog;
    private void showPopView(final String batchNo) {
        bailmentInputNumDialog = new BailmentInputNumDialog(context);
        // Starts at 1; a confirmed value of 0 closes the dialog without sending anything.
        bailmentInputNumDialog.setNum("1");
        bailmentInputNumDialog.show();
        bailmentInputNumDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bailmentInputNumDialog.dismiss();
                if (bailmentInputNumDialog.getNum() != 0) {
                    // The count is sent as a string parameter together with the batch number.
                    productRescind(batchNo, String.valueOf(bailmentInputNumDialog.getNum()));
                }
            }
        });
    }

    /**
     * Builds a new confirm dialog on each call: type 1 cancels the whole order by number, type 2
     * cancels one item by detailId and order number; any other type shows no message and does
     * nothing on confirm.
     */
    private void showDialog(final int type,final String consignNum,final String detailId){
        normalDialog=new NormalDialog(context);
        if(type==1){
            normalDialog.setContantText(context.getString(R.string.toast_warehouse_mybailment_cancelall));
        }else if(type==2){
            normalDialog.setContantText(context.getString(R.string.toast_warehouse_mybailment_cancelpiece));
        }
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalDialog.dismiss();
                if(type==1){
                    cancelAll(consignNum);
                }else if(type==2){
                    cancelPiece(detailId,consignNum);
                }
            }
        });
        normalDialog.show();
    }

    private void cancelAll(String consignNum) {
        // Gson type token for the generic response body, needed because the generic parameter is
        // erased at runtime.
        Type type=new TypeToken<LzyResponse<Object>>(){}.getType();
        // Tagged with this adapter, so all four requests share one OkGo tag.
        PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.consignCancel)).tag(this);
        postRequest.params("consignNum",consignNum);
        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                // A body with empty data is treated as a failure: no event is posted and onFinish
                // only closes the dialog.
                if(!response.isSuccessful()||ObjectUtils.isEmpty(response.body())||ObjectUtils.isEmpty(response.body().getData())){
                    return;
                }
                // Event code 11 is posted by all four requests; the adapter's own rows change only
                // when refresh is called.
                EventBus.getDefault().post(new EventCode(11));
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                // Errors are only logged; the user sees no message, and onFinish still closes the
                // dialog.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after success or error alike, so the progress dialog closes either way.
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * Same flow as cancelAll, but also sends the item's detailId so only that line is cancelled.
     */
    private void cancelPiece(String detailId,String consignNum) {
        Type type=new TypeToken<LzyResponse<Object>>(){}.getType();
        PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.consignProductCancel)).tag(this);
        postRequest.params("detailId",detailId);
        postRequest.params("consignNum",consignNum);
        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if(!response.isSuccessful()||ObjectUtils.isEmpty(response.body())||ObjectUtils.isEmpty(response.body().getData())){
                    return;
                }
                EventBus.getDefault().post(new EventCode(11));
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
     * Same response handling as cancelAll, against the confirm endpoint with only the order
     * number.
     */
    private void makesureSell(String consignNum) {  //确认出售
        Type type=new TypeToken<LzyResponse<Object>>(){}.getType();
        PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.consignConfirm)).tag(this);
        postRequest.params("consignNum",consignNum);
        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if(!response.isSuccessful()||ObjectUtils.isEmpty(response.body())||ObjectUtils.isEmpty(response.body().getData())){
                    return;
                }
                EventBus.getDefault().post(new EventCode(11));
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
     * Sends the batch number and count to the rescind endpoint, with the same progress and event
     * handling as the other requests.
     */
    private void productRescind(String batchNo, String num) {  //下架商品
        Type type=new TypeToken<LzyResponse<Object>>(){}.getType();
        PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.productRescind)).tag(this);
        postRequest.params("batchNo",batchNo);
        postRequest.params("num",num);
        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if(!response.isSuccessful()||ObjectUtils.isEmpty(response.body())||ObjectUtils.isEmpty(response.body().getData())){
                    return;
                }
                EventBus.getDefault().post(new EventCode(11));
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
     * Binds the order number and status label of a header row.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{   //每个委托单顶部
        TextView tv_num;
        TextView tv_state;
        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_num= itemView.findViewById(R.id.tv_num);
            tv_state= itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Holds the views of one product row; the layout has both price blocks and onBindViewHolder
     * chooses which one is visible.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder{   //每个商品列表
        RoundedImageView iv_pic;  //商品图片
        TextView tv_title;
        TextView tv_specification;
        TextView tv_price;
        TextView tv_year;
        TextView tv_num;
        TextView platPrice;  //平台价格
        TextView platPriceother;  //底部切换的平台价格
        FrameLayout fl_centerprice;  //中间商家该价格部分
        FrameLayout fl_centerpriceet;  //中间商家该价格部分
        TextView tv_cancel;  //取消按钮
        TextView tv_state;
        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_pic= itemView.findViewById(R.id.iv_pic);
            tv_title= itemView.findViewById(R.id.tv_title);
            tv_specification= itemView.findViewById(R.id.tv_specification);
            tv_price= itemView.findViewById(R.id.tv_price);
            tv_year= itemView.findViewById(R.id.tv_year);
            tv_num= itemView.findViewById(R.id.tv_num);
            platPrice= itemView.findViewById(R.id.platPrice);
            platPriceother= itemView.findViewById(R.id.platPriceother);
            fl_centerprice=itemView.findViewById(R.id.fl_centerprice);
            fl_centerpriceet=itemView.findViewById(R.id.fl_centerpriceet);
            tv_cancel=itemView.findViewById(R.id.tv_cancel);
            tv_state=itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Footer row views: totals, status text and seven action buttons whose visibility depends on
     * the tab and order state.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder{   //每个委托单底部
        TextView tvCancel;
        TextView tvDelete;
        TextView tvSellall;
        TextView tvReback;
        TextView tvCancelall;
        TextView tvSure;  //确定出售按钮
        TextView tvCancelSell;
        TextView tv_num;  //总数量
        TextView tv_price;  //总价
        TextView tv_state;  //右边状态
        public FootViewHolder(View itemView) {
            super(itemView);
            tvCancel= itemView.findViewById(R.id.tv_cancel);
            tvDelete= itemView.findViewById(R.id.tv_delete);
            tvSellall= itemView.findViewById(R.id.tv_sellall);
            tvReback= itemView.findViewById(R.id.tv_reback);
            tvCancelall= itemView.findViewById(R.id.tv_cancelall);
            tvSure= itemView.findViewById(R.id.tv_sure);
            tvCancelSell= itemView.findViewById(R.id.tv_cancelsell);
            tv_num= itemView.findViewById(R.id.tv_num);
            tv_price= itemView.findViewById(R.id.tv_price);
            tv_state= itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Views for a standalone sale batch row: product details, listed and sold totals, and the
     * delist button.
     */
    public class AllViewHolder extends RecyclerView.ViewHolder{
        TextView tv_no;   //委托单编号
        TextView tv_state;
        RoundedImageView iv_pic;
        TextView tv_title;
        TextView tv_specification;
        TextView tv_sprice;
        TextView tv_year;
        TextView tv_snum;
        TextView tv_num;
        TextView tv_price;
        TextView tv_numt;
        TextView tv_pricet;
        TextView tvReback;
        public AllViewHolder(View itemView) {
            super(itemView);
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_specification = itemView.findViewById(R.id.tv_specification);
            tv_sprice = itemView.findViewById(R.id.tv_sprice);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_snum = itemView.findViewById(R.id.tv_snum);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_numt = itemView.findViewById(R.id.tv_numt);
            tv_pricet = itemView.findViewById(R.id.tv_pricet);
            tvReback = itemView.findViewById(R.id.tv_reback);
        }
    }
}
