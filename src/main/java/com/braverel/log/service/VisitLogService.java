package com.braverel.log.service;

import com.braverel.log.po.PathMap;
import com.braverel.log.po.VisitLog;

import java.util.List;
import java.util.Set;

/**
 * 访问日志
 */
public interface VisitLogService {

	/** 保存访问日志，排除路径不记录 */
	VisitLog saveVisitLog(VisitLog log);

	/** 不记录日志的路径 */
	Set<String> getAllExcludePath();

	/** 用户最近几个月访问最多的路径 */
	List<PathMap> getPopularVisit(Integer userId, int months);
}
