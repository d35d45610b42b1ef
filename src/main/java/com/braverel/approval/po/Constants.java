/*
 * Holds the shared codes used by the approval workflows. These are table-name strings that
 * identify which record an approval or comment belongs to, single-letter status and flag codes,
 * and button action keys. It also keeps lookup maps for purchase types and price-sheet column
 * headers. The upload root directory is read from configuration.
 */
package com.braverel.approval.po;

import com.appleframework.config.core.PropertyConfigurer;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	/**
	 * 订单审核
	 */
	//pending状态
	public static final String ORDERAPPROVAL_STATUS_PENDING = "P";
	//all状态
	public static final String ORDERAPPROVAL_STATUS_ALL = "A";
	//temp状态，也是暂存状态
	public static final String ORDERAPPROVAL_STATUS_TEMP = "T";
	//	对象,表
	public static final String PARENT_ORDERAPPROVAL = "T_OrderApproval";
	// 询价状态
	public static final String PARENT_SALESINQUIRY = "T_SalesInquiry";
	//流程名称
	public static final String APPROVALNAME_ORDERAPPROVAL= "订单审核";
	
	//备注parent
	public static final String COMMENT_PARENT_PAYMENTCHECK = "T_PaymentCheck";
	
	
	/**
	 * Payment
	 */
	public static final String PARENT_PAYMMENT = "T_Payment";
	
	/**
	 * These parent identifiers are plain table-name strings, so a value must match its table name
	 * exactly to be recognised as the same parent.
	 */
	public static final String PARENT_CREDIT_HOLD = "T_CreditHoldApproval";

	public static final String PARENT_RETURN_PURCHASE = "T_ReturnPurchaseApproval";

	public static final String PARENT_BORROW_STOCK = "T_BorrowStockApproval";

	/**
	 * 采购申请
	 */
	public static final String PARENT_PURCHASE_REQUEST = "T_PurchaseReqApproval";
	public static final String APPROVALNAME_PURCHASE_REQUEST= "采购审批";
	
	public static final String PARENT_CUSTOMER_ACCOUNT = "T_CustomerAccountInfo";
	
	/**
	 * PM
	 */
	
	// 审批对象, 成本审批表
	public static final String PARENT_COST = "T_CostApproval";
	public static final String PARENT_OVERCOST = "T_OverCostApproval";
	
	/**
	 * 销售
	 */
	// 审批对象
	public static final String PARENT_SALESORDER = "T_SalesOrder";


	// S-start N-normal E-end
	public static final String FLAG_START = "S";
	public static final String FLAG_NORMAL = "N";
	public static final String FLAG_END = "E";

	//审批"完成"按钮显示
	public static final String ACTION_DONE = "done";
	//审批"废除"按钮显示
	public static final String ACTION_INVALID = "invalid";
	//审批"放弃"按钮显示
	public static final String ACTION_GIVEUP = "giveup";
	//审批"返回"按钮显示
	public static final String ACTION_BACK = "back";
	//审批"Stop It"按钮显示
	public static final String ACTION_STOP = "stop";
	//审批"Unstop"按钮显示
	public static final String ACTION_UNSTOP = "unstop";
	//重启
	public static final String ACTION_BACKED = "backed";
	
	/**
	 * 备货类型
	 */
	private static Map<String, String> PURCHASE_TYPE = null;
	
	/**
	 * Builds the map on the first call and returns the same instance on every later call. Its keys
	 * are "S" (sales order), "B" (stock-up) and "F" (Forecast).
	 */
	public static final Map<String, String> getPurchaseType() {
		if(null==PURCHASE_TYPE){
			Map<String, String> map = new HashMap<String, String>();
			map.put("S", "销售订单");
			map.put("B", "备货");
			map.put("F", "Forecast");
			PURCHASE_TYPE = map;
		}
 		return PURCHASE_TYPE;
	}
	
	/**
	 * Record data statuses are N normal, B, D and S. "B" is reused with different meanings in
	 * other fields here, so a letter only has meaning together with the field it is stored in.
	 */
	public static final String DATA_STATUS_NORMAL = "N";
	public static final String DATA_STATUS_BAKE = "B";
	public static final String DATA_STATUS_DEL = "D";
	// 停用
	public static final String DATA_STATUS_STOP = "S";
	/*
	 * 采购单收货状态
	 */
	public static final Byte RECEIVEDSTATUS_UNCOMPLETE = 0;
	/**
	 * The receipt status is a Byte, 0 for incomplete and 1 for complete, so callers compare boxed
	 * values rather than strings.
	 */
	public static final Byte RECEIVEDSTATUS_COMPLETE = 1;
	
	/**
	 * Prefix put in front of names of files saved by the approval module.
	 */
	public static final String SAVE_FILE_FIRST_NAME = "approval_";
	
	/**
	 * Looks up upload.path.payment on every call without caching, so the result follows whatever
	 * PropertyConfigurer currently holds.
	 */
	public static String getFileRootDir(){
		return PropertyConfigurer.getString("upload.path.payment");
	}
	/*
	 * 询价主表的采购状态
	 *  0-所有物料未采购 
	 *  1-部分物料已采购
	 *  2-所有物料已采购 
	 */
	public static final Byte REPLYSTATUS_All_UNCOMPLETE = 0;
	public static final Byte REPLYSTATUS_SOME_UNCOMPLETE = 1;
	public static final Byte REPLYSTATUS_ALL_COMPLETE = 2;
	/*
	 * 询价详细表的询价状态
	 *  0-正常
	 *  1-供应商停用
	 *  2-询价成功
	 *  3-询价淘汰 
	 */
	public static final Byte INQUIRY_VALID = 0;
	public static final Byte INQUIRY_INVALID = 1;
	public static final Byte INQUIRY_COMPLETE = 2;
	public static final Byte INQUIRY_REJECT = 3;
	
	public static final String STATUS_YES = "Y";
    public static final String STATUS_NO = "N";
    /**
     * "B" here means back, which is a different meaning from DATA_STATUS_BAKE and from the
     * purchase-type key "B".
     */
    public static final String STATUS_BACK = "B";
	
	// Sales & Pm   Code
	public static final String ROLECODE_SALES = "sales";
	public static final String ROLECODE_PM = "pm";
	/**
	 * Byte flags 1 and 0 for yes/no columns, kept apart from the "Y"/"N" string statuses above.
	 */
	public static final Byte YES = 1; 
	public static final Byte NO = 0; 
	
	/**
	 * Maps the Chinese price-sheet column headers (manufacturer model, product description,
	 * minimum package, currency, unit price, manufacturer name) to property names. The static
	 * block fills it once when the class loads, and a header must match a key exactly to be
	 * mapped.
	 */
	public static final Map<String, String>  PRICE_COLUMN_MAP = new HashMap<String, String>();
	static{
		PRICE_COLUMN_MAP.put("厂商型号", "inventoryCode");
		PRICE_COLUMN_MAP.put("产品描述", "inventoryName");
		PRICE_COLUMN_MAP.put("最小包装", "package_");
		PRICE_COLUMN_MAP.put("币种", "currency");
		PRICE_COLUMN_MAP.put("单价", "unitPrice");
		PRICE_COLUMN_MAP.put("厂商名称", "supplierName");
	}
	
	/**
	 * Transfer type is "I" for inner and "O" for other. SUBCODE_DEFAULT is the literal sub-code
	 * "default".
	 */
	public static final String TRANSTYPE_INNER = "I";
	public static final String TRANSTYPE_OTHER = "O";
	public static final String SUBCODE_DEFAULT = "default";
	
	
}
