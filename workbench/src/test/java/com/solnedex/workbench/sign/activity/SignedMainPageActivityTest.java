package com.solnedex.workbench.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.w.WServer;

/**
 * The daily sign-in through the account's own OAuth client (HttpEqClient with AccountManager)
 * against the replacement server's sign-in calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedMainPageActivityTest {

    private static void awaitText(TextView view, String text) throws InterruptedException {
        NetTestSupport.await(() -> text.equals(view.getText().toString()) ? true : null);
    }

    @Test
    public void runOutTokenIsRefreshedAndTheSignInCounts() throws Exception {
        NetTestSupport.login("13800000002", "123456");
        String loginToken = TokenResponseEntity.getTokenInstance().getAccess_token();
        WServer.shared().expireAccessTokens();

        SignedMainPageActivity page = Robolectric.buildActivity(SignedMainPageActivity.class).setup().get();
        TextView left = page.findViewById(R.id.tv_top_left);
        awaitText(left, "剩余话费20元\n剩余积分100");
        assertNotEquals(loginToken, TokenResponseEntity.getTokenInstance().getAccess_token());

        page.findViewById(R.id.sign_rl_btn).performClick();
        awaitText(left, "剩余话费21元\n剩余积分105");
        assertEquals("已签到", ((TextView) page.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("已连续签到4天", ((TextView) page.findViewById(R.id.tv_sign_keep_days)).getText().toString());
    }

    @Test
    public void theListIsAsHighAsTheWholeRanking() throws Exception {
        NetTestSupport.login("13800000002", "123456");
        SignedMainPageActivity page = Robolectric.buildActivity(SignedMainPageActivity.class).setup().get();
        awaitText(page.findViewById(R.id.tv_top_left), "剩余话费20元\n剩余积分100");
        ListView ranking = page.findViewById(R.id.lv_scores_list);
        ranking.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ranking.getLayoutParams().height, MeasureSpec.EXACTLY));
        ranking.layout(0, 0, 480, ranking.getMeasuredHeight());
        // at the height the page gives it, the list shows every rank and the last one ends at its bottom
        assertEquals(ranking.getCount(), ranking.getChildCount());
        assertEquals(ranking.getHeight(), ranking.getChildAt(ranking.getChildCount() - 1).getBottom());
    }

    @Test
    public void anEmptyOtherNumberIsRefusedThenTheCreditIsExchanged() throws Exception {
        NetTestSupport.login("13800000004", "123456");
        SignedMainPageActivity page = Robolectric.buildActivity(SignedMainPageActivity.class).setup().get();
        awaitText(page.findViewById(R.id.tv_top_left), "剩余话费120元\n剩余积分600");
        page.findViewById(R.id.tvRight).performClick();
        SignedScoreExchangeActivity choice = Robolectric.buildActivity(SignedScoreExchangeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // the first row, 100M for 500, is chosen
        choice.findViewById(R.id.tv_next).performClick();
        SignedExchangeStepActivity step = Robolectric.buildActivity(SignedExchangeStepActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        step.findViewById(R.id.rb_other_phone).performClick();
        step.findViewById(R.id.tv_charge).performClick();
        NetTestSupport.await(() -> "请填写充值号码".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // the refused exchange spent nothing: the 600 still pay for 500 to the current number
        step.findViewById(R.id.rb_curr_phone).performClick();
        step.findViewById(R.id.tv_charge).performClick();
        NetTestSupport.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExchangeOpensOnADeviceWithoutMobileData() throws Exception {
        NetTestSupport.login("13800000003", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        SignedMainPageActivity page = Robolectric.buildActivity(SignedMainPageActivity.class).setup().get();
        page.findViewById(R.id.tvRight).performClick();
        assertEquals(SignedScoreExchangeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
