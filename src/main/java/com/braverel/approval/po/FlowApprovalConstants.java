/*
 * Holds the constants the approval flows share: boxed Byte flags, the catalogue of approval types
 * and the two fixed flow nodes. Each AppType pairs a table name with a type code, and each default
 * node pairs a code with a display label.
 */
package com.braverel.approval.po;

/**
 * 流程审批常量
 */
public class FlowApprovalConstants {

	/**
	 * Autoboxed through Byte.valueOf, which caches every byte value, so these are the same Byte
	 * instances produced anywhere else for 1 and 0.
	 */
	public static final Byte BYTE_YES = 1;
	public static final Byte BYTE_NO = 0;

	/**
	 * 审批类型：父功能编号(表名)，审批实体类型编号
	 */
	public enum AppType {
		CA("T_CAInfo", "CA"),
		CACHANGE("T_CAChangeInfo", "CACHANGE"),
		FORWARDER("T_ForwarderInfo", "FORWARDER"),
		EDPPORTAL("T_EDPPortalApproval", "EDPPORTAL"),
		ERPOPERATE("T_ERPOperateApproval", "ERPOPERATE"),
		COST("T_CostApproval", "COST"),
		PR("T_PrApprovalMain", "PR"),
		PRCHANGE("T_PrChangeApprovalMain", "PRCHANGE"),
		/**
		 * The type code "S_ORDER" differs from the constant name, so name() and getTypeCode()
		 * cannot be used in place of each other here. HrCard keeps mixed case in both.
		 */
		ORDER("T_SalesOrder", "S_ORDER"),
		CHANGEORDER("T_SalesOrderChange", "CHANGEORDER"),
		BUDGETPLAN("T_BudgetApproval", "BUDGETPLAN"),
		BUDGETCOST("T_BudgetCostApproval", "BUDGETCOST"),
		PROJECT("T_ProjectApproval", "PROJECT"),
		ITEQUIPMENT("T_ITEquipmentApproval", "ITEQUIPMENT"),
		ITPROJECT("T_ITProjectApproval", "ITPROJECT"),
		FUN_TEST_RELEASE("T_FunctionTestReleaseApproval", "FUN_TEST_RELEASE"),
		HrCard("T_HrCardApproval", "HrCard"),
		DIMISSION("T_DimissionApproval", "DIMISSION"),
		NEWPAYMENT("T_NewPaymentApproval", "NEWPAYMENT"),
		VENDOR("T_VendorApprovalInfo", "VENDOR"),
		EXCESSSHIPPING("T_ExcessShippingApproval", "EXCESSSHIPPING"),
		O2OASSESS("T_O2OMain", "O2OASSESS"),
		EMPLOYEE("T_EmployeeApproval", "EMPLOYEE"),
		POSITION("T_PositionApproval", "POSITION"),
		STAFFENROLLING("T_StaffEnrollingApproval", "STAFFENROLLING"),
		CHECK("T_Check", "CHECK");

		private String parentName;
		private String typeCode;

		AppType(String parentName, String typeCode) {
			this.parentName = parentName;
			this.typeCode = typeCode;
		}

		public String getParentName() {
			return parentName;
		}

		public String getTypeCode() {
			return typeCode;
		}
	}

	/**
	 * 流程默认节点：开始、结束
	 */
	public enum AppDefNodes {
		/**
		 * nodeCode holds the machine value ("start" or "done") and nodeName holds the Chinese
		 * label.
		 */
		START("start", "提交申请"),
		DONE("done", "审批完成");

		private String nodeCode;
		private String nodeName;

		AppDefNodes(String nodeCode, String nodeName) {
			this.nodeCode = nodeCode;
			this.nodeName = nodeName;
		}

		public String getNodeCode() {
			return nodeCode;
		}

		public String getNodeName() {
			return nodeName;
		}
	}
}
