/*
 * A Robolectric test of a shopping board that checks for a barcode before it opens. The test adds
 * the board to the store's shopping category and a goods item tied to the CARD promotion. The
 * first open must show the card guide dialog. After a card code is stored for the member's new
 * child and the member logs in again, the second open must list the goods with no dialog. tearDown
 * removes each addition from the store's shared collections, skipping any the test never set.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.testing.ServerForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** A mall promotion for card members: a member above level 3 gets it once a card code is registered, the card guide before. */
@RunWith(RobolectricTestRunner.class)
public class CardPromotionTest {

    /**
     * These fields hold what the test adds to the store, so tearDown can take it out again.
     */
    private Store store;
    private BbsData.Category shopping;
    private BbsData.Board board;
    private TimelineData.Code code;
    private EventData.Goods stroller;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        synchronized (store) {
            if (shopping != null) {
                shopping.boards.remove(board);
            }
            if (code != null) {
                store.timeline.codes.remove(code.id);
            }
            if (stroller != null) {
                store.events.goods.remove(stroller.goodsNo);
            }
        }
        EventTestSupport.forgetScreens();
    }

    @Test
    public void cardBoardOpensOnceTheMemberHasACardCode() {
        Store.Member member = EventTestSupport.login("cardmall1");
        synchronized (store) {
            // get() throws if the store has no category named shopping, failing the test before
            // anything is added.
            shopping = store.bbs.categories.stream().filter(c -> "shopping".equals(c.name)).findFirst().get();
            board = new BbsData.Board("mall_promotion_card", "카드회원 기획전", 0, "saybebe:///mall_promotion");
            // The board is marked for a barcode check, which is what sends a member without a card
            // code to the guide.
            board.checkBarcode = true;
            shopping.boards.add(board);
            stroller = store.events.addGoods("card member stroller", 99000);
            stroller.promotion = "CARD";
        }

        // no card code yet: the card guide instead of the promotion
        SaybebeMainActivity first = EventTestSupport.openBoard("쇼핑", "카드회원 기획전");
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(first.getString(R.string.alert_reg_card_guide), shadowOf(guide).getMessage().toString());
        guide.dismiss();

        // a card code registered to the member's child counts from the next login on
        ShadowAlertDialog.reset();
        synchronized (store) {
            code = new TimelineData.Code();
            // The code is stored under a fresh id from the timeline and tied to both the member
            // and a child added for this test.
            code.id = store.timeline.nextId();
            code.mNum = member.mNum;
            code.cNum = store.addChild(member.mNum).cNum;
            code.code = "5550003333";
            store.timeline.codes.put(code.id, code);
        }
        Context context = RuntimeEnvironment.getApplication();
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm(member.id, member.password);
        // The login request returns its session id directly, and saving it here means the second
        // open runs with the new login's data.
        SaybebeAccountManager.saveLoginResultData(context, SaybebeAccountManager.requestLoginAndGetSessionId(context, form), form, false);

        SaybebeMainActivity second = EventTestSupport.openBoard("쇼핑", "카드회원 기획전");
        await(() -> EventTestSupport.lists(second.getWindow().getDecorView(), new ArrayList<>()).toString().contains("card member stroller"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
