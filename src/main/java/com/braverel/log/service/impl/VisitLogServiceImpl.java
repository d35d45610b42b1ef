/*
 * Saves visit logs unless their path is in the exclude set. That set is read once from the DAO and
 * kept in the shared Cache under "Exclude_paths", and later calls reuse it until the cache entry
 * is gone. Popular-visit queries go to a second DAO, visitLogJdbcDao, which is injected
 * separately.
 */
package com.braverel.log.service.impl;

import com.braverel.approval.dao.GenericDao;
import com.braverel.approval.service.impl.GenericServiceImpl;
import com.braverel.log.Cache;
import com.braverel.log.dao.VisitLogDao;
import com.braverel.log.po.ExcludePath;
import com.braverel.log.po.PathMap;
import com.braverel.log.po.VisitLog;
import com.braverel.log.service.VisitLogService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 完成访问日志的保存功能
 * 
 */
public class VisitLogServiceImpl extends GenericServiceImpl implements VisitLogService {
	
	private static final String EXCLUDE_PATHS = "Exclude_paths";

	private VisitLogDao visitLogDao;
	
	private VisitLogDao visitLogJdbcDao;

	public void setVisitLogDao(VisitLogDao visitLogDao) {
		this.visitLogDao = visitLogDao;
	}

	public void setVisitLogJdbcDao(VisitLogDao visitLogJdbcDao) {
		this.visitLogJdbcDao = visitLogJdbcDao;
	}

	@Override
	protected GenericDao getDao() {
		return visitLogDao;
	}

	@Override
	public VisitLog saveVisitLog(VisitLog log) {
		Set<String> excludePaths = getAllExcludePath();
		// An excluded log is returned as passed in, without being saved.
		if (!excludePaths.contains(log.getPath())) {
			return save(log);
		}
		return log;
	}

	@Override
	public Set<String> getAllExcludePath() {
		Set<String> result =  (Set<String>) Cache.getInstance().getCache().get(EXCLUDE_PATHS);
		// On a cache miss the set is rebuilt; a null DAO result caches an empty set, so the DAO is
		// not queried again.
		if(null == result){
			List<ExcludePath> exPaths =visitLogDao.getAllExcludePath();
			result = new HashSet<>();
			if(null != exPaths)
				for(ExcludePath ex : exPaths){
					result.add(ex.getPath());
				}
			Cache.getInstance().getCache().put(EXCLUDE_PATHS, result);
		}
		return result;
	}

	@Override
	public List<PathMap> getPopularVisit(Integer userId, int months) {
		return visitLogJdbcDao.getPopularVisit(userId, months);
	}
}
