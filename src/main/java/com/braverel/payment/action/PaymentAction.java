/*
 * Lists payment approvals for the logged-in user, limited to the inventory classes that user has
 * rights to. When the status parameter equals the pending status, the query also takes the user's
 * role ids. For any other status, or none, all approvals are listed and each payment is flagged
 * with whether this user can give it up. Both branches fill the paged result inherited from the
 * base action and render the "index" view.
 */
package com.braverel.payment.action;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.PaymentManager;
import com.braverel.service.IUserRightService;
import com.braverel.service.IUserRoleService;
import com.braverel.util.WebSiteDictionary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class PaymentAction extends PaymentBaseAction {

	private static final long serialVersionUID = -4185756224561077180L;
	private String paymentApprovalNavTag;
	
	@Autowired
	private PaymentManager paymentManager;
	@Autowired
	private IUserRoleService userRoleService;
	@Autowired
	private IUserRightService userRightService;
	
	private Integer status;
	
	@Override
	public String getNavTag() {
		return "paymentApproval";
	}
	
	public String index() throws Exception {
		// Selects the list sub-tab in the view, separate from the fixed top-level tag that
		// getNavTag returns.
		this.paymentApprovalNavTag = "list";
		
		TUser user = super.getSessionUser();
		List<Integer> inventoryClassIdList = this.userRightService.findInventoryClassIdList(user);
		// Testing for null before equals keeps a missing status parameter in the else branch
		// instead of throwing.
		if (null != status && status.equals(WebSiteDictionary.PAYMENT_STATUS_PENDING)) {
			List<Integer> roleList = this.userRoleService.findRoleIdListByUser(user);
			this.pages = paymentManager.findPenddingApproval(inventoryClassIdList, roleList, this.pageNo, this.pageSize);
		}else {
			this.pages = paymentManager.findAllApproval(inventoryClassIdList, this.pageNo, this.pageSize);
			// 判断是否可以让审批
			List<Payment> list = (List<Payment>)this.pages.getList();
			if (null != list && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setCanGiveUpApproval(this.paymentManager.canGiveupApproval(list.get(i), user.getId()));
				}
			}
		}
		
		return "index";
	}
	
	public String getPaymentApprovalNavTag() {
		return paymentApprovalNavTag;
	}
	
	public void setPaymentApprovalNavTag(String paymentApprovalNavTag) {
		this.paymentApprovalNavTag = paymentApprovalNavTag;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}
}
