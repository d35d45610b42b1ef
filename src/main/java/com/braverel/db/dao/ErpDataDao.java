/*
 * Runs SQL lookups of ERP master and transaction data: customers, ledgers, currencies, staff,
 * inventory, vendors, dispatches, stock batches and approver e-mail addresses. Nearly every method
 * builds its SQL in a buffer from fixed text plus optional filter clauses, and adds a bind value
 * to a list for each ? in the order the markers appear. The text, the values and a target model
 * class then go to a BaseDao helper, which returns rows under the column aliases. Count methods
 * pair with paged list methods that share their filters, so a caller can work out the total and
 * then fetch one window of rows. Both data sources must be injected through the setters before any
 * query runs, and one method instead calls a stored procedure on a connection it gets per server.
 */
package com.braverel.db.dao;

import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.Warehouse;
import com.braverel.db.model.BizADERPUser;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.model.CompayRegisterPlace;
import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpBrandFactory;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCurrentStock;
import com.braverel.db.model.ErpCusCreditLimitPeriod;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpDispatch;
import com.braverel.db.model.ErpDispatchUtil;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpInventoryClassMain;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpMainCustomer;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpProductLine;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
import com.braverel.db.model.ErpVendor;
import com.braverel.db.model.ErpVendorMain;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 此表位于edp库
 */
public class ErpDataDao extends BaseDao{

	/**
	 * Data source for every query here except the two that read cogobuy_service tables and the
	 * stored-procedure call; it stays null until setEdpDs is called.
	 */
	private BasicDataSource edpDs;
	/**
	 * Data source used only by findLedgetListByBu and findCompayRegisterPlace; it stays null until
	 * setCogobuyDs is called.
	 */
	private BasicDataSource cogobuyDs;

	/*
	 * D.付款条件Start
	 */
	public List<CustomerPaymentTerms> findCustomerPaymentTermsList(String ledger, String custCode) throws Exception{
		// Builds the terms query for one ledger and customer, runs it, then marks the first row of
		// each result as the default terms.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append(" select ");
		sb.append(" t.U8ledger as ledger,CusCode,t.LicenseCode,RowNumber,isnull(ProductLine,'') as ProductLine ");
		// Null DefaultTerms becomes '' and null DefaultDays becomes '0', so these mapped fields
		// are never null for a matched row.
		sb.append(" ,isnull(t.DefaultTerms,'') as periodType, isnull(t.DefaultDays,'0') as periodDays ");
		sb.append(" ,isnull(t.ReturnMoneyDate,'') as ReturnMoneyDate, aa.cCode as periodTypeCode ");
		sb.append(" from edp.dbo.CustomerPaymentTerms t ");
		// Left join on ledger plus term name picks up the agreement code; a term with no matching
		// agreement keeps its row with a null periodTypeCode.
		sb.append(" left join B2BMASTER.dbo.Agreement aa ");
		sb.append(" on t.U8ledger = aa.ledger and t.DefaultTerms = aa.cName ");
		// Always true, so each optional filter below can begin with "and"; with both arguments
		// empty every row of the table comes back.
		sb.append(" where 1 <> 2 ");
		
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and t.U8ledger=?");
			vList.add(ledger);
		}	
		if(!StringUtil.isEmpty(custCode)){
			sb.append(" and CusCode=?");
			vList.add(custCode);
		}
		sb.append(" order by RowNumber");
		// Ordering by RowNumber puts the default row first for a single customer.
		List<CustomerPaymentTerms> list = (List<CustomerPaymentTerms>) this.getSQLDataByDs(sb.toString(), vList, CustomerPaymentTerms.class,edpDs);
		//RowNumber为1的行作为默认付款条件，产品线置空
		for(CustomerPaymentTerms customerPaymentTerms : list){
			// A row with RowNumber 1 is the default terms: its product line is blanked and
			// isDefault is set, so for rows numbered 1, 2 and 3 only the first is flagged and the
			// others keep their product lines.
			if(customerPaymentTerms.getRowNumber().intValue() == 1){
				customerPaymentTerms.setProductLine("");
				customerPaymentTerms.setIsDefault(true);
			}
			
		}
		return list;
	}
	/*
	 * D.付款条件End
	 */

	/*
	 * E.客户授权信用额度及周期Start
	 */
	public List<ErpCusCreditLimitPeriod> findCusCreditLimitPeriod(String licenseCode) throws Exception{
		// An empty license code returns null rather than an empty list, so callers must check for
		// null.
		if(StringUtil.isEmpty(licenseCode)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select cus.licensecode,cus.u8ledger,cus.cCusExch_name as currency,cus.CreditLimit as creditLimit,");
		sb.append(" isnull(cpt.DefaultTerms,'') as periodType,");
		sb.append(" isnull(cpt.DefaultDays,0) as periodDays");
		// With a left join, an active customer with no terms row still appears, with periodType ''
		// and periodDays 0; a customer with several terms rows appears once per row.
		sb.append(" from B2BMASTER.dbo.Customer cus left join edp.dbo.CustomerPaymentTerms cpt");
		sb.append(" on cpt.LicenseCode = cus.licensecode and cpt.U8ledger = cus.u8ledger");
		// Only customers whose Status is 'active' are returned.
		sb.append(" where cus.licensecode = ? and cus.Status='active'");
		vList.add(licenseCode);
		List<ErpCusCreditLimitPeriod> list = (List<ErpCusCreditLimitPeriod>) this.getSQLDataByDs(sb.toString(), vList, ErpCusCreditLimitPeriod.class, edpDs);
		return list;
	}
	/*
	 * E.客户授权信用额度及周期End
	 */

	/**
	 * K.1.COGOBUY 账套信息 Start
	 */
	public List<ErpLedger> findErpLedger(String flag) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select cAcc_id as ledger,cUnitName as unit from  b2bmaster.dbo.ua_account ");
		// The flag is matched as a substring of cogobuyflag: flag "X" binds "%X%"; an empty flag
		// returns every account.
		if(!StringUtil.isEmpty(flag)){
			sb.append(" where cogobuyflag like ?");
			vList.add("%"+flag+"%");
		}
		List<ErpLedger> list = (List<ErpLedger>) this.getSQLDataByDs(sb.toString(), vList, ErpLedger.class, edpDs);
		return list;
	}
	/**
	 * K.1.COGOBUY 账套信息 End
	 */

	/**
	 * K.2.ERP 客户数据 Start
	 */

	public Integer findCustomerCount(String ledger,String code,String customer) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts active customers; ledger and code match exactly, while the name filter matches
		// any substring.
		sb.append("select count(*) as count from B2BMASTER.dbo.Customer where Status='active'");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and cCusCode=?");
			vList.add(code);
		}
		if(!StringUtil.isEmpty(customer)){
			sb.append(" and cCusName like ?");
			vList.add("%"+customer+"%");
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpCustomer> findCustomerList(String ledger,String customer,int pageNo,int pageSize) throws Exception{
		// Pages over active customers; this list takes no code filter, so its total matches
		// findCustomerCount only when that method is called with an empty code.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select main.u8ledger,main.cCusCode as cusCode,main.cCusAbbName as cusAbbName,main.cCusName as cusName,main.licensecode");
		// Row numbers are given after the filters in the inner query, ordered by customer name, so
		// page windows count only the matching rows.
		sb.append(" from (select u8ledger,cCusCode,cCusAbbName,cCusName,licensecode,row_number() over(order by cCusName asc) as rowNum");
		sb.append(" from B2BMASTER.dbo.Customer where Status='active'");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(customer)){
			sb.append(" and cCusName like ?");
			vList.add("%"+customer+"%");
		}
		sb.append(" ) main where 1<>2");

		// Passing -1 for either value turns paging off; otherwise pageNo 3 with pageSize 20 keeps
		// rows 41 to 60, and pageNo 1 keeps rows 1 to pageSize. Both ints are written into the SQL
		// text, not bound.
		if(pageNo!=-1 && pageSize!=-1){
			sb.append(" and main.rowNum between ").append(pageSize*(pageNo-1)+1).append(" and ").append(pageSize*pageNo);
		}
		List<ErpCustomer> list = (List<ErpCustomer>) this.getSQLDataByDs(sb.toString(), vList, ErpCustomer.class, edpDs);
		return list;
	}

	public List<ErpCustomer> findCustomerByName(String customerName) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Returns at most 20 active customers ordered by ledger, adding the ledger name from
		// ua_account; a ledger with no account row gives a null u8ledgerName.
		sb.append(" select top 20 t2.cAcc_Name as u8ledgerName,t1.u8ledger,t1.cCusCode as cusCode,t1.cCusName as cusName,t1.cCusAbbName as cusAbbName,t1.allowForwarderCount ");
		sb.append(" from b2bmaster.dbo.customer t1 ");
		sb.append(" left join B2BMASTER.dbo.ua_account t2 ");
		sb.append(" on t1.u8ledger = t2.cAcc_Id ");
		// Only customers whose ledger is listed in BizLedger can be returned.
		sb.append(" where t1.[Status] = 'Active' and u8ledger in (select u8ledger from B2BMASTER.dbo.BizLedger) ");
		if(!StringUtil.isEmpty(customerName)){
			// The same search term is bound twice, once for the full name and once for the short
			// name, so either one can match.
			sb.append(" and (t1.cCusName like ? or t1.cCusAbbName like ? ) ");
			vList.add("%"+customerName+"%");
			vList.add("%"+customerName+"%");
		}
		sb.append(" order by t1.u8ledger ");
		List<ErpCustomer> list = (List<ErpCustomer>) this.getSQLDataByDs(sb.toString(), vList, ErpCustomer.class, edpDs);
		return list;
	}

	public List<ErpCustomer> findTop5CustomerList(String ledger,String customer) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Returns at most five active customers; with no order by, the database decides which
		// matching rows are picked.
		sb.append("select top 5 u8ledger,cCusCode as cusCode,cCusAbbName as cusAbbName,cCusName as cusName,licensecode,custType from B2BMASTER.dbo.Customer where Status='active'");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(customer)){
			// The term matches inside either the customer code or the name, and it is bound once
			// for each marker.
			sb.append(" and (cCusCode like ? or cCusName like ?)");
			vList.add("%"+customer+"%");
			vList.add("%"+customer+"%");
		}
		List<ErpCustomer> list = (List<ErpCustomer>) this.getSQLDataByDs(sb.toString(), vList, ErpCustomer.class, edpDs);
		return list;
	}

	/**
	 * K.2.ERP 客户数据 End
	 */

	/**
	 * K.3.ERP 销售类型 Start
	 */

	public Integer findSaleTypeCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts sale types, optionally limited to a ledger and an exact type code.
		sb.append("select count(*) as count from B2BMASTER.dbo.saletype where 1<>2");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and erpSaleTypeCode=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpSaleType> findSaleTypeList(String ledger) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// With no other condition, the ledger filter starts the where clause itself; an empty
		// ledger returns sale types of all ledgers.
		sb.append("select u8ledger,erpSaleTypeCode,erpSaleTypeName from B2BMASTER.dbo.saletype");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" where u8ledger=?");
			vList.add(ledger);
		}
		List<ErpSaleType> list = (List<ErpSaleType>) this.getSQLDataByDs(sb.toString(), vList, ErpSaleType.class, edpDs);
		return list;
	}
	/**
	 * K.3.ERP 销售类型 End
	 */

	/**
	 * K.4.ERP 币别 Start
	 */

	public Integer findCurrencyCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Only currency rows with status 1 are counted; the ledger and code filters are exact
		// matches.
		sb.append("select count(*) as count from B2BMASTER.dbo.B_CurrencyLedger  where status = 1");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and code=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpCurrency> findCurrencyList(String ledger) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// For each active currency of a ledger this finds an exchange rate against the ledger's
		// local currency. A local currency (isLocal -1) gets rate 1, and any other currency takes
		// nflat from Exch_Main for the current year and type 2.
		sb.append("select bc.ledger,bc.code,bc.name,");
		sb.append(" case when bc.isLocal=-1 then 1");
		sb.append(" else");
		sb.append(" (select nflat from B2BMASTER.dbo.Exch_Main");
		sb.append(" where cexch_code_base=(select code from B2BMASTER.dbo.B_CurrencyLedger where status=1 and ledger=bc.ledger and isLocal=-1)");
		sb.append(" and iyear = DATENAME(YEAR,GETDATE()) and itype = 2 and cexch_code = bc.code");
		// The period is the latest one in the current year that has any type-2 rate for this base
		// currency. If the currency itself has no row in that period, the subquery gives NULL and
		// nflat is null.
		sb.append(" and iperiod = (select MAX(iperiod) from  B2BMASTER.dbo.Exch_Main");
		sb.append(" where iyear=DATENAME(YEAR,GETDATE()) and itype = 2");
		sb.append(" and cexch_code_base=(select code from B2BMASTER.dbo.B_CurrencyLedger where status=1 and ledger=bc.ledger and isLocal=-1)))");
		sb.append(" end");
		sb.append(" as nflat");
		sb.append(" from B2BMASTER.dbo.B_CurrencyLedger bc");
		sb.append(" where bc.status = 1");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and bc.ledger=?");
			vList.add(ledger);
		}
		List<ErpCurrency> list = (List<ErpCurrency>) this.getSQLDataByDs(sb.toString(), vList, ErpCurrency.class, edpDs);
		return list;
	}

	public List<ErpCurrency> findAllCurrency() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Lists every active currency code and name from M_Currency, highest id first, with no
		// ledger filter.
		sb.append("select code,name from B2BMASTER.dbo.M_Currency where status = 1 order by id desc");
		List<ErpCurrency> list = (List<ErpCurrency>) this.getSQLDataByDs(sb.toString(), vList, ErpCurrency.class, edpDs);
		return list;
	}
	/**
	 * K.4.ERP 币别 end
	 */

	/**
	 * K.6.收付款单 start
	 */
	public Integer findPayStyleCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts pay styles, optionally limited to a ledger and an exact pay style code.
		sb.append("select count(*) as count from B2BMASTER.dbo.PayStyle where 1<>2");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and erpPayStyleCode=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpPayStyle> findPayStyleList(String ledger) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// An empty ledger returns the pay styles of every ledger.
		sb.append("select u8ledger,erpPayStyleCode,erpPayStyleName from B2BMASTER.dbo.PayStyle");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" where u8ledger=?");
			vList.add(ledger);
		}
		List<ErpPayStyle> list = (List<ErpPayStyle>) this.getSQLDataByDs(sb.toString(), vList, ErpPayStyle.class, edpDs);
		return list;
	}
	/**
	 * K.6.收付款单 end
	 */

	/**
	 * K.7.运输方式 start
	 */
	public Integer findShipTypeCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts shipping types, optionally limited to a ledger and an exact ship code.
		sb.append("select count(*) as count from B2BMASTER.dbo.shiptype where 1<>2");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and erpShipCode=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpShipType> findShipTypeList(String ledger) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// An empty ledger returns the shipping types of every ledger.
		sb.append("select u8ledger,erpShipCode,erpShipName from B2BMASTER.dbo.shiptype");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" where u8ledger=?");
			vList.add(ledger);
		}
		List<ErpShipType> list = (List<ErpShipType>) this.getSQLDataByDs(sb.toString(), vList, ErpShipType.class, edpDs);
		return list;
	}
	/**
	 * K.7.运输方式 end
	 */

	/**
	 * K.8.1 人员 start
	 */
	public Integer findPersonCount(String ledger,String code,String deptCode) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Only people with ServiceFlag 1 are counted; ledger, ERP user id and department code are
		// exact filters.
		sb.append("select count(*) as count from B2BMaster.dbo.BizADERPUser where ServiceFlag=1");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and U8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and ERPUserId=?");
			vList.add(code);
		}
		if(!StringUtil.isEmpty(deptCode)){
			sb.append(" and DepCode=?");
			vList.add(deptCode);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpPerson> findPersonList(String ledger) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Each in-service ERP user comes back with a department name (blank when no BUXDept row
		// matches that ledger and code) and an e-mail taken from AdUser.
		sb.append("select ba.U8ledger as u8ledger,ba.ERPUserId as erpPersonCode,ba.ERPUserName as erpPersonName,ba.DepCode as erpDepCode,");
		sb.append("isnull(dept.ErpName,'') as erpDeptName,a.[E-Mail Address] as erpPersonEmail");
		sb.append(" from B2BMaster.dbo.BizADERPUser ba");
		sb.append(" left join B2BMaster.dbo.BUXDept dept on dept.Ledger = ba.U8ledger and dept.ErpCode = ba.DepCode");
		// The AdUser left join matches on the AD user id, so the person stays in the list with a
		// null e-mail when no AD user matches.
		sb.append(" left join B2BMaster.dbo.AdUser a on ba.ADUserid=a.EDPName where ba.ServiceFlag=1");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and ba.U8ledger=?");
			vList.add(ledger);
		}
		sb.append(" order by erpPersonName");
		List<ErpPerson> list = (List<ErpPerson>) this.getSQLDataByDs(sb.toString(), vList, ErpPerson.class, edpDs);
		return list;
	}

	public List<ErpPerson> findTop5PersonList(String ledger,String person) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("select top 5 ba.U8ledger as u8ledger,ba.ERPUserId as erpPersonCode,ba.ERPUserName as erpPersonName,ba.DepCode as erpDepCode,");
		sb.append("isnull(dept.ErpName,'') as erpDeptName,a.[E-Mail Address] as erpPersonEmail");
		sb.append(" from B2BMaster.dbo.BizADERPUser ba");
		sb.append(" left join B2BMaster.dbo.BUXDept dept on dept.Ledger = ba.U8ledger and dept.ErpCode = ba.DepCode");
		// Unlike findPersonList, an inactive AD user is filtered in the join condition: the person
		// is kept but the e-mail comes back null.
		sb.append(" left join B2BMaster.dbo.AdUser a on ba.ADUserid=a.EDPName and a.serviceFlag=1 where ba.ServiceFlag=1");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and ba.U8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(person)){
			// The term is bound three times and matches inside the user id, the user name or the
			// e-mail address; at most five rows are returned, ordered by name.
			sb.append(" and (ba.ERPUserId like ? or ba.ERPUserName like ? or a.[E-Mail Address] like ?)");
			vList.add("%"+person+"%");
			vList.add("%"+person+"%");
			vList.add("%"+person+"%");
		}
		sb.append(" order by erpPersonName");
		List<ErpPerson> list = (List<ErpPerson>) this.getSQLDataByDs(sb.toString(), vList, ErpPerson.class, edpDs);
		return list;
	}
	/**
	 * K.8.1 end
	 */

		/**
	 * K.8.2 ADvoty用户 start
	 */
	public List<BizADERPUser> findAllBizADErpUser() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Distinct AD users with their e-mail; isChecked is the constant 0 so each mapped object
		// starts out unselected.
		sb.append("select distinct ADUserid, ADUserName as ADUserName")
		  .append(",a.[E-Mail Address] as ADUserEmail")
		  .append(", 0 as isChecked");
		sb.append(" from B2BMaster.dbo.BizADERPUser bu")
		  .append(" left join B2BMaster.dbo.AdUser a on bu.ADUserid=a.EDPName")
		  .append(" where bu.ServiceFlag = 1");
		// Keeps only ERP users whose ledger appears in BizLedger.
		sb.append(" and exists(select 1 from B2BMASTER.dbo.BizLedger bl where  bl.U8ledger=bu.U8ledger)");
		// Testing a.ServiceFlag in the where clause drops users with no matching AdUser row,
		// because their ServiceFlag is NULL; users with a blank AD id are also left out.
		sb.append(" and bu.ADUserid <> '' and a.ServiceFlag = 1");
		sb.append(" order by ADUserName");
		
		List<BizADERPUser> list = (List<BizADERPUser>) this.getSQLDataByDs(sb.toString(), vList, BizADERPUser.class, edpDs);
		return list;
	}
	/**
	 * K.8.2 end
	 */

	/**
	 * K.9.1 物料 Start
	 */

	public Integer findInventoryCodeCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts inventory rows, optionally limited to a ledger and an exact inventory code.
		sb.append("select count(*) as count from B2BMASTER.dbo.Inventory where 1<>2");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and cInvCode=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpInventory> findInventoryList(String ledger,String cusCode) throws Exception{
		// Both the ledger and the customer code are required; if either is empty the method
		// returns null without querying.
		if(StringUtil.isEmpty(cusCode)||StringUtil.isEmpty(ledger)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Null name and ECCN become '', and product-line fields come through InventoryMain and
		// inventoryClassMain, blank when either join finds nothing.
		sb.append("select l.u8ledger,cInvCode as invCode,isnull(cInvName,'') as invName,isnull(cInvDefine2,'') as eccnNo ");
		sb.append(" ,fMinSupply as mpq,isnull(cm.BrandFactory,'') as brandFactory,isnull(cm.UnionName,'') as unionName ");
		sb.append(" ,isnull(cc.erpCusInvCode,'') as erpCusInvCode,isnull(cc.erpCusInvName,'') as erpCusInvName ");
		sb.append(" from B2BMASTER.dbo.Inventory l ");
		sb.append(" left join B2BMASTER.dbo.InventoryMain m on  m.cInvCodeUnion=l.cInvCode ");
		sb.append(" left join B2BMASTER.dbo.inventoryClassMain cm on cm.UnionCode=m.cInvCUnionCode ");
		// The customer code marker sits in the join condition, ahead of the ledger marker in the
		// where clause, so the customer's own item code and name show only for that customer and
		// the rest stay blank.
		sb.append(" left join B2BMASTER.dbo.CusInvContrapose cc on cc.erpInvCode=l.cInvCode and cc.u8ledger=l.u8ledger and cc.erpCusCode=? ");
		sb.append(" where l.u8ledger=?");
		// Values must be added in marker order, customer code first and ledger second; swapping
		// them would join on the wrong columns.
		vList.add(cusCode);
		vList.add(ledger);
		List<ErpInventory> list = (List<ErpInventory>) this.getSQLDataByDs(sb.toString(), vList, ErpInventory.class, edpDs);
		return list;
	}

	/**
	 * Same item list as the two-argument overload without the customer mapping columns; an empty
	 * ledger returns null.
	 */
	public List<ErpInventory> findInventoryList(String ledger) throws Exception{
		if(StringUtil.isEmpty(ledger)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select l.u8ledger,cInvCode as invCode,isnull(cInvName,'') as invName,isnull(cInvDefine2,'') as eccnNo ");
		sb.append(" ,fMinSupply as mpq,isnull(cm.BrandFactory,'') as brandFactory,isnull(cm.UnionName,'') as unionName ");
		sb.append(" from B2BMASTER.dbo.Inventory l ");
		sb.append(" left join B2BMASTER.dbo.InventoryMain m on  m.cInvCodeUnion=l.cInvCode ");
		sb.append(" left join B2BMASTER.dbo.inventoryClassMain cm on cm.UnionCode=m.cInvCUnionCode ");
		sb.append(" where l.u8ledger=?");
		vList.add(ledger);
		List<ErpInventory> list = (List<ErpInventory>) this.getSQLDataByDs(sb.toString(), vList, ErpInventory.class, edpDs);
		return list;
	}

	public List<ErpInventory> findInventoryStockList(String serverIp,String ledger,String inventoryCode,String warehouseCode) throws Exception{
		// Only the ledger is checked; the item and warehouse codes go to the procedure as given,
		// empty or null.
		if(StringUtil.isEmpty(ledger)){
			return null;
		}
		List<Object> vList = new ArrayList<Object>();
		vList.add(ledger);
		vList.add(inventoryCode);
		vList.add(warehouseCode);
		// Uses a connection from U8LedgerDao for the given server rather than a data source of
		// this class, and passes ledger, item code and warehouse code in that order to
		// SyncRD_getInventoryStock.
		Connection con = U8LedgerDao.getConn(serverIp);
		List<ErpInventory> list = (List<ErpInventory>)this.getProcedureData("SyncRD_getInventoryStock", vList, ErpInventory.class,con);
		return list;
	}

	public List<ErpInventory> findTop5InventoryList(String ledger,String cusCode,String inv) throws Exception{
		if(StringUtil.isEmpty(cusCode)||StringUtil.isEmpty(ledger)){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// First half of a two-part search: up to ten items of the ledger whose code starts with
		// the term.
		sb.append("select top 10 l.u8ledger,cInvCode as invCode,isnull(cInvName,'') as invName,isnull(cInvDefine2,'') as eccnNo ");
		// Here mpq comes from cInvDefine12, with 0 for null, whereas the findInventoryList methods
		// read fMinSupply.
		sb.append(" ,isnull(cInvDefine12,0) as mpq,isnull(cm.BrandFactory,'') as brandFactory,isnull(cm.UnionName,'') as unionName ");
		sb.append(" ,isnull(cc.erpCusInvCode,'') as erpCusInvCode,isnull(cc.erpCusInvName,'') as erpCusInvName ");
		sb.append(" ,cm.StandardGP as minMargin ");
		// Null flags count as 'N', so each flag maps to 1 only for 'Y' and to 0 otherwise.
		sb.append(" ,case when isnull(cm.isPosProductLine,'N') = 'Y' then 1 else 0 end as isPosProductLine ");
		sb.append(" ,case when isnull(cm.isGPControl,'N') = 'Y' then 1 else 0 end as isGPControl ");
		sb.append(" from B2BMASTER.dbo.Inventory l ");
		sb.append(" left join B2BMASTER.dbo.InventoryMain m on  m.cInvCodeUnion=l.cInvCode ");
		sb.append(" left join B2BMASTER.dbo.inventoryClassMain cm on cm.UnionCode=m.cInvCUnionCode ");
		sb.append(" left join B2BMASTER.dbo.CusInvContrapose cc on cc.erpInvCode=l.cInvCode and cc.u8ledger=l.u8ledger and cc.erpCusCode=? ");
		sb.append(" where l.u8ledger=?");
		vList.add(cusCode);
		vList.add(ledger);
		if(!StringUtil.isEmpty(inv)){
		    // Prefix match only: the term "AB" binds "AB%", which matches codes that start with
		    // AB.
		    sb.append(" and cInvCode like ?");
		    vList.add(inv+ "%");
		}
		// The second half matches on item name instead, so up to twenty rows come back; union all
		// keeps duplicates, so an item that matches on both code and name appears twice.
		sb.append(" union all ");
		sb.append("select top 10 l.u8ledger,cInvCode as invCode,isnull(cInvName,'') as invName,isnull(cInvDefine2,'') as eccnNo ");
		sb.append(" ,isnull(cInvDefine12,0) as mpq,isnull(cm.BrandFactory,'') as brandFactory,isnull(cm.UnionName,'') as unionName ");
		sb.append(" ,isnull(cc.erpCusInvCode,'') as erpCusInvCode,isnull(cc.erpCusInvName,'') as erpCusInvName ");
		sb.append(" ,cm.StandardGP as minMargin ");
		sb.append(" ,case when isnull(cm.isPosProductLine,'N') = 'Y' then 1 else 0 end as isPosProductLine ");
		sb.append(" ,case when isnull(cm.isGPControl,'N') = 'Y' then 1 else 0 end as isGPControl ");
		sb.append(" from B2BMASTER.dbo.Inventory l ");
		sb.append(" left join B2BMASTER.dbo.InventoryMain m on  m.cInvCodeUnion=l.cInvCode ");
		sb.append(" left join B2BMASTER.dbo.inventoryClassMain cm on cm.UnionCode=m.cInvCUnionCode ");
		sb.append(" left join B2BMASTER.dbo.CusInvContrapose cc on cc.erpInvCode=l.cInvCode and cc.u8ledger=l.u8ledger and cc.erpCusCode=? ");
		sb.append(" where l.u8ledger=?");
		// The second half has its own markers, so the customer code, ledger and optional term are
		// bound again in the same order.
		vList.add(cusCode);
		vList.add(ledger);
		if(!StringUtil.isEmpty(inv)){
		    sb.append(" and cInvName like ?");
		    vList.add(inv + "%");
		}
		List<ErpInventory> list = (List<ErpInventory>) this.getSQLDataByDs(sb.toString(), vList, ErpInventory.class, edpDs);
		return list;
	}

	public List<ErpProductLine> findProductList() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Lists every product line by name with isChecked set to 0 so each starts unselected.
		sb.append("select UnionCode as unionCode,UnionName as unionName, 0 as isChecked from B2BMASTER.dbo.inventoryClassMain order by UnionName");
		List<ErpProductLine> list = (List<ErpProductLine>) this.getSQLDataByDs(sb.toString(), vList, ErpProductLine.class, edpDs);
		return list;
	}

	/**
	 * K.9.1 物料 end
	 */

	/*
	 * K.8.2 账套信息 Start
	 */
	public List<ErpLedger> findLedgerList() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// A ledger is listed only when its U8Type contains both "IS" and "COGOBUY", highest ledger
		// first.
		sb.append("select U8ledger as ledger from B2BMASTER.dbo.BizLedger where U8Type like '%IS%' and U8Type like '%COGOBUY%' order by U8ledger desc");
		List<ErpLedger> list = (List<ErpLedger>) this.getSQLDataByDs(sb.toString(), vList, ErpLedger.class, edpDs);
		return list;
	}
	/**
	 * K.8.2 账套信息 End
	 */
	public List<ErpLedger> findLedgetListByBu(String bu) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Runs on cogobuyDs with the table named without a database prefix; the BU id is bound
		// even if it is null or empty.
		sb.append("SELECT [ledger] FROM [dbo].[T_BuLedger] where buId = ?");
		vList.add(bu);
		List<ErpLedger> list = (List<ErpLedger>) this.getSQLDataByDs(sb.toString(), vList, ErpLedger.class, cogobuyDs);
		return list;
	}
	
	/** 商家入驻英文登记地点下拉 
	 * 从T_CompayRegisterPlace表中查询
	 */
	public List<CompayRegisterPlace> findCompayRegisterPlace() throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Read through cogobuyDs and sorted by the Chinese name.
		sb.append("select name,enname from cogobuy_service.dbo.T_CompayRegisterPlace order by name");
		List<CompayRegisterPlace> list = (List<CompayRegisterPlace>) this.getSQLDataByDs(sb.toString(), vList, CompayRegisterPlace.class, cogobuyDs);
		return list;
	}
	
	/**
	 * L.客户主档 Start
	 */
	public Integer findMainCustomerCount(ErpMainCustomer main) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts active master customers; the filters here must stay in step with
		// findMainCustomerList so that page totals match.
		sb.append("select count(*) as count from B2BMASTER.dbo.CustomerMain where Status = 'Active'");
		if(main != null){
			if(!StringUtil.isEmpty(main.getLicensecode())){
				sb.append(" and licensecode like ?");
				// License code, name and short name all match any substring of the value given.
				vList.add("%"+main.getLicensecode()+"%");
			}
			if(!StringUtil.isEmpty(main.getName())){
				sb.append(" and cCusName like ?");
				vList.add("%"+main.getName()+"%");
			}
			if(!StringUtil.isEmpty(main.getAbbName())){
				sb.append(" and cCusAbbName like ?");
				vList.add("%"+main.getAbbName()+"%");
			}
			if(main.getStartDate() != null){
				sb.append(" and CreateDate >= ?");
				// The start date is an inclusive lower bound on CreateDate.
				vList.add(CommonUtil.getDateString(main.getStartDate()));
			}
			if(main.getEndDate() != null){
				sb.append(" and CreateDate < ?");
				// The end bound is exclusive and is taken from CommonUtil.getDateByCon(endDate,
				// 1), giving a half-open range from start to that derived date.
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(main.getEndDate(),1)));
			}
		}

		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpMainCustomer> findMainCustomerList(ErpMainCustomer main,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select main.licensecode,main.cCusName as name,main.cCusAbbName as abbName,main.CreateDate as registerTime,main.address");
		// Row numbers follow the license code ascending and are given after the filters below.
		sb.append(" from (select licensecode,cCusName,cCusAbbName,CreateDate,address,row_number() over(order by licensecode asc) as rowNum from B2BMASTER.dbo.CustomerMain");
		sb.append(" where Status = 'Active'");
		if(main != null){
			if(!StringUtil.isEmpty(main.getLicensecode())){
				sb.append(" and licensecode like ?");
				vList.add("%"+main.getLicensecode()+"%");
			}
			if(!StringUtil.isEmpty(main.getName())){
				sb.append(" and cCusName like ?");
				vList.add("%"+main.getName()+"%");
			}
			if(!StringUtil.isEmpty(main.getAbbName())){
				sb.append(" and cCusAbbName like ?");
				vList.add("%"+main.getAbbName()+"%");
			}
			if(main.getStartDate() != null){
				sb.append(" and CreateDate >= ?");
				vList.add(CommonUtil.getDateString(main.getStartDate()));
			}
			if(main.getEndDate() != null){
				sb.append(" and CreateDate < ?");
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(main.getEndDate(),1)));
			}
		}
		// The always-true 1<>2 lets the paging clause start with "and".
		sb.append(" ) main where 1<>2");

		if(pageNo!=-1 && pageSize!=-1){
			// The paging window works as in findCustomerList, for example pageNo 2 with pageSize
			// 10 keeps rows 11 to 20, and -1 turns it off.
			sb.append(" and main.rowNum between ").append(pageSize*(pageNo-1)+1).append(" and ").append(pageSize*pageNo);
		}
		List<ErpMainCustomer> list = (List<ErpMainCustomer>) this.getSQLDataByDs(sb.toString(), vList, ErpMainCustomer.class, edpDs);
		return list;
	}

	/*
	 * L.客户主档 End
	 */

	/*
	 * M.2. ERP资料-出货单 start
	 */
	public Integer findErpDispatchCount(ErpDispatch dispatch) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts dispatch rows that have a ledger, within the optional date range, half-open as in
		// the main customer filters.
		sb.append("select count(*) as count from B2BMASTER.dbo.EOSR_OnlineDispatch where U8ledger is not null");
		if(dispatch != null){
			if(dispatch.getStartDate() != null){
				sb.append(" and dDate >= ?");
				vList.add(CommonUtil.getDateString(dispatch.getStartDate()));
			}
			if(dispatch.getEndDate() != null){
				sb.append(" and dDate < ?");
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(dispatch.getEndDate(),1)));
			}
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpDispatch> findErpDispatchList(ErpDispatch dispatch,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select main.U8ledger as u8ledger,main.cDLCode as dispatchCode,main.dDate as dispatchDate,main.cSOCode as salesOrderCode,");
		sb.append("main.cExchName as exchName,main.cCusAbbName as cusAbbName,main.cPersonName as personName,main.cInvCode as invCode,");
		sb.append("main.cInvCName as invCName,main.cInvName as invName,main.iQty as qty,main.iUnitPrice as unitPrice,");
		sb.append("main.iMoney as money,main.iNatUnitPrice as natUnitPrice,main.iNatMoney as natMoney,main.iNatSum as natSum,");
		sb.append("main.NatMoneyRMB as natMoneyRMB,main.NatMoneyUSD as natMoneyUSD");
		// All columns are numbered by ID ascending, after the ledger and date filters, so paging
		// follows insertion ID rather than dispatch date.
		sb.append(" from (select *,row_number() over(order by ID asc) as rowNum from B2BMASTER.dbo.EOSR_OnlineDispatch");
		sb.append(" where U8ledger is not null");
		if(dispatch != null){
			if(dispatch.getStartDate() != null){
				sb.append(" and dDate >= ?");
				vList.add(CommonUtil.getDateString(dispatch.getStartDate()));
			}
			if(dispatch.getEndDate() != null){
				sb.append(" and dDate < ?");
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(dispatch.getEndDate(),1)));
			}
		}
		// Repeats the inner condition, which every inner row already meets, and gives the paging
		// clause an "and" to follow.
		sb.append(" ) main where main.U8ledger is not null");
		if(pageNo!=-1 && pageSize!=-1){
			sb.append(" and main.rowNum between ").append(pageSize*(pageNo-1)+1).append(" and ").append(pageSize*pageNo);
		}
		List<ErpDispatch> list = (List<ErpDispatch>) this.getSQLDataByDs(sb.toString(), vList, ErpDispatch.class, edpDs);
		return list;
	}

	public Integer findCusCountForErpDispatch(ErpDispatch dispatch) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Grouping by the short customer name yields one row per distinct name, so the outer count
		// is the number of distinct customers in the range rather than the number of lines.
		sb.append("select count(*) as count from (select ccusAbbname from [B2BMASTER].[dbo].[EOSR_OnlineDispatch] ");
		sb.append(" where U8ledger is not null");
		if(dispatch != null){
			if(dispatch.getStartDate() != null){
				sb.append(" and dDate >= ?");
				vList.add(CommonUtil.getDateString(dispatch.getStartDate()));
			}
			if(dispatch.getEndDate() != null){
				sb.append(" and dDate < ?");
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(dispatch.getEndDate(),1)));
			}
		}
		sb.append(" group by cCusAbbName ) main");
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpDispatchUtil> findErpDispatchUtilForErpDispatch(ErpDispatch dispatch) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// An aggregate with no group by always returns exactly one row; when no dispatch matches,
		// both sums are null.
		sb.append("select SUM(NatMoneyRMB) as natMoneyRmbSum,SUM(NatMoneyUSD) as natMoneyUsdSum from [B2BMASTER].[dbo].[EOSR_OnlineDispatch]");
		sb.append(" where U8ledger is not null");
		if(dispatch != null){
			if(dispatch.getStartDate() != null){
				sb.append(" and dDate >= ?");
				vList.add(CommonUtil.getDateString(dispatch.getStartDate()));
			}
			if(dispatch.getEndDate() != null){
				sb.append(" and dDate < ?");
				vList.add(CommonUtil.getDateString(CommonUtil.getDateByCon(dispatch.getEndDate(),1)));
			}
		}
		List<ErpDispatchUtil> list = (List<ErpDispatchUtil>) this.getSQLDataByDs(sb.toString(), vList, ErpDispatchUtil.class, edpDs);
		return list;
	}
	/*
	 * M.2. ERP资料-出货单 end
	 */

	/*
	 * M.11. ERP资料-Vendor Start
	 */
	public Integer findErpVendorCount(ErpVendorMain erpVendor) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts only vendors flagged cogobuy=1 that have a name, with an optional name-substring
		// filter.
		sb.append("select count(*) as count from B2BMASTER.dbo.VendorMain where cVenName is not null and cogobuy=1");
		if(erpVendor != null && !StringUtil.isEmpty(erpVendor.getVenName())){
			sb.append(" and cVenName like ?");
			vList.add("%"+erpVendor.getVenName()+"%");
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}

	public List<ErpVendorMain> findErpVendorList(ErpVendorMain erpVendor,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select main.ID as id,main.cVenName as venName,main.cVenAbbName as venAbbName,main.cVenAddress as venAddress,");
		sb.append("main.dVenCreateDatetime as createDate,main.cVenPhone as phone,main.cVenFax as fax,main.cVenPerson as person,");
		sb.append("main.iVenCreLine as limit,main.cVenExch_name as currency,main.iVenCreDate as payment,main.payConditionName as payCondition");
		// The inner query numbers vendors by ID ascending after applying the same filters as
		// findErpVendorCount.
		sb.append(" from (select *,row_number() over(order by ID asc) as rowNum from B2BMASTER.dbo.VendorMain");
		sb.append(" where cVenName is not null and cogobuy=1");
		if(erpVendor != null && !StringUtil.isEmpty(erpVendor.getVenName())){
			sb.append(" and cVenName like ?");
			vList.add("%"+erpVendor.getVenName()+"%");
		}
		sb.append(" ) main where main.cVenName is not null");
		// The paging window works as in the other list methods, and -1 returns every matching
		// vendor.
		if(pageNo!=-1 && pageSize!=-1){
			sb.append(" and main.rowNum between ").append(pageSize*(pageNo-1)+1).append(" and ").append(pageSize*pageNo);
		}
		List<ErpVendorMain> list = (List<ErpVendorMain>) this.getSQLDataByDs(sb.toString(), vList, ErpVendorMain.class, edpDs);
		return list;
	}

	public ErpVendorMain findErpVendorById(Integer id) throws Exception{
		// A null id returns null without querying.
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append("select main.ID as id,main.cVenName as venName,main.cVenAbbName as venAbbName,main.cVenAddress as venAddress,");
		sb.append("main.dVenCreateDatetime as createDate,main.cVenPhone as phone,main.cVenFax as fax,main.cVenPerson as person,");
		sb.append("main.iVenCreLine as limit,main.cVenExch_name as currency,main.iVenCreDate as payment,main.payConditionName as payCondition");
		sb.append(" from B2BMASTER.dbo.VendorMain main where main.ID =?");
		vList.add(id);
		List<ErpVendorMain> list = (List<ErpVendorMain>) this.getSQLDataByDs(sb.toString(), vList, ErpVendorMain.class, edpDs);
		// Returns the first row, or null when the id matches nothing.
		if(list != null && !list.isEmpty()){
			return list.get(0);
		}
		return null;
	}
	/*
	 * M.11. ERP资料-Vendor end
	 */
	/** M.12. ERP 供应商 start **/
	public List<ErpVendor> findTop10Vendor(String str, String ledger) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// At most ten vendors with a code; findVendor runs the same filters with no row limit.
		sb.append("select top 10 ID as id,VendorMainID as mainId,u8ledger as ledger,cVenCode as code,cVenName as venName,cVenAbbName as venAbbName,");
		sb.append("cVenAddress as venAddress,cVenPerson as person,cVenPhone as phone,cVenFax as fax from B2BMASTER.dbo.Vendor");
		sb.append(" where cVenCode is not null");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(str)){
			// The term is bound twice and matches inside either the vendor code or the name.
			sb.append(" and (cVenCode like ? or cVenName like ?)");
			vList.add("%"+str+"%");
			vList.add("%"+str+"%");
		}
		List<ErpVendor> list = (List<ErpVendor>) this.getSQLDataByDs(sb.toString(), vList, ErpVendor.class, edpDs);
		return list;
	}
	
	public List<ErpVendor> findVendor(String str, String ledger) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// The same query as findTop10Vendor but it returns every match; with both arguments empty
		// that is every vendor that has a code.
		sb.append("select ID as id,VendorMainID as mainId,u8ledger as ledger,cVenCode as code,cVenName as venName,cVenAbbName as venAbbName,");
		sb.append("cVenAddress as venAddress,cVenPerson as person,cVenPhone as phone,cVenFax as fax from B2BMASTER.dbo.Vendor");
		sb.append(" where cVenCode is not null");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(str)){
			sb.append(" and (cVenCode like ? or cVenName like ?)");
			vList.add("%"+str+"%");
			vList.add("%"+str+"%");
		}
		List<ErpVendor> list = (List<ErpVendor>) this.getSQLDataByDs(sb.toString(), vList, ErpVendor.class, edpDs);
		return list;
	}

	public Integer findVendorCount(String ledger,String code) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		// Counts vendors that have a code, with exact ledger and code filters.
		sb.append("select count(*) as count from B2BMASTER.dbo.Vendor where cVenCode is not null");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and u8ledger=?");
			vList.add(ledger);
		}
		if(!StringUtil.isEmpty(code)){
			sb.append(" and cVenCode=?");
			vList.add(code);
		}
		Integer count = this.getSQLCountByDs(sb.toString(), vList, edpDs);
		return count;
	}
	/** M.12. ERP 供应商 end **/

	/** M.13. ERP物料 start**/
	public List<ErpInventory> findAllInventory(String inv) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// At most ten union items, with product line name blank when no class row matches; eccnNo
		// is filled from cProduceNation.
		sb.append("select top 10 m.cInvCodeUnion as invCode,m.cInvNameUnion as invName,isnull(cm.UnionName,'') as unionName,m.cProduceNation as eccnNo");
		sb.append(" from B2BMASTER.dbo.InventoryMain m left join B2BMASTER.dbo.inventoryClassMain cm on cm.UnionCode=m.cInvCUnionCode");
		if(!StringUtil.isEmpty(inv)){
			// The where clause exists only with a term, which matches as a prefix of code or name;
			// without one, any ten items are returned.
			sb.append(" where m.cInvCodeUnion like ? or m.cInvNameUnion like ?");
			vList.add(inv + "%");
			vList.add(inv + "%");
		}
		List<ErpInventory> list = (List<ErpInventory>) this.getSQLDataByDs(sb.toString(), vList, ErpInventory.class, edpDs);
		return list;
	}
	
	public List<ErpInventoryClassMain> findAllInventoryClassMain() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Returns every product line name with its brand factory, unfiltered and unsorted.
		sb.append("select UnionName as unionName,BrandFactory as brandFactory from B2BMASTER.dbo.inventoryClassMain");
		List<ErpInventoryClassMain> list = (List<ErpInventoryClassMain>) this.getSQLDataByDs(sb.toString(), vList, ErpInventoryClassMain.class, edpDs);
		return list;
	}
	
	public List<ErpBrandFactory> findErpBrandFactory() throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Grouping returns one row per distinct brand factory; rows with a null BrandFactory form
		// a single group of their own.
		sb.append("select BrandFactory as brandFactory from B2BMASTER.dbo.inventoryClassMain group by BrandFactory");
		List<ErpBrandFactory> list = (List<ErpBrandFactory>) this.getSQLDataByDs(sb.toString(), vList, ErpBrandFactory.class, edpDs);
		return list;
	}
	/** M.13. ERP物料 end**/
	
	
	/** M.14采购供应计划 Start**/
	public List<CPRPurchaseRequisition> findCPRPurchaseRequisition(String brand,String invCName,Integer status) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Reads the planning columns of CPR_PurchaseRequisition with aliases that match the
		// CPRPurchaseRequisition fields, skipping rows with no brand.
		sb.append("select Brand as brand,cInvCName as invCName,cInvCode as invCode,PNType as pnType,AllStock as allStock,AllStockAmt as allStockAmt");
		sb.append(",OutStandingPo as outStandingPo,OutStandingSo as outStandingSo,TotalQuantity as totalQuantity,OverStock as overStock");
		sb.append(",OverStockAmt as overStockAmt,OverDuePo as overDuePo,PoMonth1 as poMonth1,PoMonth2 as poMonth2,PoMonth3 as poMonth3, PoMonth4 as poMonth4");
		sb.append(",OverDueSo as overDueSo,SoMonth1 as soMonth1,SoMonth2 as soMonth2,SoMonth3 as soMonth3,DLMonth1 as dlMonth1");
		sb.append(",DLMonth2 as dlMonth2,DLMonth3 as dlMonth3 from edp.dbo.CPR_PurchaseRequisition where Brand is not null");
		if(!StringUtil.isEmpty(brand)){
			sb.append(" and Brand=?");
			// Brand and product line are trimmed before binding and match exactly.
			vList.add(brand.trim());
		}
		if(!StringUtil.isEmpty(invCName)){
			sb.append(" and cInvCName=?");
			vList.add(invCName.trim());
		}
		// Only a status equal to TPrApprovalConstants.SELECT_SATATUS_OOS adds the filter, keeping
		// rows whose TotalQuantity is below zero; any other value returns all statuses.
		if(TPrApprovalConstants.SELECT_SATATUS_OOS.equals(status)){
			sb.append(" and TotalQuantity<0");
		}
		List<CPRPurchaseRequisition> list = (List<CPRPurchaseRequisition>) this.getSQLDataByDs(sb.toString(), vList, CPRPurchaseRequisition.class, edpDs);
		return list;
	}





	/** 仓库列表 **/
	public List<Warehouse> findWarehouseList(Warehouse warehouse) throws Exception{
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Maps InOutRule onto the walueStyle property; 1=1 lets the optional ledger filter start
		// with "and".
		sb.append("select erpWhcode as  code,erpWhname as  name,InOutRule as  walueStyle,u8ledger as ledger from b2bmaster.dbo.warehouse t where 1=1 ");

		if (warehouse != null) {
			// Only null is tested here, so an empty-string ledger is still bound and matches only
			// rows with an empty ledger.
			if(warehouse.getLedger()!=null){
				sb.append(" and t.u8ledger=?");
				vList.add(warehouse.getLedger());
			}
		}
		// Warehouses come back sorted by name in descending order.
		sb.append(" order by t.erpWhname desc");

		List<Warehouse> list = (List<Warehouse>) this.getSQLDataByDs(sb.toString(), vList, Warehouse.class,edpDs);
		return list;

	}
	
	/** M.17 批次号 start **/
	public List<ErpCurrentStock> findBatchByInventoryCode(String u8ledger,String cwhcode,String cinvcode) throws Exception{
		StringBuilder sb = new StringBuilder();
		List<Object> csList = new ArrayList<Object>();
		// Stock rows per batch; the always-true 1 = 1 keeps each appended clause starting with
		// "and".
		sb.append("select u8ledger,cwhcode,cbatch,cinvcode,iquantity,foutquantity from B2BMASTER.dbo.ERPStock where 1 = 1 ");
		sb.append(" and u8ledger = ? ");
		// The ledger is bound unconditionally, so it is a required argument, while warehouse and
		// item filters are optional.
		csList.add(u8ledger);
		if(!StringUtil.isEmpty(cwhcode)){
			sb.append(" and cwhCode = ? ");
			csList.add(cwhcode);
		}
		if(!StringUtil.isEmpty(cinvcode)){
			sb.append(" and cinvcode = ? ");
			csList.add(cinvcode);
		}
		// Rows come back sorted by batch number.
		sb.append(" order by cbatch ");
		List<ErpCurrentStock> list = (List<ErpCurrentStock>) this.getSQLDataByDs(sb.toString(), csList, ErpCurrentStock.class, edpDs);
		return list;
	}
	/** M.17 批次号 end **/
	
	

	/** M.18 工单相关 start**/
	
	public List<ErpCustomer> iotFindErpCus(String codition) throws Exception{
		StringBuilder sb = new StringBuilder();
		List<Object> csList = new ArrayList<Object>();
		// Returns at most 30 customers from the IOT view.
		sb.append("select top 30 cCusCode as cusCode,cCusName as cusName  from edp.[dbo].[VW_Customer_ForIOT]");
		sb.append("where cCusName like ?");
		// The condition is bound twice and matches inside either the customer name or the customer
		// code.
		csList.add("%"+codition+"%");
		sb.append(" or cCusCode like ?");
		csList.add("%"+codition+"%");
		List<ErpCustomer> list = (List<ErpCustomer>) this.getSQLDataByDs(sb.toString(), csList, ErpCustomer.class, edpDs);
		return list;
	}
	
	public List<ErpUser> iotFindErpUser() throws Exception{
		StringBuilder sb = new StringBuilder();
		List<Object> csList = new ArrayList<Object>();
		// The aliases cuser_Id and cuser_Name match the properties that ErpUser is filled from.
		sb.append("select newpersoncode as cuser_Id,ERPUserName as cuser_Name from edp.[dbo].[VW_Person_ForIOT]");
		List<ErpUser> list = (List<ErpUser>) this.getSQLDataByDs(sb.toString(), csList, ErpUser.class, edpDs);
		return list;
	}
	
	public List<String> findInventoryByCodes(List<String> inventoryCodeList) throws Exception{
		StringBuilder sb = new StringBuilder();
		List<Object> csList = new ArrayList<Object>();
		// distinct returns each parent code once, however many convert rows it has.
		sb. append("select distinct(parentic) as inventoryCode  from edp.[dbo].[BCMChipsetConvert] ");
		sb. append("where parentic in (" );
		int i = 0;
		// One marker per code, comma-separated: three codes give "in (?,?,?)", with each code
		// bound in list order.
		for(String s :inventoryCodeList){
			if(i == 0){
				sb.append("?");
			}else{
				sb.append(",?");
			}
			csList.add(s);
			i++;
		}
		sb. append(")"  );
		// Rows are mapped onto TPrApprovalDetail through the inventoryCode alias, then only that
		// code is copied into the returned list of strings.
		List<TPrApprovalDetail> details =(List<TPrApprovalDetail>) this.getSQLDataByDs(sb.toString(), csList, TPrApprovalDetail.class, edpDs);
		List<String> rets = new ArrayList<String>();
		for(TPrApprovalDetail detail :details){
			rets.add(detail.getInventoryCode());
		}
		return rets;
	}
	
	/*
	 * 根据产品线和bu在BUProductLineMapping中查到 产品经理.
	 */
	public List<TUser> findProductLinePMByPLBU(String pl,String bu) throws Exception{
		// Both product line and BU are required here; if either is empty the method returns null.
		if(StringUtil.isEmpty(pl) || StringUtil.isEmpty(bu) ){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		// Only active mapping rows with a non-blank PM e-mail count; len returns NULL for a null
		// value and 0 for a blank one, so both are excluded.
		sb. append("select PMEMail as userMail  from B2BMASTER.dbo.BUProductLineMapping where rowstatus='active' and len(PMEMail) >0 and UnionName=?");
		parList.add(pl);
		sb. append(" and  BUName=? ");
		parList.add(bu);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	
	/**
	 *  根据产品线,在inventoryclassmain 中查出对应的pm
	 * @param pl
	 * @return
	 * @throws Exception
	 */
	public List<TUser> findProductLinePMByPL(String pl) throws Exception{
		// An empty product line returns null; otherwise every class row with that name and a
		// non-blank PMNameList is returned.
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		// PMNameList is mapped into userMail as it is stored, without being split.
		sb. append("select PMNameList as userMail  from B2BMASTER.dbo.inventoryclassmain where  len(PMNameList) >0 and UnionName=?");
		parList.add(pl);
		
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	/**
	 * 统计ProductLineCityMapping中与PM、产品线、城市匹配的记录数
	 * @param pmEmail
	 * @param pl
	 * @param city
	 * @return
	 * @throws Exception
	 */
	public int checkPMByCity( String pmEmail,String pl,String city) throws  Exception{
		// Returns 0 when any argument is empty, which a caller cannot tell apart from "no matching
		// row".
		if(StringUtil.isEmpty(pmEmail) || StringUtil.isEmpty(pl) || StringUtil.isEmpty(city)  ){
			return 0 ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		// The count is over rows matching the PM, product line and city all at once; a result
		// above 0 means the PM covers that city.
		sb. append("select count(*) as count  from B2BMASTER.dbo.ProductLineCityMapping where pm=? and productLine=? and city=?");
		parList.add(pmEmail);
		parList.add(pl);
		parList.add(city);
		return this.getSQLCountByDs(sb.toString(), parList, edpDs);

	}
	
	/**
	 * Same check as checkPMByCity, against the MarketingVP column instead of pm.
	 */
	public int checkMarketingVPByCity(String email,String pl,String city) throws  Exception{
		if(StringUtil.isEmpty(email) || StringUtil.isEmpty(pl) || StringUtil.isEmpty(city)  ){
			return 0 ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select count(*) as count  from B2BMASTER.dbo.ProductLineCityMapping where MarketingVP=? and productLine=? and city=?");
		parList.add(email);
		parList.add(pl);
		parList.add(city);
		return this.getSQLCountByDs(sb.toString(), parList, edpDs);

	}
	
	/**
	 * 根据产品线和bu在BUProductLineMapping中查出BU Controller
	 * @param pl
	 * @param bu
	 * @return
	 */
	public List<TUser> findProductLineCTByPLBU(String pl,String bu) throws Exception{
		// Unlike findProductLinePMByPLBU, only the product line is required, and an empty BU
		// returns controllers of all BUs.
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		// Active rows with a non-blank controller e-mail only, matched on the product line name.
		sb. append("select buControllerEmail as userMail  from B2BMASTER.dbo.BUProductLineMapping where rowstatus='active' and len(buControllerEmail) >0 and UnionName=?");
		parList.add(pl);
		// The BU filter is added only when given, so its value is bound after the product line.
		if(!StringUtil.isEmpty(bu)){
			sb. append(" and BUName=? ");
			parList.add(bu);
		}
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	public List<TUser> findProductLineCTByPL(String pl) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		// Reads BUController from the class table, keeping non-blank values for the product line.
		sb. append("select BUController as userMail  from B2BMASTER.dbo.inventoryclassmain where len(BUController) >0 and UnionName=?");
		parList.add(pl);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	public List<TUser> findVPByDept(String bu,String dept) throws Exception{
		// There are no empty checks here; dept is bound before bu because the dept marker comes
		// first in the SQL, even though bu is the first argument.
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select vpEmail as userMail  from B2BMASTER.dbo.DeptInfo where dept=? and realBranch=?");
		parList.add(dept);
		parList.add(bu);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	public List<TUser> findGMByDept(String bu,String dept) throws Exception{
		// Same lookup as findVPByDept, returning gmEmail; dept is bound before bu to follow the
		// marker order.
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select gmEmail as userMail  from B2BMASTER.dbo.DeptInfo where dept=? and realBranch=?");
		parList.add(dept);
		parList.add(bu);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	
	
	public List<TUser> findProductLineSCTByPLBU(String pl,String bu) throws Exception{
		// Product line required, BU optional; only active rows with a non-blank sct are returned.
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select sct as userMail  from B2BMASTER.dbo.BUProductLineMapping where rowstatus='active' and len(sct) >0 and UnionName=?");
		parList.add(pl);
		if(!StringUtil.isEmpty(bu)){
			sb. append(" and BUName=? ");
			parList.add(bu);
		}
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	/**
	 * Reads sct from the class table for the product line; an empty line returns null.
	 */
	public List<TUser> findProductLineSCTByPL(String pl) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select sct as userMail  from B2BMASTER.dbo.inventoryclassmain where len(sct) >0 and UnionName=?");
		parList.add(pl);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	/**
	 * Product line required, BU optional; only active rows with a non-blank mp are returned.
	 */
	public List<TUser> findProductLineMPByPLBU(String pl,String bu) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select mp as userMail  from B2BMASTER.dbo.BUProductLineMapping where rowstatus='active' and len(mp) >0 and UnionName=?");
		parList.add(pl);
		if(!StringUtil.isEmpty(bu)){
			sb. append(" and BUName=? ");
			parList.add(bu);
		}
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	
	/**
	 * Reads MPNameList from the class table into userMail as stored; an empty product line returns
	 * null.
	 */
	public List<TUser> findProductLineMPByPL(String pl) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select MPNameList as userMail  from B2BMASTER.dbo.inventoryclassmain where len(MPNameList) >0 and UnionName=?");
		parList.add(pl);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	/**
	 * Product line required, BU optional; only active rows with a non-blank MarketingVP are
	 * returned.
	 */
	public List<TUser> findPLMarketingVPByPLBU(String pl,String bu) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select MarketingVP as userMail  from B2BMASTER.dbo.BUProductLineMapping where rowstatus='active' and len(MarketingVP) >0 and UnionName=?");
		parList.add(pl);
		if(!StringUtil.isEmpty(bu)){
			sb. append(" and BUName=? ");
			parList.add(bu);
		}
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}
	
	/**
	 * Reads MarketingVP from the class table for the product line; an empty line returns null.
	 */
	public List<TUser> findPLMarketingVPByPL(String pl) throws Exception{
		if(StringUtil.isEmpty(pl)){
			return null ;
		}
		StringBuilder sb = new StringBuilder();
		List<Object> parList = new ArrayList<Object>();
		sb. append("select MarketingVP as userMail  from B2BMASTER.dbo.inventoryclassmain where len(MarketingVP) >0 and UnionName=?");
		parList.add(pl);
		List<TUser> list = (List<TUser>) this.getSQLDataByDs(sb.toString(), parList, TUser.class, edpDs);
		return list;
	}

	/**
	 * Injects the data source used by nearly every query; it must be set before those methods run.
	 */
	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	/**
	 * Injects the data source used by the two cogobuy_service lookups.
	 */
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
}
