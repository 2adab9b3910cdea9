/*
 * Drives the offer notice that an employee reaches from a sent contract's detail screen, against a
 * stub backend. Confirming must sign the contract and close both the notice and the detail.
 * Refusing must be blocked until a reason is typed, and the contract becomes refused only after
 * that. A contract cancelled meanwhile, or a stopped server, must leave the notice open with an
 * error toast. Each test starts its own backend, seeds one SENT contract for user 1 with
 * CContracts.add, then opens the detail and the notice through the CContracts helpers.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CAdviceNoteTest {
    /**
     * Backend of the running test; a test that stops it itself sets this to null so the After hook
     * skips it.
     */
    private BackendServer server;

    @After
    public void stop() {
        // Null only after unreachableServerKeepsTheNoticeOpen has stopped the server itself.
        if (server != null) server.stop();
    }

    @Test
    public void confirmingTheOfferSignsTheContract() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));
        CContractDetailActivity detail = CContracts.openSent();
        CAdviceNoteActivity advice = CContracts.openAdvice(detail);
        // CContracts.add seeds userName 李四 and company 蜜蜂科技, which the notice shows.
        assertEquals("尊敬的李四", advice.tvName.getText().toString());
        assertEquals("蜜蜂科技", advice.tvCompany.getText().toString());

        advice.tvSumbit.performClick();
        // The reply arrives asynchronously, so await runs the app until the store row reads SIGNED
        // (3).
        CHome.await(advice, "signed", () -> CContracts.status(server, id) == CContracts.SIGNED);
        CHome.await(advice, "notice closed", advice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Signing also finishes the detail screen the notice was opened from.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusingTheOfferNeedsAReason() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));
        CAdviceNoteActivity advice = CContracts.openAdvice(CContracts.openSent());

        advice.tv_cancel.performClick();
        // A one-element array lets the lambda keep the dialog it finds, because captured locals
        // must be effectively final.
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog tagged "edit" is added by a fragment transaction, so both the fragment and
        // its view have to exist before its buttons are used.
        CHome.await(advice, "reason dialog", () -> (dialog[0] = (DialogFragment)
                advice.getSupportFragmentManager().findFragmentByTag("edit")) != null && dialog[0].getView() != null);
        // Submitting with an empty reason only shows the hint toast; the status stays SENT (2).
        dialog[0].getView().findViewById(R.id.tv_sumbit).performClick();
        assertEquals(advice.getString(R.string.dialog_refuse_contract_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(CContracts.SENT, CContracts.status(server, id));

        ((EditText) dialog[0].getView().findViewById(R.id.et_reason)).setText("薪资太低");
        dialog[0].getView().findViewById(R.id.tv_sumbit).performClick();
        CHome.await(advice, "refused", () -> CContracts.status(server, id) == CContracts.REFUSED);
        // The typed reason is stored under refuseMsg on the contract row.
        assertEquals("薪资太低", CContracts.contracts(server).get(id).get("refuseMsg"));
        CHome.await(advice, "notice closed", advice::isFinishing);
    }

    @Test
    public void offerCancelledMeanwhileCannotBeConfirmed() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));
        CAdviceNoteActivity advice = CContracts.openAdvice(CContracts.openSent());
        // the company takes the contract back while the notice is open
        CContracts.contracts(server).get(id).put("status", CContracts.CANCELLED);

        advice.tvSumbit.performClick();
        // The server refuses because the row is no longer SENT, so the status stays CANCELLED (6)
        // and the notice stays open.
        CHome.await(advice, "refused by the server", () -> "合约已不是待确认状态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CContracts.CANCELLED, CContracts.status(server, id));
        assertFalse(advice.isFinishing());
    }

    @Test
    public void unreachableServerKeepsTheNoticeOpen() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));
        CAdviceNoteActivity advice = CContracts.openAdvice(CContracts.openSent());
        // The server is stopped before the click, so the confirm request cannot reach it.
        server.stop();
        // The stopped server is kept here so its store can still be read, and the field is nulled
        // so the After hook does not stop it again.
        BackendServer stopped = server;
        server = null;

        advice.tvSumbit.performClick();
        CHome.await(advice, "network error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CContracts.SENT, CContracts.status(stopped, id));
        assertFalse(advice.isFinishing());
    }
}
