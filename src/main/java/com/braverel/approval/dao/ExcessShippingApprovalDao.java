/*
 * Reads for over-due and over-limit shipment requests: the request by id, the customer's latest
 * overdue summary and receivable lines from the edp database, and an update that clears the
 * customer's credit check in B2BMASTER. All raw SQL goes through the injected edpDs pool, which
 * must be set before any query runs. Both reads share one customer-and-salesperson restriction.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.db.dao.BaseDao;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;

/**
 * 超期超额发货 Dao：客户的超期超额汇总和应收明细(edp)，客户信用控制(B2BMASTER)
 */
@SuppressWarnings("unchecked")
public class ExcessShippingApprovalDao extends BaseDao {

	/**
	 * Data source for the cross-database SQL; injected through setEdpDs.
	 */
	private BasicDataSource edpDs;

	/*营业执照号对应的客户，邮箱对应的业务员(ERP业务员名)*/
	private static final String CUSTOMER_AND_SALES = " and t.CusCode in (select c.cCusCode from B2BMASTER.dbo.Customer c where c.licensecode = ?)"
			+ " and t.SalesName in (select ba.ERPUserName from B2BMASTER.dbo.BizADERPUser ba, B2BMASTER.dbo.AdUser a"
			+ " where ba.ADUserid = a.EDPName and a.[E-Mail Address] = ?)";

	/**
	 * 申请及其附件，不留在会话中：页面对它的修改(账套显示为1x)不写回，审批后读到的是新的状态
	 */
	public ExcessShippingApproval findById(Integer id) throws Exception {
		ExcessShippingApproval esMain = (ExcessShippingApproval) get(ExcessShippingApproval.class, id);
		if (esMain != null) {
			// Attachments are loaded before evict, since an evicted entity can no longer lazily
			// load them.
			Hibernate.initialize(esMain.getAttachments());
			getHibernateTemplate().evict(esMain);
		}
		return esMain;
	}

	/**
	 * 最新一天的客户超期超额汇总
	 */
	public List<CustOverARResult> findCustOverARResult(String email, String licensecode) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Compares with the latest InputDate in the whole table, so only the newest snapshot is
		// returned.
		sb.append("select t.* from edp.dbo.CustOverARResult t where t.InputDate = (select max(r.InputDate) from edp.dbo.CustOverARResult r)");
		sb.append(CUSTOMER_AND_SALES);
		vList.add(licensecode);
		vList.add(email);
		sb.append(" order by t.CusCode");
		return getSQLDataByDs(sb.toString(), vList, CustOverARResult.class, edpDs);
	}

	/**
	 * 最新一天的应收明细，按到期日
	 */
	public List<CustOverAR> findCustARList(String email, String licensecode) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("select t.* from edp.dbo.CustARList t where t.ftype<5 and t.InputDate = (select max(r.InputDate) from edp.dbo.CustARList r)");
		sb.append(CUSTOMER_AND_SALES);
		vList.add(licensecode);
		vList.add(email);
		// Sorts by the recalculated due date when present, otherwise by the original due date.
		sb.append(" order by ISNULL(t.RecalculateDueDate,t.DueDate)");
		return getSQLDataByDs(sb.toString(), vList, CustOverAR.class, edpDs);
	}

	/**
	 * 解除客户的信用额度控制
	 */
	public void releaseCustCreditControl(String ledger, String cusCode) throws Exception {
		// Values follow the placeholder order: ledger, then customer code.
		List<Object> vList = new ArrayList<Object>();
		vList.add(ledger);
		vList.add(cusCode);
		executeSQLByDs("update B2BMASTER.dbo.Customer set bCreCheck = 0 where u8ledger = ? and cCusCode = ?", vList, edpDs);
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
}
