// Stands in for the app's real backend: orders (buy now or from the cart, pay with payment password + SMS code
// against the balance, cancel / finish / delete, list by state), warehouse pick-up orders, and the blockchain
// traceability of boxes (an order's boxes, a box's detail, its trade history, NFC tag lookup).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Address;
import backend.Store.Box;
import backend.Store.CartRow;
import backend.Store.Order;
import backend.Store.OrderItem;
import backend.Store.Product;
import backend.Store.Slot;
import backend.Store.Trade;
import backend.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/api/order/userOrder", OrderApi::submit);
        r.put("/api/order/userOrderPayPre", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            if (o.state != 1) throw new ApiError(400, "订单状态已变更");
            return submitModel(q.store, o);
        });
        r.put("/api/order/orderConfirm", OrderApi::confirm);
        r.put("/api/order/orderList", q -> {
            User u = q.user();
            int type = q.num("type", 0);
            List<Order> list = new ArrayList<>();
            for (Order o : q.store.orders) if (o.userId == u.id && !o.deleted && (type == 0 || o.state == type)) list.add(0, o);
            List<Object> out = new ArrayList<>();
            for (Order o : q.page(list)) out.add(orderGoods(q, o));
            return out;
        });
        r.put("/api/order/orderInfo", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            return obj("num", o.num, "state", o.state, "buyType", o.buyType, "remark", o.remark, "createTime", o.createTime,
                    "payTime", o.payTime, "deliveryTime", o.deliveryTime, "finishTime", o.finishTime,
                    "receiver", o.receiver, "receiverPhone", o.receiverPhone, "receiverAddress", o.receiverAddress);
        });
        r.put("/api/order/orderCancel", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            if (o.state != 1) throw new ApiError(400, "只能取消待付款的订单");
            o.state = 0;
            return true;
        });
        r.put("/api/order/orderFinish", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            if (o.state != 3) throw new ApiError(400, "订单尚未发货");
            o.state = 4;
            o.finishTime = Store.now();
            return true;
        });
        r.put("/api/order/orderDel", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            if (o.state != 0) throw new ApiError(400, "只能删除已关闭的订单");
            o.deleted = true;
            return true;
        });
        r.put("/api/order/orderStockPick", OrderApi::pickUp);

        // ---- traceability ----
        r.put("/api/order/orderBoxList", q -> {
            Order o = q.store.order(q.user(), q.str("orderNum"));
            String cateId = q.opt("cateId", "0"), kindId = q.opt("kindId", "0");
            List<Object> out = new ArrayList<>();
            for (Box b : q.store.boxes) {
                if (!o.boxIds.contains(b.id)) continue;
                Product p = q.store.products.get(b.productId);
                if (("0".equals(cateId) || p.cateId.equals(cateId)) && ("0".equals(kindId) || p.kindId.equals(kindId))) out.add(obj("brcode", b.brcode));
            }
            return q.page(out);
        });
        r.put("/api/stock/getStockBoxList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Box b : q.store.userBoxes(u.id, q.str("productId"), Store.STORED, Store.CONSIGNED, Store.ONSALE)) out.add(obj("brcode", b.brcode));
            return q.page(out);
        });
        r.put("/api/nfc/detail", q -> {
            Box b = q.store.box(q.str("brcode"));
            Product p = q.store.products.get(b.productId);
            List<Object> cakes = new ArrayList<>();
            for (int i = 1; i <= p.cakes; i++) cakes.add(obj("cakeId", b.id + "-" + i, "cakeNum", b.brcode + "-" + i, "isBind", "1"));
            return obj("brcode", b.brcode, "productName", p.name, "productSpec", p.spec, "price", Store.money(p.price),
                    "productMakeYear", p.makeYear, "productImg", p.listImg, "bindCakeList", cakes);
        });
        r.put("/api/order/boxTradeList", q -> {
            q.user();
            Box b = q.store.box(q.str("brcode"));
            List<Object> out = new ArrayList<>();
            for (Trade t : q.store.trades) {
                if (t.boxId == b.id) out.add(obj("sellerName", t.seller, "buyerName", t.buyer, "createTime", t.time, "tradePrice", Store.money(t.price)));
            }
            return out;
        });
        r.put("/api/nfc/getBatchNo", q -> {
            String nfcId = q.str("nfcId");
            for (Box b : q.store.boxes) if (b.nfcId.equalsIgnoreCase(nfcId)) return b.brcode;
            throw new ApiError(404, "未识别的标签");
        });
    }

    /** Creates an unpaid order from productsArr [{id,num}] (buy now) or, without it, from the whole cart. */
    private static Object submit(Req q) {
        User u = q.user();
        int buyType = q.num("buyType", 0);
        if (buyType != 0 && buyType != 1) throw new ApiError(400, "参数错误：buyType");
        Map<String, Integer> wanted = new LinkedHashMap<>();
        List<CartRow> fromCart = new ArrayList<>();
        for (JsonElement e : ShopApi.jsonArray(q, "productsArr")) {
            JsonObject g = e.getAsJsonObject();
            wanted.merge(g.get("id").getAsString(), g.get("num").getAsInt(), Integer::sum);
        }
        if (wanted.isEmpty()) {
            fromCart = ShopApi.rows(q.store, u, 1);
            if (fromCart.isEmpty()) throw new ApiError(400, "购物车是空的");
            for (CartRow row : fromCart) wanted.merge(row.productId, row.num, Integer::sum);
        }
        Address a = null;
        if (buyType == 0) a = q.store.address(u, q.str("addressId"));
        List<OrderItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            Product p = q.store.product(w.getKey());
            if (w.getValue() < 1) throw new ApiError(400, "数量错误");
            if (w.getValue() > q.store.available(p, u.id)) throw new ApiError(400, p.name + " 库存不足");
            items.add(q.store.item(p, w.getValue()));
        }
        Order order = q.store.newOrder(u, buyType, q.opt("remark", ""));
        order.items = items;
        order.amount = q.store.total(items);
        if (a != null) {
            order.receiver = a.receiver;
            order.receiverPhone = "+" + a.receiverPrefix + " " + a.receiverPhone;
            order.receiverAddress = a.receiverAddress;
        }
        q.store.cart.removeAll(fromCart);
        return submitModel(q.store, order);
    }

    /** SubmitModel: for an order kept in the warehouse, needBuyStock is the number of boxes of space still to rent. */
    private static Object submitModel(Store s, Order o) {
        int need = o.buyType == 1 ? Math.max(0, s.units(o) - s.freeSlots(o.userId).size()) : 0;
        return obj("needBuyStock", need, "amount", Store.money(o.amount), "num", o.num);
    }

    /** Pays an order: payment password, the SMS code (type 6), stock, warehouse space and balance are checked first. */
    private static Object confirm(Req q) {
        User u = q.user();
        Store s = q.store;
        Order o = s.order(u, q.str("orderNum"));
        if (o.state != 1) throw new ApiError(400, "订单状态已变更");
        AccountApi.checkPayPassword(u, q.opt("payPassword", ""));
        String key = AccountApi.smsKey(6, u.prefix, u.phone);
        if (!s.codeOk(key, q.opt("code", ""))) throw new ApiError(400, "验证码错误");
        for (OrderItem i : o.items) {
            Product p = s.products.get(i.productId);
            if (i.quantity > s.available(p, u.id)) throw new ApiError(400, p.name + " 库存不足");
        }
        List<Slot> free = s.freeSlots(u.id);
        if (o.buyType == 1 && free.size() < s.units(o)) throw new ApiError(400, "仓库空间不足，请先租用仓库");
        s.pay(u, o.amount, "购买商品", o.num);
        s.useCode(key, q.opt("code", ""));
        for (OrderItem i : o.items) {
            for (Box b : s.sell(s.products.get(i.productId), i.quantity, u, i.price)) {
                o.boxIds.add(b.id);
                if (o.buyType == 1) {
                    b.state = Store.STORED;
                    b.slotId = free.remove(0).id;
                } else {
                    b.state = Store.OUT;
                }
            }
        }
        o.payTime = Store.now();
        if (o.buyType == 1) {
            // kept in the warehouse: nothing to deliver, the order is done
            o.state = 4;
            o.finishTime = o.payTime;
        } else {
            o.state = 2;
        }
        s.message(u.id, "订单" + o.num + "支付成功，HK$" + Store.money(o.amount) + (o.buyType == 1 ? "，商品已存入您的仓库。" : "，我们将尽快发货。"));
        return true;
    }

    /** Takes everything on the user's shelf out of the warehouse and sends it to the address (free of charge). */
    private static Object pickUp(Req q) {
        User u = q.user();
        Store s = q.store;
        Address a = s.address(u, q.str("addressId"));
        List<CartRow> shelf = ShopApi.rows(s, u, 2);
        if (shelf.isEmpty()) throw new ApiError(400, "货架上没有商品");
        for (CartRow row : shelf) {
            if (row.num > s.userBoxes(u.id, row.productId, Store.STORED).size()) {
                throw new ApiError(400, s.products.get(row.productId).name + " 库存不足");
            }
        }
        Order o = s.newOrder(u, 0, "仓库提货");
        for (CartRow row : shelf) {
            o.items.add(s.item(s.products.get(row.productId), row.num));
            for (Box b : s.userBoxes(u.id, row.productId, Store.STORED).subList(0, row.num)) {
                b.state = Store.OUT;
                b.slotId = null;
                o.boxIds.add(b.id);
            }
        }
        s.cart.removeAll(shelf);
        o.amount = BigDecimal.ZERO;
        o.state = 3;
        o.deliveryTime = Store.now();
        o.receiver = a.receiver;
        o.receiverPhone = "+" + a.receiverPrefix + " " + a.receiverPhone;
        o.receiverAddress = a.receiverAddress;
        s.message(u.id, "提货单" + o.num + "已由仓库发出。");
        return obj("needBuyStock", 0, "amount", Store.money(o.amount), "num", o.num);
    }

    /** OrderGoodsModel with its items. */
    private static Object orderGoods(Req q, Order o) {
        List<Object> items = new ArrayList<>();
        for (OrderItem i : o.items) {
            Product p = q.store.products.get(i.productId);
            items.add(obj("productId", p.id, "productImg", p.listImg, "productName", p.name, "productSpec", p.spec,
                    "price", Store.money(i.price), "quantity", i.quantity, "makeYear", p.makeYear));
        }
        String delivery = o.buyType == 0 && o.deliveryTime != null ? q.url("/page/delivery?num=" + o.num) : "";
        return obj("num", o.num, "state", o.state, "buyType", o.buyType, "totalQuantity", q.store.units(o),
                "amount", Store.money(o.amount), "deliveryUrl", delivery, "items", items);
    }
}
