/*
 * Shared base for payment actions, adding nothing to AdminBaseAction except a serialization id.
 */
package com.braverel.payment.action;

import com.braverel.action.admin.AdminBaseAction;

/**
 * 付款审批 Action 基类
 */
public class PaymentBaseAction extends AdminBaseAction {

	private static final long serialVersionUID = 2695380757105713385L;
}
