/*
 * Collects the app's fixed values: status codes, local storage paths, cache keys and the relative
 * paths of every server endpoint, plus two helpers that build full URLs from them. Endpoint fields
 * hold only a path beginning with "/". Callers pass that path to getApi, which puts the host in
 * front of it. getImgApi instead appends its argument to a download query on the same host. All
 * derived values are computed once, in declaration order, when the class is first loaded, so later
 * changes to the fields they read do not reach them.
 */
package com.belrimex.teablockchain.api;

import com.belrimex.teablockchain.BaseApplication;

import java.io.File;

public class ApiConfig {
    public static final int SUCCESS = 200;
    public static final int BUS_HELP_PAYSUCCESS = 5;

    /**
     * Not final, but spKey_* and Save_PictureFile copy its value when the class loads. Reassigning
     * it later leaves those fields holding "TeaBlockchain".
     */
    public static String Save_RootFile = "TeaBlockchain";
    /**
     * Evaluated once at class load, so BaseApplication.getInstance() must already return the
     * application when ApiConfig is first touched. The result is the app-specific external files
     * directory followed by songs and a trailing separator, e.g. <files>/songs/.
     */
    public static final String Save_Path = BaseApplication.getInstance().getExternalFilesDir("") + File.separator + "songs" + File.separator;
    /**
     * A relative path that starts with a separator, e.g. /TeaBlockchain/picture on Android. It
     * holds no storage root, so callers must prepend one.
     */
    public static String Save_PictureFile = File.separator + Save_RootFile + File.separator + "picture";

    /**
     * Cache keys are prefixed with the root folder name, e.g. "TeaBlockchain_login_infos".
     * spKey_web_Info is the key BaseActivity and BaseFragment use when they store page info in
     * Hawk.
     */
    public static final String spKey_logion_Info = Save_RootFile + "_login_infos";
    public static final String spKey_User_Info = Save_RootFile + "_user_infos";
    public static final String spKey_is_buy = Save_RootFile + "_is_buy";
    public static final String spKey_web_Info = Save_RootFile + "_web_info";

    /**
     * Read from the system property "teablockchain.host", with the built-in address as fallback.
     * Being private, it reaches callers only through getApi and getImgApi.
     */
    private static String HOST = System.getProperty("teablockchain.host", "http://api.server.example");
    private static String picUrl = HOST + "/download?id=";

    /**
     * Endpoint paths are public and non-final, so any code can reassign them at runtime. Each is
     * meant to be passed to getApi rather than used alone.
     */
    public static String uploadImg = "/api/common/upload";
    public static String about = "/about.html";


    public static String perfix = "/api/account/preFixList";
    public static String mobileCode = "/api/account/getMobileMsg";
    public static String regist = "/api/account/regist";
    public static String loginPhone = "/api/account/loginByPwd";
    public static String forgetPwd = "/api/account/forgetPwd";

    public static String modifyPwd = "/api/account/modifyPwd";
    public static String getEmailMsg = "/api/account/getEmailMsg";
    public static String bindEmail = "/api/user/bindEmail";

    public static String oauthLoginBind = "/api/account/oauthLoginBind";
    public static String oauthLogin = "/api/account/oauthLogin";

    public static String bindWechat = "/api/user/bindWechat";

    public static String focus = "/api/common/focus";

    public static String getProductItem= "/api/order/getProductItem";
    public static String productCateList = "/api/order/getProductCateList";
    public static String productCateSearch = "/api/order/getProductSearchList";

    public static String productList = "/api/order/getProductList";
    public static String productKindList = "/api/order/getProductKindList";

    public static String userOrder = "/api/order/userOrder";
    public static String orderStockPick = "/api/order/orderStockPick";
    public static String orderConfirm = "/api/order/orderConfirm";
    public static String userOrderPayPre = "/api/order/userOrderPayPre";
    public static String orderList = "/api/order/orderList";
    public static String orderInfo = "/api/order/orderInfo";

    public static String getMobileMsgByToken = "/api/account/getMobileMsgByToken";
    public static String orderCancel = "/api/order/orderCancel";
    public static String orderFinish = "/api/order/orderFinish";
    public static String orderDel = "/api/order/orderDel";

    public static String getProductCollectList = "/api/user/getProductCollectList";
    public static String productCollect = "/api/order/productCollect";

    public static String orderBoxList = "/api/order/orderBoxList";
    public static String boxTradeList = "/api/order/boxTradeList";
    public static String boxTradedetail = "/api/nfc/detail";

    public static String isAuth = "/api/stock/IsAuth";
    public static String goodList = "/api/stock/goodList";
    public static String info = "/api/stock/info";
    public static String useBoxList = "/api/stock/useBoxList";
    public static String rent = "/api/stock/rent";
    public static String isValid = "/api/stock/isValid";
    public static String gettimeprice = "/api/stock/test";
    public static String rentPay = "/api/stock/pay";

    public static String getProductDetail = "/api/order/getProductDetail";

    public static String getStockBoxList = "/api/stock/getStockBoxList";

    public static String authApply = "/api/user/authApply";
    public static String setPayPassword = "/api/user/payPasswordSet";

    public static String userAddrList = "/api/user/userAddrList";
    public static String userAddrEdit = "/api/user/userAddrEdit";
    public static String userAddrDel = "/api/user/userAddrDel";

    public static String userInfo = "/api/user/userInfo";
    public static String userBalanceLog = "/api/user/userBalanceLog";
    public static String userInfoModify = "/api/user/userInfoModify";
    public static String userAddrDefaultSet = "/api/user/userAddrDefaultSet";

    public static String feedback = "/api/common/feedback";

    public static String userMessageList = "/api/user/userMessageList";

    public static String getBatchNo = "/api/nfc/getBatchNo";

    public static String loadingImg = "/api/common/loadingImg";
    public static String appVerion = "/api/common/appVerion";
    public static String getPageDataInfo = "/api/common/getPageDataInfo";

    public static String add = "/api/cart/add";
    public static String del = "/api/cart/del";
    public static String getStockGoodShelvesList = "/api/cart/getStockGoodShelvesList";

    public static String payPasswordCheck = "/api/user/payPasswordCheck";
    public static String getStockGoodShelvesQuantity = "/api/cart/getStockGoodShelvesQuantity";

    public static String consignSubmit = "/api/consign/consignSubmit";
    public static String consignList = "/api/consign/consignList";
    public static String saleList = "/api/consign/saleList";
    public static String consignCancel = "/api/consign/consignCancel";

    public static String consignConfirm = "/api/consign/consignConfirm";
    public static String consignProductCancel = "/api/consign/consignProductCancel";
    public static String productRescind = "/api/consign/productRescind";
    public static String finishList = "/api/consign/finishList";

    public static String stockCalculation = "/api/stock/stockCalculation";
    public static String stockPay = "/api/stock/stockPay";
    public static String stockProductBoxList = "/api/stock/stockProductBoxList";
    public static String stockProductList = "/api/stock/stockProductList";
    public static String stockRent = "/api/stock/stockRent";
    public static String stockSize = "/api/stock/stockSize";

    public static String shareGoods = "/api/share/goods";
    public static String shareApp = "/api/share/appShare";

    public static String getApi(String api) {
        return HOST + api;
    }

    public static String getImgApi(String api) {
        return picUrl + api;
    }
}
