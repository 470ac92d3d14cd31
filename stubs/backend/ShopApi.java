// Stands in for the app's real backend: site info (pages, version, launch image, banners, share content), the
// catalogue (categories, kinds, products with search, sort and paging), favourites, and the shopping cart and
// warehouse shelf (cart type 1 / 2).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Banner;
import backend.Store.CartRow;
import backend.Store.Category;
import backend.Store.Kind;
import backend.Store.Product;
import backend.Store.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.obj;

final class ShopApi {

    private ShopApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/api/common/getPageDataInfo", q -> obj("aboutUrl", q.url("/about.html"), "registerUrl", q.url("/page/register"),
                "disclaimerUrl", q.url("/page/disclaimer"), "serverPhone", q.store.seed.serverPhone));
        r.put("/api/common/appVerion", q -> {
            Store.Version v = q.store.seed.version;
            return obj("version", v.version, "info", v.info, "url", v.url == null || v.url.isEmpty() ? q.url("/page/app") : v.url, "isFlag", v.isFlag);
        });
        r.put("/api/common/loadingImg", q -> obj("img", q.store.seed.launch.img, "url", q.url("/page/app"), "seconds", q.store.seed.launch.seconds));
        r.put("/api/common/focus", q -> {
            List<Object> out = new ArrayList<>();
            for (Banner b : q.store.seed.banners) {
                String content = b.redirectType != 3 && b.redirectContent.startsWith("/") ? q.url(b.redirectContent) : b.redirectContent;
                out.add(obj("img", b.img, "redirectType", b.redirectType, "redirectContent", content));
            }
            return out;
        });
        r.put("/api/share/goods", q -> {
            Product p = byBatch(q);
            return obj("title", p.name, "url", q.url("/page/goods?id=" + p.id), "desc", p.makeYear + "年 " + p.spec + " HK$" + Store.money(p.price),
                    "imgUrl", q.url("/download?id=" + p.listImg));
        });
        r.put("/api/share/appShare", q -> obj("title", q.store.seed.platformName, "url", q.url("/page/app"),
                "desc", "好茶可溯源，一起来" + q.store.seed.platformName + "品茶", "imgUrl", q.url("/download?id=" + q.store.seed.launch.img)));

        // ---- catalogue ----
        r.put("/api/order/getProductCateList", q -> {
            List<Object> out = new ArrayList<>();
            for (Category c : q.store.seed.categories) out.add(obj("id", c.id, "name", c.name, "color", c.color, "listImg", c.listImg));
            return out;
        });
        r.put("/api/order/getProductKindList", q -> {
            String cateId = q.str("cateId");
            List<Object> out = new ArrayList<>();
            for (Kind k : q.store.seed.kinds) if (k.cateId.equals(cateId)) out.add(obj("id", k.id, "name", k.name, "cateId", k.cateId));
            return out;
        });
        r.put("/api/order/getProductList", q -> goodsPage(q, new ArrayList<>(q.store.products.values())));
        r.put("/api/order/getProductSearchList", q -> {
            String key = q.str("keyName").toLowerCase();
            List<Product> found = new ArrayList<>();
            for (Product p : q.store.products.values()) {
                String text = (p.name + " " + p.spec + " " + p.makeYear + " " + p.batchNo + " " + cateName(q.store, p) + " " + kindName(q.store, p)).toLowerCase();
                if (text.contains(key)) found.add(p);
            }
            return goodsPage(q, found);
        });
        r.put("/api/order/getProductItem", q -> goods(q, byBatch(q)));
        r.put("/api/order/getProductDetail", q -> {
            User u = q.user();
            Product p = q.store.product(q.str("productId"));
            return obj("descUrl", descUrl(q, p), "isCollect", q.store.favourites.contains(u.id + ":" + p.id) ? 1 : 0);
        });
        r.put("/api/order/productCollect", q -> {
            User u = q.user();
            String key = u.id + ":" + q.store.product(q.str("productId")).id;
            boolean on = !q.store.favourites.remove(key);
            if (on) q.store.favourites.add(key);
            return obj("isCollect", on ? 1 : 0);
        });
        r.put("/api/user/getProductCollectList", q -> {
            User u = q.user();
            List<Product> list = new ArrayList<>();
            for (String f : q.store.favourites) if (f.startsWith(u.id + ":")) list.add(0, q.store.products.get(f.substring(f.indexOf(':') + 1)));
            return goodsPage(q, list);
        });

        // ---- cart (type 1) and warehouse shelf (type 2) ----
        r.put("/api/cart/add", q -> {
            User u = q.user();
            int type = cartType(q), num = q.num("num", 0);
            Product p = q.store.product(q.str("id"));
            if (num < 1) throw new ApiError(400, "数量错误");
            if (num > maxNum(q.store, u, type, p)) throw new ApiError(400, "库存不足");
            CartRow row = row(q.store, u, type, p.id);
            if (row == null) {
                row = new CartRow();
                row.id = q.store.nextId(); row.userId = u.id; row.type = type; row.productId = p.id;
                q.store.cart.add(row);
            }
            row.num = num;
            return true;
        });
        r.put("/api/cart/del", q -> {
            User u = q.user();
            int type = cartType(q);
            Set<String> ids = new HashSet<>();
            for (JsonElement e : jsonArray(q, "productsArr")) ids.add(e.getAsJsonObject().get("id").getAsString());
            for (Iterator<CartRow> it = q.store.cart.iterator(); it.hasNext(); ) {
                CartRow row = it.next();
                if (row.userId == u.id && row.type == type && ids.contains(String.valueOf(row.id))) it.remove();
            }
            return true;
        });
        r.put("/api/cart/getStockGoodShelvesList", q -> {
            User u = q.user();
            int type = cartType(q);
            List<Object> out = new ArrayList<>();
            for (CartRow row : rows(q.store, u, type)) {
                Product p = q.store.products.get(row.productId);
                out.add(obj("id", String.valueOf(row.id), "productId", p.id, "productName", p.name, "spec", p.spec, "makeYear", p.makeYear,
                        "price", Store.money(p.price), "img", p.listImg, "num", row.num, "maxNum", maxNum(q.store, u, type, p)));
            }
            return out;
        });
        r.put("/api/cart/getStockGoodShelvesQuantity", q -> {
            User u = q.user();
            int total = 0;
            for (CartRow row : rows(q.store, u, cartType(q))) total += row.num;
            return obj("totalNum", total);
        });
    }

    /** GoodsInfoModel of a shop product. */
    static Map<String, Object> goods(Req q, Product p) {
        User u = q.userOrNull();
        return obj("id", p.id, "name", p.name, "descUrl", descUrl(q, p), "batchNo", p.batchNo, "listImg", p.listImg, "makeYear", p.makeYear,
                "price", Store.money(p.price), "spec", p.spec, "cateId", p.cateId, "kindId", p.kindId,
                "quantityLeft", q.store.available(p, u == null ? 0 : u.id), "warehouse", false);
    }

    static String descUrl(Req q, Product p) {
        return q.url("/page/goods?id=" + p.id);
    }

    /** Filters by cateId / kindId ("0" or absent = all), sorts by proSort (0 year desc, 1 year asc, 2 price desc, 3 price asc), pages. */
    private static List<Object> goodsPage(Req q, List<Product> list) {
        String cateId = q.opt("cateId", "0"), kindId = q.opt("kindId", "0");
        list.removeIf(p -> !"0".equals(cateId) && !p.cateId.equals(cateId) || !"0".equals(kindId) && !p.kindId.equals(kindId));
        int sort = q.num("proSort", -1);
        Comparator<Product> c = sort >= 2 ? Comparator.comparing(p -> p.price) : sort >= 0 ? Comparator.comparing(p -> Integer.parseInt(p.makeYear)) : null;
        if (c != null) list.sort(sort == 0 || sort == 2 ? c.reversed() : c);
        List<Object> out = new ArrayList<>();
        for (Product p : q.page(list)) out.add(goods(q, p));
        return out;
    }

    private static Product byBatch(Req q) {
        String batchNo = q.str("batchNo");
        for (Product p : q.store.products.values()) if (p.batchNo.equalsIgnoreCase(batchNo)) return p;
        throw new ApiError(404, "商品不存在");
    }

    static String cateName(Store s, Product p) {
        for (Category c : s.seed.categories) if (c.id.equals(p.cateId)) return c.name;
        return "";
    }

    static String kindName(Store s, Product p) {
        for (Kind k : s.seed.kinds) if (k.id.equals(p.kindId)) return k.name;
        return "";
    }

    static JsonArray jsonArray(Req q, String name) {
        try {
            JsonArray a = new Gson().fromJson(q.opt(name, "[]"), JsonArray.class);
            return a == null ? new JsonArray() : a;
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数错误：" + name);
        }
    }

    private static int cartType(Req q) {
        int type = q.num("type", 1);
        if (type != 1 && type != 2) throw new ApiError(400, "参数错误：type");
        return type;
    }

    /** Cart: what the shop can sell the user; shelf: the user's units of the product stored in the warehouse. */
    private static int maxNum(Store s, User u, int type, Product p) {
        return type == 1 ? s.available(p, u.id) : s.userBoxes(u.id, p.id, Store.STORED).size();
    }

    static List<CartRow> rows(Store s, User u, int type) {
        List<CartRow> out = new ArrayList<>();
        for (CartRow row : s.cart) if (row.userId == u.id && row.type == type) out.add(row);
        return out;
    }

    static CartRow row(Store s, User u, int type, String productId) {
        for (CartRow row : rows(s, u, type)) if (row.productId.equals(productId)) return row;
        return null;
    }
}
