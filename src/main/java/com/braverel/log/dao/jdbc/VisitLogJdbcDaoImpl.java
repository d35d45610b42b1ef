/*
 * JDBC side of the visit-log DAO: it answers the popular-path count with a plain SQL query, and
 * the other operations it overrides throw UnsupportedOperationException, so loads, saves and
 * excluded-path reads must go through the Hibernate bean.
 */
package com.braverel.log.dao.jdbc;

import com.braverel.approval.dao.jdbc.GenericDaoImpl;
import com.braverel.log.dao.VisitLogDao;
import com.braverel.log.po.ExcludePath;
import com.braverel.log.po.PathMap;

import java.util.Calendar;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * 访问日志的统计查询；保存和读取由 Hibernate 实现（visitLogDao）负责
 */
public class VisitLogJdbcDaoImpl extends GenericDaoImpl implements VisitLogDao {

	@Override
	public List<PathMap> getPopularVisit(Integer userId, int months) {
		// The cutoff is now minus the given number of calendar months at the current time of day;
		// for example months 3 on the 15th of May gives the 15th of February, and months 0 leaves
		// the cutoff at this instant.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -months);
		StringBuffer sb = new StringBuffer();
		// The T-SQL top clause keeps only the ten most visited paths; the count alias lets
		// BeanPropertyRowMapper fill PathMap.count, and path fills PathMap.path.
		sb.append("select top 10 path, count(*) as count from T_VisitLog where userId = ? and visitTime >= ?");
		sb.append(" group by path order by count(*) desc");
		// Parameters bind in placeholder order, user id first and then the cutoff date.
		return getTemplate().query(sb.toString(), new Object[] { userId, from.getTime() }, new BeanPropertyRowMapper<PathMap>(PathMap.class));
	}

	@Override
	public List<ExcludePath> getAllExcludePath() {
		throw new UnsupportedOperationException("visitLogDao reads the excluded paths");
	}

	@Override
	public <T> T save(T entity) {
		throw new UnsupportedOperationException("visitLogDao saves the visits");
	}

	@Override
	public Object get(Integer id) {
		throw new UnsupportedOperationException("visitLogDao reads the visits");
	}

	@Override
	public void update(Object entity) {
		throw new UnsupportedOperationException("visitLogDao saves the visits");
	}
}
