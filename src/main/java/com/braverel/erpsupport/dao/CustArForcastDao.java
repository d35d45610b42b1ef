/*
 * Reads and writes accounts-receivable support tables in SQL Server. Each method builds its SQL as
 * a string with positional ? parameters and hands it to BaseDao helpers, together with the edpDs
 * data source. Most screens use a pair of methods: a count method and a paged list method. Each
 * pair appends the same optional filters in the same order, so the total and the pages agree.
 * Writes are plain inserts, T-SQL if-exists upserts, updates keyed by autoId, and soft deletes
 * that set isDelete=1, which the reads then leave out. edpDs must be injected through setEdpDs
 * before any method runs, because every method passes it along.
 */
package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.erpsupport.model.po.Baddebt;
import com.braverel.erpsupport.model.po.BizADERPUserChange;
import com.braverel.erpsupport.model.po.CustARCCMail;
import com.braverel.erpsupport.model.po.CustARNote;
import com.braverel.erpsupport.model.po.CustArForcast;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Has no state except the injected data source. Tables in both the edp and B2BMaster databases are
 * reached through that one data source by fully qualified names.
 */
public class CustArForcastDao extends BaseDao {

	/**
	 * Connection pool used by every query and statement in this class. It stays null until
	 * setEdpDs is called.
	 */
	private BasicDataSource edpDs;

	/**
	 * Injection point for the data source. Call it before any other method.
	 */
	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	/**
	 * Runs the stored procedure E_CustArForcast and maps its rows to CustArForcast. The seven
	 * parameters are added in a fixed order: query date, bu, customer name, AD user name, page
	 * number, page size, recalculate flag. Reordering them would change which value lands in which
	 * procedure argument.
	 */
	public List<CustArForcast> findForcast(CustArForcast custArForcast, Integer pageNo, Integer pageSize)
			throws Exception {

		List<Object> parList = new ArrayList<>();
		// With no criteria, a blank object is created whose only set field is a query date derived
		// from the current time. The bu, name, user and recalculate arguments then go to the
		// procedure as the getters' defaults.
		if (custArForcast == null) {
			custArForcast = new CustArForcast();
			custArForcast.setQueryDate(DateUtil.getDate(new Date(), 4));
		}
		parList.add(custArForcast.getQueryDate());
		parList.add(custArForcast.getBu());
		parList.add(custArForcast.getCustName());
		parList.add(custArForcast.getAdUserName());
		parList.add(pageNo);
		parList.add(pageSize);
		parList.add(custArForcast.getRecalculate());

		List<CustArForcast> forcast = (List) getProcedureData("E_CustArForcast", parList, CustArForcast.class, edpDs);
		return forcast;
	}

	/**
	 * 呆账列表总数
	 * 
	 * @param baddebt
	 * @return
	 * @throws Exception
	 */
	public int countBaddebt(Baddebt baddebt) throws Exception {
		// Counts the active rows (isDelete=0) that queryBaddebt pages over. Its filters must stay
		// identical to that method's outer filters, or the total will not match the pages.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [edp].[dbo].[CustList_DeadReceivable] t where isDelete=0  ");
		if (baddebt != null) {
			// Customer code and document number are substring matches, because the value is
			// wrapped in % wildcards. Document type and ledger are exact matches. Empty strings
			// and null types add no condition.
			if (!StringUtil.isEmpty(baddebt.getCustCode())) {
				sb.append(" and custcode like ?");
				vList.add("%" + baddebt.getCustCode() + "%");
			}
			if (!StringUtil.isEmpty(baddebt.getDocNo())) {
				sb.append(" and docNo like ? ");
				vList.add("%" + baddebt.getDocNo() + "%");
			}
			if (baddebt.getDocNoType() != null) {
				sb.append(" and docNoType=? ");
				vList.add(baddebt.getDocNoType());
			}
			if (!StringUtil.isEmpty(baddebt.getLedger())) {
				sb.append(" and t.ledger=? ");
				vList.add(baddebt.getLedger());
			}
		}
		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 呆账列表
	 * 
	 * @param baddebt
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<Baddebt> queryBaddebt(Baddebt baddebt, int pageNo, int pageSize) throws Exception {
		// Pages with TOP plus NOT IN. The outer TOP pageSize query takes the first rows that are
		// not among the first pageSize*(pageNo-1) ids of the same filtered, same-ordered set. For
		// example, with pageSize 10 and pageNo 3, the subquery holds the first 20 autoIds and the
		// outer query returns rows 21 to 30.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// pageSize is concatenated into the SQL text rather than bound, so only the filter values
		// go into vList.
		sb.append("SELECT top " + pageSize
				+ " autoid,ledger,custcode,maintdate,maintuser,docNo,docNoType,custName FROM [edp].[dbo].[CustList_DeadReceivable] t where isDelete=0  ");
		if (baddebt != null) {
			if (!StringUtil.isEmpty(baddebt.getCustCode())) {
				sb.append(" and t.custcode like ?");
				vList.add("%" + baddebt.getCustCode() + "%");
			}
			if (!StringUtil.isEmpty(baddebt.getDocNo())) {
				sb.append(" and t.docNo like ? ");
				vList.add("%" + baddebt.getDocNo() + "%");
			}
			if (baddebt.getDocNoType() != null) {
				sb.append(" and t.docNoType=? ");
				vList.add(baddebt.getDocNoType());
			}
			if (!StringUtil.isEmpty(baddebt.getLedger())) {
				sb.append(" and t.ledger=? ");
				vList.add(baddebt.getLedger());
			}
		}
		// The exclusion subquery repeats every filter against alias t2. vList therefore receives
		// each filter value twice: first for the outer query, then in the same order for the
		// subquery. The placeholders and values only line up if both blocks stay in step.
		sb.append(" and autoId  NOT IN ");
		// For pageNo 1 this becomes TOP (pageSize*(1-1)), which is TOP 0. The subquery is empty
		// and nothing is excluded.
		sb.append("(SELECT TOP (" + pageSize + "*(" + pageNo
				+ "-1)) autoId FROM [edp].[dbo].[CustList_DeadReceivable] t2 where isDelete=0  ");
		if (baddebt != null) {
			if (!StringUtil.isEmpty(baddebt.getCustCode())) {
				sb.append(" and t2.custcode like ?");
				vList.add("%" + baddebt.getCustCode() + "%");
			}
			if (!StringUtil.isEmpty(baddebt.getDocNo())) {
				sb.append(" and t2.docNo like ? ");
				vList.add("%" + baddebt.getDocNo() + "%");
			}
			if (baddebt.getDocNoType() != null) {
				sb.append(" and t2.docNoType=? ");
				vList.add(baddebt.getDocNoType());
			}
			if (!StringUtil.isEmpty(baddebt.getLedger())) {
				sb.append(" and t2.ledger=? ");
				vList.add(baddebt.getLedger());
			}
		}
		// The subquery and the outer query both sort by maintdate descending and then custName. If
		// the two orderings differed, the excluded ids would not be the earlier pages of the outer
		// ordering.
		sb.append(" order by t2.maintdate desc ,t2.custName)");
		sb.append(" order by t.maintdate desc ,t.custName");
		List<Baddebt> list = (List) getSQLDataByDs(sb.toString(), vList, Baddebt.class, edpDs);
		return list;
	}

	/**
	 * 添加呆账客户
	 * 
	 * @param baddebt
	 * @throws Exception
	 */
	public void saveBaddebt(Baddebt baddebt) throws Exception {
		// Copies the ledger, customer code and abbreviated name from B2BMASTER.dbo.Customer
		// instead of taking them from the caller. Only maintUser, docNo and docNoType come from
		// the argument.
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(
				"insert into [edp].[dbo].[CustList_DeadReceivable] (ledger,custcode,maintdate,maintuser,docNo,docNoType,custName,isDelete) ");
		sb.append(" select c.u8ledger,c.cCusCode,getdate(),?,?,?,cCusAbbName,0 ");
		// The insert writes one row per customer row that matches both the code and the ledger. If
		// none matches, nothing is inserted and no error is raised here.
		sb.append(" from B2BMASTER.dbo.Customer c where c.cCusCode=? and c.u8ledger=?");
		// Values are added in placeholder order: the three select-list values first, then the two
		// WHERE values.
		vList.add(baddebt.getMaintUser());
		vList.add(baddebt.getDocNo());
		vList.add(baddebt.getDocNoType());
		vList.add(baddebt.getCustCode());
		vList.add(baddebt.getLedger());
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 删除呆账客户
	 * 
	 * @param baddebt
	 * @throws Exception
	 */
	public void delBaddebt(Baddebt baddebt) throws Exception {
		// Soft delete: the row is kept with isDelete=1 and the acting user recorded. countBaddebt
		// and queryBaddebt then exclude it through their isDelete=0 condition.
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("update [edp].[dbo].[CustList_DeadReceivable] set isDelete=1,maintuser=?  where autoId=? ");
		vList.add(baddebt.getMaintUser());
		vList.add(baddebt.getAutoid());
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款异动表-list-总数
	 * 
	 * @param custOverAR
	 * @return
	 * @throws Exception
	 */
	public int countCustOverAR(CustOverAR custOverAR) throws Exception {
		// Counts the CustARList rows with ftype below 5 that queryCustOverAR pages over, using the
		// same filter block.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [edp].[dbo].[CustARList] t where t.ftype<5 ");
		if (custOverAR != null) {
			if (!StringUtil.isEmpty(custOverAR.getInputDate())) {
				sb.append(" and t.InputDate=?");
				vList.add(custOverAR.getInputDate());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusCode())) {
				sb.append(" and t.CusCode=?");
				vList.add(custOverAR.getCusCode());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusName())) {
				sb.append(" and t.CusName like ?");
				vList.add("%" + custOverAR.getCusName() + "%");
			}
			if (!StringUtil.isEmpty(custOverAR.getDocNO())) {
				sb.append(" and t.DocNO like ? ");
				vList.add("%" + custOverAR.getDocNO() + "%");
			}
			if (custOverAR.getFtype() != null) {
				sb.append(" and t.ftype=? ");
				vList.add(custOverAR.getFtype());
			}
			if (!StringUtil.isEmpty(custOverAR.getU8ledger())) {
				sb.append(" and t.u8ledger=? ");
				vList.add(custOverAR.getU8ledger());
			}
			// Due-date bounds compare against RecalculateDueDate when it is not null and against
			// DueDate otherwise. Both bounds are inclusive, and each is passed through
			// DateUtil.getDate before binding.
			if (custOverAR.getDueDate() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)>=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDate(), 6));
			}
			if (custOverAR.getDueDateEnd() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)<=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDateEnd(), 6));
			}
		}

		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款异动表list
	 * 
	 * @param custOverAR
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<CustOverAR> queryCustOverAR(CustOverAR custOverAR, int pageNo, int pageSize) throws Exception {
		// Pages with ROW_NUMBER. Rows are numbered by Fdate descending inside the derived table d,
		// and the outer query keeps rowId in (pageSize*(pageNo-1), pageNo*pageSize]. For example,
		// pageNo 2 with pageSize 20 keeps rowIds 21 to 40.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append(
				"select * from (SELECT ROW_NUMBER() OVER(order by [Fdate] desc) AS rowId , * FROM [edp].[dbo].[CustARList] t where t.ftype<5  ");
		if (custOverAR != null) {
			if (!StringUtil.isEmpty(custOverAR.getInputDate())) {
				sb.append(" and t.InputDate=?");
				vList.add(custOverAR.getInputDate());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusCode())) {
				sb.append(" and t.CusCode=?");
				vList.add(custOverAR.getCusCode());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusName())) {
				sb.append(" and t.CusName like ?");
				vList.add("%" + custOverAR.getCusName() + "%");
			}
			if (!StringUtil.isEmpty(custOverAR.getDocNO())) {
				sb.append(" and t.DocNO like ? ");
				vList.add("%" + custOverAR.getDocNO() + "%");
			}
			if (custOverAR.getFtype() != null) {
				sb.append(" and t.ftype=? ");
				vList.add(custOverAR.getFtype());
			}
			if (!StringUtil.isEmpty(custOverAR.getU8ledger())) {
				sb.append(" and t.u8ledger=? ");
				vList.add(custOverAR.getU8ledger());
			}
			if (custOverAR.getDueDate() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)>=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDate(), 6));
			}
			if (custOverAR.getDueDateEnd() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)<=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDateEnd(), 6));
			}
		}
		// The bounds are computed in Java and concatenated into the SQL. Only the filter values
		// above are bound through vList.
		sb.append(" ) as d where rowId > " + pageSize * (pageNo - 1) + " and   rowId <= " + pageNo * pageSize + "");
		// The outer ORDER BY is needed because the derived table's row numbering does not fix the
		// order in which the final rows are returned.
		sb.append(" order by [Fdate] desc");
		List<CustOverAR> list = (List) getSQLDataByDs(sb.toString(), vList, CustOverAR.class, edpDs);
		return list;
	}

	/**
	 * 逾期欠款异动表计算合计
	 * 
	 * @param custOverAR
	 * @return
	 * @throws Exception
	 */
	public CustOverAR sumCustOverAR(CustOverAR custOverAR) throws Exception {
		// Totals isum and RemainAmt under the same filters as the list methods. It reads
		// CustARList_History, while countCustOverAR and queryCustOverAR read CustARList, so the
		// sums come from a different table than the listed rows.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT sum(isum) as isum, sum(RemainAmt) as RemainAmt FROM [edp].[dbo].[CustARList_History] t where t.ftype<5  ");
		if (custOverAR != null) {
			if (!StringUtil.isEmpty(custOverAR.getInputDate())) {
				sb.append(" and t.InputDate=?");
				vList.add(custOverAR.getInputDate());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusCode())) {
				sb.append(" and t.CusCode=?");
				vList.add(custOverAR.getCusCode());
			}
			if (!StringUtil.isEmpty(custOverAR.getCusName())) {
				sb.append(" and t.CusName like ?");
				vList.add("%" + custOverAR.getCusName() + "%");
			}
			if (!StringUtil.isEmpty(custOverAR.getDocNO())) {
				sb.append(" and t.DocNO like ? ");
				vList.add("%" + custOverAR.getDocNO() + "%");
			}
			if (custOverAR.getFtype() != null) {
				sb.append(" and t.ftype=? ");
				vList.add(custOverAR.getFtype());
			}
			if (!StringUtil.isEmpty(custOverAR.getU8ledger())) {
				sb.append(" and t.u8ledger=? ");
				vList.add(custOverAR.getU8ledger());
			}
			if (custOverAR.getDueDate() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)>=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDate(), 6));
			}
			if (custOverAR.getDueDateEnd() != null) {
				sb.append(" and ISNULL(t.RecalculateDueDate,t.DueDate)<=? ");
				vList.add(DateUtil.getDate(custOverAR.getDueDateEnd(), 6));
			}
		}
		List<CustOverAR> list = (List) getSQLDataByDs(sb.toString(), vList, CustOverAR.class, edpDs);
		// An aggregate without GROUP BY yields one row, with null sums when nothing matches. The
		// method returns that row, and returns null for any other result size.
		if (list != null && list.size() == 1) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 逾期欠款备注总数
	 * 
	 * @param custARNote
	 * @return
	 * @throws Exception
	 */
	public int countCustARNote(CustARNote custARNote) throws Exception {
		// Counts the active notes (isDelete=0) for findCustARNote, applying the same bu, customer
		// code and customer name filters.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [edp].[dbo].[CustARNote] t where t.isDelete=0 ");
		if (custARNote != null) {
			if (!StringUtil.isEmpty(custARNote.getBu())) {
				sb.append(" and t.bu=?");
				vList.add(custARNote.getBu());
			}
			if (!StringUtil.isEmpty(custARNote.getCustCode())) {
				sb.append(" and t.CustCode=?");
				vList.add(custARNote.getCustCode());
			}
			if (!StringUtil.isEmpty(custARNote.getCustName())) {
				sb.append(" and t.CustName like ?");
				vList.add("%" + custARNote.getCustName() + "%");
			}

		}
		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款备注list
	 * 
	 * @param custARNote
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<CustARNote> findCustARNote(CustARNote custARNote, int pageNo, int pageSize) throws Exception {
		// Uses the same ROW_NUMBER paging as queryCustOverAR, numbered by maintDate descending
		// with bu as the tie-break. The outer ORDER BY repeats that order for the returned page.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append(
				"select * from (SELECT  ROW_NUMBER() OVER(order by [maintDate] desc,t.bu) AS rowId ,* FROM [edp].[dbo].[CustARNote] t where t.isDelete=0  ");
		if (custARNote != null) {
			if (!StringUtil.isEmpty(custARNote.getBu())) {
				sb.append(" and t.bu=?");
				vList.add(custARNote.getBu());
			}
			if (!StringUtil.isEmpty(custARNote.getCustCode())) {
				sb.append(" and t.CustCode=?");
				vList.add(custARNote.getCustCode());
			}
			if (!StringUtil.isEmpty(custARNote.getCustName())) {
				sb.append(" and t.CustName like ?");
				vList.add("%" + custARNote.getCustName() + "%");
			}

		}
		sb.append(" ) as d where  rowId > " + pageSize * (pageNo - 1) + " and   rowId <= " + pageNo * pageSize + "");
		sb.append(" order by [maintDate] desc,bu");
		List<CustARNote> list = (List) getSQLDataByDs(sb.toString(), vList, CustARNote.class, edpDs);
		return list;
	}

	/**
	 * 添加逾期欠款备注
	 * 
	 * @param custARNote
	 * @throws Exception
	 */
	public void addCustARNote(CustARNote custARNote) throws Exception {
		// Upsert keyed on the active note for a bu and customer code pair. If one exists, its
		// note, date and user are overwritten. Otherwise a new note is inserted from customer
		// master data.
		List<Object> vList = new ArrayList<Object>();

		StringBuffer sb = new StringBuffer();
		sb.append("if exists(select 1 from  [edp].[dbo].[CustARNote] where isDelete=0 and bu=? and custCode=?)");
		sb.append("    begin ");
		sb.append("        update [edp].[dbo].[CustARNote] set note=?,maintDate=GETDATE(),maintUser=?"
				+ " where isDelete=0 and bu=? and custCode=?");
		sb.append("    end ");
		sb.append("else ");
		sb.append("    begin ");
		sb.append("        insert into [edp].[dbo].[CustARNote] (bu,custcode,custName,maintDate,maintUser,note)");
		// TOP 1 limits the insert to a single note even when the joins return several customer
		// rows.
		sb.append("         select top 1 ?,c.cCusCode,cCusAbbName,getdate(),?,?");
		// e.realBranch=? in the WHERE clause discards the rows where the left joins found no
		// employee, because their realBranch is null. A note is therefore inserted only when the
		// customer's ERP user maps to an employee whose realBranch equals bu. Otherwise nothing is
		// written.
		sb.append(
				"         from B2BMASTER.dbo.Customer c  left join B2BMASTER.dbo.BizADERPUser u on c.u8ledger=u.u8ledger and c.cPersonCode=u.ERPUserId left join B2BMASTER.dbo.hr_employee e on e.employeeNo=u.NewPersonCode where c.cCusCode=?  and   e.realBranch=?");
		sb.append("    end ");

		// The eleven values follow the placeholders through the whole batch. First come the exists
		// check (bu, custCode) and the update (note, maintUser, bu, custCode). Then come the
		// insert's select list (bu, maintUser, note) and its WHERE clause (custCode, bu).
		vList.add(custARNote.getBu());
		vList.add(custARNote.getCustCode());
		vList.add(custARNote.getNote());
		vList.add(custARNote.getMaintUser());
		vList.add(custARNote.getBu());
		vList.add(custARNote.getCustCode());
		vList.add(custARNote.getBu());
		vList.add(custARNote.getMaintUser());
		vList.add(custARNote.getNote());
		vList.add(custARNote.getCustCode());
		vList.add(custARNote.getBu());
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 修改逾期欠款备注
	 * 
	 * @param custARNote
	 * @throws Exception
	 */
	public void updateCustARNote(CustARNote custARNote) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		// isDelete equal to 1 selects a soft delete that leaves the note text unchanged. Any other
		// value updates the note text. Both branches record the time and the user and target a
		// single autoId.
		if (custARNote.getIsDelete() == 1) {
			sb.append("update [edp].[dbo].[CustARNote] set isDelete=1 ,maintDate=GETDATE(),maintUser=?  where autoId=? ");
			vList.add(custARNote.getMaintUser());
			vList.add(custARNote.getAutoId());
		} else {
			sb.append("update [edp].[dbo].[CustARNote] set note=?,maintDate=GETDATE(),maintUser=?  where autoId=? ");
			vList.add(custARNote.getNote());
			vList.add(custARNote.getMaintUser());
			vList.add(custARNote.getAutoId());
		}
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款汇总总数
	 * 
	 * @param custOverARResult
	 * @return
	 * @throws Exception
	 */
	public int countCustOverARResult(CustOverARResult custOverARResult) throws Exception {
		// Counts the CustOverARResult rows for findCustOverARResult. The input date is an exact
		// match, and customer code, customer name and sales name are substring matches.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [edp].[dbo].[CustOverARResult] t where 1=1  ");
		if (custOverARResult != null) {
			if (!StringUtil.isEmpty(custOverARResult.getInputDate())) {
				sb.append(" and InputDate = ?");
				vList.add(custOverARResult.getInputDate());
			}
			if (!StringUtil.isEmpty(custOverARResult.getCusCode())) {
				sb.append(" and cuscode like ?");
				vList.add("%" + custOverARResult.getCusCode() + "%");
			}
			if (!StringUtil.isEmpty(custOverARResult.getCusName())) {
				sb.append(" and CusName like ? ");
				vList.add("%" + custOverARResult.getCusName() + "%");
			}
			if (!StringUtil.isEmpty(custOverARResult.getSalesName())) {
				sb.append(" and SalesName like ? ");
				vList.add("%" + custOverARResult.getSalesName() + "%");
			}
		}
		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款汇总list，pageNo和pageSize均为-1时不分页
	 * 
	 * @param custOverARResult
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<CustOverARResult> findCustOverARResult(CustOverARResult custOverARResult, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// Both arguments must be -1 to turn paging off. They are then rewritten to page 1 with a
		// size of 99999999, which makes the later bounds rowId > 0 and rowId <= 99999999. If only
		// one argument is -1, the values pass through unchanged.
		if (pageNo == -1 && pageSize == -1) {
			pageNo = 1;
			pageSize = 99999999;
		}
		// Rows are numbered by CusName descending and then bu, and the outer ORDER BY repeats that
		// order.
		sb.append(
				"select * from (SELECT  ROW_NUMBER() OVER(order by [CusName] desc,t.bu) AS rowId ,* FROM [edp].[dbo].[CustOverARResult] t where 1=1  ");
		if (custOverARResult != null) {
			if (!StringUtil.isEmpty(custOverARResult.getInputDate())) {
				sb.append(" and InputDate = ?");
				vList.add(custOverARResult.getInputDate());
			}
			if (!StringUtil.isEmpty(custOverARResult.getCusCode())) {
				sb.append(" and cuscode like ?");
				vList.add("%" + custOverARResult.getCusCode() + "%");
			}
			if (!StringUtil.isEmpty(custOverARResult.getCusName())) {
				sb.append(" and CusName like ? ");
				vList.add("%" + custOverARResult.getCusName() + "%");
			}
			if (!StringUtil.isEmpty(custOverARResult.getSalesName())) {
				sb.append(" and SalesName like ? ");
				vList.add("%" + custOverARResult.getSalesName() + "%");
			}
		}
		sb.append(" ) as d where  rowId > " + pageSize * (pageNo - 1) + " and   rowId <= " + pageNo * pageSize + "");
		sb.append(" order by [CusName] desc,bu");
		List<CustOverARResult> list = (List) getSQLDataByDs(sb.toString(), vList, CustOverARResult.class, edpDs);
		return list;
	}

	/**
	 * 添加Basic_CC_Mail
	 * 
	 * @param custARCCMail
	 * @throws Exception
	 */
	public void addCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		// Upsert keyed on salesEmail. An existing row gets a new CC list, time and user, while its
		// bu, AD user id and sales name stay as they were. A missing row is inserted with all
		// fields.
		List<Object> vList = new ArrayList<Object>();

		StringBuffer sb = new StringBuffer();
		sb.append("if exists(select 1 from  [edp].[dbo].[CustARCCMail] where  salesEmail=?)");
		sb.append("    begin ");
		sb.append("        update [edp].[dbo].[CustARCCMail] set ccEmailList=?,addTime=GETDATE(),addUser=?"
				+ " where salesEmail=?");
		sb.append("    end ");
		sb.append("else ");
		sb.append("    begin ");
		sb.append(
				"        insert into [edp].[dbo].[CustARCCMail] (bu,salesAdUserId,salesEmail,salesName,ccEmailList,addTime,addUser)");
		sb.append("         select  ?,?,?,?,?, getdate(),?");
		sb.append("    end ");
		// The ten values follow the placeholders: salesEmail for the exists check, then the
		// update's three values, then the insert's six select values.
		vList.add(custARCCMail.getSalesEmail());
		vList.add(custARCCMail.getCcEmailList());
		vList.add(custARCCMail.getAddUser());
		vList.add(custARCCMail.getSalesEmail());
		vList.add(custARCCMail.getBu());
		// The AD user id stored on insert is the part of salesEmail before the first '@'. For
		// example, if '@' is at index 5, the first five characters are stored. This runs even when
		// the row already exists. salesEmail must be non-null and contain '@', or this call throws
		// before any SQL is executed.
		vList.add(custARCCMail.getSalesEmail().substring(0, custARCCMail.getSalesEmail().indexOf("@")));
		vList.add(custARCCMail.getSalesEmail());
		vList.add(custARCCMail.getSalesName());
		vList.add(custARCCMail.getCcEmailList());
		vList.add(custARCCMail.getAddUser());
		log.info(sb.toString());
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 修改Basic_CC_Mail
	 * 
	 * @param custARCCMail
	 * @throws Exception
	 */
	public void updateCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		// Changes only the CC list, time and user of the row with the given autoId. The bu and
		// sales fields are left as stored.
		List<Object> vList = new ArrayList<Object>();

		StringBuffer sb = new StringBuffer();
		sb.append("        update [edp].[dbo].[CustARCCMail] set ccEmailList=?,addTime=GETDATE(),addUser=? where autoId=?");
		vList.add(custARCCMail.getCcEmailList());
		vList.add(custARCCMail.getAddUser());
		vList.add(custARCCMail.getAutoId());
		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * CustARCCMail总数
	 * 
	 * @param custARCCMail
	 * @return
	 * @throws Exception
	 */
	public int countCustARCCMail(CustARCCMail custARCCMail) throws Exception {
		// Counts the CustARCCMail rows for findCustARCCMail. All four filters are substring
		// matches, including bu.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [edp].[dbo].[CustARCCMail] t where 1=1 ");
		if (custARCCMail != null) {
			if (!StringUtil.isEmpty(custARCCMail.getBu())) {
				sb.append(" and t.bu like ?");
				vList.add("%" + custARCCMail.getBu() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getSalesName())) {
				sb.append(" and t.salesName like ?");
				vList.add("%" + custARCCMail.getSalesName() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getSalesEmail())) {
				sb.append(" and t.salesEmail like ?");
				vList.add("%" + custARCCMail.getSalesEmail() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getCcEmailList())) {
				sb.append(" and t.ccEmailList like ?");
				vList.add("%" + custARCCMail.getCcEmailList() + "%");
			}

		}
		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * CustARCCMail list
	 * 
	 * @param custARCCMail
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<CustARCCMail> findCustARCCMail(CustARCCMail custARCCMail, int pageNo, int pageSize) throws Exception {
		// Uses the same ROW_NUMBER paging as the other list methods, ordered by addTime
		// descending.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append(
				"select * from (SELECT  ROW_NUMBER() OVER(order by [addTime] desc) AS rowId ,* FROM [edp].[dbo].[CustARCCMail] t where 1=1  ");
		if (custARCCMail != null) {
			if (!StringUtil.isEmpty(custARCCMail.getBu())) {
				sb.append(" and t.bu like ?");
				vList.add("%" + custARCCMail.getBu() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getSalesName())) {
				sb.append(" and t.salesName like ?");
				vList.add("%" + custARCCMail.getSalesName() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getSalesEmail())) {
				sb.append(" and t.salesEmail like ?");
				vList.add("%" + custARCCMail.getSalesEmail() + "%");
			}
			if (!StringUtil.isEmpty(custARCCMail.getCcEmailList())) {
				sb.append(" and t.ccEmailList like ?");
				vList.add("%" + custARCCMail.getCcEmailList() + "%");
			}

		}
		sb.append(" ) as d where  rowId > " + pageSize * (pageNo - 1) + " and   rowId <= " + pageNo * pageSize + "");
		sb.append(" order by [addTime] desc");
		List<CustARCCMail> list = (List) getSQLDataByDs(sb.toString(), vList, CustARCCMail.class, edpDs);
		return list;
	}

	/**
	 * 逾期欠款责任人转移 list-总数
	 * 
	 * @param userChange
	 * @return
	 * @throws Exception
	 */
	public int countCustARUserChange(BizADERPUserChange userChange) throws Exception {
		// Counts the active responsibility-transfer rows in B2BMaster for findCustARUserChange.
		// bu, person name and target user name are substring filters.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [B2BMaster].[dbo].[BizADERPUserChange] t where isDelete=0 ");
		if (userChange != null) {
			if (!StringUtil.isEmpty(userChange.getBu())) {
				sb.append(" and t.bu like ?");
				vList.add("%" + userChange.getBu() + "%");
			}
			if (!StringUtil.isEmpty(userChange.getPersonName())) {
				sb.append(" and t.personName like ?");
				vList.add("%" + userChange.getPersonName() + "%");
			}
			if (!StringUtil.isEmpty(userChange.getToADUserName())) {
				sb.append(" and t.toADUserName like ?");
				vList.add("%" + userChange.getToADUserName() + "%");
			}
		}

		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 逾期欠款责任人转移 list
	 * 
	 * @param userChange
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<BizADERPUserChange> findCustARUserChange(BizADERPUserChange userChange, int pageNo, int pageSize)
			throws Exception {
		// Pages with the same ROW_NUMBER bounds as the other lists, ordered by maintTime
		// descending. The table is in B2BMaster, but the statement still runs through edpDs.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append(
				"select * from (SELECT  ROW_NUMBER() OVER(order by [maintTime] desc) AS rowId ,* FROM [B2BMaster].[dbo].[BizADERPUserChange]  t where isDelete=0  ");
		if (userChange != null) {
			if (!StringUtil.isEmpty(userChange.getBu())) {
				sb.append(" and t.bu like ?");
				vList.add("%" + userChange.getBu() + "%");
			}
			if (!StringUtil.isEmpty(userChange.getPersonName())) {
				sb.append(" and t.personName like ?");
				vList.add("%" + userChange.getPersonName() + "%");
			}
			if (!StringUtil.isEmpty(userChange.getToADUserName())) {
				sb.append(" and t.toADUserName like ?");
				vList.add("%" + userChange.getToADUserName() + "%");
			}
		}
		sb.append(" ) as d where  rowId > " + pageSize * (pageNo - 1) + " and   rowId <= " + pageNo * pageSize + "");
		sb.append(" order by [maintTime] desc");
		List<BizADERPUserChange> list = (List) getSQLDataByDs(sb.toString(), vList, BizADERPUserChange.class, edpDs);
		return list;
	}

	/**
	 * 逾期欠款责任人转移 按账套、业务员、客户统计已有记录数
	 * 
	 * @param userChange
	 * @return
	 * @throws Exception
	 */
	public int checkUserChange(BizADERPUserChange userChange) throws Exception {
		// Unlike the list count, this one uses exact matches on ledger, person code and customer
		// code, so it finds active rows for that exact combination. Each empty field drops its
		// condition, and with all three empty it counts every active row.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		sb.append("SELECT count(*) as count  FROM [B2BMaster].[dbo].[BizADERPUserChange] t where isDelete=0 ");
		if (userChange != null) {
			if (!StringUtil.isEmpty(userChange.getLedger())) {
				sb.append(" and t.ledger= ?");
				vList.add(userChange.getLedger());
			}
			if (!StringUtil.isEmpty(userChange.getPersonCode())) {
				sb.append(" and t.personCode= ?");
				vList.add(userChange.getPersonCode());
			}
			if (!StringUtil.isEmpty(userChange.getCustCode())) {
				sb.append(" and t.custCode= ?");
				vList.add(userChange.getCustCode());
			}
		}

		return getSQLCountByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 携带销售新增页
	 * 
	 * @param userChange
	 * @throws Exception
	 */
	public void addCustARUserChange(BizADERPUserChange userChange) throws Exception {

		// Inserts an active row (isDelete=0) stamped with the server time. The nine bound values
		// follow the column list, with isDelete and MaintTime supplied in the SQL itself.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append(
				"  insert into [B2BMaster].[dbo].[BizADERPUserChange] (bu,[isDelete],[ledger],[personCode],[personName],[custCode],[custName],[ToADUserId],[ToADUserName],[MaintUser],[MaintTime])");
		sb.append("  select  ?,0,?,?,?,?,?,?,?,?, getdate()");
		vList.add(userChange.getBu());
		vList.add(userChange.getLedger());
		vList.add(userChange.getPersonCode());
		vList.add(userChange.getPersonName());
		vList.add(userChange.getCustCode());
		vList.add(userChange.getCustName());
		vList.add(userChange.getToADUserId());
		vList.add(userChange.getToADUserName());
		vList.add(userChange.getMaintUser());

		executeSQLByDs(sb.toString(), vList, edpDs);
	}

	/**
	 * 携带销售编辑页
	 * 
	 * @param userChange
	 * @throws Exception
	 */
	public void updateCustARUserChange(BizADERPUserChange userChange) throws Exception {

		// Rewrites every editable column of the row with the given autoId, including isDelete. The
		// caller must therefore send the full record: whatever the getters return for unset fields
		// is written as well. Setting isDelete to a non-zero value hides the row from the list,
		// count and check methods above, which filter on isDelete=0.
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();

		sb.append(
				"  update [B2BMaster].[dbo].[BizADERPUserChange] set bu=?,isDelete=?,ledger=?,personCode=?,personName=?,custCode=?,custName=?,ToADUserId=?,ToADUserName=?,MaintUser=?,MaintTime=getdate() where autoId=?");
		vList.add(userChange.getBu());
		vList.add(userChange.getIsDelete());
		vList.add(userChange.getLedger());
		vList.add(userChange.getPersonCode());
		vList.add(userChange.getPersonName());
		vList.add(userChange.getCustCode());
		vList.add(userChange.getCustName());
		vList.add(userChange.getToADUserId());
		vList.add(userChange.getToADUserName());
		vList.add(userChange.getMaintUser());
		vList.add(userChange.getAutoId());

		executeSQLByDs(sb.toString(), vList, edpDs);
	}

}
