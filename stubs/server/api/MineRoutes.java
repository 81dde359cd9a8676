/*
 * Part of the API stand-in (stubs/server/api): the routes of the account page's entries beyond
 * AccountRoutes - feedback (api/center/addProposal), the user's orders (order/listUserByOrder), and
 * the signed contract (spa-vipSystem/downloadTblAgreement.do, with the PDF it points at). Written
 * from the app's callers (FeedBackActivity, OrderListActivity, MineActivity).
 */
package api;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MineRoutes {

    private static final List<JSONObject> PROPOSALS = new ArrayList<>();

    private MineRoutes() {
    }

    static void install() {
        ApiServer.route("/api/center/addProposal", MineRoutes::addProposal);
        ApiServer.route("/order/listUserByOrder", MineRoutes::orders);
        ApiServer.route("/spa-vipSystem/downloadTblAgreement.do", MineRoutes::agreement);
        ApiServer.prefix("/agreements", MineRoutes::agreementPdf);
    }

    /** Feedback (type 1) or a complaint (any other type) from the signed-in user; code 1 when filed. */
    private static Object addProposal(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        String message = r.param("message").trim();
        if (message.isEmpty()) {
            return Reply.fail("请输入内容");
        }
        JSONObject proposal = new JSONObject(true);
        proposal.put("userId", a.userId);
        proposal.put("type", r.intParam("type", 1));
        proposal.put("message", message);
        synchronized (PROPOSALS) {
            PROPOSALS.add(proposal);
        }
        ApiServer.log("proposal from user " + a.userId + ": " + message);
        return Reply.ok(r.intParam("type", 1) == 1 ? "感谢您的反馈" : "投诉已提交", null);
    }

    /** The signed-in user's paid orders, newest first (code 200, data an array; the rows show pay time and amount). */
    private static Object orders(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        JSONArray paid = new JSONArray();
        for (JSONObject order : Orders.of(a)) {
            if (order.getIntValue("status") == 1) {
                paid.add(order);
            }
        }
        return Reply.ok200("success", paid);
    }

    /**
     * {"url": address of the contract PDF} for a signed customer's code; a code no customer has
     * gets a reply without "url".
     */
    private static Object agreement(ApiRequest r) {
        String code = r.param("usercode").trim();
        JSONObject o = new JSONObject(true);
        if (code.isEmpty() || Accounts.byCustomerCode(code) == null) {
            o.put("code", "1001");
            o.put("msg", "未找到该客户的合同");
            return o;
        }
        String host = r.host().isEmpty() ? "crm.example" : r.host();
        o.put("code", "0000");
        o.put("msg", "success");
        o.put("url", "https://" + host + "/agreements/" + code + ".pdf");
        return o;
    }

    /** A one-page PDF naming the customer, made on request. */
    private static Object agreementPdf(ApiRequest r) {
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        String code = name.endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
        if (Accounts.byCustomerCode(code) == null) {
            return Reply.raw(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
        return Reply.bytes("application/pdf", pdf("Service agreement - customer " + code.replaceAll("[^A-Za-z0-9]", "")));
    }

    /** A minimal PDF 1.4 file with one line of Helvetica text. */
    static byte[] pdf(String line) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
