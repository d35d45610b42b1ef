/*
 * Serves the member VAT invoice information pages: showing, editing and submitting a change
 * request. Each action reads the logged-in user from the session under "loginVipUser" and loads
 * that customer's VAT record through findVat, which the index and edit views then read from the
 * vat property. update does not write the VAT record itself; it checks the submitted vat, builds
 * before and after text from the stored and submitted values, and files them as a change
 * application, leaving managerStatus for the next page.
 */
package com.braverel.action.vip;

import com.braverel.action.BaseAction;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerVat;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICustomerApplyUpdateService;
import com.braverel.service.ICustomerService;
import com.braverel.service.ICustomerVatService;
import com.braverel.share.util.StringUtil;

import java.util.List;

public class VatInfoManagerAction extends BaseAction {
	private static final long serialVersionUID = 6614812456022698632L;
	
	/************************************成员属性***************************************/
	private String managerNavTag;
	/**
	 * Result of update: "2" when the application was filed, "1" when a value was missing or no
	 * user was logged in; it stays null after index or edit.
	 */
	private String managerStatus;
	private TVipUser vipUser;
	private TCustomer customer;
	
	//客户字段修改申请
	private String fieldName;
	/**
	 * Like fieldName, oldValue and newValue, set by update to the values handed to the
	 * change-application insert; update always uses "1" here.
	 */
	private String fileId;
	private String oldValue;
	private String newValue;
	
	//vat表信息
	private TCustomerVat vat;
	
	//服务层接口
	private ICustomerApplyUpdateService customerApplyUpdateService;
	private ICustomerService customerService;
	private ICustomerVatService customerVatService;
	
	/************************************方法函数***************************************/
	@Override
	public String getNavTag() {
		// Every page of this action reports "account" as its navigation tag.
		return "account";
	}
	
	/**
	 * vat表值判断
	 * @param vipUser
	 * @return
	 * @throws Exception
	 */
	private TCustomerVat findVat(TVipUser vipUser) throws Exception {
		// Starts from an empty record so callers never get null: with no user, no match or more
		// than one match, the caller gets this fresh object.
		TCustomerVat vatfind = new TCustomerVat();
		if (vipUser != null) {
			TCustomerVat vatnew = new TCustomerVat();
			vatnew.setTCustomer(vipUser.getTCustomer());
			// The probe object is new, so the customer of the user is the only value set on it for
			// the lookup.
			List<TCustomerVat> vatList = customerVatService.findList(vatnew, -1, -1);
			if (vatList != null && vatList.size() == 1) {
				vatfind = vatList.get(0);
			}
		}
		return vatfind;
	}
	
	/**
	 * 基本信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String index() throws Exception {
		// A missing session user is tolerated here; findVat then returns an empty record.
		vipUser = (TVipUser) session.get("loginVipUser");
		vat = findVat(vipUser);
		managerNavTag = "vatInfo";
		return "index";
	}
	
	/**
	 * 编辑基本信息跳转到修改页面
	 * @return
	 * @throws Exception
	 */
	public String edit() throws Exception {
		vipUser = (TVipUser)session.get("loginVipUser");
		vat = findVat(vipUser);
		managerNavTag = "vatInfo";
		return "edit";
	}
	
	/**
	 * 编辑基本信息并插入申请
	 * 
	 * @return
	 * @throws Exception
	 */
	public String update() throws Exception {
		// vat holds the submitted values set through setVat before this runs; a user must be
		// logged in and all six fields must be non-empty, otherwise nothing is filed.
		vipUser = (TVipUser)session.get("loginVipUser");
		// 判断申请内容值不能为空
		if (vipUser != null && vat != null && !StringUtil.isEmpty(vat.getName()) && !StringUtil.isEmpty(vat.getAdress()) && !StringUtil.isEmpty(vat.getPhone()) && 
				!StringUtil.isEmpty(vat.getTaxpayerNo()) && !StringUtil.isEmpty(vat.getBank()) && !StringUtil.isEmpty(vat.getBankAccount())) {
			// Reloads the stored record to describe the current state; if its fields are null,
			// string concatenation writes them as "null", e.g. "【公司名称】：null".
			TCustomerVat vatnew = findVat(vipUser);
			fieldName = "VAT信息更新申请";
			fileId = "1";
			oldValue = "【公司名称】：" + vatnew.getName() + " 【公司地址】：" + vatnew.getAdress() + " 【公司电话】：" + vatnew.getPhone() + 
					" 【纳税人识别号】：" + vatnew.getTaxpayerNo() + " 【开户银行】：" + vatnew.getBank() + " 【开户帐号】：" + vatnew.getBankAccount();
			newValue = "【公司名称】：" + vat.getName() + " 【公司地址】：" + vat.getAdress() + " 【公司电话】：" + vat.getPhone() + " 【纳税人识别号】：" + 
					vat.getTaxpayerNo() + " 【开户银行】：" + vat.getBank() + " 【开户帐号】：" + vat.getBankAccount();
			// Only an application record is inserted here; the VAT record itself is not changed by
			// this action.
			customerApplyUpdateService.insert(vipUser, oldValue, newValue, fieldName, fileId);
			this.managerStatus = "2";
		} else {
			this.managerStatus = "1";
		}
		// Both outcomes go to the same result; the caller tells them apart only by managerStatus.
		return "toIndex";
	}

	/************************************get set***************************************/
	public String getManagerNavTag() {
		return managerNavTag;
	}
	public void setManagerNavTag(String managerNavTag) {
		this.managerNavTag = managerNavTag;
	}
	public String getManagerStatus() {
		return managerStatus;
	}
	public void setManagerStatus(String managerStatus) {
		this.managerStatus = managerStatus;
	}
	public TVipUser getVipUser() {
		return vipUser;
	}
	public void setVipUser(TVipUser vipUser) {
		this.vipUser = vipUser;
	}
	public TCustomer getCustomer() {
		return customer;
	}
	public void setCustomer(TCustomer customer) {
		this.customer = customer;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getOldValue() {
		return oldValue;
	}
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	public String getNewValue() {
		return newValue;
	}
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
	public TCustomerVat getVat() {
		return vat;
	}
	public void setVat(TCustomerVat vat) {
		this.vat = vat;
	}
	/**
	 * @param customerApplyUpdateService the customerApplyUpdateService to set
	 */
	public void setCustomerApplyUpdateService(ICustomerApplyUpdateService customerApplyUpdateService) {
		this.customerApplyUpdateService = customerApplyUpdateService;
	}
	/**
	 * @param customerService the customerService to set
	 */
	public void setCustomerService(ICustomerService customerService) {
		this.customerService = customerService;
	}
	/**
	 * @param customerVatService the customerVatService to set
	 */
	public void setCustomerVatService(ICustomerVatService customerVatService) {
		this.customerVatService = customerVatService;
	}
	
}
