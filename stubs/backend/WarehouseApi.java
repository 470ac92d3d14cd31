// Stands in for the app's real backend: the warehouse (rented space counted in boxes, priced per box per month;
// renting, reletting and paying for it; the goods stored there) and consignment (selling stored goods through
// the shop: submit with prices, cancel, put on sale, withdraw, sold records).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Box;
import backend.Store.CartRow;
import backend.Store.Category;
import backend.Store.Consign;
import backend.Store.ConsignItem;
import backend.Store.Finish;
import backend.Store.Kind;
import backend.Store.Product;
import backend.Store.RentOrder;
import backend.Store.Sale;
import backend.Store.Slot;
import backend.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class WarehouseApi {

    private WarehouseApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/api/stock/IsAuth", q -> {
            User u = q.user();
            List<Slot> slots = q.store.userSlots(u.id);
            boolean expired = false;
            for (Slot s : slots) expired |= s.end.isBefore(LocalDate.now());
            boolean goods = !q.store.userBoxes(u.id, null, Store.STORED, Store.CONSIGNED, Store.ONSALE).isEmpty();
            return obj("isAuth", u.isAuth, "isExpire", expired ? 1 : 0, "isGoods", goods ? 1 : 0, "isRent", slots.isEmpty() ? 0 : 1);
        });
        r.put("/api/stock/stockProductList", q -> {
            User u = q.user();
            Map<String, Integer> count = new LinkedHashMap<>();
            for (Box b : q.store.userBoxes(u.id, null, Store.STORED, Store.CONSIGNED, Store.ONSALE)) count.merge(b.productId, 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                out.add(obj("productId", Integer.parseInt(e.getKey()), "productName", q.store.products.get(e.getKey()).name, "quantityLeft", e.getValue()));
            }
            int free = q.store.userSlots(u.id).size() - count.values().stream().mapToInt(Integer::intValue).sum();
            if (free > 0) out.add(obj("productId", 0, "productName", "空闲仓位", "quantityLeft", free));
            return out;
        });
        r.put("/api/stock/stockProductBoxList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Box b : q.store.userBoxes(u.id, q.str("productId"), Store.STORED, Store.CONSIGNED, Store.ONSALE)) {
                Slot s = slot(q.store, u, b.slotId);
                out.add(obj("id", s.id, "productId", Integer.parseInt(b.productId), "productName", q.store.products.get(b.productId).name,
                        "brcode", b.brcode, "batchNo", q.store.products.get(b.productId).batchNo,
                        "beginTime", s.begin.format(Store.DAY), "endTime", s.end.format(Store.DAY)));
            }
            return out;
        });
        r.put("/api/stock/info", q -> {
            List<Slot> slots = q.store.userSlots(q.user().id);
            if (slots.isEmpty()) throw new ApiError(400, "您还没有租用仓库");
            LocalDate end = slots.get(0).end;
            for (Slot s : slots) if (s.end.isAfter(end)) end = s.end;
            return obj("endDate", end.format(Store.DAY), "rentSize", String.valueOf(slots.size()));
        });
        r.put("/api/stock/stockCalculation", q -> {
            User u = q.user();
            List<Slot> slots = slots(q, u);
            int months = months(q, "rentMonths");
            return obj("endDate", reletEnd(slots, months).format(Store.DAY), "total", Store.money(q.store.rent(slots.size(), months)));
        });
        r.put("/api/stock/stockRent", q -> {
            User u = q.user();
            RentOrder o = rentOrder(q.store, u);
            o.slotIds = new ArrayList<>();
            for (Slot s : slots(q, u)) o.slotIds.add(s.id);
            o.size = o.slotIds.size();
            o.months = months(q, "rentMonths");
            o.amount = q.store.rent(o.size, o.months);
            return obj("amount", Store.money(o.amount), "num", o.num);
        });
        r.put("/api/stock/test", q -> {
            q.user();
            int size = size(q), months = months(q, "months");
            return obj("endDate", date(q, "dateTime").plusMonths(months).format(Store.DAY), "total", Store.money(q.store.rent(size, months)));
        });
        r.put("/api/stock/rent", q -> {
            User u = q.user();
            RentOrder o = rentOrder(q.store, u);
            o.start = date(q, "startDate");
            o.size = size(q);
            o.months = months(q, "rentMonths");
            o.amount = q.store.rent(o.size, o.months);
            return obj("amount", Store.money(o.amount), "num", o.num);
        });
        r.put("/api/stock/stockPay", WarehouseApi::payRent);
        r.put("/api/stock/useBoxList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Box b : q.store.userBoxes(u.id, null, Store.STORED, Store.CONSIGNED, Store.ONSALE)) {
                Product p = q.store.products.get(b.productId);
                out.add(obj("bId", p.id, "brcode", b.brcode, "detailUrl", ShopApi.descUrl(q, p), "title", p.name, "batchNo", p.batchNo));
            }
            return q.page(out);
        });
        r.put("/api/stock/goodList", WarehouseApi::goodList);

        // ---- consignment ----
        r.put("/api/consign/consignSubmit", WarehouseApi::consignSubmit);
        r.put("/api/consign/consignList", q -> {
            User u = q.user();
            boolean open = q.num("type", 1) == 1;
            List<Consign> list = new ArrayList<>();
            for (Consign c : q.store.consigns) {
                if (c.userId == u.id && open == (c.state == 1 || c.state == 2)) list.add(0, c);
            }
            List<Object> out = new ArrayList<>();
            for (Consign c : q.page(list)) out.add(consignModel(q.store, c));
            return out;
        });
        r.put("/api/consign/saleList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Sale s : q.store.sales) {
                if (s.userId != u.id || s.quantityConLeft == 0) continue;
                Product p = q.store.products.get(s.productId);
                out.add(0, obj("batchNo", s.batchNo, "productImg", p.listImg, "productName", p.name, "makeYear", p.makeYear, "productSpec", p.spec,
                        "conPrice", Store.money(s.conPrice), "quantityCon", s.quantityCon, "quantityConLeft", s.quantityConLeft));
            }
            return out;
        });
        r.put("/api/consign/finishList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Finish f : q.store.finishes) {
                if (f.userId != u.id) continue;
                Product p = q.store.products.get(f.productId);
                out.add(0, obj("batchNo", f.batchNo, "productImg", p.listImg, "productName", p.name, "makeYear", p.makeYear, "productSpec", p.spec,
                        "price", Store.money(f.price), "createTime", f.createTime, "quantity", String.valueOf(f.quantity),
                        "amount", Store.money(f.amount), "rate", q.store.seed.feeRate.stripTrailingZeros().toPlainString(),
                        "rateAmount", Store.money(f.rateAmount), "userPrice", Store.money(f.userPrice)));
            }
            return q.page(out);
        });
        r.put("/api/consign/consignCancel", q -> {
            Consign c = openConsign(q);
            for (ConsignItem i : c.items) if (i.isConsign == 1) cancel(q.store, i);
            c.state = 0;
            return true;
        });
        r.put("/api/consign/consignProductCancel", q -> {
            Consign c = openConsign(q);
            String detailId = q.str("detailId");
            ConsignItem item = null;
            for (ConsignItem i : c.items) if (String.valueOf(i.detailId).equals(detailId) && i.isConsign == 1) item = i;
            if (item == null) throw new ApiError(404, "寄卖商品不存在");
            cancel(q.store, item);
            boolean left = false;
            for (ConsignItem i : c.items) left |= i.isConsign == 1;
            if (!left) c.state = 0;
            return true;
        });
        r.put("/api/consign/consignConfirm", q -> {
            Consign c = openConsign(q);
            for (ConsignItem i : c.items) {
                if (i.isConsign != 1) continue;
                Sale s = new Sale();
                s.id = q.store.nextId(); s.batchNo = q.store.number("S"); s.userId = c.userId; s.productId = i.productId;
                s.conPrice = i.userPrice; s.quantityCon = s.quantityConLeft = i.quantity;
                q.store.sales.add(s);
                for (Box b : q.store.boxes) {
                    if (b.state == Store.CONSIGNED && b.consignItemId == i.detailId) {
                        b.state = Store.ONSALE;
                        b.saleId = s.id;
                    }
                }
            }
            c.state = 4;
            return true;
        });
        r.put("/api/consign/productRescind", q -> {
            User u = q.user();
            String batchNo = q.str("batchNo");
            Sale sale = null;
            for (Sale s : q.store.sales) if (s.userId == u.id && s.batchNo.equals(batchNo)) sale = s;
            if (sale == null) throw new ApiError(404, "寄卖批次不存在");
            int num = q.num("num", 0);
            if (num < 1 || num > sale.quantityConLeft) throw new ApiError(400, "可撤回数量为" + sale.quantityConLeft);
            for (Box b : q.store.boxes) {
                if (num > 0 && b.state == Store.ONSALE && b.saleId == sale.id) {
                    b.state = Store.STORED;
                    b.saleId = 0;
                    num--;
                    sale.quantityCon--;
                    sale.quantityConLeft--;
                }
            }
            return true;
        });
    }

    private static Slot slot(Store s, User u, Integer id) {
        for (Slot slot : s.userSlots(u.id)) if (id != null && slot.id == id) return slot;
        throw new ApiError(404, "仓位不存在");
    }

    /** The user's slots named in boxIds ("12,15"). */
    private static List<Slot> slots(Req q, User u) {
        List<Slot> out = new ArrayList<>();
        for (String id : q.str("boxIds").split(",")) {
            try {
                Slot s = slot(q.store, u, Integer.valueOf(id.trim()));
                if (!out.contains(s)) out.add(s);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误：boxIds");
            }
        }
        return out;
    }

    /** A relet adds the months to each slot's end, or to today for a slot already expired. */
    private static LocalDate reletEnd(Slot s, int months) {
        return (s.end.isBefore(LocalDate.now()) ? LocalDate.now() : s.end).plusMonths(months);
    }

    private static LocalDate reletEnd(List<Slot> slots, int months) {
        LocalDate end = null;
        for (Slot s : slots) if (end == null || reletEnd(s, months).isAfter(end)) end = reletEnd(s, months);
        return end;
    }

    private static int months(Req q, String name) {
        int m = q.num(name, 0);
        if (m < 1 || m > 120) throw new ApiError(400, "租期错误");
        return m;
    }

    private static int size(Req q) {
        int n = q.num("rentSize", 0);
        if (n < 1) throw new ApiError(400, "租用数量错误");
        return n;
    }

    private static LocalDate date(Req q, String name) {
        try {
            return LocalDate.parse(q.str(name), Store.DAY);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "日期格式错误");
        }
    }

    private static RentOrder rentOrder(Store s, User u) {
        RentOrder o = new RentOrder();
        o.num = s.number("R");
        o.userId = u.id;
        s.rentOrders.add(o);
        return o;
    }

    /** Pays a rent (new space) or relet order with the SMS code (type 6) and the balance. */
    private static Object payRent(Req q) {
        User u = q.user();
        Store s = q.store;
        RentOrder o = null;
        for (RentOrder r : s.rentOrders) if (r.userId == u.id && r.num.equals(q.str("num"))) o = r;
        if (o == null) throw new ApiError(404, "订单不存在");
        if (o.paid) throw new ApiError(400, "订单已支付");
        try {
            if (new BigDecimal(q.str("amount")).compareTo(o.amount) != 0) throw new ApiError(400, "支付金额不符");
        } catch (NumberFormatException e) {
            throw new ApiError(400, "支付金额不符");
        }
        String key = AccountApi.smsKey(6, u.prefix, u.phone);
        if (!s.codeOk(key, q.opt("code", ""))) throw new ApiError(400, "验证码错误");
        s.pay(u, o.amount, o.slotIds == null ? "仓库租金" : "仓库续租", o.num);
        s.useCode(key, q.opt("code", ""));
        if (o.slotIds == null) {
            for (int i = 0; i < o.size; i++) s.newSlot(u.id, o.start, o.months);
        } else {
            for (Slot slot : s.userSlots(u.id)) if (o.slotIds.contains(slot.id)) slot.end = reletEnd(slot, o.months);
        }
        o.paid = true;
        s.message(u.id, (o.slotIds == null ? "已租用仓库" : "已续租仓库") + o.size + "箱" + o.months + "个月，支付HK$" + Store.money(o.amount) + "。");
        return true;
    }

    /** The stored goods (not consigned) by category and kind. */
    private static Object goodList(Req q) {
        User u = q.user();
        Store s = q.store;
        List<Object> out = new ArrayList<>();
        for (Category c : s.seed.categories) {
            List<Object> sons = new ArrayList<>();
            for (Kind k : s.seed.kinds) {
                if (!k.cateId.equals(c.id)) continue;
                List<Object> goods = new ArrayList<>();
                for (Product p : s.products.values()) {
                    int n = s.userBoxes(u.id, p.id, Store.STORED).size();
                    if (!p.kindId.equals(k.id) || n == 0) continue;
                    goods.add(obj("id", p.id, "kindId", p.kindId, "descUrl", ShopApi.descUrl(q, p), "price", Store.money(p.price), "listImg", p.listImg,
                            "makeYear", p.makeYear, "name", p.name, "quantityLeft", n, "spec", p.spec, "batchNo", p.batchNo));
                }
                if (!goods.isEmpty()) sons.add(obj("cateId", c.id, "kindName", k.name, "goodList", goods));
            }
            if (!sons.isEmpty()) out.add(obj("cateName", c.name, "sonsList", sons));
        }
        return out;
    }

    /** One consignment of the shelf rows named in productsArr [{productId, price}], at the user's prices. */
    private static Object consignSubmit(Req q) {
        User u = q.user();
        Store s = q.store;
        Consign c = new Consign();
        List<CartRow> used = new ArrayList<>();
        for (JsonElement e : ShopApi.jsonArray(q, "productsArr")) {
            JsonObject g = e.getAsJsonObject();
            Product p = s.product(g.get("productId").getAsString());
            CartRow row = ShopApi.row(s, u, 2, p.id);
            if (row == null) throw new ApiError(400, p.name + " 不在货架上");
            BigDecimal price;
            try {
                price = new BigDecimal(g.get("price").getAsString());
            } catch (RuntimeException ex) {
                price = BigDecimal.ZERO;
            }
            if (price.signum() <= 0) throw new ApiError(400, "请输入" + p.name + "的寄卖价格");
            if (row.num > s.userBoxes(u.id, p.id, Store.STORED).size()) throw new ApiError(400, p.name + " 库存不足");
            ConsignItem i = new ConsignItem();
            i.detailId = s.nextId(); i.productId = p.id; i.quantity = row.num; i.isConsign = 1;
            i.userPrice = price; i.platPrice = p.price;
            c.items.add(i);
            used.add(row);
        }
        if (c.items.isEmpty()) throw new ApiError(400, "货架上没有商品");
        for (ConsignItem i : c.items) {
            for (Box b : s.userBoxes(u.id, i.productId, Store.STORED).subList(0, i.quantity)) {
                b.state = Store.CONSIGNED;
                b.consignItemId = i.detailId;
            }
        }
        s.cart.removeAll(used);
        c.num = s.number("C"); c.userId = u.id; c.state = 1; c.createTime = Store.now();
        s.consigns.add(c);
        return true;
    }

    private static Consign openConsign(Req q) {
        User u = q.user();
        String num = q.str("consignNum");
        for (Consign c : q.store.consigns) {
            if (c.userId == u.id && c.num.equals(num)) {
                if (c.state != 1 && c.state != 2) throw new ApiError(400, "寄卖单状态已变更");
                return c;
            }
        }
        throw new ApiError(404, "寄卖单不存在");
    }

    /** The item's boxes go back to the warehouse. */
    private static void cancel(Store s, ConsignItem i) {
        i.isConsign = 0;
        for (Box b : s.boxes) {
            if (b.state == Store.CONSIGNED && b.consignItemId == i.detailId) {
                b.state = Store.STORED;
                b.consignItemId = 0;
            }
        }
    }

    private static Object consignModel(Store s, Consign c) {
        List<Object> items = new ArrayList<>();
        int total = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (ConsignItem i : c.items) {
            Product p = s.products.get(i.productId);
            items.add(obj("detailId", String.valueOf(i.detailId), "productImg", p.listImg, "productName", p.name, "makeYear", p.makeYear,
                    "productSpec", p.spec, "userPrice", Store.money(i.userPrice), "platPrice", Store.money(i.platPrice),
                    "quantity", i.quantity, "isConsign", i.isConsign));
            total += i.quantity;
            amount = amount.add(i.platPrice.multiply(BigDecimal.valueOf(i.quantity)));
        }
        return obj("num", c.num, "state", c.state, "totalQuantity", total, "amount", Store.money(amount), "items", items);
    }
}
