/*
 * Exercises the paid and payout screens against the test server: recharge, SVIP purchase, wallet
 * withdrawal, payout accounts and anchor certification. Payment cannot complete here, so the
 * recharge and SVIP tests follow an order to the payment screen and then confirm through the
 * server that nothing was granted. The other tests first try invalid input, using toastOnSubmit
 * for checks the screens make on the spot. They then submit valid input and confirm the new server
 * state through its endpoints and a freshly built record or list screen.
 */
package com.ixvera.koreansocial;

import static com.ixvera.koreansocial.Session.count;
import static com.ixvera.koreansocial.Session.popup;
import static com.ixvera.koreansocial.Session.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.mine.PayByWeChatActivity;
import com.ixvera.koreansocial.ui.mine.account.AccountActivity;
import com.ixvera.koreansocial.ui.mine.account.AddAccountActivity;
import com.ixvera.koreansocial.ui.mine.auth.AuthActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeRecordeActivity;
import com.ixvera.koreansocial.ui.mine.vip.OpenVIPSuccessActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.ui.mine.wallet.MyWalletActivity;
import com.ixvera.koreansocial.ui.mine.wallet.WithDrawActivity;
import com.ixvera.koreansocial.ui.mine.wallet.WithdrawalRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins, VIP, records, the wallet and withdrawal, payout accounts and anchor certification. */
public class MoneyTest extends AppTestCase {
    private static final String ME = "13300000001";

    /** The payment screen as started, then pay: the real WeChat SDK finds no WeChat app here. */
    private void payUnpaid(Activity from) {
        // The payment screen starts only after an order answer. The test waits with peek, which
        // leaves the intent queued, and then takes it with getNextStartedActivity.
        waitFor("the payment screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent pay = shadowOf(from).getNextStartedActivity();
        assertEquals(PayByWeChatActivity.class.getName(), pay.getComponent().getClassName());
        // Built from the captured intent, so it pays the order the previous screen created.
        PayByWeChatActivity payment = Robolectric.buildActivity(PayByWeChatActivity.class, pay).setup().get();
        click(payment.findViewById(R.id.tv_pay_immediately));
        // This toast, the one shown when no WeChat app is found, is the last step, and the order
        // stays unpaid.
        waitFor("the payment", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asserts right after the click with no wait. It therefore suits only messages the screen
     * shows during the click itself, before any request is made.
     */
    private void toastOnSubmit(Activity activity, String expected) {
        click(activity.findViewById(R.id.tv_submit));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() throws Exception {
        String token = Session.logIn(server, ME);
        // With 20 coins given first, the unchanged balance after the unpaid order can be checked
        // as 20 and not just as empty.
        Accounts.giveGold(server, "100001", 20);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Six packages must be listed and the balance read before the first package is tapped. Its
        // popup shows 60 coins.
        waitFor("the packages and balance", () -> count(charge, R.id.rlv_charge) == 6 && "20".equals(text(charge, R.id.tv_gold)));
        click(Session.laidOut(charge, R.id.rlv_charge).getChildAt(0));
        assertEquals("60金币", text(popup().getContentView(), R.id.tv_gold));
        click(popup().getContentView().findViewById(R.id.tv_commit));
        payUnpaid(charge);

        // Nothing paid: no coins, no recharge record.
        assertEquals("20", Session.call("GET", NetUrlUtils.GET_MONEY_ACCOUNT, token, null).get("data").getAsString());
        ChargeRecordeActivity records = Robolectric.buildActivity(ChargeRecordeActivity.class).setup().get();
        waitFor("the empty records", () -> records.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyingSvipLeadsToPaymentAndGrantsNothingUnpaid() throws Exception {
        String token = Session.logIn(server, ME);
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, new Intent().putExtra("isBack", true)).setup().get();
        click(vip.findViewById(R.id.llyt_svip));
        // The SVIP page is the second fragment in the screen's fragment manager. Its plan list
        // loads by request, so the wait is for its three plans.
        View page = vip.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor("the SVIP plans", () -> ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rlv_vip))
                .getAdapter().getItemCount() == 3);
        click(page.findViewById(R.id.tv_charge));
        // Charging with no plan chosen stops at the select_pay_vip toast and makes no order.
        assertEquals(vip.getString(R.string.select_pay_vip), ShadowToast.getTextOfLatestToast());
        click(Session.laidOut(page, R.id.rlv_vip).getChildAt(0));
        click(page.findViewById(R.id.tv_charge));
        waitFor("the order", () -> shadowOf(vip).peekNextStartedActivity() != null);
        // peek leaves the intent queued for payUnpaid. The first SVIP plan produces an order of
        // type 0 for 68.00.
        Intent pay = shadowOf(vip).peekNextStartedActivity();
        assertEquals(0, pay.getIntExtra("type", 1));
        assertEquals("68.00", pay.getStringExtra("order_money"));
        payUnpaid(vip);
        // With the order unpaid, the account's vipName stays 0.
        assertEquals(0, Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data").get("vipName").getAsInt());
    }

    @Test
    public void withdrawalLowersIncomeAndIsRecorded() throws Exception {
        String token = Session.logIn(server, ME);
        // A bank card is added through the server so that the account popup later has one row to
        // pick.
        Session.call("POST", NetUrlUtils.ADD_BANK, token, Session.json("bankCard", "6222020200112233", "bankId", "1",
                "cardholder", "张三"));
        // Income comes from gifts and calls; the test sets it in the server's state.
        Session.setUserField(server, "100001", "incomeFen", 50000L);
        // incomeFen of 50000 shows as 500 on the wallet (50000 / 100). The withdrawal limits below
        // are measured against that.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor("the wallet", () -> "500".equals(text(wallet, R.id.tv_money)));
        click(wallet.findViewById(R.id.tv_withdrawal));
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        EditText amount = withdraw.findViewById(R.id.edt_money);

        // The screen's bounds: at most the income, at least the minimum, and an account.
        amount.setText("600");
        // 600 exceeds the 500 income and 50 is under the 100.00 minimum. 200 is within both, so
        // the only failure left is the missing account.
        toastOnSubmit(withdraw, withdraw.getString(R.string.withdraw_money_amount_can_not_height_account_money));
        amount.setText("50");
        toastOnSubmit(withdraw, withdraw.getString(R.string.withdraw_money_amount_can_not_low) + "100.00");
        amount.setText("200");
        toastOnSubmit(withdraw, withdraw.getString(R.string.select_withdraw_amount_account));

        // tv_choose opens a popup of the server's accounts, and its first row is the card added
        // above.
        click(withdraw.findViewById(R.id.tv_choose));
        waitFor("the accounts", () -> popup() != null);
        click(Session.laidOut(popup().getContentView(), R.id.rlv_bank).getChildAt(0));
        assertEquals("6222020200112233", text(withdraw, R.id.tv_bank_number));
        click(withdraw.findViewById(R.id.tv_submit));
        waitFor("the success screen", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals(OpenVIPSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // Withdrawing 200 from 500 leaves 300.00 on the server, and the screen that follows is
        // OpenVIPSuccessActivity.
        assertEquals("300.00", Session.call("GET", NetUrlUtils.MY_WALLET, token, null).getAsJsonObject("data").get("money").getAsString());

        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        waitFor("the record", () -> count(records, R.id.rlv_withdraw_record) == 1);
        // The record shows the withdrawn amount as a negative, -200.
        assertEquals("-200", text(Session.laidOut(records, R.id.rlv_withdraw_record).getChildAt(0), R.id.tv_match_money));
    }

    @Test
    public void payoutAccountsAreAddedListedAndDeleted() throws Exception {
        String token = Session.logIn(server, ME);
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(accounts.findViewById(R.id.llyt_add_account));
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), intent.getComponent().getClassName());

        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        // Submitting before a bank is chosen stops at the select_bank toast.
        toastOnSubmit(add, add.getString(R.string.select_bank));
        click(add.findViewById(R.id.tv_choose_bank));
        waitFor("the banks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Finishing the bank dialog without scrolling keeps its opening entry, shown as 中国工商银行.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("中国工商银行", text(add, R.id.tv_choose_bank));
        ((EditText) add.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edt_bank_no)).setText("6222020200112233");
        click(add.findViewById(R.id.tv_submit));
        // The screen closes once the server answers the save.
        waitFor("the save", add::isFinishing);

        // A new list screen loads the saved account from the server. Deleting its row must both
        // show the empty state and leave BANK_LIST with no entries.
        AccountActivity list = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor("the account", () -> count(list, R.id.rlv_account) == 1);
        View row = Session.laidOut(list, R.id.rlv_account).getChildAt(0);
        assertEquals("中国工商银行", text(row, R.id.tv_name));
        click(row.findViewById(R.id.iv_delete));
        waitFor("the deletion", () -> list.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, Session.call("GET", NetUrlUtils.BANK_LIST, token, null).getAsJsonArray("data").size());
    }

    @Test
    public void anchorCertificationChecksFormThenGoesUnderReview() throws Exception {
        String token = Session.logIn(server, ME);
        // authStatus 0 opens the form with the success panel hidden.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("authStatus", 0)).setup().get();
        assertEquals(View.GONE, auth.findViewById(R.id.llyt_auth_success).getVisibility());
        ((EditText) auth.findViewById(R.id.tv_name)).setText("李四");
        ((EditText) auth.findViewById(R.id.tv_phone)).setText("12345");
        // A five-digit phone is refused before the ID number is looked at. A 17-character ID
        // number is refused next.
        toastOnSubmit(auth, "请输入正确手机号");
        ((EditText) auth.findViewById(R.id.tv_phone)).setText("13300000001");
        ((EditText) auth.findViewById(R.id.tv_desc)).setText("11010519491231002");
        toastOnSubmit(auth, "请输入正确的身份证号");

        ((EditText) auth.findViewById(R.id.tv_desc)).setText("11010519491231002X");
        click(auth.findViewById(R.id.tv_submit));
        waitFor("the application", auth::isFinishing);
        // After applying, the account's anchorType is 2, and AUTH_INFO returns the name that was
        // entered.
        assertEquals(2, Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data").get("anchorType").getAsInt());
        JsonObject application = Session.call("POST", NetUrlUtils.AUTH_INFO, token, null).getAsJsonObject("data");
        assertEquals("李四", application.get("accreditedName").getAsString());

        // Opened with authStatus 2, the value the server now holds, the screen shows llyt_auth
        // instead of the form.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("authStatus", 2)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llyt_auth).getVisibility());
    }
}
