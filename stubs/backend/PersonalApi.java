// Stands in for the app's real backend: the user's profile and avatar upload, addresses (one default, listed
// first), balance log, messages (reading them clears the unread flag) and feedback.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Address;
import backend.Store.BalanceLog;
import backend.Store.Message;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class PersonalApi {

    private PersonalApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/api/user/userInfo", q -> {
            User u = q.user();
            boolean unread = false;
            for (Message m : q.store.messages) unread |= m.userId == u.id && !m.read;
            return obj("balance", Store.money(u.balance), "isAuth", u.isAuth, "nickName", u.nickName, "headImg", u.headImg == null ? "" : u.headImg,
                    "isUnread", unread ? 1 : 0, "phoneFix", u.prefix, "phone", u.phone, "email", u.email == null ? "" : u.email,
                    "isBindemail", u.email == null ? 0 : 1, "isBindwx", u.openid == null ? 0 : 1);
        });
        r.put("/api/user/userInfoModify", q -> {
            User u = q.user();
            String nick = q.opt("nickName", ""), img = q.opt("headImg", "");
            if (nick.isEmpty() && img.isEmpty()) throw new ApiError(400, "没有需要修改的内容");
            if (!img.isEmpty() && !q.store.uploads.containsKey(img)) throw new ApiError(400, "头像不存在");
            if (!nick.isEmpty()) u.nickName = nick;
            if (!img.isEmpty()) u.headImg = img;
            return true;
        });
        r.put("/api/common/upload", q -> {
            q.user();
            if (q.files.isEmpty()) throw new ApiError(400, "请选择图片");
            String first = null;
            for (byte[] f : q.files) {
                String id = "up" + q.store.nextId();
                q.store.uploads.put(id, f);
                if (first == null) first = id;
            }
            return obj("id", first);
        });

        // ---- addresses ----
        r.put("/api/user/userAddrList", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (Address a : q.store.addresses) {
                if (a.userId != u.id) continue;
                Object row = obj("id", String.valueOf(a.id), "receiver", a.receiver, "receiverPrefix", a.receiverPrefix,
                        "receiverPhone", a.receiverPhone, "receiverAddress", a.receiverAddress);
                if (a.def) out.add(0, row);
                else out.add(row);
            }
            return q.page(out);
        });
        r.put("/api/user/userAddrEdit", q -> {
            User u = q.user();
            String id = q.opt("id", "0");
            Address a;
            if ("0".equals(id)) {
                a = new Address();
                a.id = q.store.nextId();
                a.userId = u.id;
                a.def = mine(q, u).isEmpty();
            } else {
                a = q.store.address(u, id);
            }
            a.receiver = q.str("receiver");
            a.receiverPrefix = q.str("prefix");
            a.receiverPhone = q.str("receiverPhone");
            a.receiverAddress = q.str("receiverAddress");
            if (!q.store.addresses.contains(a)) q.store.addresses.add(a);
            return true;
        });
        r.put("/api/user/userAddrDel", q -> {
            User u = q.user();
            Address a = q.store.address(u, q.str("id"));
            q.store.addresses.remove(a);
            List<Address> left = mine(q, u);
            if (a.def && !left.isEmpty()) left.get(0).def = true;
            return true;
        });
        r.put("/api/user/userAddrDefaultSet", q -> {
            User u = q.user();
            Address a = q.store.address(u, q.str("id"));
            for (Address o : mine(q, u)) o.def = o == a;
            return true;
        });

        // ---- balance log, messages, feedback ----
        r.put("/api/user/userBalanceLog", q -> {
            User u = q.user();
            List<Object> out = new ArrayList<>();
            for (BalanceLog l : q.store.balanceLogs) {
                if (l.userId == u.id) out.add(0, obj("item", l.item, "tradeNo", l.tradeNo, "createTime", l.createTime, "type", l.type, "amount", Store.money(l.amount)));
            }
            return q.page(out);
        });
        r.put("/api/user/userMessageList", q -> {
            User u = q.user();
            List<Message> mine = new ArrayList<>();
            for (Message m : q.store.messages) if (m.userId == u.id) mine.add(0, m);
            List<Object> out = new ArrayList<>();
            for (Message m : q.page(mine)) {
                m.read = true;
                out.add(obj("content", m.content, "createTime", m.createTime));
            }
            return out;
        });
        r.put("/api/common/feedback", q -> {
            q.user();
            q.store.feedback.add(q.str("content"));
            return obj("msg", "感谢您的反馈，我们会尽快处理");
        });
    }

    private static List<Address> mine(Req q, User u) {
        List<Address> out = new ArrayList<>();
        for (Address a : q.store.addresses) if (a.userId == u.id) out.add(a);
        return out;
    }
}
