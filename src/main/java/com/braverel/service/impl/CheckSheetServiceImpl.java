/*
 * Persists check sheets together with their detail lines and a per-customer batch record, loads
 * them with their associations filled in, and emails a sheet to the customer's VIP users. Paged
 * queries and single reads go straight to CheckSheetDao. insertCheckSheet totals the detail tax
 * sums and saves the batch, sheet and details in that order. updateCheckSheet stamps a sheet and
 * its batch with one shared timestamp. The DAOs, the mail message and the user-customer service
 * all arrive through setters and must be set before the methods that use them run.
 */
package com.braverel.service.impl;

import com.braverel.core.mail.FreemarkerProcessor;
import com.braverel.db.dao.CheckSheetDao;
import com.braverel.db.dao.VipUserDao;
import com.braverel.db.po.TCheckSheet;
import com.braverel.db.po.TCheckSheetBatch;
import com.braverel.db.po.TCheckSheetDetail;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICheckSheetService;
import com.braverel.service.IReUserCustomerService;
import com.braverel.share.util.DateUtil;
import com.braverel.util.BaseCalculate;
import com.braverel.util.MailSendUtil;
import com.braverel.util.ReadConfigFile;
import com.braverel.util.WebSiteDictionary;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.springframework.mail.SimpleMailMessage;

/**
 * 对账单service接口实现
 */
public class CheckSheetServiceImpl implements ICheckSheetService {
	private static final Log log = LogFactory.getLog(CheckSheetServiceImpl.class);
	private  CheckSheetDao checkSheetDao;
    private VipUserDao vipUserDao;
    private SimpleMailMessage simpleMailMessage;
    private IReUserCustomerService reUserCustomerService;

	public void setCheckSheetDao(CheckSheetDao checkSheetDao) {
		this.checkSheetDao = checkSheetDao;
	}

	@Override
	public List<TCheckSheet> findBySearchCodition(TCheckSheet checkSheet, int pageNo,
												  int pageSize) throws Exception {
		return checkSheetDao.findBySearchCodition(checkSheet, pageNo, pageSize);
	}

	@Override
	public Long countBySearchCodition(TCheckSheet checkSheet) throws Exception {
		return checkSheetDao.countBySearchCodition(checkSheet);
	}
	
	@Override
	public void insertCheckSheet(TCheckSheet checkSheet, List<TCheckSheetDetail> checkSheetDetails) throws Exception {
		Date nowTime = new Date();
		// A null sheet or a null or empty detail list returns here, before anything is stamped or
		// saved.
		if (checkSheet == null || checkSheetDetails == null || checkSheetDetails.isEmpty()) {
			return;
		}
		checkSheet.setCreatedAt(nowTime);
		
		Double sum = new Double(0);
		
		// An existing batch for the customer is reused. Otherwise a new batch gets nowTime as its
		// create time, and since the update time below is also nowTime, a fresh batch starts with
		// both times equal.
		TCheckSheetBatch checkSheetBatch = checkSheetDao.findCheckSheetBatch(checkSheet.getCustomerId());
		if (checkSheetBatch == null) {
			checkSheetBatch = new TCheckSheetBatch();
			checkSheetBatch.setCreateTime(nowTime);
			checkSheetBatch.setCustomerId(checkSheet.getCustomerId());
		}
		checkSheetBatch.setUpdateTime(nowTime);
		
		// Each detail is linked back to the sheet and marked not deleted. Its taxSum is folded
		// into the running total through BaseCalculate.add, starting from 0.
		for (TCheckSheetDetail checkSheetDetail : checkSheetDetails) {
			checkSheetDetail.setTCheckSheet(checkSheet);
			checkSheetDetail.setIsDelete(WebSiteDictionary.BYTE_NO);
			sum = BaseCalculate.add(sum, checkSheetDetail.getTaxSum());
		}
		
		checkSheet.setSum(sum);
		checkSheet.setTCheckSheetBatch(checkSheetBatch);

		// Save order follows the references: the batch goes before the sheet that points to it,
		// and the sheet goes before the details that point to it.
		checkSheetDao.saveOrUpdate(checkSheetBatch);
		checkSheetDao.save(checkSheet);
		checkSheetDao.saveOrUpdateList(checkSheetDetails);
	}

	@Override
	public TCheckSheet getCheckSheet(Integer id) throws Exception {
		TCheckSheet checkSheet = (TCheckSheet)checkSheetDao.getHibernateTemplate()
				.get(TCheckSheet.class, id);
		// The initialize calls force the customer, currency, detail set and batch to load now, so
		// callers get them populated without further lazy loading.
		Hibernate.initialize(checkSheet.getTCustomer());
		Hibernate.initialize(checkSheet.getTCurrency());
		Hibernate.initialize(checkSheet.getTCheckSheetDetails());
		Hibernate.initialize(checkSheet.getTCheckSheetBatch());
		
		return checkSheet;
	}
	
	@Override
	public TCheckSheetDetail findCheckSheetDetail(Integer id) throws Exception {
		TCheckSheetDetail checkSheetDetail = (TCheckSheetDetail)checkSheetDao.getHibernateTemplate()
				.get(TCheckSheetDetail.class, id);
		return checkSheetDetail;
	}

	@Override
	public void updateCheckSheet(TCheckSheet checkSheet) {
		Date nowTime = new Date();
		if (checkSheet == null) {
			return;
		}
		checkSheet.setUpdateTime(nowTime);
		// When a batch is present, it gets the same update time as the sheet and is written before
		// the sheet.
		if (checkSheet.getTCheckSheetBatch() != null) {
			checkSheet.getTCheckSheetBatch().setUpdateTime(nowTime);
			checkSheetDao.update(checkSheet.getTCheckSheetBatch());
		}
		checkSheetDao.update(checkSheet);
	}
	
	@Override
	public void updateCheckSheetDetail(TCheckSheetDetail checkSheetDetail) {
		Date nowTime = new Date();
		if (checkSheetDetail == null) {
			return;
		}
		checkSheetDetail.setUpdateTime(nowTime);
		checkSheetDao.update(checkSheetDetail);
	}

    @Override
    public void mail(Integer checkSheetId) throws Exception {
        TCheckSheet checkSheet = new TCheckSheet();
        checkSheet.setId(checkSheetId);
        // The id-only probe is replaced by the full record from findInfo. Its customer id and
        // customer drive both recipient lists.
        checkSheet = checkSheetDao.findInfo(checkSheet);
        List<TVipUser> vipUserList = vipUserDao.findByCustomerId(checkSheet.getCustomerId(), -1, -1);
        // Users linked to the sheet's customer become the CC list for every message in the loop.
        String[] userMails = reUserCustomerService.findUserMailList(checkSheet.getTCustomer());
        // If there are no VIP users, nothing is sent and the method returns normally.
        if (vipUserList != null && !vipUserList.isEmpty()) {
            // Each recipient is handled inside its own try block. A failure for one user is
            // logged and the loop moves on to the next; the last failure is thrown at the end.
            Exception sendFailure = null;
            for (TVipUser vipUser : vipUserList) {
                try {
                    // One shared SimpleMailMessage is overwritten for each recipient, so To,
                    // Subject, Cc and Text carry the latest user's values after the loop.
                    simpleMailMessage.setTo(vipUser.getEmail());
                    StringBuffer sBuffer=new StringBuffer();
                    // The subject embeds the sheet's pay date as formatted by DateUtil.getDate
                    // with argument 4.
                    sBuffer.append("Cogo商城-").append(DateUtil.getDate(checkSheet.getPayDate(), 4)).append("到期对账单");
                    simpleMailMessage.setSubject(sBuffer.toString());
                    simpleMailMessage.setCc(userMails);
                    Map model = new HashMap();
                    model.put("userName",vipUser.getName());
                    model.put("check",checkSheet);
                    ReadConfigFile reader=new ReadConfigFile();
                    StringBuffer url=new StringBuffer();
                    url.append(reader.getConfigFile("VIP_HOST")).append("/vip/checkSheet_findCheckSheetList");
                    String html="";
                    try {
                        // If template rendering fails, the body falls back to an empty string
                        // instead of abandoning this recipient.
                        html = FreemarkerProcessor.init("/mail/newBill.ftl", model);
                    }catch (Exception e){
                        html="";
                    }
                    simpleMailMessage.setText(html);
                    try {
                        // The actual send passes the recipient, the subject, the CC addresses
                        // joined with semicolons, the template name and the same model to
                        // MailSendUtil.
                        MailSendUtil.sendMailByCogobuy(vipUser.getEmail(),sBuffer.toString(),StringUtils.join(userMails, ";"),"newBill.ftl", model);
                    }catch (Exception e){
                        log.error("Bill mail could not be sent to " + vipUser.getEmail(), e);
                        sendFailure = e;
                    }
                } catch (RuntimeException e) {
                    log.error("Bill mail could not be prepared for " + vipUser.getEmail(), e);
                    sendFailure = e;
                }
            }
            if (sendFailure != null) {
                throw sendFailure;
            }
        }
    }
    public void setVipUserDao(VipUserDao vipUserDao) {
        this.vipUserDao = vipUserDao;
    }
    public void setSimpleMailMessage(SimpleMailMessage simpleMailMessage) {
        this.simpleMailMessage = simpleMailMessage;
    }

    public void setReUserCustomerService(IReUserCustomerService reUserCustomerService) {
        this.reUserCustomerService = reUserCustomerService;
    }
}
