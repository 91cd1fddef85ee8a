package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.ixvera.koreansocial.ui.mine.wallet.InComeDetailActivity;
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

    private static String text(Activity activity, int id) {
        return ((TextView) outsideLists(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    /** The view with the id that lies in no list (rows may reuse the screen's ids). */
    private static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof RecyclerView)) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = outsideLists(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static PopupWindow latestPopup(Activity activity) {
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /** Opens the payment screen as started and taps pay: the real WeChat SDK finds no WeChat here. */
    private void payUnpaid(Intent pay) {
        assertEquals(PayByWeChatActivity.class.getName(), pay.getComponent().getClassName());
        PayByWeChatActivity payment = Robolectric.buildActivity(PayByWeChatActivity.class, pay).setup().get();
        click(payment.findViewById(R.id.tv_pay_immediately));
        waitFor("the payment", () -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    private String addCard(String token, String bankId, String number) throws Exception {
        Session.call("POST", NetUrlUtils.ADD_BANK, token, Session.json("bankCard", number, "bankId", bankId, "cardholder", "张三"));
        return Session.call("GET", NetUrlUtils.BANK_LIST, token, null).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() throws Exception {
        String token = Session.logIn(server, ME);
        Accounts.giveGold(server, "100001", 20);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        waitFor("the packages and balance", () -> count(charge, R.id.rlv_charge) == 6 && "20".equals(text(charge, R.id.tv_gold)));
        click(laidOut(charge.getWindow().getDecorView(), R.id.rlv_charge).getChildAt(0));
        PopupWindow popup = latestPopup(charge);
        assertEquals("60金币", ((TextView) popup.getContentView().findViewById(R.id.tv_gold)).getText().toString());
        click(popup.getContentView().findViewById(R.id.tv_commit));
        waitFor("the payment screen", () -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(charge).getNextStartedActivity();
        assertEquals("6.00", pay.getStringExtra("order_money"));
        payUnpaid(pay);

        // Nothing paid, so no coins and no recharge record.
        assertEquals("20", Session.call("GET", NetUrlUtils.GET_MONEY_ACCOUNT, token, null).get("data").getAsString());
        ChargeRecordeActivity records = Robolectric.buildActivity(ChargeRecordeActivity.class).setup().get();
        waitFor("the empty records", () -> records.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        // An order at another price than the package's is refused.
        JsonObject wrong = Session.call("POST", NetUrlUtils.ADD_ORDER, token, Session.json("goodsId", "1", "orderType", "1",
                "paidInPrice", "0.01", "userId", "100001"));
        assertEquals("订单金额不正确", wrong.get("msg").getAsString());
    }

    @Test
    public void buyingSvipLeadsToPaymentAndGrantsNothingUnpaid() throws Exception {
        String token = Session.logIn(server, ME);
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, new Intent().putExtra("isBack", true)).setup().get();
        click(vip.findViewById(R.id.llyt_svip));
        View page = vip.getWindow().getDecorView();
        waitFor("the SVIP plans", () -> {
            for (View v : page.getTouchables()) {
                if (v.getId() == R.id.tv_charge && v.isShown()) {
                    return true;
                }
            }
            return false;
        });
        RecyclerView plans = null;
        View buy = null;
        for (View v : page.getTouchables()) {
            if (v.getId() == R.id.tv_charge && v.isShown()) {
                buy = v;
                plans = ((View) v.getParent()).findViewById(R.id.rlv_vip);
            }
        }
        RecyclerView list = plans;
        waitFor("the plans", () -> list.getAdapter().getItemCount() == 3);
        click(buy);
        assertEquals(vip.getString(R.string.select_pay_vip), ShadowToast.getTextOfLatestToast());
        laidOut(page, list.getId());
        click(list.getChildAt(0));
        click(buy);
        waitFor("the payment screen", () -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(0, pay.getIntExtra("type", 1));
        assertEquals("68.00", pay.getStringExtra("order_money"));
        payUnpaid(pay);
        assertEquals(0, Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data").get("vipName").getAsInt());
    }

    @Test
    public void withdrawalLowersIncomeAndIsRecorded() throws Exception {
        String token = Session.logIn(server, ME);
        String card = addCard(token, "1", "6222020200112233");
        // Income comes from gifts and calls; the test sets it in the server's state.
        Session.setUserField(server, "100001", "incomeFen", 50000L);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor("the wallet", () -> "500".equals(text(wallet, R.id.tv_money)));
        click(wallet.findViewById(R.id.tv_withdrawal));
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        EditText amount = withdraw.findViewById(R.id.edt_money);

        // The screen's bounds: at most the income, at least the minimum, and an account.
        amount.setText("600");
        click(withdraw.findViewById(R.id.tv_submit));
        assertEquals(withdraw.getString(R.string.withdraw_money_amount_can_not_height_account_money), ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        click(withdraw.findViewById(R.id.tv_submit));
        assertEquals(withdraw.getString(R.string.withdraw_money_amount_can_not_low) + "100.00", ShadowToast.getTextOfLatestToast());
        amount.setText("200");
        click(withdraw.findViewById(R.id.tv_submit));
        assertEquals(withdraw.getString(R.string.select_withdraw_amount_account), ShadowToast.getTextOfLatestToast());

        click(withdraw.findViewById(R.id.tv_choose));
        waitFor("the accounts", () -> latestPopup(withdraw) != null && latestPopup(withdraw).isShowing());
        RecyclerView accounts = laidOut(latestPopup(withdraw).getContentView(), R.id.rlv_bank);
        click(accounts.getChildAt(0));
        assertEquals("6222020200112233", text(withdraw, R.id.tv_bank_number));
        click(withdraw.findViewById(R.id.tv_submit));
        waitFor("the success screen", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals(OpenVIPSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals("300.00", Session.call("GET", NetUrlUtils.MY_WALLET, token, null).getAsJsonObject("data").get("money").getAsString());

        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        waitFor("the record", () -> count(records, R.id.rlv_withdraw_record) == 1);
        View row = laidOut(records.getWindow().getDecorView(), R.id.rlv_withdraw_record).getChildAt(0);
        assertEquals("-200", ((TextView) row.findViewById(R.id.tv_match_money)).getText().toString());
        InComeDetailActivity income = Robolectric.buildActivity(InComeDetailActivity.class).setup().get();
        waitFor("no income records", () -> income.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);

        // The server keeps the same bounds.
        JsonObject over = Session.call("POST", NetUrlUtils.WITHDRAW_COMMIT, token, Session.json("cardId", card, "withdrawalAmount", "301"));
        assertEquals("提现金额不能大于可提现金额", over.get("msg").getAsString());
    }

    @Test
    public void payoutAccountsAreAddedListedAndDeleted() throws Exception {
        String token = Session.logIn(server, ME);
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor("no accounts", () -> accounts.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        click(accounts.findViewById(R.id.llyt_add_account));
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), intent.getComponent().getClassName());

        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        click(add.findViewById(R.id.tv_submit));
        assertEquals(add.getString(R.string.select_bank), ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_choose_bank));
        waitFor("the banks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("中国工商银行", text(add, R.id.tv_choose_bank));
        ((EditText) add.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edt_bank_no)).setText("6222020200112233");
        click(add.findViewById(R.id.tv_submit));
        waitFor("the save", add::isFinishing);

        AccountActivity list = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor("the account", () -> count(list, R.id.rlv_account) == 1);
        View row = laidOut(list.getWindow().getDecorView(), R.id.rlv_account).getChildAt(0);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.iv_delete));
        waitFor("the deletion", () -> list.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, Session.call("GET", NetUrlUtils.BANK_LIST, token, null).getAsJsonArray("data").size());
    }

    @Test
    public void anchorCertificationChecksFormThenGoesUnderReview() throws Exception {
        String token = Session.logIn(server, ME);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("authStatus", 0)).setup().get();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.llyt_auth_ing).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.llyt_auth_success).getVisibility());
        EditText name = auth.findViewById(R.id.tv_name);
        EditText phone = auth.findViewById(R.id.tv_phone);
        EditText idCard = auth.findViewById(R.id.tv_desc);
        name.setText("李四");
        phone.setText("12345");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13300000001");
        idCard.setText("11010519491231002");
        click(auth.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());

        idCard.setText("11010519491231002X");
        click(auth.findViewById(R.id.tv_submit));
        waitFor("the application", auth::isFinishing);
        assertEquals(2, Session.call("GET", NetUrlUtils.GET_USERINFO, token, null).getAsJsonObject("data").get("anchorType").getAsInt());
        JsonObject application = Session.call("POST", NetUrlUtils.AUTH_INFO, token, null).getAsJsonObject("data");
        assertEquals("李四", application.get("accreditedName").getAsString());

        AuthActivity again = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("authStatus", 2)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llyt_auth).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.llyt_auth_ing).getVisibility());
    }
}
