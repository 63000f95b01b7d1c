/*
 * Checks two DateUtil helpers under Robolectric: formatting keeps the calendar day of a time one
 * second before midnight, and the Unix timestamp is the current clock in whole seconds, small
 * enough for an int.
 */
package com.garmelor.basecore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * The sell-car and valuation forms show and send the picked registration date this way; a
     * date late in the evening must not spill into the next day.
     */
    @Test
    public void dateToSimpleString_formatsThePickedDayAsTheFormsSendIt() {
        Calendar calendar = Calendar.getInstance();
        // Only the fields are set, so the milliseconds left over from getInstance stay as they
        // were; the pattern shows none of them, so they cannot change the result.
        calendar.set(2019, Calendar.MARCH, 5, 23, 59, 59);

        assertEquals("2019-03-05", DateUtil.dateToSimpleString(calendar.getTime(), "yyyy-MM-dd"));
    }

    /**
     * The log-in hands (int) dateToUnixTimestamp() to the push alias as its sequence number, so
     * it must be whole seconds (milliseconds would overflow the int).
     */
    @Test
    public void dateToUnixTimestamp_isTheCurrentTimeInSecondsAndFitsAnInt() {
        // The clock is read in seconds before and after the call, which brackets it, so the check
        // still holds when a second boundary passes in between.
        long before = System.currentTimeMillis() / 1000;
        long timestamp = DateUtil.dateToUnixTimestamp();
        long after = System.currentTimeMillis() / 1000;

        assertTrue(timestamp >= before && timestamp <= after);
        // Casting to int and back gives the same value only when it lies within int's range, which
        // a millisecond count no longer does.
        assertEquals(timestamp, (long) (int) timestamp);
    }
}
