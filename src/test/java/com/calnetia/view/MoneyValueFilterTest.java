/*
 * Checks that MoneyValueFilter blocks a third digit after the dot, while a second decimal or any
 * whole-number digit gets through.
 */
package com.calnetia.view;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount fields of the payment screens take at most two digits after the dot. */
@RunWith(RobolectricTestRunner.class)
public class MoneyValueFilterTest {

    private static String type(String before, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(before);
        // The typed text is inserted at the end of before; under Android's InputFilter contract a
        // null result means the input is kept as typed, and an empty string means it is dropped.
        CharSequence out = new MoneyValueFilter().filter(typed, 0, typed.length(), dest, dest.length(), dest.length());
        return out == null ? typed : out.toString();
    }

    @Test
    public void amountKeepsTwoDecimals() {
        assertEquals("5", type("12.3", "5"));
        assertEquals("", type("12.34", "5"));
        assertEquals("7", type("1234", "7"));
    }
}
