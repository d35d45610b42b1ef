package com.braverel.log.dao;

import com.braverel.approval.dao.GenericDao;
import com.braverel.log.po.ExcludePath;
import com.braverel.log.po.PathMap;

import java.util.List;

/**
 * 访问日志；Hibernate 实现（bean visitLogDao）保存日志、读排除路径，JDBC 实现（bean visitLogJdbcDao）做统计
 */
public interface VisitLogDao extends GenericDao {

	List<ExcludePath> getAllExcludePath();

	/** 用户最近 months 个月访问最多的路径（前 10 个） */
	List<PathMap> getPopularVisit(Integer userId, int months);
}
