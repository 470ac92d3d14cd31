/*
 * Robolectric tests of the address book against the test backend. One test enters the book from
 * the personal tab's menu. It then adds an address with field-by-field validation, edits it, makes
 * it the default and deletes the other. The rows are checked after each reply, and the backend's
 * own list is checked at the end. The other test seeds a second address by a direct call and shows
 * that a book opened from order confirmation returns the tapped address as its result.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.AddressDeleteDialog;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.view.crh.Crh_ConfirmOrderActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddAddressActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The address book (list with the default first, add, edit, default, delete) and picking an address for an order. */
public class AddressBookTest extends PersonalBaseTest {

    /**
     * The seed account's first address: the book lists it first, and the confirmation screen fills
     * it in when pick-up is chosen.
     */
    private static final String SEED_ADDRESS = "香港九龙弥敦道100号5楼A室";

    @Test
    public void addressBookAddsEditsSetsTheDefaultAndDeletes() {
        String token = storeLogin().getToken();
        MainActivity main = mainOnTab(4);
        tap(row(myList(main), 8));
        Personal_AddressListActivity book = follow(main, Personal_AddressListActivity.class);
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // The list loads from the backend, so the test waits until exactly the one seeded row
        // shows.
        waitFor(() -> texts(list, R.id.tv_name).equals(asList("李小明")));
        // own skips same-id views inside rows; this header stays hidden when the book is not
        // opened for picking.
        assertEquals(View.GONE, own(book, R.id.tv_address).getVisibility());
        tap(row(list, 0));
        assertFalse("a row tap picks nothing when not selecting", book.isFinishing());

        tap(book.findViewById(R.id.right_title));
        Personal_AddAddressActivity add = follow(book, Personal_AddAddressActivity.class);
        waitFor(() -> text(add, R.id.tv_phonestart).equals("+ 852"));
        // Each step fills one more field, submits and expects the toast for the next missing
        // field. Empty gives the contact prompt, after the name comes the phone prompt, and after
        // the phone the detailed-address prompt. A 0 means type nothing.
        int[][] steps = {{0, R.string.presonal_addaddress_inputlinkman}, {R.id.et_name, R.string.login_phone},
                {R.id.et_phone, R.string.presonal_addaddress_detailinfo}};
        for (int[] step : steps) {
            if (step[0] != 0) {
                type(add, step[0], step[0] == R.id.et_name ? "陈大文" : "61234567");
            }
            tap(add.findViewById(R.id.tv_submit));
            assertEquals(str(step[1]), toast());
        }
        // Choosing the picker's second prefix row is what later shows as "+86" in the list.
        tap(add.findViewById(R.id.tv_phonestart));
        tap(row(window(R.id.recyclerview).findViewById(R.id.recyclerview), 1));
        type(add, R.id.et_detailaddress, "香港中环皇后大道中1号");
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        returnResult(add, book);
        waitFor(() -> texts(list, R.id.tv_name).equals(asList("李小明", "陈大文")));
        // The default address's name is white and the others red, which is how the default row is
        // told apart.
        int white = ContextCompat.getColor(book, R.color.default_white), red = ContextCompat.getColor(book, R.color.red_colorone);
        assertEquals(white, ((TextView) row(list, 0).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(red, ((TextView) row(list, 1).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals("+86 61234567", texts(list, R.id.tv_phone).get(1));

        tap(row(list, 1).findViewById(R.id.tv_edit));
        Personal_AddAddressActivity edit = follow(book, Personal_AddAddressActivity.class);
        assertEquals(str(R.string.presonal_addresslist_editaddress), text(edit, R.id.tv_back));
        assertEquals("陈大文", text(edit, R.id.et_name));
        // settle waits out the loading dialog so the fetched address has filled the form before
        // the prefix is read.
        settle();
        assertEquals("the saved prefix stays", "+ 86", text(edit, R.id.tv_phonestart));
        type(edit, R.id.et_detailaddress, "香港中环皇后大道中2号");
        tap(edit.findViewById(R.id.tv_submit));
        waitFor(edit::isFinishing);
        returnResult(edit, book);
        waitFor(() -> texts(list, R.id.tv_address).equals(asList(SEED_ADDRESS, "香港中环皇后大道中2号")));

        // Making row 1 the default moves it to the top on reload.
        tap(row(list, 1).findViewById(R.id.tv_default));
        waitFor(() -> texts(list, R.id.tv_name).equals(asList("陈大文", "李小明")));

        // The first delete is cancelled to show the row survives; the second shows the
        // confirmation text and is confirmed.
        tap(row(list, 1).findViewById(R.id.tv_delete));
        tap(dialog(AddressDeleteDialog.class).findViewById(R.id.tv_cancel));
        tap(row(list, 1).findViewById(R.id.tv_delete));
        assertEquals(str(R.string.toast_delete), text(dialog(AddressDeleteDialog.class).getWindow().getDecorView(), R.id.tv_text));
        tap(dialog(AddressDeleteDialog.class).findViewById(R.id.tv_sure));
        waitFor(() -> texts(list, R.id.tv_name).equals(asList("陈大文")));
        // Asking the backend directly proves the deletion reached the server, not only the list.
        JsonArray left = call(token, ApiConfig.userAddrList, "page", "1", "limit", "20").getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals("陈大文", left.get(0).getAsJsonObject().get("receiver").getAsString());
    }

    @Test
    public void confirmOrderTakesTheAddressTappedInTheBook() {
        String token = storeLogin().getToken();
        // A direct backend call seeds a second address so the book has two rows to pick from.
        call(token, ApiConfig.userAddrEdit, "id", "0", "receiver", "陈大文", "prefix", "852", "receiverPhone", "61234567",
                "receiverAddress", "香港中环皇后大道中1号");
        GoodsInfoModel goods = new Gson().fromJson(call(token, ApiConfig.productList, "page", "1", "limit", "20")
                .getAsJsonArray().get(0), GoodsInfoModel.class);
        Crh_ConfirmOrderActivity confirm = Robolectric.buildActivity(Crh_ConfirmOrderActivity.class,
                new Intent().putExtra("goodsInfo", goods)).setup().get();
        confirm.findViewById(R.id.rb_pickup).performClick();
        waitFor(() -> text(confirm, R.id.tv_address).equals(SEED_ADDRESS));

        tap(confirm.findViewById(R.id.tv_address));
        Personal_AddressListActivity book = follow(confirm, Personal_AddressListActivity.class);
        // Opened from an order, the book shows its header, unlike when opened from the personal
        // tab.
        assertEquals(View.VISIBLE, own(book, R.id.tv_address).getVisibility());
        RecyclerView list = book.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list, R.id.tv_name).size() == 2);
        tap(row(list, 1));
        // In picking mode a row tap sets RESULT_OK, which returnResult then hands to the
        // confirmation screen.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(book).getResultCode());
        returnResult(book, confirm);
        assertEquals("香港中环皇后大道中1号", text(confirm, R.id.tv_address));
    }

    /** The screen's own view of this id (not one of a list row's). */
    private static View own(Activity activity, int id) {
        // The content frame's first child is the layout root. Only its direct children are
        // searched, so views inside list rows never match.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }
}
