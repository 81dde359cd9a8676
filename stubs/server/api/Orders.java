/*
 * Part of the API stand-in (stubs/server/api): the users' orders, kept in memory for the life of the
 * JVM - seeded from stubs/data/api/orders.json (by the buyer's phone number); a route that creates an
 * order adds it with add(). Read by the order list (order/listUserByOrder).
 */
package api;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Orders {

    private static final List<JSONObject> ORDERS = new ArrayList<>();
    private static int nextId = 1;
    private static boolean seeded;

    private Orders() {
    }

    private static void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        JSONArray list = (JSONArray) DataFiles.json("orders.json");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Accounts.Account buyer = Accounts.byMobile(o.getString("mobile"));
            if (buyer != null) {
                JSONObject order = new JSONObject(true);
                order.putAll(o);
                order.remove("mobile");
                add(buyer, order);
            }
        }
    }

    /** Files an order for the buyer: gives it an id and the buyer's id; returns it. */
    public static synchronized JSONObject add(Accounts.Account buyer, JSONObject order) {
        seed();
        order.put("id", nextId++);
        order.put("userId", buyer.userId);
        if (!order.containsKey("orderId")) {
            order.put("orderId", String.format("HX%08d", order.getIntValue("id")));
        }
        if (!order.containsKey("userSignName")) {
            order.put("userSignName", buyer.nickname);
        }
        ORDERS.add(order);
        return order;
    }

    /** The buyer's orders, newest first. */
    public static synchronized List<JSONObject> of(Accounts.Account buyer) {
        seed();
        List<JSONObject> mine = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            if (ORDERS.get(i).getIntValue("userId") == buyer.userId) {
                mine.add(ORDERS.get(i));
            }
        }
        return mine;
    }
}
