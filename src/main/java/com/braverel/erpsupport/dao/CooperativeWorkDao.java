/*
 * Data access for cooperative work between ledgers: reading documents from a source ledger and
 * preparing matching inbound records in a target ledger. Most reads build a positional parameter
 * list and pass it to BaseDao.getProcedureData on cogobuyDs. The entity tables TCompanyLedgerInfo
 * and TCooperativeRecord are read with find, and edpDs serves the server-IP and AD-login lookups.
 * The private @Deprecated helpers share one caller-supplied Statement and concatenate ledger
 * database prefixes into SQL. They report their outcome by mutating the ProcedureResult they
 * receive rather than through their return value. Both data sources arrive by setter and must be
 * set before any query runs.
 */
package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.erpsupport.model.CooperativeParameter;
import com.braverel.erpsupport.model.ProcedureResult;
import com.braverel.erpsupport.model.po.BizADERPLogin;
import com.braverel.erpsupport.model.po.DispatchList;
import com.braverel.erpsupport.model.po.DispatchLists;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.erpsupport.model.po.RdRecord;
import com.braverel.erpsupport.model.po.RdRecords;
import com.braverel.erpsupport.model.po.TCompanyLedgerInfo;
import com.braverel.erpsupport.model.po.TCooperativeRecord;
import com.braverel.erpsupport.model.po.TransVouch;
import com.braverel.erpsupport.model.po.TransVouchs;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * 协同作业数据访问
 * 
 */
public class CooperativeWorkDao extends BaseDao {
	protected final Logger log = Logger.getLogger(CooperativeWorkDao.class);
	/**
	 * Pool used for the stored-procedure reads, CooperativeSaveRecord and the soft delete in
	 * deleteRecord.
	 */
	private BasicDataSource cogobuyDs;
	/**
	 * Pool used by getU8LedgerIP and getErpUserByAd.
	 */
	private BasicDataSource edpDs;
	

	/**
	 * Setter injection; until these are called, getU8LedgerIP returns "" and CooperativeSaveRecord
	 * returns null without opening a connection.
	 */
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
	/**
	 * 获取账套所在U8机器的IP
	 * @param ledger 账套号
	 * @return
	 * @throws Exception
	 */
	public String getU8LedgerIP(String ledger) throws Exception{
		// A null or empty ledger short-circuits to "" before any connection is taken.
		if(ledger==null||"".equals(ledger)){
			return "";
		}
		StringBuffer sb =new StringBuffer();
		List<Object> vList =new ArrayList<Object>();
		sb.append("SELECT   TargetServerIP ");
		// Only rows whose YEAR equals the current year on the database server's clock are
		// candidates.
		sb.append(" FROM edp.dbo.Buinformation where YEAR=year(GETDATE())  ");
		if(!StringUtil.isEmpty(ledger)){
			sb.append(" and U8ledger=?");
			vList.add(ledger);
		}
		
		if (null != edpDs) {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = edpDs.getConnection();
				// prepareCall is used for a plain SELECT; a CallableStatement is also a
				// PreparedStatement, so the positional setObject binding below works unchanged.
				ps = con.prepareCall(sb.toString());
				for (int i = 0; i < vList.size(); i++) {
					ps.setObject(i + 1, vList.get(i));
				}
				rs = ps.executeQuery();
				// Returns the IP of the first row only; the finally block still closes the result
				// set, statement and connection before the value leaves.
				while(rs.next()){
					return rs.getString("TargetServerIP");
				}
			} catch (SQLException e) {
				// The SQLException is rethrown as is, so callers see the driver's error; cleanup
				// still runs in finally.
				throw e;
			} finally {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			}
		}
		// Reached when edpDs is unset or no row matched the ledger for this year.
		return "";
	}
	
	/**
	 * Asks the procedure for a currency name. The message of the single returned row is the
	 * answer, and null comes back when zero or several rows arrive.
	 */
	public String getExchName(String fromLedger,String targetLedger,String fromNo) throws Exception{
		List<Object> parList = new ArrayList<Object>();
		parList.add(fromLedger);
		parList.add(targetLedger);
		parList.add(fromNo);
		// Parameter order fromLedger, targetLedger, fromNo must match the procedure's argument
		// order, since binding is positional.
		List<ProcedureResult> list=(List<ProcedureResult>)getProcedureData("CooperativeGetExchName",parList, ProcedureResult.class,cogobuyDs);
		if(list!=null&&list.size()==1){
			return list.get(0).getMsg();
		}
		return null;
	}
	/**
	 * 获取账套
	 * @param ledger
	 * @return 当前账套的年度
	 * @throws Exception
	 */
	@Deprecated
	public ProcedureResult getERPLedgerDB(String ledger) throws Exception {
		// Passes only the ledger code. The one returned row is handed back whole, and any other
		// row count yields null.
		List<Object> parList = new ArrayList<Object>();
		parList.add(ledger);
		List<ProcedureResult> list = (List<ProcedureResult>) getProcedureData(
				"GetERPLedgerDBNotOutput", parList, ProcedureResult.class,
				cogobuyDs);
		if (list != null && list.size() == 1) {
			return list.get(0);
		}
		return null;
	}
	/**
	 * 查询ERP用户信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<ErpUser> getErpUser() throws Exception {
		// The procedure takes no arguments, so the list stays empty; each row is mapped onto an
		// ErpUser.
		List<Object> parList = new ArrayList<Object>();
		return (List<ErpUser>) getProcedureData("GetERPUser", parList, ErpUser.class, cogobuyDs);
	}
	
	public List<BizADERPLogin> getErpUserByAd(String adUserId) throws Exception{
		List<Object> parList = new ArrayList<Object>();
		StringBuffer sb=new StringBuffer();
		// "where 1=1" lets the optional filter start with "and"; with an empty adUserId every
		// BizADERPLogin row is returned.
		sb.append("select  *  from b2bmaster.dbo.BizADERPLogin t where 1=1 ");
		if(!StringUtil.isEmpty(adUserId)){
			sb.append(" and t.ADUserid=?");
			parList.add(adUserId);
		}
		List<BizADERPLogin> list = (List<BizADERPLogin>) getSQLDataByDs(sb.toString(), parList, BizADERPLogin.class ,edpDs);
		return list;
	}
	
	/**
	 * /// 获取调拨单协同作业信息
	 * @param dispatch 调拨单实体类
	 * @param pageNo 当前页数
	 * @param pageSize 当前页的数据数量
	 * @return 调拨单协同作业信息
	 * @throws Exception
	 */	
	public List<DispatchList> getDispatchList(DispatchList dispatch, int pageNo, int pageSize) throws Exception{
		// Positional arguments are fromLedger, code, dlid, start date, end date, then pageNo and
		// pageSize, so paging happens inside the procedure.
		List<Object> parList = new ArrayList<Object>();
		parList.add(dispatch.getFromLedger());
		parList.add(dispatch.getCdlcode());
		parList.add(dispatch.getDlid());
		// Both date bounds use the same DateUtil format as getDispatchListCount, so a page and its
		// total are computed over the same range.
		parList.add(DateUtil.getDate(dispatch.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(dispatch.getEndDate(), 6)); 
		parList.add(pageNo);
		parList.add(pageSize);
		return (List<DispatchList>) getProcedureData("CooperativeSelectDispatchList",parList, DispatchList.class,cogobuyDs);
	}
	/**
	 * /// 获取调拨单数量
	 * @param dispatch 调拨单实体类
	 * @return 调拨单数量
	 * @throws Exception
	 */	
	public int getDispatchListCount(DispatchList dispatch) throws Exception{
		// Passes the same first five arguments as getDispatchList; the total is read from getCount
		// of the single row, and 0 is returned when zero or several rows come back.
		List<Object> parList = new ArrayList<Object>();
		parList.add(dispatch.getFromLedger());
		parList.add(dispatch.getCdlcode());
		parList.add(dispatch.getDlid());
		parList.add(DateUtil.getDate(dispatch.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(dispatch.getEndDate(), 6)); 
		List<DispatchList> list=(List<DispatchList>) getProcedureData("CooperativeSelectDispatchListCount",parList, DispatchList.class,cogobuyDs);
		if(list!=null&&list.size()==1){
			return list.get(0).getCount();
		}
		return 0;
	}
	
	/**
	 * 获取账套对应关系
	 * @param companyLedgerInfo
	 * @return
	 * @throws Exception
	 */
	public TCompanyLedgerInfo getCompanyLedgerInfoList(TCompanyLedgerInfo companyLedgerInfo) throws Exception{

		// Filters are built from non-empty fields only, and the values are trimmed; a null
		// argument leaves just the always-true "1<>2" clause.
		List<Object> vList =new ArrayList<Object>();
		StringBuffer sb =new StringBuffer(" from TCompanyLedgerInfo t ");	
		sb.append(" where 1<>2 ");	
		if(companyLedgerInfo!=null ){
			if(!StringUtil.isEmpty(companyLedgerInfo.getFromLedger())){
				sb.append(" and t.fromLedger=?");
				vList.add(companyLedgerInfo.getFromLedger().trim());
			}
			if(!StringUtil.isEmpty(companyLedgerInfo.getTargetLedger())){
				sb.append(" and t.targetLedger=?");
				vList.add(companyLedgerInfo.getTargetLedger().trim());
			}
		}
		// Newest addTime first, so the method returns the most recently added mapping, or null
		// when none matches.
		sb.append(" order by t.addTime desc ");
		List<TCompanyLedgerInfo> cliList=find(sb.toString(),vList.toArray(new Object[vList.size()]));
		if(cliList!=null &&cliList.size()>0){
			return cliList.get(0);
		}
		return null;
	}
	
	/**
	 * /// 获取调拨单作业明细信息
	 * @param ds 调拨单明细实体类
	 * @param pageNo 当前页数
	 * @param pageSize 当前页的数据数量
	 * @return 调拨单明细信息
	 * @throws Exception
	 */
	
	public List<DispatchLists> getDispatchDetailList(DispatchLists ds, int pageNo, int pageSize) throws Exception{
		// Only fromLedger, targetLedger and dlid reach the procedure; the details of one dispatch
		// header come back as one list.
		List<Object> parList = new ArrayList<Object>();
		parList.add(ds.getFromLedger());
		parList.add(ds.getTargetLedger());
		parList.add(ds.getDlid());
		return (List<DispatchLists>) getProcedureData("CooperativeSelectDispatchDetailList",parList, DispatchLists.class,cogobuyDs);
		
	}
	/**
	 * /// 获取其他入库单协同作业信息
	 * @param rd 其他出入库单实体类
	 * @param pageNo 当前页数
	 * @param pageSize 当前页的数据数量
	 * @return 其他出入库单协同作业信息
	 * @throws Exception
	 */	
	public List<RdRecord> getRdRecordList(RdRecord rd, int pageNo, int pageSize) throws Exception{
		// Same pattern as getDispatchList, with the forCooperative flag inserted between the end
		// date and the paging pair.
		List<Object> parList = new ArrayList<Object>();
		parList.add(rd.getFromLedger());
		parList.add(rd.getCcode());
		parList.add(rd.getId());
		parList.add(DateUtil.getDate(rd.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(rd.getEndDate(), 6)); 
		parList.add(rd.getForCooperative());
		parList.add(pageNo);
		parList.add(pageSize);
		return (List<RdRecord>) getProcedureData("CooperativeSelectRdRecordList",parList, RdRecord.class,cogobuyDs);
	}
	/**
	 * /// 获取其他出入库单协同作业条数
	 * @param rd 其他出入库单实体类
	 * @return 其他出入库单协同作业条数
	 * @throws Exception
	 */	
	public int getRdRecordListCount(RdRecord rd) throws Exception{
		// Mirrors the first six arguments of getRdRecordList so the total matches the paged list;
		// it returns 0 unless exactly one row comes back.
		List<Object> parList = new ArrayList<Object>();
		parList.add(rd.getFromLedger());
		parList.add(rd.getCcode());
		parList.add(rd.getId());
		parList.add(DateUtil.getDate(rd.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(rd.getEndDate(), 6)); 
		parList.add(rd.getForCooperative());
		List<RdRecord> list=(List<RdRecord>) getProcedureData("CooperativeSelectRdRecordListCount", parList, RdRecord.class,cogobuyDs);
		if(list!=null&&list.size()==1){
			return list.get(0).getCount();
		}
		return 0;
	}
	
	/**
	 * /// 获取入库单明细详情
	 * @param rds 入库单明细实体类
	 * @return 入库单明细详情
	 * @throws Exception
	 */
	
	public List<RdRecords> getRdRecordDetailList(RdRecords rds, int pageNo, int pageSize) throws Exception{
		// The detail rows are selected by source and target ledger plus header id and autoId.
		List<Object> parList = new ArrayList<Object>();
		parList.add(rds.getFromLedger());
		parList.add(rds.getTargetLedger());
		parList.add(rds.getId());
		parList.add(rds.getAutoId());
		return (List<RdRecords>) getProcedureData("CooperativeSelectRdRecordDetailList",parList, RdRecords.class,cogobuyDs);
	}
	
	/**
	 * 获取T_CooperativeRecord表的数据
	 * @param cRecord
	 * @return
	 * @throws Exception
	 */
	public List<TCooperativeRecord> getCooperativeRecord(TCooperativeRecord cRecord) throws Exception{
		// isDelete=0 hides rows soft-deleted by deleteRecord; each non-empty field of cRecord adds
		// one "and" condition.
		List<Object> vList =new ArrayList<Object>();
		StringBuffer sb =new StringBuffer(" from TCooperativeRecord t  ");	
		sb.append(" where isDelete=0 ");	
		if(cRecord!=null ){
			if(!StringUtil.isEmpty(cRecord.getFromNo())){
				sb.append(" and t.fromNo=?");
				vList.add(cRecord.getFromNo());
			}
			if(!StringUtil.isEmpty(cRecord.getFromId())){
				// The fromId filter also accepts rows whose fromId is null; for example fromId
				// "12" matches rows holding 12 as well as rows with no fromId.
				sb.append(" and (t.fromId=? or t.fromId is null)");
				vList.add(cRecord.getFromId());
			}
			if(!StringUtil.isEmpty(cRecord.getFromLedger())){
				sb.append(" and t.fromLedger=?");
				vList.add(cRecord.getFromLedger());
			}
			if(!StringUtil.isEmpty(cRecord.getTargetLedger())){
				sb.append(" and t.targetLedger=?");
				vList.add(cRecord.getTargetLedger());
			}
		}
		return  find(sb.toString(),vList.toArray(new Object[vList.size()]));
	}
	/**
	 * 协同操作的验证工作
	 * 
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	private String checkData(CooperativeParameter par,ProcedureResult cr,Statement st,ResultSet rs) throws Exception{
		//同一账套不能相互协同，522、151账套除外
		if (par.getFromLedger().equals(par.getTargetLedger()) && par.getFromLedger().equals("522") ||
			par.getFromLedger().equals(par.getTargetLedger())  && par.getFromLedger().equals("151") ||
			!par.getFromLedger().equals(par.getTargetLedger())) {
			//查看源数据和目标账套的年份是不是相同
			if (par.getFromLedgerYear() != null && par.getTargetLedgerYear() != null && par.getFromLedgerYear().equals(par.getTargetLedgerYear())) {
			}else{
				// A year mismatch replaces the message instead of appending to it and stops
				// further checks, so the caller sees only this reason.
				cr.setResultStatus(0);
				cr.setMsg("两个帐套工作的年度不一样,不能进行协同。" + par.getFromLedger() + "帐套工作在"+par.getFromLedgerYear() +"年度。"+ par.getTargetLedger() + "帐套工作在"+ par.getTargetLedgerYear()+"年度。");
				return null;
			}
			// Missing salesperson and department codes append to the message and let the checks
			// continue, so one call can collect several problems.
			if (StringUtil.isEmpty(par.getPersonCode())) {
				cr.setResultStatus(0);
				cr.setMsg(cr.getMsg()+"没有对应的业务员;");
			}
			if (StringUtil.isEmpty(par.getDeptCode())) {
				cr.setResultStatus(0);
				cr.setMsg(cr.getMsg()+"没有对应的部门;");
			}
			//查看源帐套是否有对应出库单
			StringBuffer sqlCheck = new StringBuffer();
			// A cooType of 1 finds the source outbound record by business code with type '32';
			// every other type uses the record code with type '09'. Both require bRdFlag=0.
			if(par.getCooType()==1){
				sqlCheck.append("select id from "+par.getFromLedgerDB()+"RdRecord where cBusCode='"+par.getFromNo()+"' and cVouchType='32' and bRdFlag=0");
			}else{
				sqlCheck.append("select id from "+par.getFromLedgerDB()+"RdRecord where cCode='"+par.getFromNo()+"' and cVouchType='09' and bRdFlag=0");
			}
			// Executing on the shared Statement closes its previous ResultSet under JDBC rules,
			// which is why rs is simply reassigned.
			rs = st.executeQuery(sqlCheck.toString());
			String fromRdId="";
			// If several rows match, the id of the last one read is kept.
			while(rs.next()){
				fromRdId = rs.getString("id");
			}
			if (StringUtil.isEmpty(fromRdId)) {
				cr.setResultStatus(0);
				cr.setMsg(cr.getMsg()+"发货单没有对应的出库单;");
			}else {
				//取到对应的出库单ID 
				cr.setFromRdId(fromRdId);
			}
			//查看目标帐套是否有来源出库单明细中的PartNo
			if (par.getCooType()==2) {
				// Lists the inventory codes on the source outbound detail lines that have no
				// Inventory row in the target ledger.
				sqlCheck = new StringBuffer("select rs.cInvCode from  "+par.getFromLedgerDB()+"RdRecords rs"+
										" where rs.id=(select id from "+par.getFromLedgerDB()+"RdRecord where cCode='"+par.getFromNo()+"' and cVouchType='09' and bRdFlag=0)"+
										" and not exists ( select 1 from  "+par.getTargetLedgerDB()+"Inventory i where i.cInvCode=rs.cInvCode)");
			}else {
				sqlCheck = new StringBuffer("select rs.cInvCode from  "+par.getFromLedgerDB()+"RdRecords rs"+
										" where rs.id=(select id from "+par.getFromLedgerDB()+"RdRecord where cBusCode='"+par.getFromNo()+"' and cVouchType='32' and bRdFlag=0)"+
										" and not exists ( select 1 from  "+par.getTargetLedgerDB()+"Inventory i where i.cInvCode=rs.cInvCode)");
			}
			rs = st.executeQuery(sqlCheck.toString());
			StringBuffer noInvCode = new StringBuffer();
			while(rs.next()){
				// The codes are joined with ";" as separators, e.g. "A1;B2;", and the whole string
				// goes into the error message.
				noInvCode.append(rs.getString("cInvCode")+";");
			}
			if (!StringUtil.isEmpty(noInvCode.toString())) {
				cr.setResultStatus(0);
				cr.setMsg(cr.getMsg()+"要导入的PartNo:"+noInvCode.toString()+"目标帐套没有"+";");
			}
			//查询目标帐套中是否已经存在对应的单据
			sqlCheck = new StringBuffer("select  ccode from " +par.getTargetLedgerDB() +"RdRecord where cMemo='"+par.getRemark()+"'");
			rs = st.executeQuery(sqlCheck.toString());
			String ccode = "";
			while(rs.next()){
				ccode = rs.getString("ccode");
			}
			if (!StringUtil.isEmpty(ccode) ) {
			}
		}else {
			// Reached when both ledgers are the same and are not one of the two exempted codes in
			// the comment above.
			cr.setResultStatus(0);
			cr.setMsg("同一帐套暂不能相互协同。");
			return null;
		}
		// The result reaches the caller only through cr's status, message and fromRdId.
		return null;
	}
	
	
	/**
	 * 生成目标帐套的单据号
	 * @return 生成的单据号
	 * @throws Exception
	 */
	@Deprecated
	private String createNo(CooperativeParameter par,ProcedureResult cr,Statement st,ResultSet rs) throws Exception{
		String cardnumber = "";		//生成单号的方案ID
		String Prefix1Rule = "";	//生成的方案码
		int    Prefix2Len  = -1;	//生成的年占位数目
		int    Prefix3Len  = -1;	//生成的月占位数目
		String  Glide      = "";	//是否按照年清零
		int    GlideLen    = 0;		//生成的单据号的位数（左补零得情况下）
		String GlideRule   = "";	//是否按照年清零的年范围 为年
		
		String rdyear = "";			//站位的年份值
		String rdmonth = "";		//占位的月
		
		String ccode = "";
		int autoid = -1;
		
		StringBuffer createNoSql = new StringBuffer();
		//取单号编码方案
		if (par.getCooType() == 2 ) {//其他入库单
			// Reads the numbering scheme for the target card, other inbound when cooType is 2 and
			// purchase inbound otherwise, together with the server's current year and month names.
			createNoSql.append("select cardnumber,isnull(Prefix1Rule,'') as Prefix1Rule,Prefix2Len,Prefix3Len,Glide,GlideLen,GlideRule,DATENAME(Year,GETDATE()) as rdyear,DATENAME(Month,GETDATE()) as rdmonth  from "
					+ par.getTargetLedgerDB() +"VoucherNumber  where  appname='库存管理' and cardname='其他入库单'");
		}else {//采购入库单
			createNoSql.append("select cardnumber,isnull(Prefix1Rule,'') as Prefix1Rule,Prefix2Len,Prefix3Len,Glide,GlideLen,GlideRule,DATENAME(Year,GETDATE()) as rdyear,DATENAME(Month,GETDATE()) as rdmonth  from "
					+ par.getTargetLedgerDB() +"VoucherNumber  where  appname='库存管理' and cardname='采购入库单'");
		}
		log.debug(createNoSql.toString());
		rs = st.executeQuery(createNoSql.toString());
		// The last matching row wins. If none exists, both prefix lengths stay -1, which produces
		// two error messages below.
		while(rs.next()){
			cardnumber =rs.getString("cardnumber");
			Prefix1Rule = rs.getString("Prefix1Rule");
			Prefix2Len  = rs.getInt("Prefix2Len");
			Prefix3Len  = rs.getInt("Prefix3Len");
			Glide       = rs.getString("Glide");
			GlideLen    = rs.getInt("GlideLen");
			GlideRule   = rs.getString("GlideRule");
			rdyear      = rs.getString("rdyear");
			rdmonth     = rs.getString("rdmonth");
		}
		String yearmonth = "";
		//按年、月占位数拼接单号前缀
		if (4 == Prefix2Len ){//年  
			yearmonth = rdyear;
		}else if (6 == Prefix2Len) {//年月
			yearmonth = rdyear +rdmonth;
		}else if (0 != Prefix2Len){
			cr.setResultStatus(0);
			cr.setMsg(cr.getMsg()+"生成单号时，Prefix2Len 不明确，请联系开发人员；");
		}
		if ( 2 == Prefix3Len ) {
			yearmonth = yearmonth + rdmonth;
		}else if (0 != Prefix3Len ) {
			cr.setResultStatus(0);
			cr.setMsg(cr.getMsg()+"生成单号时，Prefix3Len 不明确，请联系开发人员；");
		}
		// Checks the shared status, so a 0 set earlier by checkData also stops number generation
		// here and null is returned.
		if (cr.getResultStatus() == 0) {
			return null;
		}
		//按年清零的情况
		
		if ("日期".equals(Glide) && "年".equals(GlideRule)) {
			createNoSql = new StringBuffer("if not exists (select 1 from  "+par.getTargetLedgerDB()+"VoucherHistory  with (NOLOCK) "
						+ "Where  CardNumber='"+cardnumber+"' and cContent='"+Glide+"' and cContentRule='"+GlideRule+"' and cSeed='"+rdyear+"') begin"
						+ "     insert into  "+par.getTargetLedgerDB()+"VoucherHistory"
						+ "     (CardNumber,iRdFlagSeed,cContent,cContentRule,cseed,cNumber,bEmpty)"
						+"    select '"+cardnumber+"',NULL,'"+Glide+"','"+GlideRule+"','"+rdyear+"',1,0  end");
			log.debug(createNoSql.toString());
			st.execute(createNoSql.toString());
			
			// The highest counter for this card and year is chosen. With GlideLen 4 and cnumber 7,
			// cnumber+1 is 8, three zeros are padded, and ccode becomes Prefix1Rule + yearmonth +
			// "0008".
			createNoSql = new StringBuffer("select top 1 autoid,'"+Prefix1Rule+yearmonth+"'"+"+replicate('0',"+GlideLen+"-len(cnumber+1))+rtrim(ltrim(cnumber+1)) as ccode From "
											+par.getTargetLedgerDB()+"VoucherHistory  with (NOLOCK) Where  "
											+"  CardNumber='"+cardnumber+"' and cContent='"+Glide+"' and cContentRule='"+GlideRule+"' and cSeed='"+rdyear+"' order by cnumber desc");
			log.debug(createNoSql.toString());
			rs = st.executeQuery(createNoSql.toString());
			while(rs.next()){
				ccode = rs.getString("ccode"); 
				autoid= rs.getInt("autoid");
			}
		}else {
			//其他情况只按编码方案取流水号
			createNoSql = new StringBuffer("select top 1 autoid,'"+Prefix1Rule+yearmonth+"'"+"+replicate('0',"+GlideLen+"-len(cnumber+1))+rtrim(ltrim(cnumber+1)) as ccode From "
					+par.getTargetLedgerDB()+"VoucherHistory  with (NOLOCK) Where    CardNumber='"+cardnumber+"'");
			rs = st.executeQuery(createNoSql.toString());
			while(rs.next()){
				ccode = rs.getString("ccode");
				autoid= rs.getInt("autoid");
			}
		}

		// Advances the counter of the row just read so the number is taken; autoid stays -1 when
		// no history row was read.
		createNoSql = new StringBuffer("update  "+par.getTargetLedgerDB()+"VoucherHistory set cnumber=cnumber+1 Where  autoid="+autoid);
		st.execute(createNoSql.toString());
		// Returns "" when no history row produced a code.
		return ccode;
	}
	
	/**
	 * 在目标帐套插入采购入库单表头Rdrecord
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	private String insertRdRecord(CooperativeParameter par,ProcedureResult cr,Statement st,ResultSet rs) throws Exception{
		//货币汇率信息获取
		Float iExchRate = null ; 
		//本位币种
		String domesticcurrency = null;
		
		//记账汇率的折算方式
		Integer convertType = null;
		
		//税率信息
		Float   iTaxRate = null;
		
		//目标帐套本位币
		StringBuffer sql = new StringBuffer();
		// iotherused = -1 marks the domestic currency row of the target ledger.
		sql.append(" select cexch_name from "+par.getTargetLedgerDB()+" Foreigncurrency where iotherused =-1");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			domesticcurrency = rs.getString("cexch_name");
		}
		// bcal of the chosen currency is stored in cr as the conversion type.
		sql = new StringBuffer("select bcal from "+par.getTargetLedgerDB()+"Foreigncurrency where cexch_name='"+par.getExchName()+"'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			convertType = rs.getInt("bcal");
		}
		cr.setConvertType(convertType);
		//匯率管理 nflat
		if (domesticcurrency .equals(par.getExchName())) {
			iExchRate = 1f;
		}else{
			sql = new StringBuffer("select nflat from "+par.getTargetLedgerDB()+"Exch a WHERE a.itype = 2 and cexch_name='"+par.getExchName()+"'"+
								" and a.cdate =(select MAX(b.iperiod) from "+par.getTargetLedgerDB()+"Exch b where b.itype = 2 and b.cexch_name = a.cexch_name)");
			rs = st.executeQuery(sql.toString());
			while(rs.next()){
				iExchRate = rs.getFloat("nflat");
			}
		}
		cr.setExchRate(iExchRate);

		// Only cooType 1 reads the tax rate from the source dispatch header; other types record 0
		// in cr while the local value stays null, which concatenates as SQL NULL in the insert.
		if (par.getCooType() == 1) {//采购入库单
			// 查询来源数据库中的 调拨单表头
			sql = new StringBuffer("select  iTaxRate from "+par.getFromLedgerDB()+"DispatchList "+" where cDLCode ='"+par.getFromNo()+"'");
			rs = st.executeQuery(sql.toString());
			while(rs.next()){
				iTaxRate = rs.getFloat("iTaxRate");
			}
			cr.setItaxRate(iTaxRate);
		}else {//其他入库单
			cr.setItaxRate(0f);
		}
			
		//取目标帐套最近一张普通采购入库单的VT_ID
		Integer vtid = null;
		// VT_ID is copied from the newest ordinary-purchase record in the target ledger; with no
		// such record it stays null and is written as NULL.
		sql = new StringBuffer("select top 1  VT_ID from "+par.getTargetLedgerDB()+"RdRecord where cBusType='普通采购' and cSource='库存' order by ID desc");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			vtid = rs.getInt("VT_ID");
		}
		//内部调拨
		String cptcode = "0";// 采购类型编码
		// Falls back to "0" when the target ledger has no purchase type with that name.
		sql = new StringBuffer("select cPTCode from "+par.getTargetLedgerDB()+"PurchaseType where cPTName='内部转库'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			cptcode = rs.getString("cPTCode");
		}
		
		//收发类别编码
		String crdCode = "0";
		// Falls back to "0" when no receive/issue style with that name exists.
		sql = new StringBuffer("select cRdCode from "+par.getTargetLedgerDB()+"Rd_Style where cRdName='内部转库入库'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			crdCode = rs.getString("cRdCode");
		}
		
		//取得并占用目标帐套的表头ID
		Integer xrdid = null;//表头记录流水号
		// Reads the next header id for this target ledger, then writes it back so the following
		// caller gets a higher one; cr keeps it for the caller.
		sql = new StringBuffer("select ifatherid+1 as xrdid from ufsystem.dbo.ua_identity where cAcc_id='"+par.getTargetLedger()+
						"' and cVouchType='rd'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			xrdid = rs.getInt("xrdid");
		}
		cr.setXrdid(xrdid);		//记录xrdid的值
		sql = new StringBuffer("update ufsystem.dbo.ua_identity set ifatherid="+xrdid+" where cAcc_id='"+par.getTargetLedger()+
						"' and cVouchType='rd'");
		st.execute(sql.toString());
		
		// cCode comes from cr.getTargetNo(), so the generated number must already be stored in cr
		// before this insert runs.
		sql = new StringBuffer("insert into "+par.getTargetLedgerDB()+"Rdrecord"+												
                		" (ID,bRdFlag ,cVouchType ,cBusType ,cSource ,cWhCode ,dDate,cCode,cRdCode ,"+								
                		" cDepCode ,cPersonCode ,cPTCode ,cVenCode ,cMaker ,bpufirst,biafirst,vt_id,bisstqc,"+						
                		" iTaxRate ,iExchRate ,cExch_Name ,bomfirst,idiscounttaxtype,iswfcontrolled,"+
                		" dnmaketime,dnmodifytime,dnverifytime,bredvouch,bcredit,"+
                		" cHandler,dVeriDate,cMemo )"+	 									
 				" values ("+xrdid+",1,'01','普通采购','库存','"+par.getWarehouseCode()+"',CONVERT(varchar(100), GETDATE(), 23),'"
 									+cr.getTargetNo()+"','"+crdCode+"',"+															
 				"'"+par.getDeptCode()+"','"+par.getPersonCode()+"','"+cptcode+"','"+par.getVendorCode()															
				+"','"+par.getMarker()+"',0,0,"+vtid+",0,"+iTaxRate+","+iExchRate+",'"+par.getExchName()+"',0,'0',0,"																
				+ "getdate(), Null , Null ,0,'0',"																
				+ "null,null,'"+par.getRemark()+"')");
		st.execute(sql.toString());
		return null;
	}
	
	/**
	 * 在目标帐套插入其他入库单表头Rdrecord，cDefine2存入来源单号
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	private String insertRdRecordByRdRecord(CooperativeParameter par,ProcedureResult cr,Statement st,ResultSet rs) throws Exception{
		//货币汇率信息获取
		Float iExchRate = null ; 
		//本位币种
		String domesticcurrency = null;
		
		//记账汇率的折算方式
		Integer convertType = null;
		
		//税率信息
		Float   iTaxRate = null;
		
		//目标帐套本位币
		StringBuffer sql = new StringBuffer();
		// Domestic currency of the target ledger, compared later with the chosen currency to
		// decide the exchange rate.
		sql.append(" select cexch_name from "+par.getTargetLedgerDB()+" Foreigncurrency where iotherused =-1");//iotherused 代表本位币
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			domesticcurrency = rs.getString("cexch_name");
		}
		// For cooType 2 with no currency given, the source ledger's domestic currency is written
		// into par and used for the rest of the method.
		if (par.getCooType() == 2 && StringUtil.isEmpty(par.getExchName())) {
			sql = new StringBuffer(" select cexch_name from "+par.getFromLedgerDB()+" Foreigncurrency where iotherused =-1");// 源帐套的本位币
			rs = st.executeQuery(sql.toString());
			while(rs.next()){
				par.setExchName(rs.getString("cexch_name"));
			}
		}
		sql = new StringBuffer("select bcal from "+par.getTargetLedgerDB()+"Foreigncurrency where cexch_name='"+par.getExchName()+"'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			convertType = rs.getInt("bcal");
		}
		cr.setConvertType(convertType);
		//匯率管理 nflat
		if (domesticcurrency .equals(par.getExchName())) {
			iExchRate = 1f;
		}else{
			sql = new StringBuffer("select nflat from "+par.getTargetLedgerDB()+"Exch a WHERE a.itype = 2 and cexch_name='"+par.getExchName()+"'"+
									" and a.cdate =(select MAX(b.iperiod) from "+par.getTargetLedgerDB()+"Exch b where b.itype = 2 and b.cexch_name = a.cexch_name)");
			rs = st.executeQuery(sql.toString());
			while(rs.next()){
				iExchRate = rs.getFloat("nflat");
			}
		}
		cr.setExchRate(iExchRate);

		// 查询来源出库单的税率
		sql = new StringBuffer("select  iTaxRate from "+par.getFromLedgerDB()+"RdRecord "+" where cCode ='"+par.getFromNo()+"'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			iTaxRate = rs.getFloat("iTaxRate");
		}
		// A missing source tax rate records 0 in cr, while the insert still uses the local value,
		// which is then NULL.
		if (null != iTaxRate ) {
			cr.setItaxRate(iTaxRate);
		}else {
			cr.setItaxRate(0f);
		}
			
		//取目标帐套最近一张其他入库单的VT_ID
		Integer vtid = null;
		sql = new StringBuffer("select top 1  VT_ID from "+par.getTargetLedgerDB()+"RdRecord where cBusType='其他入库' and cSource='库存' order by ID desc");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			vtid = rs.getInt("VT_ID");
		}
		//其他入库单的单据类型
		String vouchType = "";			// 单据类型
		// The voucher type is looked up by its card name rather than hard-coded; it stays "" when
		// the name is absent.
		sql = new StringBuffer("select cVouchType from "+par.getTargetLedgerDB()+"VouchType where cVouchName='其他入库单'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			vouchType = rs.getString("cVouchType");
		}
		// The string "NULL" is concatenated unquoted, so the cPTCode column receives SQL NULL.
		String cptcode = "NULL";// 采购类型编码
		
		//取得并占用目标帐套的表头ID
		Integer xrdid = null;//表头记录流水号
		// Reserves the header id exactly as in insertRdRecord, via ua_identity read then update.
		sql = new StringBuffer("select ifatherid+1 as xrdid from ufsystem.dbo.ua_identity where cAcc_id='"+par.getTargetLedger()+
								"' and cVouchType='rd'");
		rs = st.executeQuery(sql.toString());
		while(rs.next()){
			xrdid = rs.getInt("xrdid");
		}
		cr.setXrdid(xrdid);		//记录xrdid的值
		sql = new StringBuffer("update ufsystem.dbo.ua_identity set ifatherid="+xrdid+" where cAcc_id='"+par.getTargetLedger()+
								"' and cVouchType='rd'");
		st.execute(sql.toString());
		
		// Unlike insertRdRecord, this insert also fills cDefine2 with the source number and uses a
		// fixed receive/issue code '15'.
		sql = new StringBuffer("insert into "+par.getTargetLedgerDB()+"Rdrecord"+												
	             		" (ID,bRdFlag ,cVouchType ,cBusType ,cSource ,cWhCode ,dDate,cCode,cRdCode ,"+								
	             		" cDepCode ,cPersonCode ,cPTCode ,cVenCode ,cMaker ,bpufirst,biafirst,vt_id,bisstqc,"+						
	             		" iTaxRate ,iExchRate ,cExch_Name ,bomfirst,idiscounttaxtype,iswfcontrolled,"+
	             		" dnmaketime,dnmodifytime,dnverifytime,bredvouch,bcredit,"+
	             		" cHandler,dVeriDate,cMemo,cDefine2 )"+	 									
	             		" values ("+xrdid+",1,'"+vouchType+"','其他入库','库存','"+par.getWarehouseCode()+"',CONVERT(varchar(100), GETDATE(), 23),'"
							+cr.getTargetNo()+"','15',"+															
	             		"'"+par.getDeptCode()+"','"+par.getPersonCode()+"',"+cptcode+","+par.getVendorCode()															
	 				+",'"+par.getMarker()+"',0,0,"+vtid+",0,"+iTaxRate+","+iExchRate+",'"+par.getExchName()+"',0,'0',0,"																
	 				+ "getdate(), Null , Null ,0,'0',"																
	 				+ "null,null,'"+par.getRemark()+"','"+par.getFromNo()+"')");
		
		st.execute(sql.toString());
		return null;
	}
	
	
	/**
	 * /// 执行调用存储过程CooperativeSaveRecord，保存待处理内容
	 * @param  par  CooperativeParameter数据实体类
	 * @param  result  ProcedureResult数据实体类  
	 * @return 带有存储过程返回信息的result，数据源为空时为null
	 * @throws Exception
	 */
	public ProcedureResult CooperativeSaveRecord(CooperativeParameter par, ProcedureResult result) throws Exception {
		// Returns null without calling the procedure when cogobuyDs is unset.
		if (null != cogobuyDs) {
			Connection con = null;
			CallableStatement ps = null;

			try {
				con = cogobuyDs.getConnection();
				// Nine positional arguments; the ninth is in/out, carrying the current message in
				// and the procedure's message back.
				ps = con.prepareCall("{call dbo.CooperativeSaveRecord(?,?,?,?,?,?,?,?,?)}");
				ps.setString(1, par.getFromLedger());
				ps.setString(2, par.getTargetLedger());
				ps.setString(3, par.getFromNo());
				ps.setString(4, result.getTargetNo());		
				ps.setString(5, par.getVendorCode());
				ps.setString(6, par.getOperator());
				ps.setString(7, par.getOperatorEmail());
				// cooType is sent as its decimal string, e.g. 2 becomes "2".
				ps.setString(8, par.getCooType()+"");
				ps.setString(9, result.getMsg());					//输入输出参数传递
				ps.registerOutParameter(9, java.sql.Types.NVARCHAR);//设为出参
				ps.execute();
				// The out value replaces result's message, and the same result object is returned
				// to the caller.
				result.setMsg(ps.getString(9));//出参赋值回去
				return result;	
			} catch (Exception e) {
				// Logs with the stack trace before rethrowing; finally still closes the statement
				// and connection.
				log.error("CooperativeSaveRecord failed", e);
				throw e;
			} finally {
				if (ps != null)
					ps.close();
				if (con != null)					
					con.close();

			}
		}
		return null;
	}
	
	
	
	/**
	 * /// 获取转换类型单协同作业信息
	 * @param t 转换类型单实体类
	 * @param pageNo 当前页数
	 * @param pageSize 当前页的数据数量
	 * @return 转换类型单协同作业信息
	 * @throws Exception
	 */	
	public List<TransVouch> getTransVouch(TransVouch t, int pageNo, int pageSize) throws Exception{
		// Same pattern as getDispatchList, with ctvCode and id as the document keys before the
		// date range and paging pair.
		List<Object> parList = new ArrayList<Object>();
		parList.add(t.getFromLedger());
		parList.add(t.getCtvCode());
		parList.add(t.getId());
		parList.add(DateUtil.getDate(t.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(t.getEndDate(), 6)); 
		parList.add(pageNo);
		parList.add(pageSize);
		return (List<TransVouch>) getProcedureData("CooperativeSelectTransVouch",parList, TransVouch.class,cogobuyDs);
	}
	/**
	 * /// 获取转换类型单条数
	 * @param t 转换类型单实体类
	 * @return 转换类型单条数
	 * @throws Exception
	 */	
	public int getTransVouchCount(TransVouch t) throws Exception{
		// Mirrors the first five arguments of getTransVouch; it returns 0 unless exactly one row
		// comes back.
		List<Object> parList = new ArrayList<Object>();
		parList.add(t.getFromLedger());
		parList.add(t.getCtvCode());
		parList.add(t.getId());
		parList.add(DateUtil.getDate(t.getStartDate(), 6)); 
		parList.add(DateUtil.getDate(t.getEndDate(), 6)); 
		List<TransVouch> list=(List<TransVouch>) getProcedureData("CooperativeSelectTransVouchCount",parList, TransVouch.class,cogobuyDs);
		if(list!=null&&list.size()==1){
			return list.get(0).getCount();
		}
		return 0;
	}
	
	/**
	 *  查询转换类型单，明细信息
	 * @param ds
	 * @return
	 * @throws Exception
	 */
	public List<TransVouchs> getTransVouchs(TransVouchs ds, int pageNo, int pageSize) throws Exception{
		// The details of one transfer are selected by source ledger, target ledger and header id.
		List<Object> parList = new ArrayList<Object>();
		parList.add(ds.getFromLedger());
		parList.add(ds.getTargetLedger());
		parList.add(ds.getId());
		return (List<TransVouchs>) getProcedureData("CooperativeSelectTransVouchs",parList, TransVouchs.class,cogobuyDs);
		
	}
	
	public void deleteRecord(TCooperativeRecord cRecord) throws Exception{
		// Soft delete: every record with this fromNo and fromLedger is flagged, whatever its
		// target ledger, and getCooperativeRecord then skips those rows.
		List<Object> vList =new ArrayList<Object>();
		StringBuffer sb =new StringBuffer();
		sb.append("update T_CooperativeRecord set isDelete=1 where fromNo=?  and fromLedger=?");
		vList.add(cRecord.getFromNo());	
		vList.add(cRecord.getFromLedger());	
		executeSQLByDs(sb.toString(), vList, cogobuyDs);
	}
}
