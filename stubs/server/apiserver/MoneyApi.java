// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Coins, VIP and money (callers: ui/mine/charge, vip, wallet, account, auth, PayByWeChatActivity):
 * charge rules and VIP plans, orders, the balance, the ledger (recharge, withdrawal and income
 * records), the wallet and withdrawals, payout accounts and anchor certification.
 *
 * Payment: orders stay unpaid. ACCOUNT_PAY answers the order's WeChat Pay parameters, and only
 * WeChat's report of a payment could mark it paid, which no stand-in makes; so no order here ever
 * credits coins or VIP.
 */
final class MoneyApi {
    private static final Pattern AMOUNT = Pattern.compile("[0-9]+(\\.[0-9]{1,2})?");
    private static final Pattern CARD = Pattern.compile("[0-9A-Za-z@._-]{6,30}");

    private final Store store;

    MoneyApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("GET", "/api/user/account/queryAllAccountRules", this::chargeRules);        // CHARGE_RULE
        server.route("GET", "/api/vip/queryActivityById", this::vipPlans);                      // VIP_URL
        server.route("POST", "/api/user/account/add", this::addOrder);                          // ADD_ORDER
        server.route("POST", "/api/user/account/pay", this::pay);                               // ACCOUNT_PAY
        server.route("GET", "/api/user/account/queryAccount", this::balance);                   // GET_MONEY_ACCOUNT
        server.route("GET", "/api/user/account/getPayRecord", this::records);                   // MONEY_DETAIL
        server.route("GET", "/api/destoon/finance/cash/getWalletDetail", this::wallet);         // MY_WALLET
        server.route("POST", "/api/destoon/finance/cash/addDestoonFinanceCash", this::withdraw); // WITHDRAW_COMMIT
        server.route("GET", "/api/user/bank/card/getBankByUserId", this::bankCards);            // BANK_LIST
        server.route("GET", "/api/user/bank/card/deleteBankById", this::deleteBankCard);        // DELETE_BANK
        server.route("GET", "/api/user/bank/card/getBanksList", this::banks);                   // BANK_NAME_LIST
        server.route("POST", "/api/user/bank/card/addUserBank", this::addBankCard);             // ADD_BANK
        server.route("POST", "/api/anchor/apply/getAnchorApply", this::anchorApplication);      // AUTH_INFO
        server.route("POST", "/api/anchor/apply/addAnchorApply", this::applyAnchor);            // AUTH_WOMAN
    }

    // ---- catalogues ----

    /** CHARGE_RULE: the coin packages [{id, name, integral (coins), price (yuan)}]. */
    Reply chargeRules(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("chargeRules"));
    }

    /** VIP_URL (GET vipId "1" VIP, "2" SVIP): the plans [{id, title, remark, presentPrice, days}]. */
    Reply vipPlans(Req req) {
        req.user();
        JsonElement plans = store.catalogue("vipPlans").getAsJsonObject().get(req.text("vipId"));
        if (plans == null) {
            throw ApiException.refuse("会员类型不存在");
        }
        return Reply.ok(plans);
    }

    // ---- orders ----

    /**
     * ADD_ORDER (POST JSON goodsId, orderType 1 coins / 0 VIP, paidInPrice, userId): makes an
     * unpaid order for the caller; the price must be the package's. data {orderId, price}.
     */
    Reply addOrder(Req req) {
        User u = req.user();
        if (req.has("userId") && !u.id.equals(req.text("userId"))) {
            throw ApiException.refuse("只能为自己下单");
        }
        String orderType = req.text("orderType");
        String goodsId = req.text("goodsId");
        JsonObject goods;
        String price;
        if ("1".equals(orderType)) {
            goods = chargeRule(store, goodsId);
            price = goods == null ? null : goods.get("price").getAsString();
        } else if ("0".equals(orderType)) {
            goods = vipPlan(goodsId);
            price = goods == null ? null : goods.get("presentPrice").getAsString();
        } else {
            throw ApiException.refuse("订单类型错误");
        }
        if (goods == null) {
            throw ApiException.refuse("商品不存在");
        }
        if (!sameAmount(price, req.text("paidInPrice"))) {
            throw ApiException.refuse("订单金额不正确");
        }
        Money.Order order = new Money.Order(store.newId(), u.id, Integer.parseInt(orderType), goodsId, price);
        store.orders.put(order.id, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("price", price);
        return Reply.ok(o, "下单成功");
    }

    /**
     * ACCOUNT_PAY (POST JSON orderId, payType "1" WeChat): the WeChat Pay parameters of the
     * caller's unpaid order (appid, the app's WeChat app id; partnerid, prepayid, noncestr,
     * timestamp, package, sign). The order stays unpaid.
     */
    Reply pay(Req req) {
        User u = req.user();
        Money.Order order = store.orders.get(req.text("orderId"));
        if (order == null || !order.userId.equals(u.id)) {
            throw ApiException.refuse("订单不存在");
        }
        if (order.paid) {
            throw ApiException.refuse("订单已支付");
        }
        if (!"1".equals(req.text("payType"))) {
            throw ApiException.refuse("暂不支持该支付方式");
        }
        JsonObject o = new JsonObject();
        o.addProperty("appid", "WECHAT_APP_ID");
        o.addProperty("partnerid", "1900000109");
        o.addProperty("prepayid", "wx" + order.createdAt + order.id);
        o.addProperty("noncestr", store.randomHex(16));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("sign", store.randomHex(16).toUpperCase(java.util.Locale.ROOT));
        return Reply.ok(o);
    }

    // ---- balance and ledger ----

    /** GET_MONEY_ACCOUNT (GET userId): the caller's coin balance. */
    Reply balance(Req req) {
        return Reply.ok(String.valueOf(req.user().gold));
    }

    /**
     * MONEY_DETAIL (GET type 1 recharge, 2 withdrawal, 3 income): the caller's records, latest
     * first [{title, sign, changeMoney, createTime "yyyy-MM-dd HH:mm:ss"}].
     */
    Reply records(Req req) {
        User u = req.user();
        String type = req.text("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            throw ApiException.refuse("记录类型错误");
        }
        JsonArray out = new JsonArray();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = store.ledger.size() - 1; i >= 0; i--) {
            Money.Entry e = store.ledger.get(i);
            if (e.userId.equals(u.id) && String.valueOf(e.type).equals(type)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", e.title);
                o.addProperty("sign", e.sign);
                o.addProperty("changeMoney", e.amount);
                o.addProperty("createTime", format.format(new java.util.Date(e.createdAt)));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- wallet ----

    /** MY_WALLET: money (income that can be withdrawn, yuan), minMoney, gold, ratio (coins to yuan). */
    Reply wallet(Req req) {
        User u = req.user();
        JsonObject rules = store.catalogue("wallet").getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("money", yuan(u.incomeFen));
        o.addProperty("minMoney", rules.get("minMoney").getAsString());
        o.addProperty("gold", String.valueOf(u.gold));
        o.addProperty("ratio", rules.get("ratio").getAsString());
        return Reply.ok(o);
    }

    /**
     * WITHDRAW_COMMIT (form cardId, withdrawalAmount in yuan): at least minMoney and at most the
     * income; lowers the income and records the withdrawal.
     */
    Reply withdraw(Req req) {
        User u = req.user();
        Money.BankCard card = store.bankCards.get(req.text("cardId"));
        if (card == null || !card.userId.equals(u.id)) {
            throw ApiException.refuse("请选择提现账户");
        }
        String amount = req.text("withdrawalAmount");
        if (!AMOUNT.matcher(amount).matches()) {
            throw ApiException.refuse("请输入正确的提现金额");
        }
        long fen = new BigDecimal(amount).movePointRight(2).longValueExact();
        long minFen = new BigDecimal(store.catalogue("wallet").getAsJsonObject().get("minMoney").getAsString())
                .movePointRight(2).longValueExact();
        if (fen < minFen) {
            throw ApiException.refuse("提现金额不能低于" + yuan(minFen) + "元");
        }
        if (fen > u.incomeFen) {
            throw ApiException.refuse("提现金额不能大于可提现金额");
        }
        u.incomeFen -= fen;
        store.ledger.add(new Money.Entry(u.id, 2, "提现到" + bankName(card.bankId), "-", yuan(fen)));
        return Reply.ok(null, "提现申请已提交");
    }

    // ---- payout accounts ----

    /** BANK_LIST: the caller's payout accounts [{id, bankName, bankCard, bankImg, bankLogo}]. */
    Reply bankCards(Req req) {
        User u = req.user();
        JsonArray out = new JsonArray();
        for (Money.BankCard card : store.bankCards.values()) {
            if (card.userId.equals(u.id)) {
                JsonObject bank = bank(card.bankId);
                JsonObject o = new JsonObject();
                o.addProperty("id", card.id);
                o.addProperty("bankName", bank == null ? "" : bank.get("bankName").getAsString());
                o.addProperty("bankCard", card.bankCard);
                o.addProperty("bankImg", bank == null ? "" : bank.get("bankImg").getAsString());
                o.addProperty("bankLogo", bank == null ? "" : bank.get("bankLogo").getAsString());
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /** DELETE_BANK (GET bankId = the account's id): removes one of the caller's accounts. */
    Reply deleteBankCard(Req req) {
        User u = req.user();
        Money.BankCard card = store.bankCards.get(req.text("bankId"));
        if (card == null || !card.userId.equals(u.id)) {
            throw ApiException.refuse("账户不存在");
        }
        store.bankCards.remove(card.id);
        return Reply.ok(null, "删除成功");
    }

    /** BANK_NAME_LIST: the banks an account can be added for [{id, bankName, bankImg, bankLogo}]. */
    Reply banks(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("banks"));
    }

    /** ADD_BANK (POST JSON bankCard, bankId, cardholder). */
    Reply addBankCard(Req req) {
        User u = req.user();
        if (bank(req.text("bankId")) == null) {
            throw ApiException.refuse("请选择银行");
        }
        String holder = req.text("cardholder");
        if (holder.isEmpty()) {
            throw ApiException.refuse("请输入持卡人姓名");
        }
        String number = req.text("bankCard").replace(" ", "");
        if (!CARD.matcher(number).matches()) {
            throw ApiException.refuse("请输入正确的账号");
        }
        for (Money.BankCard card : store.bankCards.values()) {
            if (card.userId.equals(u.id) && card.bankCard.equals(number)) {
                throw ApiException.refuse("该账户已添加");
            }
        }
        Money.BankCard card = new Money.BankCard(store.newId(), u.id, req.text("bankId"), number, holder);
        store.bankCards.put(card.id, card);
        return Reply.ok(null, "添加成功");
    }

    // ---- anchor certification ----

    /** AUTH_INFO (POST JSON): the caller's application {accreditedName, accreditedPhone, accreditedRemark}. */
    Reply anchorApplication(Req req) {
        JsonObject application = store.anchorApplications.get(req.user().id);
        if (application == null) {
            throw ApiException.refuse("暂无认证信息");
        }
        return Reply.ok(application.deepCopy());
    }

    /**
     * AUTH_WOMAN (POST JSON accreditedName, accreditedPhone, accreditedRemark = ID-card number):
     * keeps the application and puts the caller under review (anchorType 2); once certified (1) a
     * new one is refused.
     */
    Reply applyAnchor(Req req) {
        User u = req.user();
        if (u.anchorType == 1) {
            throw ApiException.refuse("您已通过认证");
        }
        String name = req.text("accreditedName");
        String phone = req.text("accreditedPhone");
        String idCard = req.text("accreditedRemark");
        if (name.isEmpty() || phone.isEmpty() || idCard.isEmpty()) {
            throw ApiException.refuse("请完整填写认证信息");
        }
        JsonObject o = new JsonObject();
        o.addProperty("accreditedName", name);
        o.addProperty("accreditedPhone", phone);
        o.addProperty("accreditedRemark", idCard);
        store.anchorApplications.put(u.id, o);
        u.anchorType = 2;
        return Reply.ok(null, "提交成功，请等待审核");
    }

    // ---- helpers ----

    /** The catalogue's charge rule with this id, or null. */
    static JsonObject chargeRule(Store store, String id) {
        for (JsonElement e : store.catalogueArray("chargeRules")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject vipPlan(String id) {
        for (java.util.Map.Entry<String, JsonElement> kind : store.catalogue("vipPlans").getAsJsonObject().entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject bank(String id) {
        for (JsonElement e : store.catalogueArray("banks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String bankName(String bankId) {
        JsonObject bank = bank(bankId);
        return bank == null ? "" : bank.get("bankName").getAsString();
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return a != null && new BigDecimal(a).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
