// Stands in for the app's real backend: the replacement server's whole state (accounts, catalogue, boxes,
// cart, orders, warehouse space, consignments, logs), loaded from /backend/seed.json and kept in memory.
package backend;

import backend.BackendServer.ApiError;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** Where a box is: the shop's stock, a user's warehouse (stored, in a consignment, on sale) or taken out. */
    static final int MALL = 0, STORED = 1, CONSIGNED = 2, ONSALE = 3, OUT = 4;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---- entities (seed.json uses the same field names for the parts it fills) ----
    static class Category { String id, name, color, listImg; }
    static class Kind { String id, cateId, name; }
    static class Banner { String img, redirectContent; int redirectType; }
    static class Product { String id, cateId, kindId, name, spec, makeYear, listImg, batchNo; BigDecimal price; int stock, cakes; }
    static class User {
        int id, isAuth, cardType;
        String prefix, phone, password, payPassword, nickName, headImg, email, openid, trueName, cardNo, cardImg;
        BigDecimal balance = BigDecimal.ZERO;
    }
    static class Address { int id, userId; boolean def; String receiver, receiverPrefix, receiverPhone, receiverAddress; }
    static class Box { int id, ownerId, state, saleId, consignItemId; Integer slotId; String brcode, nfcId, productId; }
    static class Slot { int id, userId; LocalDate begin, end; }
    static class CartRow { int id, userId, type, num; String productId; }
    static class OrderItem { String productId; int quantity; BigDecimal price; }
    static class Order {
        String num, remark, createTime, payTime, deliveryTime, finishTime, receiver, receiverPhone, receiverAddress;
        int userId, state, buyType; boolean deleted; BigDecimal amount; List<OrderItem> items = new ArrayList<>();
        List<Integer> boxIds = new ArrayList<>();
    }
    static class RentOrder { String num; int userId, size, months; boolean paid; BigDecimal amount; LocalDate start; List<Integer> slotIds; }
    static class ConsignItem { int detailId, quantity, isConsign; String productId; BigDecimal userPrice, platPrice; }
    static class Consign { String num, createTime; int userId, state; List<ConsignItem> items = new ArrayList<>(); }
    static class Sale { int id, userId, quantityCon, quantityConLeft; String batchNo, productId; BigDecimal conPrice; }
    static class Finish { int userId, quantity; String batchNo, productId, createTime; BigDecimal price, userPrice, amount, rateAmount; }
    static class Trade { int boxId; String seller, buyer, time; BigDecimal price; }
    static class BalanceLog { int userId, type; String item, tradeNo, createTime; BigDecimal amount; }
    static class Message { int userId; boolean read; String content, createTime; }

    static class Version { int version, isFlag; String info, url; }
    static class Launch { String img; int seconds; }
    static class Holding { String productId; int count; }
    static class SeedUser extends User { List<Address> addresses; int rentSlots, rentMonths; List<Holding> holdings; List<String> messages; }
    static class Seed {
        BigDecimal rentPrice, feeRate; String serverPhone, platformName; List<String> prefixes;
        Version version; Launch launch; List<Banner> banners; List<Category> categories; List<Kind> kinds;
        List<Product> products; List<SeedUser> users;
    }

    Seed seed;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each phone ("+prefix phone") or e-mail address: what its owner reads. */
    final Map<String, String> sent = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Box> boxes = new ArrayList<>();
    final List<Slot> slots = new ArrayList<>();
    final List<CartRow> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<RentOrder> rentOrders = new ArrayList<>();
    final List<Consign> consigns = new ArrayList<>();
    final List<Sale> sales = new ArrayList<>();
    final List<Finish> finishes = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final List<BalanceLog> balanceLogs = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Set<String> favourites = new LinkedHashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> boxSeq = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int ids = 1000, nums = 0;

    static Store load() {
        Store s = new Store();
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            s.seed = new Gson().fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        for (Product p : s.seed.products) {
            s.products.put(p.id, p);
            for (int i = 0; i < p.stock; i++) s.newBox(p, 0, MALL);
        }
        for (SeedUser su : s.seed.users) {
            User u = new User();
            u.id = su.id; u.prefix = su.prefix; u.phone = su.phone; u.nickName = su.nickName; u.headImg = su.headImg;
            u.email = su.email; u.isAuth = su.isAuth;
            u.password = md5(su.password);
            u.payPassword = su.payPassword == null ? null : md5(su.payPassword);
            s.users.put(u.id, u);
            s.ids = Math.max(s.ids, u.id);
            s.log(u, su.balance, "账户充值", "R" + u.id);
            for (Address a : su.addresses) { a.id = s.nextId(); a.userId = u.id; a.def = a == su.addresses.get(0); s.addresses.add(a); }
            for (int i = 0; i < su.rentSlots; i++) s.newSlot(u.id, LocalDate.now(), su.rentMonths);
            if (su.holdings != null && !su.holdings.isEmpty()) {
                // what the account already holds came from an earlier, finished warehouse purchase
                Order o = s.newOrder(u, 1, "");
                List<Slot> free = s.freeSlots(u.id);
                for (Holding h : su.holdings) {
                    Product p = s.products.get(h.productId);
                    o.items.add(s.item(p, h.count));
                    for (int i = 0; i < h.count; i++) {
                        Box b = s.newBox(p, u.id, STORED);
                        b.slotId = free.remove(0).id;
                        o.boxIds.add(b.id);
                        s.trade(b, s.seed.platformName, s.name(u), p.price);
                    }
                }
                o.amount = s.total(o.items);
                o.state = 4; o.payTime = o.finishTime = o.createTime;
            }
            for (String m : su.messages) s.message(u.id, m);
        }
        return s;
    }

    // ---- small helpers ----
    int nextId() { return ++ids; }

    String number(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++nums);
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String name(User u) {
        return u.nickName != null && !u.nickName.isEmpty() ? u.nickName : u.phone;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User userByPhone(String prefix, String phone) {
        for (User u : users.values()) if (u.phone.equals(phone) && u.prefix.equals(prefix)) return u;
        return null;
    }

    /**
     * The replacement for the SMS gateway and the mail server: makes a 6-digit code, remembers it and
     * sends it to its owner alone (printed on the console and kept in sent), never in the reply.
     */
    void sendCode(String key, String to) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(key, c);
        sent.put(to, c);
        System.out.println("backend: code " + c + " sent to " + to);
    }

    boolean codeOk(String key, String code) {
        return code != null && code.equals(codes.get(key));
    }

    /** True when the code matches; a matched code is used up. */
    boolean useCode(String key, String code) {
        return codeOk(key, code) && codes.remove(key) != null;
    }

    Product product(String id) {
        Product p = id == null ? null : products.get(id);
        if (p == null) throw new ApiError(404, "商品不存在");
        return p;
    }

    void message(int userId, String content) {
        Message m = new Message();
        m.userId = userId; m.content = content; m.createTime = now();
        messages.add(m);
    }

    /** Adds delta to the balance and writes the log line (type 1 income, 2 expense). */
    void log(User u, BigDecimal delta, String item, String tradeNo) {
        u.balance = u.balance.add(delta);
        BalanceLog l = new BalanceLog();
        l.userId = u.id; l.type = delta.signum() < 0 ? 2 : 1; l.amount = delta.abs();
        l.item = item; l.tradeNo = tradeNo; l.createTime = now();
        balanceLogs.add(l);
    }

    void pay(User u, BigDecimal amount, String item, String tradeNo) {
        if (u.balance.compareTo(amount) < 0) throw new ApiError(400, "余额不足");
        log(u, amount.negate(), item, tradeNo);
    }

    Box newBox(Product p, int owner, int state) {
        int seq = boxSeq.merge(p.id, 1, Integer::sum);
        Box b = new Box();
        b.id = nextId(); b.productId = p.id; b.ownerId = owner; b.state = state;
        b.brcode = p.batchNo + "-" + String.format("%03d", seq);
        b.nfcId = String.format("04%012X", 0x5A3C00000000L + b.id);
        boxes.add(b);
        return b;
    }

    Box box(String brcode) {
        for (Box b : boxes) if (b.brcode.equalsIgnoreCase(brcode == null ? "" : brcode)) return b;
        throw new ApiError(404, "箱码不存在");
    }

    void trade(Box b, String seller, String buyer, BigDecimal price) {
        Trade t = new Trade();
        t.boxId = b.id; t.seller = seller; t.buyer = buyer; t.price = price; t.time = now();
        trades.add(t);
    }

    Slot newSlot(int userId, LocalDate begin, int months) {
        Slot s = new Slot();
        s.id = nextId(); s.userId = userId; s.begin = begin; s.end = begin.plusMonths(months);
        slots.add(s);
        return s;
    }

    static boolean inWarehouse(Box b) { return b.state == STORED || b.state == CONSIGNED || b.state == ONSALE; }

    List<Slot> userSlots(int userId) {
        List<Slot> out = new ArrayList<>();
        for (Slot s : slots) if (s.userId == userId) out.add(s);
        return out;
    }

    /** Rented, unexpired slots holding no box. */
    List<Slot> freeSlots(int userId) {
        Set<Integer> used = new java.util.HashSet<>();
        for (Box b : boxes) if (inWarehouse(b) && b.slotId != null) used.add(b.slotId);
        List<Slot> out = new ArrayList<>();
        for (Slot s : userSlots(userId)) if (!used.contains(s.id) && !s.end.isBefore(LocalDate.now())) out.add(s);
        return out;
    }

    List<Box> userBoxes(int userId, String productId, int... states) {
        List<Box> out = new ArrayList<>();
        for (Box b : boxes) {
            if (b.ownerId != userId || (productId != null && !productId.equals(b.productId))) continue;
            for (int st : states) if (b.state == st) { out.add(b); break; }
        }
        return out;
    }

    Sale sale(int id) {
        for (Sale s : sales) if (s.id == id) return s;
        return null;
    }

    /** Boxes a buyer can get: the shop's stock, then other users' boxes on sale at or under the shop price. */
    List<Box> forSale(Product p, int buyerId) {
        List<Box> out = new ArrayList<>();
        for (Box b : boxes) if (b.productId.equals(p.id) && b.state == MALL) out.add(b);
        for (Box b : boxes) {
            if (b.productId.equals(p.id) && b.state == ONSALE && b.ownerId != buyerId
                    && sale(b.saleId).conPrice.compareTo(p.price) <= 0) out.add(b);
        }
        return out;
    }

    int available(Product p, int buyerId) { return forSale(p, buyerId).size(); }

    /**
     * Hands n boxes of an order item to the buyer, writes their trade records and pays the
     * consigning sellers (less the platform fee) with a sold record each.
     */
    List<Box> sell(Product p, int n, User buyer, BigDecimal price) {
        List<Box> pool = forSale(p, buyer.id);
        if (pool.size() < n) throw new ApiError(400, p.name + " 库存不足");
        Map<Sale, Integer> sold = new LinkedHashMap<>();
        List<Box> out = new ArrayList<>(pool.subList(0, n));
        for (Box b : out) {
            String seller = seed.platformName;
            if (b.state == ONSALE) {
                Sale s = sale(b.saleId);
                s.quantityConLeft--;
                sold.merge(s, 1, Integer::sum);
                seller = name(users.get(b.ownerId));
            }
            trade(b, seller, name(buyer), price);
            b.ownerId = buyer.id; b.saleId = 0; b.consignItemId = 0; b.slotId = null;
        }
        for (Map.Entry<Sale, Integer> e : sold.entrySet()) {
            Sale s = e.getKey();
            User seller = users.get(s.userId);
            Finish f = new Finish();
            f.userId = s.userId; f.batchNo = s.batchNo; f.productId = p.id; f.quantity = e.getValue(); f.createTime = now();
            f.price = price; f.userPrice = s.conPrice;
            f.amount = s.conPrice.multiply(BigDecimal.valueOf(f.quantity));
            f.rateAmount = f.amount.multiply(seed.feeRate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            finishes.add(f);
            BigDecimal net = f.amount.subtract(f.rateAmount);
            log(seller, net, "寄卖成交", s.batchNo);
            message(seller.id, "您寄卖的" + p.name + "已售出" + f.quantity + "件，到账HK$" + money(net));
        }
        return out;
    }

    OrderItem item(Product p, int quantity) {
        OrderItem i = new OrderItem();
        i.productId = p.id; i.quantity = quantity; i.price = p.price;
        return i;
    }

    BigDecimal total(List<OrderItem> items) {
        BigDecimal t = BigDecimal.ZERO;
        for (OrderItem i : items) t = t.add(i.price.multiply(BigDecimal.valueOf(i.quantity)));
        return t;
    }

    int units(Order o) {
        int n = 0;
        for (OrderItem i : o.items) n += i.quantity;
        return n;
    }

    Order newOrder(User u, int buyType, String remark) {
        Order o = new Order();
        o.num = number("D"); o.userId = u.id; o.state = 1; o.buyType = buyType; o.remark = remark; o.createTime = now();
        orders.add(o);
        return o;
    }

    Order order(User u, String num) {
        for (Order o : orders) if (o.userId == u.id && o.num.equals(num) && !o.deleted) return o;
        throw new ApiError(404, "订单不存在");
    }

    Address address(User u, String id) {
        for (Address a : addresses) if (a.userId == u.id && String.valueOf(a.id).equals(id)) return a;
        throw new ApiError(404, "地址不存在");
    }

    /** The rent per box for a number of months, from the seed's price per box per month. */
    BigDecimal rent(int boxes, int months) {
        return seed.rentPrice.multiply(BigDecimal.valueOf((long) boxes * months));
    }
}
