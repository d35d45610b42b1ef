/*
 * Checks that a customer identified only by an e-mail address sees the company's product lines
 * with followed ones flagged, and that following one more changes the flags; lines() turns each
 * list into one comparable string.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.braverel.weixin.model.po.CustomerReProductLine;

/** A customer (no sign-in, his e-mail from WeChat) sees his company's product lines, the followed ones marked, and follows more. */
public class CustomerReUserActionTest extends MobileActionTestCase {

	private String lines() throws Exception {
		call("/weixin/customerReUser_getCustomerReUserList", "email", "buyer@customer.example");
		assertEquals("/WEB-INF/jsp/weixin/customerReUser.jsp", response.getForwardedUrl());
		StringBuilder lines = new StringBuilder();
		for (Object l : (List<?>) value("reProductLine")) {
			// Each line becomes its code plus "+ " when flagged or "- " when not, and the final
			// trim drops the last space, giving e.g. "CPL_C001_TI- CPL_C001_XILINX+".
			lines.append(((CustomerReProductLine) l).getCode()).append(((CustomerReProductLine) l).isFlag() ? "+ " : "- ");
		}
		return lines.toString().trim();
	}

	@Test
	public void productLinesAreShownAndFollowed() throws Exception {
		request.getSession().invalidate();
		assertEquals("CPL_C001_TI- CPL_C001_XILINX+", lines());
		// With no check_prdl parameter the add answers an empty string; with CPL_C001_TI checked
		// it answers "2", after which both lines show as followed.
		assertEquals("", call("/weixin/customerReUser_addProductLineForCust", "email", "buyer@customer.example", "weixinId", "wx-buyer"));
		assertEquals("2", call("/weixin/customerReUser_addProductLineForCust", "email", "buyer@customer.example", "weixinId", "wx-buyer",
				"check_prdl", "CPL_C001_TI"));
		assertEquals("CPL_C001_TI+ CPL_C001_XILINX+", lines());
	}
}
