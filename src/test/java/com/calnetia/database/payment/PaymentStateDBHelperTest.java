/*
 * Checks two small payment tables under Robolectric: the per-job payment state kept by
 * PaymentStateDBHelper (add, update, check, read, delete all) and the bank name list kept by
 * BankDBHelper. Each helper is built on the Robolectric application context, so it works on that
 * run's database.
 */
package com.calnetia.database.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnetia.database.payment.model.BankState;
import com.calnetia.database.payment.model.PaymentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentStateDBHelperTest {

    /** A payment screen keeps what was entered; an update keeps the change of the first save. */
    @Test
    public void paymentStateIsKeptPerJob() {
        PaymentStateDBHelper helper = new PaymentStateDBHelper(RuntimeEnvironment.getApplication());
        // An unknown job gives back a PaymentState whose fields are null rather than null itself,
        // so getAmount can be called on it.
        assertNull(helper.getPaymentState("J1").getAmount());
        assertFalse(helper.checkPaymentState("J1"));

        PaymentState first = new PaymentState();
        first.setJobNo("J1");
        first.setAmount("100");
        first.setRef1("R1");
        first.setChange("5");
        helper.addPaymentState(first);
        PaymentState second = new PaymentState();
        second.setJobNo("J1");
        second.setAmount("120");
        second.setRef1("R2");
        // second sets no Change, yet "5" is expected afterwards: the update replaces amount and
        // ref1 but leaves the stored change as it was.
        helper.updatePaymentState(second);

        assertTrue(helper.checkPaymentState("J1"));
        PaymentState kept = helper.getPaymentState("J1");
        assertEquals("120", kept.getAmount());
        assertEquals("R2", kept.getRef1());
        assertEquals("5", kept.getChange());
        // J2 was never saved, which shows rows are kept apart by job number.
        assertNull(helper.getPaymentState("J2").getAmount());

        // deleteAll clears J1 as well, so checkPaymentState turns false again.
        helper.deleteAll();
        assertFalse(helper.checkPaymentState("J1"));
    }

    /** Every login sends the banks again; each is listed once. */
    @Test
    public void banksAreListedOnce() {
        BankDBHelper helper = new BankDBHelper(RuntimeEnvironment.getApplication());
        // "Bank A" is added twice among three adds, so the list must hold two names; "Bank A"
        // comes first whether the list keeps insertion order or name order.
        for (String name : new String[]{"Bank A", "Bank B", "Bank A"}) {
            BankState bank = new BankState();
            bank.setName(name);
            helper.addPaymentState(bank);
        }
        assertEquals(2, helper.getBankList().size());
        assertEquals("Bank A", helper.getBankList().get(0));
    }
}
