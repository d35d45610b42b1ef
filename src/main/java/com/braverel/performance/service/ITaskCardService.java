/*
 * Declares loading a task card with its lines, and adding or editing single lines.
 */
package com.braverel.performance.service;

import com.braverel.db.po.TUser;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.po.TaskCardDetail;

/**
 * 任务卡 Service
 */
public interface ITaskCardService {

	public TaskCard findById(Integer id) throws Exception;

	/**
	 * Only the card's creator may edit a line.
	 */
	public void updateDetail(TaskCardDetail detail, TUser user) throws Exception;

	public void addDetail(TaskCardDetail detail) throws Exception;
}
