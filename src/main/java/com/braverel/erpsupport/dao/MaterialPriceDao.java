/*
 * Reads material unit prices and ledger exchange rates through stored procedures on the edp data
 * source, and lists all ledger records through Hibernate. The procedure methods hand a positional
 * parameter list and a result class to the inherited getProcedureData.
 */
package com.braverel.erpsupport.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TLedger;
import com.braverel.erpsupport.model.po.Exch;
import com.braverel.erpsupport.model.po.MaterialPrice;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

public class MaterialPriceDao extends BaseDao {
	private BasicDataSource edpDs;

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
	
	/**
	 * 根据账套、存货代码、批次基本信息查询材料单价
	 * <br>SP：ERdTransGetPriceV2
	 * <br>数据源：edp
	 * 
	 * @param ledger		账套
	 * @param cinvCode		存货代码
	 * @param cbatch		批次
	 * @param cwhCode		仓库代码
	 * @param isQuickQuery	是否快速查询
	 */
	public List<MaterialPrice> findMaterialPrice(String ledger, String cinvCode, String cbatch, String cwhCode, int isQuickQuery) throws Exception {
		List<MaterialPrice> MaterialPriceList = new ArrayList<MaterialPrice>();
		
		// Quick mode passes ledger unchanged in one call. Otherwise ledger is split on commas with
		// one call per ledger, e.g. "A,B" gives two calls whose rows are appended A first.
		if(isQuickQuery==1){
			List<Object> parList;
			parList = new ArrayList<Object>();
			parList.add(ledger);
			parList.add(cinvCode);
			// Warehouse code goes before batch here, the reverse of the method's own parameter
			// order.
			parList.add(cwhCode);
			parList.add(cbatch);
			MaterialPriceList.addAll((List) getProcedureData(
					"B2bMaster.dbo.ERdTransGetPriceV2", parList, MaterialPrice.class, edpDs));
		}else{
			String[] ledgers = ledger.split(",");
			
			for (int i = 0; i <ledgers.length; i++) {
				List<Object> parList;
				parList = new ArrayList<Object>();
				parList.add(ledgers[i]);
				parList.add(cinvCode);
				parList.add(cwhCode);
				parList.add(cbatch);
				MaterialPriceList.addAll((List) getProcedureData(
						"B2bMaster.dbo.ERdTransGetPriceV2", parList, MaterialPrice.class, edpDs));
			}
		}
		return MaterialPriceList;
	}

	/**
	 * 查看账套的汇率
	 * <br>SP：EExchBase
	 * <br>数据源：edp
	 * @param ledger	账套
	 * @param month		期间
	 */
	public List<Exch> findExchList(String ledger,String month) throws Exception{
		List<Object> parList;
		parList = new ArrayList<Object>();
		parList.add(ledger);
		// Ledger then period, in the procedure's positional order.
		parList.add(month);
		return (List)getProcedureData("B2bMaster.dbo.EExchBase",parList,Exch.class,edpDs);
	}
	
	/**
	 * 查询所有账套信息
	 */
	public List<TLedger> findLedger() {
		// Opens its own session from the factory and releases it in finally, so it is handed back
		// even when the query throws.
		Session session = getHibernateTemplate().getSessionFactory()
				.openSession();
		try {
			Query query = session.createQuery("from TLedger order by ledger");
			List<TLedger> list = query.list();
			return list;
		} finally {
			releaseSession(session);
		}
	}

}
