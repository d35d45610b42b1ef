/*
 * Declares finding an approval record by uuid, saving it, and listing records by uuid and user,
 * plus the detail-page URLs used for approval links. Each URL constant is built once, when the
 * interface is initialised, by adding a page path and a query parameter to the configured base
 * address. The query parameter ends in '=', so a caller appends the record id to get a full link.
 */
package com.braverel.weixin.service;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.weixin.model.po.WeixinApproval;

import java.util.List;

public interface IWeixinApprovalService {
	WeixinApproval findByUUID(String uuid) throws Exception;

	void saveOrUpdate(WeixinApproval weixinApproval) throws Exception;

	List<WeixinApproval> findWeixinApproList(String uuid, Integer usrId);

	// 审批首页详单审单界面地址
	public static final String COST_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/costApproval_show?costApproval.id=";
	/**
	 * Example: with a configured base X, SO_URL + 42 reads
	 * X/weixinApproval/soApproval_show?salesOrder.id=42.
	 */
	public static final String SO_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/soApproval_show?salesOrder.id=";
	public static final String SOCHANGE_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/soChangeApproval_show?salesOrderChange.id=";
	public static final String PRCHANGE_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/prChangeApproval_show?prChangeMain.id=";
	public static final String PR_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/prApproval_show?prMain.id=";
	public static final String CA_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/caApproval_show?infoId=";
	public static final String FORWARDER_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/forwarderApproval_show?forwarderInfo.id=";
	public static final String CACHANGE_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/caChangeApproval_show?mainInfo.id=";
	public static final String VENDOR_URL = PropertyConfigurer
	.getString("cogobuy.weixin.approval.url")
	+ "/weixinApproval/vendorApproval_show?info.id=";
	public static final String ES_URL = PropertyConfigurer
	.getString("cogobuy.weixin.approval.url")
	+ "/weixinApproval/esApproval_show?esMain.id=";
	public static final String ITE_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/iteApproval_show?itEquipmentApproval.id=";
	/**
	 * Budget plan links open an _index page rather than a _show page, but the id still goes after
	 * the final '='.
	 */
	public static final String BUDPLAN_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/budPlanApproval_index?budgetApproval.id=";
	/**
	 * Budget cost links are keyed by uuid instead of a record id, so the caller appends the uuid
	 * string.
	 */
	public static final String BUDCOST_URL = PropertyConfigurer
			.getString("cogobuy.weixin.approval.url")
			+ "/weixinApproval/budCostApproval_index?uuid=";
	public static final String STAFF_URL = "";
	public static final String CARD_URL = "";
	public static final String DIM_URL = "";
	public static final String O2O_URL = "";
}
