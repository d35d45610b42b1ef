/*
 * Runs read-only aggregate SQL through the inherited template. Three queries cover one customer's
 * T_Dispatch rows between two dates, both bounds inclusive, so an end at midnight drops rows later
 * that day. A fourth looks up one date in T_TransactionRecords.
 */
package com.braverel.approval.dao.jdbc;

import com.braverel.approval.dao.DispatchDao;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DispathDaoImpl extends GenericDaoImpl implements DispatchDao {
	
	/**
	 * Returns one map per year and month that has dispatches, keyed year, month and sum, oldest
	 * first; dispatches only in January and March give two maps and no February entry.
	 */
	@Override
	public List<Map<String, Object>> dispatchTotalMoneyCount(
			Integer customId, Date start, Date end) {
		String sql = "SELECT year(d.dispatchDate) year,month(d.dispatchDate) month,SUM(d.payment) sum from T_Dispatch d "
				+ "where d.customerId=? and d.dispatchDate>=? and d.dispatchDate<=? "
				+ "GROUP BY year(d.dispatchDate),month(d.dispatchDate) order by year(d.dispatchDate) asc,month(d.dispatchDate) asc ";
		return this.getTemplate().queryForList(sql,new Object[]{customId,start,end});
	}

	@Override
	public Integer dispatchCount(Integer customId, Date start, Date end) {
		String sql = "SELECT count(d.id) count from T_Dispatch d "
				+ "where d.customerId=? and d.dispatchDate>=? and d.dispatchDate<=? ";
		return this.getTemplate().queryForInt(sql,new Object[]{customId,start,end});
	}

	@Override
	public Double dispatchTotalMoney(Integer customId, Date start, Date end) {
		// SUM over no matching rows is SQL NULL, not zero.
		String sql="SELECT SUM(d.payment) sum from T_Dispatch d where d.customerId=? and d.dispatchDate>=? and d.dispatchDate<=? ";
		return this.getTemplate().queryForObject(sql, new Object[]{customId,start,end},Double.class);
	}

	@Override
	public Date getVouchDate(Integer customId, String dispatchNo) {
		// With several matching rows, no ORDER BY fixes which one comes first; with none, null is
		// returned.
		String sql="SELECT vouchDate from T_TransactionRecords d where d.customerId=?  and d.dispatchNo=? and d.approachType='9P'";
		List<Date> temp=this.getTemplate().queryForList(sql, new Object[]{customId,dispatchNo},Date.class);
		if(null!=temp&&temp.size()>0){
			return temp.get(0);
		}
		return null;
	}

	
}
