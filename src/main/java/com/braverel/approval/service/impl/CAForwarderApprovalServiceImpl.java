/*
 * Saves forwarder address requests, optionally starts their approval flow, and lists them by
 * status. saveForwarderInfo replaces any stored record with the same id and saves the new one
 * together with its attachments. Only when a status is set does it also start the flow, mail the
 * given approvers and send a push notice. AllPages maps status "P", "A" or empty to the open, all
 * or draft queries, each split by the user's role into a count and a page fetch. Uploaded files
 * are written under the configured root directory and referred to by a generated name.
 * Collaborators are set through setters, except the field-injected push service.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.CAForwarderApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.Constants;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class CAForwarderApprovalServiceImpl implements ICAForwarderApprovalService{


	private CAForwarderApprovalDao custForwarderApprovalDao;

	private AttachmentDao attachmentDao;

	private IFlowApprovalProcessService flowApprovalProcessService;

	private IFlowApprovalService flowApprovalService;

	private ISerialService serialService;

	private MailUtils mailUtil;
	@Autowired
	private IWeixinApproPushService weixinApproPushService;
	@Override
	public List<TForwarderInfo> searchForwarderByName(TForwarderInfo forwarderInfo) throws Exception {
		return this.custForwarderApprovalDao.searchForwarderByName(forwarderInfo);
	}

	public CAForwarderApprovalDao getCustForwarderApprovalDao() {
		return custForwarderApprovalDao;
	}

	public void setCustForwarderApprovalDao(
			CAForwarderApprovalDao custForwarderApprovalDao) {
		this.custForwarderApprovalDao = custForwarderApprovalDao;
	}




	/**
	 * Unlike the credit-change builder, the guard here checks the creator's nick name. The node's
	 * employee is the personMail passed in rather than the creator's mail. Parent name and type
	 * code both come from FORWARDER.
	 */
	@Override
	public ApprovalNode buildAN( String personMail, Integer parentId, TUser createUser) throws Exception {
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.FORWARDER.getParentName());
		an.setType(FlowApprovalConstants.AppType.FORWARDER.getTypeCode());
		an.setEmployee(personMail);
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// Numbers are "CF" plus the serial service result for the FORWARDER type, the "yyyyMM"
		// pattern and 4 as the last argument.
		StringBuffer so = new StringBuffer("CF");
		so.append(this.serialService.saveAndfindSerial(TSerialType.FORWARDER.getType(), "yyyyMM", 4));
		return so.toString();
	}


	@Override
	public TForwarderInfo saveForwarderInfo(TForwarderInfo forwarderInfo, TUser user, List<String> mails,
			List<Attachment> attachments) throws Exception {
		// A null user is rejected before any write.
		if (null == user) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}

		// Create time, delete flag and submitter are stamped on every save, so a resubmitted
		// record takes the new time and the current submitter.
		forwarderInfo.setCreateTime(new Date());
		forwarderInfo.setIsDelete(WebSiteDictionary.BYTE_NO);
		forwarderInfo.setSubmitPerson(user.getId());
		forwarderInfo.setSubmitPersonName(user.getNickName());
		// An existing id means a resubmission. The stored row is deleted and the object is saved
		// again, so the record is replaced rather than updated in place.
		if(forwarderInfo.getId()!=null){
			this.custForwarderApprovalDao.delForwarderInfoById(forwarderInfo.getId());
		}
		this.custForwarderApprovalDao.save(forwarderInfo);
		// Attachments are keyed by the FORWARDER parent name and the id the object holds after the
		// save.
		this.attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.FORWARDER.getParentName(), forwarderInfo.getId());
		// An empty status keeps the record as a draft, with no flow, mail or push notice. A set
		// status starts the flow from a node whose employee is the request's personMail.
		if (!StringUtil.isEmpty(forwarderInfo.getStatus())) {
			this.flowApprovalProcessService.save(this.flowApprovalService.findFap(this.buildAN(forwarderInfo.getPersonMail(),forwarderInfo.getId(), user)));
			// Mail goes out only when recipients exist, because the private sendMail does no such
			// check itself.
			if(mails !=null &&!mails.isEmpty()){
				this.sendMail(mails, forwarderInfo, user);
			}
			//微信推送审批通知
			this.weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.FORWARDER.getParentName(), forwarderInfo.getId());
		}
		return forwarderInfo;
	}

	/**
	 * Fills "forwarderapproval.ftl" with the request and a message naming the submitter. mails
	 * must be non-null because it is converted to an array. Reply-to is set only when the user has
	 * a mail address, and send failures are printed and swallowed.
	 */
	private void sendMail(List<String> mails, TForwarderInfo forwarderInfo, TUser user) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("forwarderInfo", forwarderInfo);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();

		map.put("msg", forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请流程需要您处理，访问以下链接查看该申请：");
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		cogoBuyMail.setTitle("[客户收货地址] - " + forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请流程需要您处理 ");
		cogoBuyMail.setTemplate("forwarderapproval.ftl");
		cogoBuyMail.setModel(map);
		if (null != user && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			this.mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Pages AllPages(TForwarderInfo forwarderInfo, String status,TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0l);
		// A null filter is replaced by an empty one, so every DAO query below receives a non-null
		// object.
		if(null==forwarderInfo)//防止后台空指针
		{
			forwarderInfo = new TForwarderInfo();
		}
		// "P" lists open requests. Super managers and FORWARDER module administrators get the
		// admin query, and others get the user-scoped one. The user must be non-null on this path.
		if (!StringUtil.isEmpty(status) && status.equals("P")) {
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.FORWARDER.getTypeCode())) {// 超级管理员或者模块管理员
				count = this.custForwarderApprovalDao.findAllOpeningCountAdmin(forwarderInfo, user);
				if (count > 0l) {
					pages.setList(this.custForwarderApprovalDao.findAllOpeningListAdmin(forwarderInfo, user, pageNo, pageSize));
				}
			}else {// 普通模块人员
				count = this.custForwarderApprovalDao.findAllOpeningCount(forwarderInfo, user);
				if (count > 0l) {
					pages.setList(this.custForwarderApprovalDao.findAllOpeningList(forwarderInfo, user, pageNo, pageSize));
				}
			}

		}

		// "A" lists all requests, using the same role split as the open queue.
		if (!StringUtil.isEmpty(status) && status.equals("A")) {
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.FORWARDER.getTypeCode())) {// 超级管理员或者模块管理员
				count = this.custForwarderApprovalDao.findAllCountAdmin(forwarderInfo, user);
				if (count > 0l) {
					pages.setList(this.custForwarderApprovalDao.findAllListAdmin(forwarderInfo, user, pageNo, pageSize));
				}
			}else {// 普通模块人员
				count = this.custForwarderApprovalDao.findAllCount(forwarderInfo,user);
				if (count > 0l) {
					pages.setList(this.custForwarderApprovalDao.findAllList(forwarderInfo, user, pageNo, pageSize));
				}
			}
		}

		//未提交的
		if(StringUtil.isEmpty(status)){
			// An empty status lists the user's drafts. Any status other than "P", "A" or empty
			// matches no branch, and the page comes back with count 0 and no list.
			count = this.custForwarderApprovalDao.findDraftCount(forwarderInfo,user);
			if (count > 0l) {
				pages.setList(this.custForwarderApprovalDao.findDraftList(forwarderInfo, user, pageNo, pageSize));
			}
		}

		// The last branch that ran supplies the count, narrowed to int; pageNo and pageSize are
		// echoed back as given.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public List<TForwarderInfo> findForwarderInfoByLedgerAndCusCode(
			String u8ledger, String customerCode) throws Exception {
		return this.custForwarderApprovalDao.findForwarderInfoByLedgerAndCusCode(u8ledger, customerCode);
	}

	@Override
	public TForwarderInfo getForwarderInfoById(int id) throws Exception {
		return this.custForwarderApprovalDao.getForwarderInfoById(id);
	}

	@Override
	public void updateForwarderByID(int ID,String flag,TUser user) throws Exception {
		// A null user is rejected with IllegalArgumentException; id, flag and user are passed to
		// the DAO unchanged.
		if (null == user) {
			throw new IllegalArgumentException("未登录，无法操作");
		}


		this.custForwarderApprovalDao.updateForwarderByID(ID,flag,user);
	}

	@Override
	public String saveOrUpdateAttachment(File file, String fileName) throws Exception {
		// The stored name keeps only the extension after the last dot, e.g. "report.final.pdf"
		// becomes "approval_<random>.pdf". A name with no dot is stored without an extension.
		String saveName = "approval_" + CommonUtil.getRandomNumber() + FileUtil.getExtension(fileName);
		// The file is written to the configured root directory under the generated name. Only that
		// name is returned, so callers store the name and not a full path.
		FileUtil.saveFile(file, Constants.getFileRootDir() + "/" + saveName);
		return saveName;
	}

	public AttachmentDao getAttachmentDao() {
		return attachmentDao;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}



	public IFlowApprovalProcessService getFlowApprovalProcessService() {
		return flowApprovalProcessService;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}


	public ISerialService getSerialService() {
		return serialService;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public IFlowApprovalService getFlowApprovalService() {
		return flowApprovalService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public MailUtils getMailUtil() {
		return mailUtil;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}


}
