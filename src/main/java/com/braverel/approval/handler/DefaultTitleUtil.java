/*
 * Maps parent table names to Chinese display titles using a table filled once when the class
 * loads. getTitle falls back to the name itself, so a title built from it always shows something
 * for a non-null parent, even one that is not listed.
 */
package com.braverel.approval.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 审批对象(parent)的显示名称，默认处理类的邮件标题使用
 */
public class DefaultTitleUtil {

	/**
	 * Written only in the static block below; no method here adds or removes entries.
	 */
	private static final Map<String, String> TITLES = new HashMap<String, String>();

	static {
		// T_Payment and T_NewPaymentApproval share one title, so a title alone does not tell these
		// two parents apart.
		TITLES.put("T_Payment", "付款审批");
		TITLES.put("T_NewPaymentApproval", "付款审批");
		TITLES.put("T_CostApproval", "费用审批");
		TITLES.put("T_OverCostApproval", "超额费用审批");
		TITLES.put("T_SalesOrder", "订单审批");
		TITLES.put("T_SalesOrderChange", "订单变更审批");
		TITLES.put("T_OrderApproval", "订单审核");
		TITLES.put("T_PrApprovalMain", "PR单审批");
		TITLES.put("T_PrChangeApprovalMain", "PR单变更审批");
		TITLES.put("T_PurchaseReqApproval", "采购审批");
		TITLES.put("T_CAInfo", "客户开户");
		TITLES.put("T_CAChangeInfo", "客户变更");
		TITLES.put("T_ForwarderInfo", "客户收货地址");
		TITLES.put("T_VendorApprovalInfo", "供应商建档");
		TITLES.put("T_ExcessShippingApproval", "超期超额发货");
		TITLES.put("T_BudgetApproval", "项目预算申请");
		TITLES.put("T_BudgetCostApproval", "项目预算报销申请");
		TITLES.put("T_ProjectApproval", "项目立项");
		TITLES.put("T_ReturnPurchaseApproval", "退货审批");
		TITLES.put("T_ITEquipmentApproval", "IT设备申请");
		TITLES.put("T_ITProjectApproval", "IT项目申请");
		TITLES.put("T_EDPPortalApproval", "EDP Portal权限申请");
		TITLES.put("T_ERPOperateApproval", "ERP操作权限申请");
		TITLES.put("T_FunctionTestReleaseApproval", "功能测试发布申请");
		TITLES.put("T_HrCardApproval", "名片打印申请");
		TITLES.put("T_DimissionApproval", "离职申请");
		TITLES.put("T_EmployeeApproval", "录用申请");
		TITLES.put("T_PositionApproval", "招聘申请");
		TITLES.put("T_StaffEnrollingApproval", "入职申请");
		TITLES.put("T_O2OMain", "O2O申请");
		TITLES.put("T_Check", "绩效考核");
	}

	/**
	 * 没有登记名称的 parent 原样返回
	 */
	public static String getTitle(String parent) {
		String title = TITLES.get(parent);
		// For example, "T_Check" returns its registered title, an unregistered "T_Foo" returns
		// "T_Foo", and null returns null because no null key is stored.
		return title != null ? title : parent;
	}
}
