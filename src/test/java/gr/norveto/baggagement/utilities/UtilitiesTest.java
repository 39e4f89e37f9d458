/*
 * Checks Utilities' time helpers. A difference in milliseconds becomes signed, zero-padded hours
 * and minutes followed by "hrs", and a server date written as year-month-day and
 * hours:minutes:seconds parses to a time whose difference formats the same way.
 */
package gr.norveto.baggagement.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.ParseException;

public class UtilitiesTest {

    private static final long MINUTE = 60_000;

    @Test
    public void timeDifferencesArePaddedHoursAndMinutes() {
        assertEquals("01:30 hrs", Utilities.calculateTimeDifference(90 * MINUTE, 0));
        assertEquals("-01:30 hrs", Utilities.calculateTimeDifference(0, 90 * MINUTE));
        // 45 minutes and 59 seconds still gives 00:45, so seconds are dropped rather than rounded.
        assertEquals("00:45 hrs", Utilities.calculateTimeDifference(45 * MINUTE + 59_000, 0));
        assertEquals("-00:45 hrs", Utilities.calculateTimeDifference(0, 45 * MINUTE));
        assertEquals("12:05 hrs", Utilities.calculateTimeDifference(725 * MINUTE, 0));
        assertEquals("-12:05 hrs", Utilities.calculateTimeDifference(0, 725 * MINUTE));
    }

    @Test
    public void serverDatesParseToTheirDifference() throws ParseException {
        long departure = Utilities.convertReceivedDate("2026-12-18 15:00:00");
        long now = Utilities.convertReceivedDate("2026-12-18 13:30:00");
        // 15:00 minus 13:30 on the same day is 90 minutes, which formats as 01:30.
        assertEquals("01:30 hrs", Utilities.calculateTimeDifference(departure, now));
    }

    @Test(expected = ParseException.class)
    public void aDateInAnotherFormatIsRefused() throws ParseException {
        Utilities.convertReceivedDate("18/12/2026 15:00");
    }
}
