/*
 * Uses MaterialpriceAction as admin: the entry page's ledger list, a part's batches and warehouses
 * as an ajax map, one batch's price converted into three currencies, and an Excel of prices for
 * several parts. Parameters pile up on the shared request, so the price look-up reuses the ledger
 * and part set for the batch look-up and adds the batch.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.braverel.erpsupport.model.po.MaterialPrice;

/** Material prices: the page, batches and warehouses, one price in RMB/HKD/USD, the Excel. */
public class MaterialpriceActionTest extends ErpSupportTestCase {

	@Before
	public void signInAdmin() {
		signIn("admin@corp.example");
	}

	@Test
	public void priceOfABatchInThreeCurrencies() throws Exception {
		assertEquals(2, ((MaterialpriceAction) run("/erpsupport/materialprice_execute")).getLedgerList().size());

		request.setParameter("ledger", "147");
		// The part code is padded with spaces and still finds its batches.
		request.setParameter("cinvCode", " STM32F103C8T6 ");
		MaterialpriceAction batches = run("/erpsupport/materialprice_findCbathAndWarehouse");
		assertEquals(2, ((List<?>) batches.getAjaxResultMap().get("cbatchLists")).size());
		// Index 1 is the second warehouse in the list.
		assertEquals("上海保税仓", ((List<?>) batches.getAjaxResultMap().get("warehouseList")).get(1));

		request.setParameter("cbatch", "B2402");
		MaterialPrice price = ((MaterialpriceAction) run("/erpsupport/materialprice_searchPriceByCinvCode")).getMaterialPrice();
		assertEquals("USD", price.getCexchName());
		assertEquals(1.25, price.getPrice(), 0.000001);
		// 8.875 / 1.25 = 7.1 RMB per USD in the test rates.
		assertEquals(8.875, price.getRmbPrice(), 0.000001);
		// The HKD price is the RMB price divided by 0.91 in the test rates: 8.875 / 0.91 ≈
		// 9.752747.
		assertEquals(9.752747, price.getHkdPrice(), 0.000001);
		// The order is priced in USD, so the USD price equals the original 1.25.
		assertEquals(1.25, price.getUsdPrice(), 0.000001);
	}

	@Test
	public void anUnknownPartHasNoPrice() throws Exception {
		request.setParameter("ledger", "147");
		request.setParameter("cinvCode", "NOSUCH");
		// An unknown part answers no MaterialPrice at all rather than one with zero prices.
		assertNull(((MaterialpriceAction) run("/erpsupport/materialprice_searchPriceByCinvCode")).getMaterialPrice());
	}

	@Test
	public void exportPricesOfTheListedPartsInAllLedgers() throws Exception {
		// The separator is a comma percent-encoded twice (%25 gives %, then %2C gives ,); the
		// sheet shows rows for both parts.
		request.setParameter("cdlcode", "STM32F103C8T6%252CAQY212GS");
		// No ledger parameter is set, and the sheet includes ledger 522, so the export covers more
		// than one ledger.
		run("/erpsupport/materialprice_searchPrice");
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("522", sheet.getRow(4).getCell(0).getStringCellValue());
		assertEquals("AQY212GS", sheet.getRow(5).getCell(1).getStringCellValue());
		// Rows 4 and 5 hold the data and row 6 is null, so there are exactly two data rows.
		assertNull(sheet.getRow(6));
	}
}
