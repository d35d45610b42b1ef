/*
 * Builds HQL queries over Recruit and Interview records from whichever filter fields are set on a
 * sample object, then counts the matches or returns one page of them. Each public count and list
 * pair calls the same private converQuerySQL overload. That overload appends "and ..." clauses to
 * a StringBuffer and fills a named-parameter map in step, so a count and its page always use the
 * same filters. Interviews for one recruit are instead read with native SQL through a separately
 * injected data source. Sessions are taken with getSession and handed back with releaseSession.
 */
package com.braverel.hrEmp.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;

public class RecruitDao extends BaseDao {

	/**
	 * Injected through setCogobuyDs and read only by findInterviewByReId, which runs its native
	 * SQL against it instead of the session's connection.
	 */
	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * Counts distinct recruit ids under the filters. The "1=1" base condition lets every filter
	 * clause begin with "and", whether or not other filters are set.
	 */
	public Long findCount(Recruit recruit) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from Recruit t where 1=1");
		converQuerySQL(sb, recruit, map);
		return queryCount(sb, map);
	}

	/**
	 * Returns one page of matching recruits, newest createTime first. Passing -1 for pageNo or
	 * pageSize skips paging and returns every match.
	 */
	public List<Recruit> findList(Recruit recruit, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		sb.append("select distinct t from Recruit t where 1=1 ");
		converQuerySQL(sb, recruit, map);
		sb.append(" order by t.createTime desc");

		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * A null recruit adds nothing, so the query stays unfiltered. Each set field adds a clause
	 * whose named parameter must match the key put in the map.
	 */
	private void converQuerySQL(StringBuffer sb, Recruit recruit,
			HashMap<String, Object> map) {
		if (recruit == null) {
			return;
		}
		if (recruit.getStartDate() != null) {
			sb.append(" and t.approvalTime >= :startDate");
			map.put("startDate", recruit.getStartDate());
		}
		if (recruit.getEndDate() != null) {
			sb.append(" and t.approvalTime  < :endDate");
			// The end bound is strict (<) and is compared against the value getDateByCon derives
			// from endDate with offset 1, not against endDate itself.
			map.put("endDate", CommonUtil.getDateByCon(recruit.getEndDate(), 1));
		}
		// A substring match: "dev" is bound as "%dev%", so any positionName containing it
		// qualifies.
		if(!StringUtil.isEmpty(recruit.getPositionName())){
			sb.append(" and t.positionName like :positionName escape '@'");
			map.put("positionName", "%"+recruit.getPositionName()+"%");			
		}
		if(!StringUtil.isEmpty(recruit.getDeptName())){
			sb.append(" and t.deptName like :deptName escape '@'");
			map.put("deptName", "%"+recruit.getDeptName()+"%");			
		}
	}

	private List<Recruit> queryCaList(StringBuffer sb,
			HashMap<String, Object> map, int pageNo, int pageSize)
			throws Exception {
		Session session = this.getSession();
		try {
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);

		// Paging is 1-based and needs both values set. With pageNo 3 and pageSize 20, the first 40
		// rows are skipped and up to 20 are returned.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<Recruit> list = query.list();
		return list;
		} finally {
			this.releaseSession(session);
		}
	}

	/**
	 * A null id returns null without opening a session. uniqueResult gives the single row with
	 * that id, or null when none exists.
	 */
	public Recruit findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select ca from Recruit ca ");
		sb.append(" where ca.id = :id");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		Recruit object = (Recruit) query.uniqueResult();
		this.releaseSession(session);
		return object;
	}

	public List<Interview> findInterviewByReId(Integer recruitId)
			throws Exception {

		StringBuffer sb = new StringBuffer();

		List<Object> vList = new ArrayList<Object>();
		// Native SQL on table T_HrEmp_Interview selects only id and name, with recruitId bound to
		// the single ? placeholder from vList. The result is cast to List<Interview>.
		sb.append("select id,name from T_HrEmp_Interview where recruitId =? ");
		vList.add(recruitId);

		return (List<Interview>) this.getSQLDataByDs(sb.toString(), vList,
				Interview.class, cogobuyDs);
	}

	/**
	 * Same pattern as the Recruit count. The fixed isPool=1 condition comes first, so filter
	 * clauses can append "and ..." after it.
	 */
	public Long findCount(Interview interview) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from Interview t where t.isPool=1 ");
		converQuerySQL(sb, interview, map);
		return queryCount(sb, map);
	}

	public List<Interview> findList(Interview interview, int pageNo, int pageSize)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from Interview t  where t.isPool=1 ");
		converQuerySQL(sb, interview, map);
		// Pooled interviews are listed with the most recent intoPoolTime first.
		sb.append(" order by t.intoPoolTime desc ");
		return queryCaListforInterview(sb, map, pageNo, pageSize);
	}

	private void converQuerySQL(StringBuffer sb, Interview interview,HashMap<String, Object> map) {
		if (interview == null) {
			return;
		}
		if (interview.getStartDate() != null) {
			sb.append(" and t.intoPoolTime >= :startDate");
			map.put("startDate", interview.getStartDate());
		}
		if (interview.getEndDate() != null) {
			sb.append(" and t.intoPoolTime  < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(interview.getEndDate(), 1));
		}
		// education is matched exactly after trimming, unlike the other text filters, which wrap
		// their value in % for substring matches.
		if(!StringUtil.isEmpty(interview.getEducation())){
			sb.append(" and t.education =:education ");
			map.put("education", interview.getEducation().trim());
		}
		if(!StringUtil.isEmpty(interview.getMajor())){
			sb.append(" and t.major like :major escape '@'");
			map.put("major", "%"+interview.getMajor()+"%");
		}
		if(!StringUtil.isEmpty(interview.getName())){
			sb.append(" and t.name like :name escape '@'");
			map.put("name", "%"+interview.getName()+"%");
		}
		if(!StringUtil.isEmpty(interview.getDept())){
			sb.append(" and t.dept like :dept escape '@'");
			map.put("dept", "%"+interview.getDept()+"%");
		}
		if(!StringUtil.isEmpty(interview.getPositionName())){
			sb.append(" and t.positionName like :positionName escape '@'");
			map.put("positionName", "%"+interview.getPositionName()+"%");
		}
		if(!StringUtil.isEmpty(interview.getReportStatus())){
			sb.append(" and t.reportStatus like :reportStatus escape '@'");
			map.put("reportStatus", "%"+interview.getReportStatus()+"%");
		}
	}

	private List<Interview> queryCaListforInterview(StringBuffer sb,
			HashMap<String, Object> map, int pageNo, int pageSize)
			throws Exception {
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		// Uses the same 1-based paging rule as queryCaList; -1 in either argument returns all
		// rows.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<Interview> list = query.list();
		this.releaseSession(session);
		return list;
	}

}
