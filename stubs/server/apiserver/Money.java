// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

/** The money records the server keeps (MoneyApi): orders, ledger entries and payout accounts. */
final class Money {
    private Money() {
    }

    /** A recharge (orderType 1) or VIP (orderType 0) order. Nothing marks it paid: no stand-in pays. */
    static final class Order {
        final String id;
        final String userId;
        final int orderType;
        final String goodsId;
        /** Price in yuan as the catalogue writes it, e.g. "6.00". */
        final String price;
        final long createdAt = System.currentTimeMillis();
        boolean paid;

        Order(String id, String userId, int orderType, String goodsId, String price) {
            this.id = id;
            this.userId = userId;
            this.orderType = orderType;
            this.goodsId = goodsId;
            this.price = price;
        }
    }

    /** One movement of a user's money: type 1 recharge, 2 withdrawal, 3 income (MONEY_DETAIL). */
    static final class Entry {
        final String userId;
        final int type;
        final String title;
        /** "+" or "-". */
        final String sign;
        /** Amount as shown, e.g. "100.00" (yuan) or "60" (coins). */
        final String amount;
        final long createdAt = System.currentTimeMillis();

        Entry(String userId, int type, String title, String sign, String amount) {
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.sign = sign;
            this.amount = amount;
        }
    }

    /** A payout account (bank card or Alipay) of a user; bankId names the catalogue's bank. */
    static final class BankCard {
        final String id;
        final String userId;
        final String bankId;
        final String bankCard;
        final String cardholder;

        BankCard(String id, String userId, String bankId, String bankCard, String cardholder) {
            this.id = id;
            this.userId = userId;
            this.bankId = bankId;
            this.bankCard = bankCard;
            this.cardholder = cardholder;
        }
    }
}
