/*
 * Runs the payment approval workflow on top of the generic manager. It creates payments with
 * attachments and a first approval status, and records approve, void and give-up actions in
 * approval logs and on the payment itself. Each of those actions then mails a template built from
 * the payment, the acting user and a comma-joined product line list. It also lists and counts
 * payments by approval state, exports payment notices to PDF, and back-fills per-step approval
 * rows for existing payments. The only shared state is the injected DAOs, plus the approver-name
 * string that approval appends to and giveupApproval trims.
 */
package com.braverel.payment.service.impl;

import com.braverel.approval.dao.ApprovalDao;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.CommentDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalCurrentStatus;
import com.braverel.approval.po.ApprovalLog;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.service.IApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.PaymentApprovalDao;
import com.braverel.db.dao.UserRoleDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TPayRecord;
import com.braverel.db.po.TPaymentInventory;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TStockQuestion;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.action.QueryCondition;
import com.braverel.payment.dao.ApprovalLogDao;
import com.braverel.payment.dao.ApprovalUserConfigDao;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.dao.PaymentInventoryDao;
import com.braverel.payment.dao.RdrecordDao;
import com.braverel.payment.dao.StockQuestionDao;
import com.braverel.payment.po.ApprovalProductLine;
import com.braverel.payment.po.ApprovalUserConfig;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;
import com.braverel.payment.po.Payment;
import com.braverel.payment.po.PaymentListPo;
import com.braverel.payment.service.PaymentManager;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.BaseCalculate;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.util.WebSiteDictionary;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class PaymentManagerImpl extends GenericManagerImpl<Payment, Integer> implements PaymentManager
{
	/**
	 * Separator between approver names in the payment's approval-user string. approval appends
	 * with it and giveupApproval cuts at its last occurrence, so both must keep using this same
	 * value.
	 */
	private static final String USER_SEPERATOR="  ";

	/**
	 * Kept here as the concrete PaymentDao type while also being handed to the superclass. Every
	 * path that sets it (the constructor and setDao) updates both copies.
	 */
	private PaymentDao dao;

	private CommentDao commentDao;

	private AttachmentDao attachmentDao;

	private ApprovalLogDao approvalLogDao;

	private ApprovalDao approvalDao;

	private StockQuestionDao stockDao;

	private ApprovalUserConfigDao userConfigDao;

	private UserRoleDao userRoleDao;

	private RdrecordDao rdrecordDao;

	// 納入庫存計畫出貨dao
	private PaymentInventoryDao paymentInventoryDao;

	/**
	 * Backs findList and findCount, which choose its pending, all or done query by the query
	 * status.
	 */
	private PaymentApprovalDao paymentApprovalDao;

	private MailUtils mailUtil;

	/**
	 * Field-injected by annotation, unlike the other collaborators, which arrive through setters.
	 * It is only read by updateOldData.
	 */
	@Autowired
	private IApprovalService approvalService;

	public PaymentManagerImpl()
	{
		super();
	}

	public PaymentManagerImpl(PaymentDao dao)
	{
		super(dao);
		this.dao = dao;
	}

	public void setDao(PaymentDao dao)
	{
		super.setDao(dao);
		this.dao = dao;
	}

	public void setUserRoleDao(UserRoleDao userRoleDao)
	{
		this.userRoleDao = userRoleDao;
	}

	public void setCommentDao(CommentDao commentDao)
	{
		this.commentDao = commentDao;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao)
	{
		this.attachmentDao = attachmentDao;
	}

	public void setApprovalLogDao(ApprovalLogDao approvalLogDao)
	{
		this.approvalLogDao = approvalLogDao;
	}

	public void setRdrecordDao(RdrecordDao rdrecordDao)
	{
		this.rdrecordDao = rdrecordDao;
	}

	public void setStockDao(StockQuestionDao stockDao)
	{
		this.stockDao = stockDao;
	}

	public void setUserConfigDao(ApprovalUserConfigDao userConfigDao)
	{
		this.userConfigDao = userConfigDao;
	}

	public void setPaymentApprovalDao(PaymentApprovalDao paymentApprovalDao)
	{
		this.paymentApprovalDao = paymentApprovalDao;
	}

	public void setMailUtil(MailUtils mailUtil)
	{
		this.mailUtil = mailUtil;
	}

	public void setApprovalDao(ApprovalDao approvalDao)
	{
		this.approvalDao = approvalDao;
	}

	/**
	 * Narrows pending "PMT" payments by the vendors from the user's approval configs and by the
	 * user's roles, each passed as a comma-joined id string.
	 */
	public List<Payment> getPendingPayment(List<ApprovalUserConfig> configs, List<TRole> roles)
	{
		String vendors = parseAppConfigToString(configs);
		String rolesString = parseRolesToString(roles);
		return this.dao.queryPendingPayments("PMT", vendors, rolesString);
	}

	/**
	 * Same filters as getPendingPayment, but asks the DAO for payments that are already approved.
	 */
	public List<Payment> getApprovaledPayment(List<ApprovalUserConfig> configs, List<TRole> roles)
	{
		String vendors = parseAppConfigToString(configs);
		String rolesString = parseRolesToString(roles);
		return this.dao.queryApprovaledPayments("PMT", vendors, rolesString);
	}

	@Override
	public Payment getPayment(int id)
	{
		// The id must exist: a null result would fail at setRelativeStock.
		Payment payment = get(id);
		TStockQuestion stock = new TStockQuestion();
		// The query object carries only the payment id, so findList returns the stock questions
		// linked to this payment.
		stock.setPaymentId(id);
		// 关联的stock
		payment.setRelativeStock(this.stockDao.findList(stock));
		// Converts the stored inventory amounts to display values and fills the totals before the
		// payment is returned.
		calculateInventory(payment);
		return payment;
	}

	/**
	 * Overwrites each inventory value in place with the stored figure divided by 1000 at 2
	 * decimals, so 12340 becomes 12.34. The totals are sums of those scaled values. The objects
	 * are mutated rather than copied, so a payment should pass through here once. With no
	 * inventories, every total is set to 0.
	 */
	private void calculateInventory(Payment payment)
	{
		Double paymentNumTotal = new Double(0);
		Double paymentSumTotal = new Double(0);

		Double stockNumTotal = new Double(0);
		Double priceInTotal = new Double(0);
		Double sellNumTotal = new Double(0);
		Double priceOutTotal = new Double(0);

		Set<TPaymentInventory> list = payment.getInventories();
		if (list != null && list.size() > 0)
		{
			for (TPaymentInventory pi : list)
			{
				// Every one of the six getters must return non-null, since doubleValue is called
				// without a check.
				pi.setPriceIn(BaseCalculate.divide(pi.getPriceIn().doubleValue(), 1000.0, 2));
				pi.setPriceOut(BaseCalculate.divide(pi.getPriceOut().doubleValue(), 1000.0, 2));
				pi.setSellNum(BaseCalculate.divide(pi.getSellNum().doubleValue(), 1000.0, 2));
				pi.setStockNum(BaseCalculate.divide(pi.getStockNum().doubleValue(), 1000.0, 2));
				pi.setPaymentNum(BaseCalculate.divide(pi.getPaymentNum().doubleValue(), 1000.0, 2));
				pi.setPaymentSum(BaseCalculate.divide(pi.getPaymentSum().doubleValue(), 1000.0, 2));

				paymentNumTotal += pi.getPaymentNum();
				paymentSumTotal += pi.getPaymentSum();

				stockNumTotal += pi.getStockNum();
				// Unit prices are summed like quantities, so priceInTotal is a sum of per-line
				// prices, not a weighted price.
				priceInTotal += pi.getPriceIn();
				sellNumTotal += pi.getSellNum();
				priceOutTotal += pi.getPriceOut();
			}
		}
		payment.setPaymentNumTotal(paymentNumTotal);
		payment.setPaymentSumTotal(paymentSumTotal);
		payment.setStockNumTotal(stockNumTotal);
		payment.setPriceInTotal(priceInTotal);
		payment.setSellNumTotal(sellNumTotal);
		payment.setPriceOutTotal(priceOutTotal);
	}

	public List<TUser> getAllApprovalUsers(Integer vendorId)
	{
		return this.userConfigDao.getUsers(vendorId);
	}

	@Override
	public boolean approval(int paymentId, TUser user, Date paidTime, List<String> mails)
	{
		// One timestamp is shared by the payment update, the log entry and the mail model, so all
		// three show the same time.
		Date date = new Date();

		Payment payment = this.dao.get(paymentId);
		// A non-null paidTime marks this approval as the payment step. It also selects the
		// paid-mail template below.
		if (null != paidTime)
		{
			payment.setPaidTime(paidTime);
		}
		String appUsers = payment.getApprovalUsers();
		// Appends the approver to the name string: null becomes "A", and "A" then becomes "A  B".
		// giveupApproval undoes exactly one such append.
		appUsers = null == appUsers ? user.getName() : appUsers + USER_SEPERATOR + user.getName();
		payment.setApprovalUsers(appUsers);
		payment.setUpdateTime(date);
		this.dao.saveObj(payment);

		ApprovalLog appLog = new ApprovalLog();
		appLog.setAction("done");
		appLog.setApprovalTime(date);
		appLog.setApprovalUserId(user.getId());
		appLog.setNotes("审核通过");
		appLog.setPaymentId(payment.getId());
		// Adds a new "done" log row per approval. canGiveupApproval later reads the latest one to
		// decide whether the same user may withdraw.
		this.approvalLogDao.saveObj(appLog);

		String productLines = "";

		// Joins product line names with commas and no trailing comma, for example "X,Y". The same
		// loop recurs in invalidApproval and giveupApproval.
		if (payment.getProductLines() != null && payment.getProductLines().size() > 0) {
			int i = 0;
			for(ApprovalProductLine productLine : payment.getProductLines()) {
				if (i==0) {
					productLines += productLine.getProductLine();
				} else {
					productLines += ","+productLine.getProductLine();
				}
				i++;
			}
		}
		// 邮件通知
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("attachmentList", this.attachmentDao.getAttachments("T_Payment", paymentId));
		map.put("user", user);
		map.put("payment", payment);
		map.put("date", date);
		map.put("productLines", productLines);

		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must be non-null here: toArray runs outside the try block, so a null list stops
		// the method before anything is sent.
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		if (null != paidTime)
		{
			cogoBuyMail.setTitle("[付款审批] - 有一份付款申请已经付款");
			cogoBuyMail.setTemplate("confirmPayment1.ftl");
		}
		else
		{
			// Only the non-paid branch adds "action" to the model, since just the creation-style
			// template uses it.
			map.put("action", "审核通过");
			cogoBuyMail.setTitle("[付款审批] - 有一份新付款单需要您处理");
			cogoBuyMail.setTemplate("createPayment1.ftl");
		}
		cogoBuyMail.setModel(map);
		try
		{
			// Mail failures are printed and swallowed. The payment and log are already saved and
			// the method still returns true.
			mailUtil.sendMail(cogoBuyMail);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public List<Payment> findList(Payment payment, int pageNo, int pageSize) {

		// 若查詢狀態為未審批狀態
		if (payment.getQueryStatus() == null
				|| payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_PENDING) {
			return paymentApprovalDao.findPendingList(payment, pageNo, pageSize);
		}

		// 查詢全部付款單
		else if (payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_ALL) {
			return paymentApprovalDao.findAllList(payment, pageNo, pageSize);
		}

		// 查詢已經審批付款單
		else if (payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_APPROVAL) {
			return paymentApprovalDao.findDoneList(payment, pageNo, pageSize);
		}

		else {
			return null;
		}
	}

	@Override
	public Long findCount(Payment payment) {
		// 若查詢狀態為未審批狀態
		if (payment.getQueryStatus() == null
				||payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_PENDING) {
			return paymentApprovalDao.findPendingCount(payment);
		}

		// 查詢全部付款單
		else if (payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_ALL) {
			return paymentApprovalDao.findAllCount(payment);
		}

		// 查詢已經審批付款單
		else if (payment.getQueryStatus() == WebSiteDictionary.PAYMENT_STATUS_APPROVAL) {
			return paymentApprovalDao.findDoneCount(payment);
		}

		else {
			return null;
		}

	}


	@Override
	public Payment create(Payment payment, List<Attachment> attachments, String roles, TUser user, List<String> mails)
	{
		// Status "N" is the state canGiveupApproval requires. invalidApproval moves a payment out
		// of it to "D".
		Date date = new Date();
		payment.setCreateTime(date);
		payment.setStatus("N");
		payment.setUpdateTime(date);

		// The sub-code comes from inventory class, business unit and the "PMT" type. It is set
		// before create so the stored row carries it, and the same value picks the workflow status
		// below.
		String subCode = this.approvalDao.findSubCode(
				payment.getInventoryClassId(), payment.getBussinessUnitId(), "PMT");
		payment.setSubCode(subCode);

		// The payment is reassigned to what create returns, because the steps after it need the
		// generated id.
		payment = this.dao.create(payment);
		this.attachmentDao.addAll(attachments, user, "T_Payment", payment.getId());
		// Opens the workflow at its first status. The returned current status supplies the status
		// id written into the creation log.
		ApprovalCurrentStatus current = this.approvalDao.addCurrentStatus(
				"PMT", subCode, "T_Payment", payment.getId(), user.getId());
		this.approvalDao.addApprovalLog(
				"T_Payment", payment.getId(), "done", "创建付款审批", user.getId(), current.getApprovalStatus().getId());

		ApprovalHandler handler =
				ApprovalHandlerFactory.get("T_Payment");
		// With no handler registered for "T_Payment", creation still succeeds but the handler's
		// notification step is skipped.
		if (null != handler)
		{
			handler.createHandle(mails, "T_Payment", payment.getId(), user, attachments);
		}

		return payment;
	}

	@Override
	public Payment copyPayment(Integer parentId, TUser user) throws Exception
	{
		if (null != parentId)
		{
			Payment payment = this.dao.get(parentId);
			payment.setParentId(parentId);

			// copy附件，不关联原附件
			Set<Attachment> attachs = payment.getAttachments();
			Set<Attachment> copyAttach = new HashSet<Attachment>();

			if (null != attachs && attachs.size() > 0)
			{
				for (Attachment attach : attachs)
				{
					Attachment temp = new Attachment();
					temp.setFileName(attach.getFileName());
					temp.setUploadUserId(user.getId());

					// Each file is copied under a new name, "payment_" plus a random number plus
					// the source extension. The copy therefore never shares a path with the
					// original attachment.
					File file = new File(Constants.getFileRootDir() + "/" + attach.getPath());
					String saveName = "payment_" + CommonUtil.getRandomNumber()
							+ FileUtil.getExtension(attach.getPath());
					FileUtil.saveFile(file, Constants.getFileRootDir() + "/" + saveName);
					temp.setPath(saveName);

					copyAttach.add(temp);
				}
			}

			payment.setAttachments(copyAttach);

			return payment;
		}
		return null;
	}

	@Override
	public boolean changeAttachType(Integer attachId)
	{
		Attachment attach = (Attachment) this.attachmentDao.load(attachId);
		attach.setUpdateTime(new Date());
		if (attach.getType().equals("M"))
		{
			attach.setType("O");
		}
		else
		{
			attach.setType("M");
		}

		this.attachmentDao.save(attach);
		return true;
	}

	@Override
	public boolean deleteAttachment(Integer attachmentId)
	{
		this.attachmentDao.delete(attachmentId);
		return true;
	}

	@Override
	public Attachment addAttachment(Attachment attachment)
	{
		Date date = new Date();
		attachment.setCreateTime(date);
		attachment.setUpdateTime(date);
		attachment.setStatus("N");
		return this.attachmentDao.save(attachment);
	}

	@Override
	public boolean invalidApproval(Integer paymentId, TUser user, List<String> mails)
	{
		Date date = new Date();

		// 审核日志
		ApprovalLog appLog = new ApprovalLog();
		appLog.setAction("invalid");
		appLog.setApprovalTime(date);
		appLog.setApprovalUserId(user.getId());
		appLog.setNotes("作废付款审批");
		appLog.setPaymentId(paymentId);
		this.approvalLogDao.saveObj(appLog);

		Payment payment = this.dao.get(paymentId);
		String productLines = "";

		if (payment.getProductLines() != null && payment.getProductLines().size() > 0) {
			int i = 0;
			for(ApprovalProductLine productLine : payment.getProductLines()) {
				if (i==0) {
					productLines += productLine.getProductLine();
				} else {
					productLines += ","+productLine.getProductLine();
				}
				i++;
			}
		}
		// 设置状态
		payment.setUpdateTime(date);
		// Leaving status "N" means canGiveupApproval returns false for this payment afterwards.
		payment.setStatus("D");
		this.dao.saveObj(payment);

		// 发送邮件通知
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("comment", "");
		map.put("user", user);
		map.put("payment", payment);
		map.put("date", date);
		map.put("productLines", productLines);
		try
		{
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[付款审批] - " + user.getName() + "作废了付款单。");
			cogoBuyMail.setTemplate("repealPayment1.ftl");
			cogoBuyMail.setModel(map);
			this.mailUtil.sendMail(cogoBuyMail);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean giveupApproval(Payment payment, TUser user, List<String> mails)
	{
		// The same last log is checked and then edited, so the decision and the update refer to
		// one row.
		ApprovalLog approvalLog = this.approvalLogDao.getLastApproval(payment.getId());

		boolean canGiveup = canGiveupApproval(approvalLog, payment, user.getId());
		if (canGiveup)
		{
			Date date = new Date();

			// Rewrites the existing "done" row to "giveup" instead of adding a row. The last log
			// is then no longer "done", so the same user cannot give up twice in a row.
			approvalLog.setApprovalTime(date);
			approvalLog.setAction("giveup");
			this.approvalLogDao.saveObj(approvalLog);

			// Removes the newest approver name: "A  B" becomes "A", and a single name "A" has no
			// separator, so the string becomes null. approvalUsers must be non-null, which holds
			// after approval has run.
			int offset = payment.getApprovalUsers().lastIndexOf(USER_SEPERATOR);
			// 只有一个审核人时清空
			String appUsers = offset < 0 ? null : payment.getApprovalUsers().substring(0, offset);
			payment.setApprovalUsers(appUsers);
			payment.setUpdateTime(date);
			this.dao.saveObj(payment);

			String productLines = "";

			if (payment.getProductLines() != null && payment.getProductLines().size() > 0) {
				int i = 0;
				for(ApprovalProductLine productLine : payment.getProductLines()) {
					if (i==0) {
						productLines += productLine.getProductLine();
					} else {
						productLines += ","+productLine.getProductLine();
					}
					i++;
				}
			}

			// 发送邮件通知
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("comment", "");
			map.put("user", user);
			map.put("payment", payment);
			map.put("date", date);
			map.put("productLines", productLines);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[付款审批] - " + user.getName() + "弃审了付款单");
			cogoBuyMail.setTemplate("abandonPayment1.ftl");
			cogoBuyMail.setModel(map);

			try
			{
				mailUtil.sendMail(cogoBuyMail);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean canGiveupApproval(Payment payment, Integer userId)
	{
		ApprovalLog lastApproval = this.approvalLogDao.getLastApproval(payment.getId());
		return canGiveupApproval(lastApproval, payment, userId);
	}

	/**
	 * True only when a last log exists, it was written by this user, its action is "done" and the
	 * payment is still "N". A missing log means false.
	 */
	private boolean canGiveupApproval(ApprovalLog lastApproval, Payment payment, Integer userId)
	{
		if (null != lastApproval)
		{
			Integer logUserId = lastApproval.getApprovalUserId();
			return logUserId.equals(userId) && lastApproval.getAction().equals("done") && payment.getStatus().equals("N");
		}

		return false;
	}

	@SuppressWarnings("unused")
	private List<String> getApprovalTimeCost(Integer paymentId)
	{
		List<ApprovalLog> logs = this.approvalLogDao.getLogs(paymentId);

		List<String> result = new ArrayList<String>();

		if (logs.size() > 1)
		{
			for (int i = 0; i < logs.size(); i++)
			{
				long start;
				if (i == logs.size() - 1)
				{
					start = new Date().getTime();
				}
				else
				{
					start = logs.get(i + 1).getApprovalTime().getTime();
				}
				long time = start - logs.get(i).getApprovalTime().getTime();

				long day = time / (24 * 60 * 60 * 1000);
				long hour = (time / (60 * 60 * 1000) - day * 24);
				long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);

				result.add(day + "天" + hour + "小时" + min + "分");
			}
		}
		return result;
	}

	/**
	 * Keeps the users from allUser whose id appears in inUser, in allUser's order. If either list
	 * is null or empty, the result is null, not an empty list.
	 */
	private List<TUser> filterUsers(List<TUser> allUser, List<Integer> inUser)
	{
		if (null == allUser || allUser.isEmpty() || null == inUser || inUser.isEmpty())
		{
			return null;
		}
		List<TUser> result = new ArrayList<TUser>();
		for (TUser user : allUser)
		{
			if (inUser.contains(user.getId()))
			{
				result.add(user);
			}
		}
		return result;
	}

	/**
	 * Comma-joins vendor ids, so [3, 7] gives "3,7" and an empty list gives "". The list must be
	 * non-null.
	 */
	private String parseAppConfigToString(List<ApprovalUserConfig> configs)
	{
		String vendors = "";
		for (ApprovalUserConfig config : configs)
		{
			vendors += config.getVendorId() + ",";
		}
		if (vendors.endsWith(","))
		{
			vendors = vendors.substring(0, vendors.length() - 1);
		}
		return vendors;
	}

	/**
	 * Comma-joins role ids the same way as parseAppConfigToString, with an empty list giving "".
	 */
	private String parseRolesToString(List<TRole> roles)
	{
		String rolesString = "";
		for (TRole role : roles)
		{
			rolesString += role.getId() + ",";
		}
		if (rolesString.endsWith(","))
		{
			rolesString = rolesString.substring(0, rolesString.length() - 1);
		}
		return rolesString;
	}

	/**
	 * Payments of the given inventory classes (a payment's vendor is its product line) whose
	 * current approval step belongs to one of the roles, through findList and findCount.
	 */
	@Override
	public Pages findPenddingApproval(List<Integer> inventoryClassIdList, List<Integer> roleIdList, int pageNo, int pageSize)
	{
		// A throwaway Payment serves only as the query carrier. Its status is always a known
		// value, so findCount returns non-null before intValue.
		Payment payment = new Payment();
		payment.setQueryStatus(WebSiteDictionary.PAYMENT_STATUS_PENDING);
		payment.setVendorIdList(inventoryClassIdList);
		payment.setRoleIdList(roleIdList);
		return new Pages(pageNo, pageSize, findCount(payment).intValue(), findList(payment, pageNo, pageSize));
	}

	/**
	 * All payments of the given inventory classes.
	 */
	@Override
	public Pages findAllApproval(List<Integer> inventoryClassIdList, int pageNo, int pageSize)
	{
		// No role list is set, so the all-status queries filter only by inventory class.
		Payment payment = new Payment();
		payment.setQueryStatus(WebSiteDictionary.PAYMENT_STATUS_ALL);
		payment.setVendorIdList(inventoryClassIdList);
		return new Pages(pageNo, pageSize, findCount(payment).intValue(), findList(payment, pageNo, pageSize));
	}

	@Override
	@Deprecated
	public Pages findPaymentApproval(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo,
			int pageSize, Date start, Date end)
	{
		// The list and the count are two separate queries with the same arguments, so the page
		// total and its rows stay consistent.
		List<Payment> apps = this.dao.findPayments(queryType, userId, roleList, pageNo, pageSize);
		int count = this.dao.findPaymentCount(queryType, userId, roleList).intValue();
		return new Pages(pageNo, pageSize, count, apps);
	}

	@Override
	public Pages findPaymentApproval(String queryType, Integer userId, QueryCondition condition, int pageNo,
			int pageSize, boolean tag)
	{
		// tag is passed unchanged to both queries, so the list and its count apply the same
		// variant.
		List<Payment> apps = this.dao.findPayments(queryType, userId, condition, pageNo, pageSize, tag);
		int count = this.dao.findPaymentCount(queryType, userId, condition, tag).intValue();
		return new Pages(pageNo, pageSize, count, apps);
	}

	@Override
	public boolean isFinacePendding(String type, Integer userId)
	{
		return this.dao.isFinacePendding(type, userId);
	}

	@Override
	public List<Payment> getPenddings()
	{
		return this.dao.getPenddings();
	}

	@Override
	public void exportPdf(List<Integer> ids, OutputStream out, String exportTag) throws Exception
	{
		// With no ids, nothing is written to the stream, not even an empty document.
		if (ids == null || ids.size() <= 0)
		{
			return;
		}
		Document document = null;
		try
		{
			document = new Document();
			// The writer must be attached before open, so every table added below goes to out.
			PdfWriter.getInstance(document, out);
			document.open();
			PdfUtil.addMetaData(document, "付款通知书", "付款通知书");
			document.setPageSize(PageSize.A4);
			for (Integer id : ids)
			{
				Payment payment = this.dao.get(id);
				this.addPaymentTable(document, payment, exportTag);
				
				// An "ALL" export sets exportedForAll, and any other tag sets exported. The two
				// flags are tracked separately, and each payment is saved as soon as its table is
				// added.
				if ("ALL".equals(exportTag))
				{
					payment.setExportedForAll("E");
				}
				else
				{
					payment.setExported("E");
				}
				
				this.dao.saveObj(payment);
			}
		}
		catch (Exception e)
		{
			// The exception is rethrown after finally closes the document. Payments exported
			// before the failure keep their "E" flag.
			throw e;
		}
		finally
		{
			document.close();
		}
	}

	private void addPaymentTable(Document document, Payment payment, String exportTag) throws DocumentException
	{
		// Builds one notice per payment. In every row below, the span-like third arguments add up
		// to 8, the column count given to createTable, for example 2+4+2 for the date row and
		// 1+2+2+3 for the bank row.
		PdfPTable table = PdfUtil.createTable(8, 550f);
		Font font = PdfUtil.getTextFont();

		// 添加通知的标题
		table.addCell(PdfUtil.createCellNoBorder("付     款     通     知     书", font, 8, 1, 1));
		table.addCell(PdfUtil.createCellNoBorder("====================================", font, 8, 1, 1));
		table.addCell(PdfUtil.createCellNoBorder("", font, 2, 1, 1));

		// 日期
		Date createTime = payment.getCreateTime();
		table.addCell(PdfUtil.createCellNoBorder(
				DateUtil.getYear(createTime) + "   年      " + DateUtil.getDate(createTime, 73)
						+ "   月   " + DateUtil.getDate(createTime, 72) + "   日   ", font, 4, 1, 1));

		table.addCell(PdfUtil.createCellNoBorder("", font, 2, 1, 0));

		// 收款单位
		table.addCell(PdfUtil.createCell("收款单位", font, 1, 1));
		table.addCell(PdfUtil.createCellLeft(getBlankIfNull(payment.getVendorBankName()), font, 7, 1));

		// 开户行、账号
		table.addCell(PdfUtil.createCell("账号", font, 1, 1));
		table.addCell(PdfUtil.createCellLeft(getBlankIfNull(payment.getBankAccount()), font, 2, 1));
		table.addCell(PdfUtil.createCell("开户行", font, 2, 1));
		table.addCell(PdfUtil.createCellLeft(getBlankIfNull(payment.getBankName()), font, 3, 1));

		// 付款方式、及支付方式
		table.addCell(PdfUtil.createCell("付款方式", font, 1, 1));
		table.addCell(PdfUtil.createCell(getPayTypeString(payment.getPaymentType()), font, 7, 1));

		// 产品信息
		table.addCell(PdfUtil.createCell("品种", font, 1, 1));
		table.addCell(PdfUtil.createCellLeft(getBlankIfNull(payment.getProductName()), font, 2, 1));
		table.addCell(PdfUtil.createCell("数量", font, 1, 1));
		table.addCell(PdfUtil.createCellLeft(getBlankIfNull(payment.getQuantity()), font, 2, 1));
		table.addCell(PdfUtil.createCell("单价", font, 1, 1));
		table.addCell(PdfUtil.createCellLeft(
				MoneyParser.getCurrencySign(payment.getCurrency()) + "  " + getBlankIfNull(payment.getUnitprice()),
				font, 1, 1));

		// 金额
		table.addCell(PdfUtil.createCell("金额", font, 1, 1));
		// Sumprice must be non-null, since doubleValue is called without a check.
		table.addCell(PdfUtil.createCell(getSumpriceCN(payment.getSumprice().doubleValue(), payment.getCurrency()), font, 7,
				1));

		// 备注
		PdfPCell cell = PdfUtil.createCell("备注", font, 1, 1);
		cell.setFixedHeight(60f);
		table.addCell(cell);
		table.addCell(PdfUtil.createCellLeft(
				getBlankIfNull(payment.getNotes()) + "\n 付款公司：" + payment.getPayCompanyName(), font, 7, 1));

		// 核准和CHECKED
		table.addCell(PdfUtil.createCellNoBorder("单位主管     " + getBlankIfNull(payment.getDepartMaster()), font, 2,
				1, 0));

		// Only the "ALL" export prints the approver and checker names after their labels. Other
		// exports leave blank labels to be filled in by hand.
		if ("ALL".equals(exportTag))
		{
			table.addCell(PdfUtil.createCellNoBorder("审核　　"
					+ (StringUtil.isEmpty(payment.getApprovalUsers()) ? "" : payment.getApprovalUsers()), font, 4,
					1, 0));
			table.addCell(PdfUtil.createCellNoBorder("经办　　"
					+ (StringUtil.isEmpty(payment.getCheckUsers()) ? "" : payment.getCheckUsers()), font, 2,
					1, 0));

		}
		else
		{
			table.addCell(PdfUtil.createCellNoBorder("审核", font, 4, 1, 0));
			table.addCell(PdfUtil.createCellNoBorder("经办", font, 2, 1, 0));
		}
		table.addCell(PdfUtil.createCellNoBorder("预计付款时间：" + CommonUtil.getDateString(payment.getDateForecast()), font, 3,
				1, 0));
		String shuidan = "";
		// needBankBill must be non-null. Only "0" adds the negating prefix, and any other value
		// prints the plain bank-slip line.
		if (payment.getNeedBankBill().equals("0")) {
			shuidan = "不";
		}
		table.addCell(PdfUtil.createCellNoBorder(shuidan + "需要水单", font, 5, 1, 0));

		table.setSpacingBefore(10f);
		table.setSpacingAfter(10f);
		document.add(table);
	}

	/**
	 * Renders two radio-style marks, filling the first when type is "N" and the second otherwise.
	 * type must be non-null.
	 */
	@SuppressWarnings("unused")
	private String getPaymentType(String type)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(type.equals("N") ? "●" : "○").append("正常     ");
		builder.append(type.equals("N") ? "○" : "●").append("紧急    ");
		return builder.toString();
	}

	/**
	 * Prints all five payment methods, each with a box that is filled only for an exact match. An
	 * unmatched payType leaves every box empty, and a null one throws.
	 */
	private String getPayTypeString(String payType)
	{
		StringBuilder builder = new StringBuilder();

		builder.append("支票 ").append(payType.equals("支票") ? "■" : "□").append("          ");
		builder.append("电汇 ").append(payType.equals("电汇") ? "■" : "□").append("          ");
		builder.append("信汇 ").append(payType.equals("信汇") ? "■" : "□").append("          ");
		builder.append("票汇 ").append(payType.equals("票汇") ? "■" : "□").append("          ");
		builder.append("现金 ").append(payType.equals("现金") ? "■" : "□").append("          ");

		return builder.toString();
	}

	/**
	 * Combines the amount in words from MoneyParser, the currency sign and a two-decimal figure.
	 * "##0.00" has no grouping, so 1234.5 prints as "1234.50" and 0.5 as "0.50".
	 */
	private String getSumpriceCN(Double sumprice, String curName)
	{
		StringBuilder builder = new StringBuilder();

		builder.append("(大写) ").append(MoneyParser.parse2Big(sumprice)).append(MoneyParser.getCurrencySign(curName))
				.append("  ").append(new DecimalFormat("##0.00").format(sumprice));

		return builder.toString();
	}

	/**
	 * Lets the PDF cells print empty text for absent fields instead of "null".
	 */
	private String getBlankIfNull(Object o)
	{
		if (null == o)
		{
			return "";
		}
		return o.toString();
	}

	@Override
	public void updateOldData()
	{
		List<Payment> all = this.dao.getAll();
		for (Payment p : all)
		{
			ApprovalCurrentStatus currStatus = this.approvalDao.getCurrentStatus("T_Payment", p.getId());
			List<ApprovalStatus> statuses = this.approvalService.findStatus(createConditon(p), null);
			List<ApprovalLog> logs = this.approvalLogDao.getAllLogs("T_Payment", p.getId());
			if (null != currStatus && statuses != null && statuses.size() > 0)
			{
				// approvaled stays true until the loop reaches the status equal to the current
				// next-status id, and is false from then on. With statuses S1, S2, S3 and next S2,
				// only S1 is marked approved.
				boolean approvaled = true;
				// j walks the logs in order across all rows, so the first rows take log times and
				// users and any rows after the logs run out keep none.
				int j = 0;
				for (int i = 0; i < statuses.size(); i++)
				{
					ApprovalStatus status = statuses.get(i);
					if (status.getId().equals(currStatus.getNextStatusId()))
					{
						approvaled = false;
					}

					if (null != status.getUsers() && status.getUsers().size() > 0)
					{
						for (TUser user : status.getUsers())
						{
							// i + 1 gives a 1-based step index. A status with several users gets
							// one row per user, all sharing that index.
							Approval ap = createApproval(status, user, currStatus.getNextStatusId(), approvaled, i + 1, p.getId());

							if (j < logs.size())
							{
								ap.setApprovalTime(logs.get(j).getApprovalTime());
								ap.setApprovalUserId(logs.get(j).getApprovalUserId());
								j++;
							}

							this.approvalDao.save(ap);
						}
					}
					else
					{
						Approval ap = createApproval(status, null, currStatus.getNextStatusId(), approvaled, i + 1, p.getId());
						if (j < logs.size())
						{
							ap.setApprovalTime(logs.get(j).getApprovalTime());
							ap.setApprovalUserId(logs.get(j).getApprovalUserId());
							j++;
						}
						this.approvalDao.save(ap);
					}
				}
			}
		}
	}

	private Approval createApproval(ApprovalStatus status, TUser user, Integer currStatusId, boolean approvaled, int index,
			Integer parentId)
	{
		Approval ap = new Approval();

		// The row is current when its status equals the id passed as currStatusId, which
		// updateOldData fills from the next-status id.
		if (status.getId().equals(currStatusId))
		{
			ap.setIsCurrent("1");
		}
		else
		{
			ap.setIsCurrent("0");
		}

		ap.setApprIndex(index);
		ap.setApprovaled(approvaled ? "1" : "0");
		ap.setApprovalStatusId(status.getId());

		if (user != null)
		{
			ap.setApprovalUserId(user.getId());
		}

		ap.setCreateTime(new Date());
		ap.setFlag(status.getFlag());
		ap.setNotes(status.getNotes());
		ap.setParent("T_Payment");
		ap.setParentId(parentId);
		ap.setStatus(com.braverel.approval.Constants.DataStatus.NORMAL.getKey());
		ap.setStatusKey(status.getApprovalStatus());
		ap.setSubCode(status.getSubCode());
		ap.setTypeCode(status.getTypeCode());
		ap.setUserRoleId(status.getRoleId());

		return ap;
	}

	/**
	 * Builds the lookup keys the approval service uses to find the configured steps for this
	 * payment. The product-line id list is set only when product lines are present.
	 */
	private ApprovalCondition createConditon(Payment payment)
	{
		ApprovalCondition condition = new ApprovalCondition();
		condition.setBuId(payment.getBussinessUnitId());
		condition.setLedger(payment.getLedger());
		condition.setParent("T_Payment");
		condition.setParentId(payment.getId());
		condition.setProductLineId(payment.getInventoryClassId());
		condition.setTypeCode("PMT");
		condition.setAccountType(payment.getAccountType());
		
		if (payment.getProductLines() != null) {
			List<Integer> pls = new ArrayList<Integer>();
			for (ApprovalProductLine pl: payment.getProductLines()) {
				pls.add(pl.getProductLineId());
			}
			condition.setProductLineIdList(pls);
		}
		return condition;
	}

	@Override
	public String close(Integer id) throws Exception
	{
		String defaultStatus = "failure";

		if (id == null)
		{
			return defaultStatus;
		}

		Payment payment = this.get(id);
		if (payment == null)
		{
			return defaultStatus;
		}

		payment.setIsDelete(WebSiteDictionary.BYTE_YES);
		
		try
		{
			this.userRoleDao.update(payment);
			defaultStatus = "success";
		}
		catch (Exception e)
		{
		}

		return defaultStatus;
	}

	@Override
	public List<TPayRecord> findRecordCodeList(String ledger, String startDate, String endDate, String vendorCode,
			String inventoryClass) throws Exception
	{
		return this.rdrecordDao.findRecordCodeList(ledger, startDate, endDate, vendorCode, inventoryClass);
	}

	@Override
	public void addRecord(Integer paymentId, String ledger, List<String> recordCodes) throws Exception
	{
		List<TPayRecord> records = new ArrayList<TPayRecord>();
		for (int i = 0; i < recordCodes.size(); i++)
		{
			TPayRecord record = new TPayRecord();
			record.setPaymentId(paymentId);
			record.setLedger(ledger);
			record.setRecordCode(recordCodes.get(i));
			records.add(record);
		}
		this.approvalDao.save(records);
	}

	@Override
	public void updateShipPlan(TPaymentInventory payInventory) throws Exception
	{
		if (payInventory == null)
		{
			throw new IllegalSqlParameterException("数据表单验证失败，请截屏并联系管理员");
		}
		
		TPaymentInventory newPayInventory
						= (TPaymentInventory) this.paymentInventoryDao.findById(TPaymentInventory.class, payInventory.getId());
		
		newPayInventory.setShipPlan(payInventory.getShipPlan());
		this.paymentInventoryDao.saveOrUpdate(newPayInventory);
	}

	public void setPaymentInventoryDao(PaymentInventoryDao paymentInventoryDao)
	{
		this.paymentInventoryDao = paymentInventoryDao;
	}

	@Override
	public void deleteRecordAndInventory(Integer paymentId) throws Exception
	{
		// Records are deleted before inventories. Both deletions are keyed by payment id through
		// the same DAO method with a different entity class.
		this.paymentInventoryDao.deleteByPaymentId(TPayRecord.class, paymentId);
		this.paymentInventoryDao.deleteByPaymentId(TPaymentInventory.class, paymentId);
	}

	@Override
	public void changePaymentInventory(Integer paymentId) throws Exception
	{
		this.paymentInventoryDao.changePaymentInventory(paymentId);
	}

	@Override
	public List<PaymentListPo> findPaymentListPo(PaymentListPo listPo) throws Exception
	{
		return dao.findPaymentListPo(listPo);
	}
}
