/*
 * Saves a batch of stock questions posted for one payment and vendor, and answers with the plain
 * text "success" or "error". Every question in the batch gets the same creation and update time,
 * payment id, vendor id and the id of the session's "loginUser", and then all are saved in one
 * service call.
 */
package com.braverel.payment.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.TStockQuestion;
import com.braverel.db.po.TUser;
import com.braverel.payment.service.IStockQuestionService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class StockQuestionAction extends AdminBaseAction {

	@Autowired
	private IStockQuestionService stockQuestionService;
	
	private List<TStockQuestion> stockQuestions;
	
	private Integer paymentId;
	
	private Integer vendorId;
	
	@SuppressWarnings("unchecked")
	public void create() throws Exception {
		// The content type and its charset are set before getWriter is first called, because the
		// writer takes its encoding from that setting.
		response.setContentType("text/html;charset=UTF-8");
		// A missing id or an empty list saves nothing and reports "error".
		if (paymentId != null && vendorId != null && stockQuestions != null && !stockQuestions.isEmpty()) {
			TUser user = (TUser) session.get("loginUser");
			Date nowTime = new Date();
			try {
				for (TStockQuestion stockQuestion : stockQuestions) {
					stockQuestion.setCreateTime(nowTime);
					stockQuestion.setUpdateTime(nowTime);
					stockQuestion.setPaymentId(paymentId);
					stockQuestion.setVendorId(vendorId);
					stockQuestion.setUserId(user.getId());
				}
				stockQuestionService.saveOrUpdateList(stockQuestions);
				response.getWriter().print("success");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
				response.getWriter().print("error");
			}
		} else {
			response.getWriter().print("error");
		}
	}

	public List<TStockQuestion> getStockQuestions() {
		return stockQuestions;
	}

	public void setStockQuestions(List<TStockQuestion> stockQuestions) {
		this.stockQuestions = stockQuestions;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}
}
