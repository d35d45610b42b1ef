/*
 * Reads and edits task cards through BaseDao. findById returns the card with its lazy line list
 * already loaded. updateDetail lets only the card's creator change a line's non-null fields, and
 * addDetail saves a new line as given.
 */
package com.braverel.performance.service.impl;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.po.TaskCardDetail;
import com.braverel.performance.service.ITaskCardService;

import org.hibernate.Hibernate;

/**
 * 任务卡ServiceImpl
 */
public class TaskCardServiceImpl implements ITaskCardService {

	private BaseDao baseDao;

	/**
	 * 任务卡及其明细
	 */
	@Override
	public TaskCard findById(Integer id) throws Exception {
		// A null id returns null without a query.
		TaskCard taskCard = id == null ? null : (TaskCard) baseDao.get(TaskCard.class, id);
		if (taskCard != null) {
			// The lazy details are loaded while the session is open, so the list can still be read
			// after it closes.
			Hibernate.initialize(taskCard.getDetails());
		}
		return taskCard;
	}

	/**
	 * 修改明细：只改页面提交了的字段，只有任务卡创建人能改
	 */
	@Override
	public void updateDetail(TaskCardDetail detail, TUser user) throws Exception {
		// A null detail or a null id is treated as a missing line.
		TaskCardDetail old = detail == null || detail.getId() == null ? null : (TaskCardDetail) baseDao.get(TaskCardDetail.class, detail.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("任务明细不存在");
		}
		TaskCard card = (TaskCard) baseDao.get(TaskCard.class, old.getMainId());
		// A line whose card no longer exists is refused the same way as a non-owner. user must be
		// non-null and have an id.
		if (card == null || !user.getId().equals(card.getCreateUserId())) {
			throw new IllegalSqlParameterException("权限不够");
		}
		// Only non-null values are copied, so none of these fields can be cleared here.
		if (detail.getContent() != null) old.setContent(detail.getContent());
		if (detail.getTarget() != null) old.setTarget(detail.getTarget());
		if (detail.getWeight() != null) old.setWeight(detail.getWeight());
		baseDao.saveOrUpdate(old);
	}

	@Override
	public void addDetail(TaskCardDetail detail) throws Exception {
		// The line is saved as given, with no owner check, so mainId must already point at the
		// intended card.
		baseDao.save(detail);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
