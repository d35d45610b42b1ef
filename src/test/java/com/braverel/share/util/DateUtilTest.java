/*
 * Checks DateUtil's formatting, parsing, date arithmetic, day bounds and relative-time text
 * against dates built in the default time zone. Every expected Date comes from the same helper, so
 * equality compares exact instants with zero milliseconds.
 */
package com.braverel.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	/**
	 * clear() zeroes every field, milliseconds included, so two calls with the same values give
	 * equal Dates; the month is taken 1-based and stored 0-based.
	 */
	private static Date at(int y, int m, int d, int h, int min, int s) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(y, m - 1, d, h, min, s);
		return cal.getTime();
	}

	@Test
	public void formats() {
		Date d = at(2008, 9, 1, 12, 33, 1);
		assertEquals("200809", DateUtil.getDate(d, DateUtil.YYYYMM));
		assertEquals("2008/09/01", DateUtil.getDate(d, DateUtil.YYYYMMDD_SLASH));
		assertEquals("2008-09-01 12:33", DateUtil.getDate(d, DateUtil.YYYYMMDDHHMM_RAIL));
		assertEquals("20080901123301", DateUtil.getDate(d, DateUtil.YYYYMMDDHHMMSS));
		// The year-month-day form drops leading zeros (9月1日), while the variant with time keeps
		// them (09月01日).
		assertEquals("2008年9月1日", DateUtil.getDate(d, DateUtil.YYYYMMDD_NIANYUERI));
		assertEquals("2008年09月01日 12:33", DateUtil.getDate(d, DateUtil.YYYYMMDD_NIANYUERI_HHMM));
		assertEquals("9月1日", DateUtil.getDate(d, DateUtil.MMDD_NIANYUERI));
		assertEquals("12:33", DateUtil.getDate(d, DateUtil.HHMM));
		// An unknown format code such as 999 falls back to the slash day form.
		assertEquals("2008/09/01", DateUtil.getDate(d, 999));
		assertEquals("", DateUtil.getDate((Date) null, DateUtil.YYYYMMDD));
	}

	@Test
	public void parses() {
		assertEquals(at(2008, 9, 1, 12, 33, 1), DateUtil.getDate("2008-09-01 12:33:01", DateUtil.YYYYMMDDHHMMSS_RAIL));
		assertEquals(at(2008, 9, 1, 0, 0, 0), DateUtil.getDate("20080901", DateUtil.YYYYMMDD));
		// A string that doesn't fit the pattern parses to null, as does blank or null input.
		assertNull(DateUtil.getDate("2008/09/01", DateUtil.YYYYMMDD_RAIL));
		assertNull(DateUtil.getDate(" ", DateUtil.YYYYMMDD));
		assertNull(DateUtil.getDate((String) null, DateUtil.YYYYMMDD));
	}

	@Test
	public void arithmetic() {
		Date d = at(2008, 1, 31, 10, 0, 0);
		// Adding a month to 31 January clamps to the last day of February, the 29th in the leap
		// year 2008.
		assertEquals(at(2008, 2, 29, 10, 0, 0), DateUtil.addMonths(d, 1));
		assertEquals(at(2007, 12, 31, 10, 0, 0), DateUtil.addMonths(d, -1));
		assertEquals(at(2008, 2, 1, 10, 0, 0), DateUtil.getNextDate(d));
		assertEquals(at(2008, 1, 30, 10, 0, 0), DateUtil.getPrevDate(d));
		// Thirty days from 31 January: 29 days reach 29 February, and one more reaches 1 March.
		assertEquals(at(2008, 3, 1, 10, 0, 0), DateUtil.addDays(d, 30));
		assertEquals(at(2008, 1, 31, 11, 30, 0), DateUtil.addMinutes(d, 90));
		assertEquals(at(2008, 1, 31, 9, 59, 15), DateUtil.addSeconds(d, -45));
		assertEquals(30, DateUtil.subDate(DateUtil.addDays(d, 30), d));
		// Only whole days count, so 23 hours apart gives 0.
		assertEquals(0, DateUtil.subDate(DateUtil.addMinutes(d, 60 * 23), d));
		assertEquals(at(2008, 1, 31, 0, 0, 0), DateUtil.startTime(d));
		// A day runs from 00:00:00 to 23:59:59, and a null date gives null.
		assertEquals(at(2008, 1, 31, 23, 59, 59), DateUtil.endTime(d));
		assertNull(DateUtil.startTime(null));
		assertEquals("200712", DateUtil.getPreMonth(d, DateUtil.YYYYMM));
		// The month before 31 March is February, formatted with a dash.
		assertEquals("2008-02", DateUtil.getPreMonth(at(2008, 3, 31, 0, 0, 0), DateUtil.YYYYMM_RAIL));
	}

	@Test
	public void relativeTime() {
		Date now = new Date();
		// The extra 30 seconds keep the value inside the minute or hour: 5.5 minutes back reads
		// 5分钟前, and 2 hours 30 seconds ahead reads 2小时后.
		assertEquals("5分钟前", DateUtil.eidtUpadateTime(new Date(now.getTime() - 5 * 60000L - 30000L)));
		assertEquals("2小时后", DateUtil.eidtUpadateTime(new Date(now.getTime() + 2 * 3600000L + 30000L)));
		// A date long past shows as a plain date without leading zeros.
		assertEquals("2008年9月1日", DateUtil.eidtUpadateTime(at(2008, 9, 1, 12, 0, 0)));
		assertEquals("", DateUtil.eidtUpadateTime(null));
	}
}
