/*
 * Fills a template data map for purchase order documents, with one method per layout, from a
 * non-empty list of OrderInfoErp rows. Each method copies selected line fields into fresh
 * OrderInfoErp objects or into concatenated strings, takes the PO number and date from the first
 * row, and puts totals under fixed keys. The qty and total fields are instance state that the
 * methods add to and never reset, so sums carry over when one instance serves several calls.
 * getHUAWE1 also splits each line amount and the grand total into one digit per place-value
 * column.
 */
package com.braverel.erpsupport.report;

import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.util.MoneyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseOrderWord {
	/**
	 * The running sums start at zero only when the instance is created.
	 */
	private Double qty = 0.0;
	private Double total = 0.0;

	public void getGIGAD2(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		List<OrderInfoErp> orderInfoList = new ArrayList<OrderInfoErp>();
		for (int i = 0; i < orderInfoErps.size(); i++) {
			OrderInfoErp orderInfoErp = new OrderInfoErp();
			this.qty = this.qty + orderInfoErps.get(i).getIquantity();
			this.total = this.total + orderInfoErps.get(i).getIsum();
			// The line number is 1-based and stored as text, e.g. the third row gets "3".
			orderInfoErp.setNumber((i + 1) + "");
			// A null cdefine22 becomes an empty string, so the template receives text rather than
			// null.
			if (orderInfoErps.get(i).getCdefine22() == null) {
				orderInfoErp.setCdefine22("");
			} else {
				orderInfoErp.setCdefine22(orderInfoErps.get(i).getCdefine22());
			}
			orderInfoErp.setCinvcode(orderInfoErps.get(i).getCinvcode());
			orderInfoErp.setIquantity(orderInfoErps.get(i).getIquantity());
			orderInfoErp.setIunitPrice(orderInfoErps.get(i).getIunitPrice());
			orderInfoErp.setIsum(orderInfoErps.get(i).getIsum());
			orderInfoErp.setDarriveDate(orderInfoErps.get(i).getDarriveDate());
			orderInfoList.add(orderInfoErp);
		}
		// Row 0 is read after the loop, so an empty list throws IndexOutOfBoundsException here.
		dataMap.put("PO", orderInfoErps.get(0).getCpoid());
		dataMap.put("Date", orderInfoErps.get(0).getDpodate());
		dataMap.put("orderInfoErps", orderInfoList);
		// The "qty" key carries a fixed label text, not the accumulated quantity.
		dataMap.put("qty", "总计");
		dataMap.put("total", total);
	}

	public void getBJZY45(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		List<OrderInfoErp> orderInfoList = new ArrayList<OrderInfoErp>();
		for (int i = 0; i < orderInfoErps.size(); i++) {
			OrderInfoErp orderInfoErp = new OrderInfoErp();
			this.qty = this.qty + orderInfoErps.get(i).getIquantity();
			this.total = this.total + orderInfoErps.get(i).getIsum();
			orderInfoErp.setNumber((i + 1) + "");
			if (orderInfoErps.get(i).getCdefine22() == null) {
				orderInfoErp.setCdefine22("");
			} else {
				orderInfoErp.setCdefine22(orderInfoErps.get(i).getCdefine22());
			}
			orderInfoErp.setCinvcode(orderInfoErps.get(i).getCinvcode());
			orderInfoErp.setIquantity(orderInfoErps.get(i).getIquantity());
			// This layout copies itaxPrice where getGIGAD2 copies iunitPrice, and it sets no "qty"
			// key.
			orderInfoErp.setItaxPrice(orderInfoErps.get(i).getItaxPrice());
			orderInfoErp.setIsum(orderInfoErps.get(i).getIsum());
			orderInfoErp.setDarriveDate(orderInfoErps.get(i).getDarriveDate());
			orderInfoList.add(orderInfoErp);
		}
		dataMap.put("PO", orderInfoErps.get(0).getCpoid());
		dataMap.put("Date", orderInfoErps.get(0).getDpodate());
		dataMap.put("orderInfoErps", orderInfoList);
		dataMap.put("total", total);
	}

	public void getHUAWE2(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		List<OrderInfoErp> orderInfoList = new ArrayList<OrderInfoErp>();
		for (int i = 0; i < orderInfoErps.size(); i++) {
			OrderInfoErp orderInfoErp = new OrderInfoErp();
			// Only total is accumulated here; qty is left unchanged.
			this.total = this.total + orderInfoErps.get(i).getIsum();
			orderInfoErp.setCinvcode(orderInfoErps.get(i).getCinvcode());
			orderInfoErp.setIquantity(orderInfoErps.get(i).getIquantity());
			orderInfoErp.setIunitPrice(orderInfoErps.get(i).getIunitPrice());
			orderInfoErp.setIsum(orderInfoErps.get(i).getIsum());
			orderInfoList.add(orderInfoErp);
		}
		dataMap.put("PO", orderInfoErps.get(0).getCpoid());
		dataMap.put("date", orderInfoErps.get(0).getDpodate());
		dataMap.put("USD", "USD");
		dataMap.put("orderInfoErps", orderInfoList);
		dataMap.put("qty", "合計：");
		dataMap.put("total", total);
		// total is turned into text with Double's toString before conversion, so the input can
		// include a fraction such as "1234.5".
		dataMap.put("daxietotal", MoneyUtil.toChinese(total + ""));
	}

	public void getHUAWE1(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		String qianwan = "";
		String baiwan = "";
		String shiwan = "";
		String wan = "";
		String qian = "";
		String bai = "";
		String shi = "";
		String yuan = "";

		String totalqianwan = "";
		String totalbaiwan = "";
		String totalshiwan = "";
		String totalwan = "";
		String totalqian = "";
		String totalbai = "";
		String totalshi = "";
		String totalyuan = "";
		String cinvCode = "";
		String cinvName = "";
		String quantity = "";
		String unitprice = "";

		// A WordprocessingML fragment that closes the current text run and paragraph and opens a
		// new bold, coloured paragraph. Appending it after every value puts each line item on its
		// own line inside a single template placeholder.
		String replaceStr = "</w:t></w:r></w:p><w:p><w:pPr><w:rPr><w:rFonts w:hint=\"fareast\"/><w:b /><w:color w:val=\"00B0F0\" /></w:rPr></w:pPr><w:r><w:rPr><w:rFonts w:hint=\"fareast\"/><w:b /><w:color w:val=\"00B0F0\" /></w:rPr><w:t>";
		for (int i = 0; i < orderInfoErps.size(); i++) {
			// Names, codes and quantities each get the separator after every row, so row i lines
			// up across all columns; a Double quantity appears as, e.g., "4.0".
			cinvName = cinvName + orderInfoErps.get(i).getCinvName() + replaceStr;
			cinvCode = cinvCode + orderInfoErps.get(i).getCinvcode() + replaceStr;
			quantity = quantity + orderInfoErps.get(i).getIquantity() + replaceStr;
			// This layout sums inatSum, not isum as the other layouts do.
			this.total = this.total + orderInfoErps.get(i).getInatSum();
			// Unit price is derived, not read: inatSum divided by iquantity, e.g. 500.0 / 4.0
			// appends "125.0".
			unitprice = unitprice + orderInfoErps.get(i).getInatSum() / orderInfoErps.get(i).getIquantity() + replaceStr;
			// BigDecimal.valueOf with toPlainString avoids scientific notation, and splitting on
			// the dot leaves the integer digits in sum[0].
			String[] sum = BigDecimal.valueOf(orderInfoErps.get(i).getInatSum()).toPlainString().split("\\.");
			// The integer part is right-aligned into eight columns, qianwan down to yuan, and
			// higher columns get an empty cell so rows stay aligned. For example, 12345.6 leaves
			// qianwan, baiwan and shiwan empty and puts 1, 2, 3, 4, 5 into wan through yuan. An
			// integer part longer than eight digits matches no branch, so that row adds nothing to
			// any column.
			if (sum[0].length() == 8) {
				qianwan = qianwan + sum[0].charAt(0)+replaceStr;
				baiwan = baiwan + sum[0].charAt(1)+replaceStr;
				shiwan = shiwan + sum[0].charAt(2)+replaceStr;
				wan = wan + sum[0].charAt(3)+replaceStr;
				qian = qian + sum[0].charAt(4)+replaceStr;
				bai = bai + sum[0].charAt(5)+replaceStr;
				shi = shi + sum[0].charAt(6)+replaceStr;
				yuan = yuan + sum[0].charAt(7)+replaceStr;
			} else if (sum[0].length() == 7) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan + sum[0].charAt(0)+replaceStr;
				shiwan = shiwan + sum[0].charAt(1)+replaceStr;
				wan = wan + sum[0].charAt(2)+replaceStr;
				qian = qian + sum[0].charAt(3)+replaceStr;
				bai = bai + sum[0].charAt(4)+replaceStr;
				shi = shi + sum[0].charAt(5)+replaceStr;
				yuan = yuan + sum[0].charAt(6)+replaceStr;
			} else if (sum[0].length() == 6) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan + sum[0].charAt(0)+replaceStr;
				wan = wan + sum[0].charAt(1)+replaceStr;
				qian = qian + sum[0].charAt(2)+replaceStr;
				bai = bai + sum[0].charAt(3)+replaceStr;
				shi = shi + sum[0].charAt(4)+replaceStr;
				yuan = yuan + sum[0].charAt(5)+replaceStr;
			} else if (sum[0].length() == 5) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan+replaceStr;
				wan = wan + sum[0].charAt(0)+replaceStr;
				qian = qian + sum[0].charAt(1)+replaceStr;
				bai = bai + sum[0].charAt(2)+replaceStr;
				shi = shi + sum[0].charAt(3)+replaceStr;
				yuan = yuan + sum[0].charAt(4)+replaceStr;
			} else if (sum[0].length() == 4) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan+replaceStr;
				wan = wan+replaceStr;
				qian = qian + sum[0].charAt(0)+replaceStr;
				bai = bai + sum[0].charAt(1)+replaceStr;
				shi = shi + sum[0].charAt(2)+replaceStr;
				yuan = yuan + sum[0].charAt(3)+replaceStr;
			} else if (sum[0].length() == 3) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan+replaceStr;
				wan = wan+replaceStr;
				qian = qian+replaceStr;
				bai = bai + sum[0].charAt(0)+replaceStr;
				shi = shi + sum[0].charAt(1)+replaceStr;
				yuan = yuan + sum[0].charAt(2)+replaceStr;
			} else if (sum[0].length() == 2) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan+replaceStr;
				wan = wan+replaceStr;
				qian = qian+replaceStr;
				bai = bai+replaceStr;
				shi = shi + sum[0].charAt(0)+replaceStr;
				yuan = yuan + sum[0].charAt(1)+replaceStr;
			} else if (sum[0].length() == 1) {
				qianwan = qianwan+replaceStr;
				baiwan = baiwan+replaceStr;
				shiwan = shiwan+replaceStr;
				wan = wan+replaceStr;
				qian = qian+replaceStr;
				bai = bai+replaceStr;
				shi = shi+replaceStr;
				yuan = yuan + sum[0].charAt(0)+replaceStr;
			}
		}
		// The grand total is split the same way but without separators, and unused higher columns
		// stay empty strings, e.g. 3456 fills only totalqian through totalyuan.
		String[] amount = BigDecimal.valueOf(this.total).toPlainString().split("\\.");
		if (amount[0].length() == 8) {
			totalqianwan = totalqianwan+amount[0].charAt(0);
			totalbaiwan = totalbaiwan + amount[0].charAt(1);
			totalshiwan = totalshiwan + amount[0].charAt(2);
			totalwan = totalwan + amount[0].charAt(3);
			totalqian = totalqian + amount[0].charAt(4);
			totalbai = totalbai + amount[0].charAt(5);
			totalshi = totalshi + amount[0].charAt(6);
			totalyuan = totalyuan + amount[0].charAt(7);
		} else if (amount[0].length() == 7) {
			totalbaiwan = totalbaiwan + amount[0].charAt(0);
			totalshiwan = totalshiwan + amount[0].charAt(1);
			totalwan = totalwan + amount[0].charAt(2);
			totalqian = totalqian + amount[0].charAt(3);
			totalbai = totalbai + amount[0].charAt(4);
			totalshi = totalshi + amount[0].charAt(5);
			totalyuan = totalyuan + amount[0].charAt(6);
		} else if (amount[0].length() == 6) {
			totalshiwan = totalshiwan + amount[0].charAt(0);
			totalwan = totalwan + amount[0].charAt(1);
			totalqian = totalqian + amount[0].charAt(2);
			totalbai = totalbai + amount[0].charAt(3);
			totalshi = totalshi + amount[0].charAt(4);
			totalyuan = totalyuan + amount[0].charAt(5);
		} else if (amount[0].length() == 5) {
			totalwan = totalwan + amount[0].charAt(0);
			totalqian = totalqian + amount[0].charAt(1);
			totalbai = totalbai + amount[0].charAt(2);
			totalshi = totalshi + amount[0].charAt(3);
			totalyuan = totalyuan + amount[0].charAt(4);
		} else if (amount[0].length() == 4) {
			totalqian = totalqian + amount[0].charAt(0);
			totalbai = totalbai + amount[0].charAt(1);
			totalshi = totalshi + amount[0].charAt(2);
			totalyuan = totalyuan + amount[0].charAt(3);
		} else if (amount[0].length() == 3) {
			totalbai = totalbai + amount[0].charAt(0);
			totalshi = totalshi + amount[0].charAt(1);
			totalyuan = totalyuan + amount[0].charAt(2);
		} else if (amount[0].length() == 2) {
			totalshi = totalshi + amount[0].charAt(0);
			totalyuan = totalyuan + amount[0].charAt(1);
		} else if (amount[0].length() == 1) {
			totalyuan = totalyuan + amount[0].charAt(0);
		}
		// Only the integer part of the total is passed to MoneyUtil.toChinese.
		String moneyChiese = MoneyUtil.toChinese(amount[0]);
		dataMap.put("PO", orderInfoErps.get(0).getCpoid());
		dataMap.put("date", orderInfoErps.get(0).getDpodate());
		dataMap.put("cinvcode", cinvCode);
		dataMap.put("cinvName", cinvName);
		dataMap.put("qty", quantity);
		dataMap.put("RMB", unitprice);
		dataMap.put("qianwan", qianwan);
		dataMap.put("baiwan", baiwan);
		dataMap.put("shiwan", shiwan);
		dataMap.put("wan", wan);
		dataMap.put("qian", qian);
		dataMap.put("bai", bai);
		dataMap.put("shi", shi);
		dataMap.put("yuan", yuan);
		dataMap.put("totalqianwan", totalqianwan);
		dataMap.put("totalbaiwan", totalbaiwan);
		dataMap.put("totalshiwan", totalshiwan);
		dataMap.put("totalwan", totalwan);
		dataMap.put("totalqian", totalqian);
		dataMap.put("totalbai", totalbai);
		dataMap.put("totalshi", totalshi);
		dataMap.put("totalyuan", totalyuan);
		dataMap.put("daxietotal", moneyChiese);
	}
}
