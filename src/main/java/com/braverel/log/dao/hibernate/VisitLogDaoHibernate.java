/*
 * Hibernate side of the visit-log DAO: loads a VisitLog by id and every ExcludePath row, while the
 * popular-path statistic is refused here and served by the JDBC implementation instead.
 */
package com.braverel.log.dao.hibernate;

import com.braverel.db.dao.BaseDao;
import com.braverel.log.dao.VisitLogDao;
import com.braverel.log.po.ExcludePath;
import com.braverel.log.po.PathMap;
import com.braverel.log.po.VisitLog;

import java.util.List;

@SuppressWarnings("unchecked")
public class VisitLogDaoHibernate extends BaseDao implements VisitLogDao {

	@Override
	public Object get(Integer id) {
		return getHibernateTemplate().get(VisitLog.class, id);
	}

	@Override
	public List<ExcludePath> getAllExcludePath() {
		return (List<ExcludePath>) getHibernateTemplate().find("from ExcludePath");
	}

	@Override
	public List<PathMap> getPopularVisit(Integer userId, int months) {
		// Calling this on the Hibernate bean always throws.
		throw new UnsupportedOperationException("visitLogJdbcDao counts the visits");
	}
}
