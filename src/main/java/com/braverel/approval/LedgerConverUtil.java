/*
 * Maps ERP ledger codes between set 1 and set 5: 122 and 522 correspond, and so do 125 and 525.
 * Any other code, null included, passes through unchanged.
 */
package com.braverel.approval;

import com.braverel.db.model.ErpLedger;

import java.util.List;

/**
 * ERP账套转换：1账套(122、125)与5账套(522、525)互转
 */
public class LedgerConverUtil {

	//把ERP1账套转成5账套显示
	public static List<ErpLedger> converLedger(List<ErpLedger> src) {
		// A null list is returned as is, with no conversion.
		if (src == null) {
			return src;
		}
		// Changes the elements in place and returns the same list; null elements are skipped.
		for (ErpLedger erpLedger : src) {
			if (erpLedger != null) {
				erpLedger.setLedger(conver1To5(erpLedger.getLedger()));
			}
		}
		return src;
	}

	//把ERP1账套转成5账套
	public static String conver1To5(String ledger) {
		if ("122".equals(ledger)) return "522";
		if ("125".equals(ledger)) return "525";
		return ledger;
	}

	//把ERP5账套转成1账套
	public static String conver5To1(String ledger) {
		if ("522".equals(ledger)) return "122";
		if ("525".equals(ledger)) return "125";
		return ledger;
	}
}
