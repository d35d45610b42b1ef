/*
 * DAO for Check built on FlowEntityDao with entity name Check and table T_Check; its list query
 * passes createUserName and title to the base like helper, and findById loads a check with its
 * lazy links.
 */
package com.braverel.performance.dao;

import com.braverel.approval.dao.FlowEntityDao;
import com.braverel.performance.po.Check;
import com.braverel.performance.po.CheckDetail;

import java.util.HashMap;

import org.hibernate.Hibernate;

/**
 * 绩效考核 Dao
 */
public class CheckDao extends FlowEntityDao<Check> {

	public CheckDao() {
		super("Check", "T_Check");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, Check check, HashMap<String, Object> map) {
		like(sb, map, "createUserName", check.getCreateUserName());
		like(sb, map, "title", check.getTitle());
	}

	/**
	 * 考核及其任务卡、各项评分和评分对应的任务
	 */
	public Check findById(Integer id) throws Exception {
		// A null id returns null without a lookup; the initialise calls then load the task card
		// and each detail's task card detail while the session is open.
		Check object = id == null ? null : (Check) get(Check.class, id);
		if (object != null) {
			Hibernate.initialize(object.getTaskCard());
			for (CheckDetail detail : object.getDetails()) {
				Hibernate.initialize(detail.getTaskCardDetail());
			}
		}
		return object;
	}
}
