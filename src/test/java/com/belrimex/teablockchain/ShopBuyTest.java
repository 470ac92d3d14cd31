/*
 * Drives the shop's product detail, confirm order, rent storage and payment screens under
 * Robolectric and checks each result both on screen and in the backend through direct API calls.
 * Each test first stores a login, then opens a screen either from a product the backend lists or
 * from a model built by hand, and follows the started activities one after another. Payments go
 * through the inherited pay step, and the balance checks start from 50000.00, so every test
 * expects that starting balance. The local share helper and the popup lookup are used by the
 * detail test and the personal tab test.
 */
package com.belrimex.teablockchain;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.fragment.PersonalFragment;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.belrimex.teablockchain.view.crh.Crh_ConfirmOrderActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.crh.Crh_RentActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.personal.Personal_PieceDetailActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail, collect, traceability, share, buy now, rent storage. */
public class ShopBuyTest extends ShopBaseTest {

    /**
     * Returns the popup window most recently shown in the application, which is how the share
     * sheet and the rent period chooser are reached.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the share sheet the given view shows, taps one target and waits for ShareSDK's report. */
    private static void share(View shareButton, int target) {
        tap(shareButton);
        PopupWindow sheet = popup();
        assertTrue(sheet.isShowing());
        // Clears earlier toasts so that the wait below only passes on a toast from this share.
        // Without it, the second of two shares in a row would pass at once on the first share's
        // toast.
        ShadowToast.reset();
        tap(sheet.getContentView().findViewById(target));
        waitFor(() -> "分享成功".equals(toast()));
        // The sheet must have closed itself after the share was reported.
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void productDetailCollectAddToCartAndShare() {
        storeLogin();
        Crh_GoodsDetailActivity detail = detail("LC2022LJ01");
        View page = detail.getWindow().getDecorView();
        assertEquals("2022年明前西湖龙井", text(page, R.id.tv_back));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_buynow).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_blcktraceable).getVisibility());
        // The collect label is set only once the detail screen's request is answered, so it is
        // awaited rather than read at once.
        waitFor(() -> "收藏".equals(text(page, R.id.tv_collect)));

        tap(detail.findViewById(R.id.tv_collect));
        waitFor(() -> "已收藏".equals(text(page, R.id.tv_collect)));
        // The backend's collect list must now hold this product first, and after the second tap it
        // must be empty, so each tap really toggles the server state.
        assertEquals("2022年明前西湖龙井", call(storedToken(), ApiConfig.getProductCollectList, "page", "1", "limit", "20")
                .getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
        tap(detail.findViewById(R.id.tv_collect));
        waitFor(() -> "收藏".equals(text(page, R.id.tv_collect)));
        assertEquals(0, call(storedToken(), ApiConfig.getProductCollectList, "page", "1", "limit", "20").getAsJsonArray().size());

        tap(detail.findViewById(R.id.tv_addtocart));
        waitFor(() -> "添加成功".equals(toast()));
        // One tap on add to cart leaves exactly one row with quantity 1 in cart type 1.
        assertEquals("2022年明前西湖龙井 x1;", cart());

        share(detail.findViewById(R.id.tv_share), R.id.ll_share_weichat);
        share(detail.findViewById(R.id.tv_share), R.id.ll_share_pengyouquan);
        // After both sheets have closed, the detail window's alpha must be back at 1.
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0f);

        // started with no product: the default title only
        Crh_GoodsDetailActivity bare = start(Crh_GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Crh_GoodsDetailActivity.class));
        // Without a goodsInfo extra, the title falls back to the string resource.
        assertEquals(bare.getString(R.string.goodsdetail_title), text(bare, R.id.tv_back));
    }

    @Test
    public void shareTheAppFromThePersonalTab() {
        storeLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 4 of the bottom bar selects the personal tab. Its fragment's view is then looked
        // up among the attached fragments.
        tap(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(4));
        View personal = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                personal = f.getView();
            }
        }
        RecyclerView rows = personal.findViewById(R.id.recyclerView);
        // Row 10 of the personal list acts as the share button here.
        share(row(rows, 10), R.id.ll_share_pengyouquan);
    }

    /** A product kept in the user's warehouse shows only its traceability, which lists its boxes. */
    @Test
    public void warehouseProductLinksToItsTraceability() {
        storeLogin();
        // The model is built by hand with the warehouse flag set, as a warehouse entry would pass
        // it, instead of being fetched from the shop list.
        GoodsInfoModel stored = new GoodsInfoModel();
        stored.setId("3");
        stored.setName("2010年勐海熟砖");
        stored.setBatchNo("PE2010MH01");
        stored.setWarehouse(true);
        Crh_GoodsDetailActivity detail = Robolectric.buildActivity(Crh_GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Crh_GoodsDetailActivity.class).putExtra("goodsInfo", stored)).setup().get();
        // For a warehouse product, both buy now and add to cart are hidden, leaving only the
        // traceability link.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buynow).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_addtocart).getVisibility());
        tap(detail.findViewById(R.id.tv_blcktraceable));
        Personal_PieceDetailActivity pieces = follow(detail, Personal_PieceDetailActivity.class);
        RecyclerView boxes = pieces.findViewById(R.id.recyclerView);
        waitFor(() -> boxes.getAdapter().getItemCount() == 2);
        // Each box number starts with the product's batch number followed by a dash.
        assertTrue(text(row(boxes, 0), R.id.tv_num).startsWith("PE2010MH01-"));
    }

    @Test
    public void buyNowForPickupToAnotherAddressRefusingAWrongPassword() {
        storeLogin();
        // Saves another address through the backend before ordering, so the address list offers at
        // least two rows and row 1 can be picked later.
        call(storedToken(), ApiConfig.userAddrEdit, "id", "0", "receiver", "陈大文", "prefix", "852", "receiverPhone", "61234567",
                "receiverAddress", "香港中环皇后大道中1号");
        Crh_GoodsDetailActivity detail = detail("PE2018BZ01");
        tap(detail.findViewById(R.id.tv_buynow));
        Crh_ConfirmOrderActivity order = follow(detail, Crh_ConfirmOrderActivity.class);
        View page = order.getWindow().getDecorView();
        // The order screen loads the default address by itself, and it differs from the one saved
        // above.
        waitFor(() -> "香港九龙弥敦道100号5楼A室".equals(text(page, R.id.tv_address)));
        assertEquals("HK$980.00", text(page, R.id.tv_price));
        assertEquals("HK$980.00", text(page, R.id.tv_fixprice));

        // quantity: plus twice, minus once, then typed
        tap(order.findViewById(R.id.iv_jia));
        tap(order.findViewById(R.id.iv_jia));
        tap(order.findViewById(R.id.iv_jian));
        // Quantity 1, plus twice to 3, minus once to 2, so 2 x 980.00 = 1960.00.
        assertEquals("HK$1960.00", text(page, R.id.tv_fixprice));
        tap(order.findViewById(R.id.tv_num));
        Dialog input = latestDialog();
        ((TextView) input.findViewById(R.id.et_edit)).setText("3");
        tap(input.findViewById(R.id.tv_sure));
        assertEquals("3", text(page, R.id.tv_count));
        // Typed quantity 3 gives 3 x 980.00 = 2940.00.
        assertEquals("HK$2940.00", text(page, R.id.tv_fixprice));

        // pick up, at another address picked from the list
        check(order.findViewById(R.id.rb_pickup));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ly_address).getVisibility());
        tap(order.findViewById(R.id.tv_address));
        Personal_AddressListActivity addresses = follow(order, Personal_AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        tap(row(list, 1));
        // The address list's result is passed back to the order screen before the address is read.
        giveResult(order, addresses);
        assertEquals("香港中环皇后大道中1号", text(page, R.id.tv_address));

        tap(order.findViewById(R.id.tv_submit));
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_password) != null);
        Dialog password = latestDialog();
        assertEquals("HK$2940.00", ((TextView) password.findViewById(R.id.tv_price)).getText().toString());
        ((TextView) password.findViewById(R.id.et_password)).setText("654321");
        // A wrong password clears the field. It starts no SMS screen and leaves the balance at
        // 50000.00.
        waitFor(() -> ((TextView) password.findViewById(R.id.et_password)).length() == 0);
        assertNull(nextActivity(order));
        assertEquals("50000.00", balance());

        // With the right password the payment goes through the SMS code step.
        Crh_CodeActivity code = pay(order, password, PASSWORD);
        Personal_MyOrderListActivity orders = follow(code, Personal_MyOrderListActivity.class);
        waitFor(() -> find(orders.getWindow().getDecorView(), TextView.class, "HK$2940.00") != null);
        // 50000.00 - 2940.00 = 47060.00.
        assertEquals("47060.00", balance());
        JsonObject paid = call(storedToken(), ApiConfig.orderList, "type", "0", "page", "1", "limit", "20").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2940.00", paid.get("amount").getAsString());
        assertEquals(2, paid.get("state").getAsInt());
        // The order detail carries the address picked on the list, not the default one.
        assertEquals("香港中环皇后大道中1号", call(storedToken(), ApiConfig.orderInfo, "orderNum", paid.get("num").getAsString())
                .getAsJsonObject().get("receiverAddress").getAsString());
    }

    /** Consigning 5 boxes with 3 free places asks to rent 2 first; the rent is priced by the backend and paid. */
    @Test
    public void consignWithoutSpaceRentsStorage() {
        storeLogin();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForReplies();
        // The main screen was set up and its replies awaited before this delete, so the order
        // screen starts without the stored page info.
        Hawk.delete(ApiConfig.spKey_web_Info);   // as on a first run: the order screen fetches the page info
        Crh_GoodsDetailActivity detail = detail("PE2015YW01");
        tap(detail.findViewById(R.id.tv_buynow));
        Crh_ConfirmOrderActivity order = follow(detail, Crh_ConfirmOrderActivity.class);
        waitForReplies();
        // Four plus taps raise the quantity from 1 to 5 boxes.
        for (int i = 0; i < 4; i++) {
            tap(order.findViewById(R.id.iv_jia));
        }
        tap(order.findViewById(R.id.tv_submit));
        // Confirming the dialog here leads to the rent screen instead of payment.
        tap(latestDialog().findViewById(R.id.tv_sure));
        waitFor(() -> nextActivity(order) != null);
        Crh_RentActivity rent = follow(order, Crh_RentActivity.class);
        View page = rent.getWindow().getDecorView();
        // 5 boxes against 3 free places leaves 2 places to rent.
        assertEquals("2", text(page, R.id.tv_size));
        waitFor(() -> "HK$120.00".equals(text(page, R.id.tv_price)));
        // The default period is 6 months. The end date is six months from today and the price is
        // 120.00.
        assertEquals(LocalDate.now().plusMonths(6).toString(), text(page, R.id.tv_endTime));

        tap(rent.findViewById(R.id.tv_time));
        // Row 1 of the period chooser is one year. The backend reprices it to 240.00, twice the
        // 6-month price, and the end date moves to 12 months.
        tap(row(popup().getContentView().findViewById(R.id.recyclerview), 1));
        assertEquals("1年", text(page, R.id.tv_time));
        waitFor(() -> "HK$240.00".equals(text(page, R.id.tv_price)));
        assertEquals(LocalDate.now().plusMonths(12).toString(), text(page, R.id.tv_endTime));

        tap(rent.findViewById(R.id.tv_sure));
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_password) != null);
        Dialog password = latestDialog();
        assertEquals("HK$240.00", ((TextView) password.findViewById(R.id.tv_price)).getText().toString());
        Crh_CodeActivity code = pay(rent, password, PASSWORD);
        assertEquals(Personal_MyOrderListActivity.class.getName(), nextActivity(code));
        // After payment, both the rent screen and the order screen are finishing, and the orders
        // list is started from the code screen.
        assertTrue(rent.isFinishing() && order.isFinishing());
        // Only the rent is paid here: 50000.00 - 240.00 = 49760.00.
        assertEquals("49760.00", balance());
        assertEquals("8", call(storedToken(), ApiConfig.info).getAsJsonObject().get("rentSize").getAsString());
    }

    /** The order total is quantity x the price string, to the cent (a price with cents, as a product may have). */
    @Test
    public void orderTotalIsQuantityTimesPriceToTheCent() {
        storeLogin();
        GoodsInfoModel goods = new GoodsInfoModel();
        goods.setId("5");
        goods.setName("2020年古树滇红");
        goods.setPrice("19.99");
        Crh_ConfirmOrderActivity order = Robolectric.buildActivity(Crh_ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Crh_ConfirmOrderActivity.class).putExtra("goodsInfo", goods)).setup().get();
        View page = order.getWindow().getDecorView();
        // A price with cents is shown unchanged for quantity 1.
        assertEquals("HK$19.99", text(page, R.id.tv_fixprice));
        tap(order.findViewById(R.id.iv_jia));
        tap(order.findViewById(R.id.iv_jia));
        // Two plus taps give quantity 3, and 3 x 19.99 = 59.97, exact to the cent.
        assertEquals("HK$59.97", text(page, R.id.tv_fixprice));
    }
}
