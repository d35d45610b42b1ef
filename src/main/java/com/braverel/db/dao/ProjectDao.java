/*
 * ProjectDao reads and maintains project records through Hibernate, using HQL for entity queries
 * and native SQL for counts, role grants and reporting lookups. The search methods take a TProject
 * as a filter: each populated field appends a clause and, when it uses a "?" placeholder, pushes
 * its value onto vList in the same order so positional parameters line up. create and
 * updateProject save the project, rebuild its TProjectReUser link rows from three comma-separated
 * id strings, and grant every related user a role chosen by typeCode. The reporting methods query
 * through cogobuyDs to find report users, then load the status-0 projects each one leads, follows
 * or reports on.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TProject;
import com.braverel.db.po.TProjectAttachment;
import com.braverel.db.po.TProjectReUser;
import com.braverel.db.po.TProjectRemark;
import com.braverel.db.po.TProjectType;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;

public class ProjectDao extends BaseDao {

	/**
	 * Data source handed to getSQLDataByDs by projectReportUser and the findAll* methods; those
	 * calls use whatever setCogobuyDs stored, so it has to be set before they run.
	 */
	private BasicDataSource cogobuyDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	/**
	 * Builds one HQL string and a parallel parameter list: a clause that appends "?" must add
	 * exactly one value to vList, or every later parameter shifts. queryTProjectListCount repeats
	 * these filters in native SQL, so a change here needs the same change there for the counts to
	 * match the pages.
	 */
	public List<TProject> queryTProjectList(TProject project,int pageNo,int pageSize) throws Exception{
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TProject t  left join fetch t.personChargeTUser p  left join fetch t.createTUser left join fetch t.followerTUser   left join fetch t.projectReUsers ru");
		// Status 1 is what delProject writes, so removed projects never appear.
		sb.append(" where t.status!=1 ");
		if(project!=null){
			if(project.getId()!=null){
				sb.append(" and t.id=?");
				vList.add(project.getId());
			}
			// typeCode "P" keeps only code P001 and "B" keeps every other code; any other value,
			// e.g. "X", adds no type filter.
			if(!StringUtil.isEmpty(project.getTypeCode()) && "P".equals(project.getTypeCode())){
				sb.append(" and  t.typeCode='P001'");
			}
			if(!StringUtil.isEmpty(project.getTypeCode()) && "B".equals(project.getTypeCode())){
				sb.append(" and  t.typeCode!='P001'");
			}
			if(project.getStartTime()!=null){
				sb.append(" and t.startTime >= ? ");
				vList.add(project.getStartTime());
			}
			
			if(project.getEndTime()!=null){
				sb.append(" and  t.startTime <= ? ");
				vList.add(project.getEndTime());
			}
			
			if(project.getPersonChargeTUser()!=null && !StringUtil.isEmpty(project.getPersonChargeTUser().getName())){
				sb.append(" and (p.name like ?");
				vList.add("%"+project.getPersonChargeTUser().getName()+"%");
				sb.append(" or p.enName like ?)");
				vList.add("%"+project.getPersonChargeTUser().getName()+"%");
			}
			if(project.getPersonCharge()!=null){
				sb.append(" and  t.personCharge = ? ");
				vList.add(project.getPersonCharge());
			}
			// A status of -1 is treated like null, so no status clause is added.
			if(project.getStatus()!=null && project.getStatus()!=-1){
				sb.append(" and  t.status=? ");
				vList.add(project.getStatus());
			}
			if(project.getRemindCycle()!=null){
				sb.append(" and  t.remindCycle=? ");
				vList.add(project.getRemindCycle());
			}
			// noticeTime is a second upper bound on startTime; with endTime also set, both limits
			// apply and the earlier one wins.
			if(project.getNoticeTime()!=null){
				sb.append(" and t.startTime <= ? ");
				vList.add(project.getNoticeTime());
			}
			// Limits results to projects the operator is linked to, created, is in charge of, or
			// follows; the id is written into the query text rather than vList, so parameter order
			// is unchanged.
			if(project.getOperatorId()!=null){
				sb.append(" and ( ru.userId="+project.getOperatorId()+"  or t.createUser="+project.getOperatorId()+" or t.personCharge="+project.getOperatorId()+" or t.follower="+project.getOperatorId()+")");
			}
			// The keyword matches either the project name or the text of any remark on it, e.g.
			// "pump" finds a project whose remark mentions "pump" even if its name does not.
			if(!StringUtil.isEmpty(project.getKeyword())){
				sb.append(" and ( t.name like ?");
				vList.add("%"+project.getKeyword()+"%");
				sb.append(" or exists (select 1 from TProjectRemark pr where pr.projectId=t.id and pr.remark like ?))");
				vList.add("%"+project.getKeyword()+"%");
			}
		}
		sb.append(" order by t.planStartTime desc,t.id desc");
		
		// Only the pair -1/-1 returns the whole result; any other combination, including one -1,
		// goes through paging.
		if(pageNo==-1 && pageSize==-1){
			return this.find(sb.toString(), vList.toArray(new Object[vList.size()]));
		}else{
			return this.findPageList(sb.toString(), pageNo, pageSize, vList.toArray(new Object[vList.size()]));
		}
		
	}
	/**
	 * Native SQL version of the list filters; the person-in-charge name is matched on a plain join
	 * to T_User instead of the HQL fetch join, and the operator link uses an exists subquery on
	 * T_ProjectReUser.
	 */
	public int  queryTProjectListCount(TProject project)throws Exception  {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from T_Project t  left join  T_User u on u.id=t.personCharge  ");
		sb.append(" where t.status!=1");
		if(project!=null){
			if(project.getId()!=null){
				sb.append(" and t.id=?");
				vList.add(project.getId());
			}
			if(!StringUtil.isEmpty(project.getTypeCode()) && "P".equals(project.getTypeCode())){
				sb.append(" and  t.typeCode='P001'");
			}
			if(!StringUtil.isEmpty(project.getTypeCode()) && "B".equals(project.getTypeCode())){
				sb.append(" and  t.typeCode!='P001'");
			}
			if(project.getStartTime()!=null){
				sb.append(" and t.startTime >= ? ");
				vList.add(project.getStartTime());
			}
			
			if(project.getEndTime()!=null){
				sb.append(" and  t.startTime <= ? ");
				vList.add(project.getEndTime());
			}
			if(project.getPersonChargeTUser()!=null && !StringUtil.isEmpty(project.getPersonChargeTUser().getName())){
				sb.append(" and  (u.name like ?");
				vList.add("%"+project.getPersonChargeTUser().getName()+"%");
				sb.append(" or u.enName like ?)");
				vList.add("%"+project.getPersonChargeTUser().getName()+"%");
			}
			if(project.getPersonCharge()!=null){
				sb.append(" and  t.personCharge = ? ");
				vList.add(project.getPersonCharge());
			}
			if(project.getStatus()!=null && project.getStatus()!=-1){
				sb.append(" and  t.status=? ");
				vList.add(project.getStatus());
			}
			if(project.getRemindCycle()!=null){
				sb.append(" and  t.remindCycle=? ");
				vList.add(project.getRemindCycle());
			}
			if(project.getNoticeTime()!=null){
				sb.append(" and t.startTime <= ? ");
				vList.add(project.getNoticeTime());
			}
			if(project.getOperatorId()!=null){
				sb.append(" and ( exists (select 1 from T_ProjectReUser ru where ru.userId="+project.getOperatorId()+" and ru.projectId=t.id)" +
						" or [personCharge]="+project.getOperatorId()+"  or [createUser]="+project.getOperatorId()+" or [follower]="+project.getOperatorId()+")");
			}
			// As in the list query, the keyword matches the name or a remark's text.
			if(!StringUtil.isEmpty(project.getKeyword())){
				sb.append(" and ( t.name like ?");
				vList.add("%"+project.getKeyword()+"%");
				sb.append(" or exists (select 1 from T_ProjectRemark pr where pr.projectId=t.id and  pr.remark like ?))");
				vList.add("%"+project.getKeyword()+"%");
			}
		}
		// Parameters are bound by position starting at 0, in the order the clauses above appended
		// them.
		Session session = this.getSession();
		Query query = session.createSQLQuery(sb.toString());
		for(int i =0 ;i<vList.size();i++){
			query.setParameter(i, vList.get(i));
		}
		query.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count comes back as whatever numeric type the driver returns, so it goes through
		// toString and Integer.valueOf, e.g. a BigInteger 42 becomes 42.
		Integer count =Integer.valueOf( query.uniqueResult().toString());
		this.releaseSession(session);
		return count;
	}

	/**
	 * An id of 0 returns null without querying. Otherwise it fetches the project with its remarks,
	 * linked users and attachments, and when operatorId is given only returns it if that user is
	 * the creator, person in charge, follower or a linked user.
	 */
	public TProject queryTProject(int id,Integer operatorId) throws Exception{
		if(id==0){
			return null;
		}
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TProject t left join fetch t.remarks  left join fetch t.projectReUsers ru left join fetch ru.user ");
		sb.append("left join fetch t.attachments am");
		sb.append(" where  t.status!=1 and t.id="+id);
		if(operatorId!=null){
			sb.append(" and (t.createUser="+operatorId+" or t.personCharge="+operatorId+" or t.follower="+operatorId+" or exists (select 1 from TProjectReUser aa where  aa.projectId=t.id and aa.userId="+operatorId+"  ))");
		}
		return (TProject)this.findUnique(sb.toString(), null);
	}
	/**
	 * The project is saved first so getId() holds the id each link row points to. Every non-empty
	 * entry of reUserID, reUserReportID and reUserFollowID becomes a link row typed "notice",
	 * "report" or "follow"; link rows are saved together at the end, while role grants run
	 * immediately.
	 */
	public void create(TProject project) throws Exception{
		this.save(project);
		List<TProjectReUser> addList = new ArrayList<TProjectReUser>();
		if(!StringUtil.isEmpty(project.getReUserID())){
			// Empty entries are skipped and each entry is trimmed, so "3, ,5" yields users 3 and
			// 5; a non-numeric entry throws NumberFormatException after the project is already
			// saved.
			String[] userIds = project.getReUserID().split(",");
			for (String string : userIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("notice");
					pru.setUserId(Integer.parseInt(string.trim()));
					// Any type code containing "P" grants the projectNotice role, every other code
					// the projectBuilding role; typeCode must be non-null once any user is
					// processed.
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		
		if(!StringUtil.isEmpty(project.getReUserReportID())){
			String[] userReportIds = project.getReUserReportID().split(",");
			for (String string : userReportIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("report");
					pru.setUserId(Integer.parseInt(string.trim()));
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		
		if(!StringUtil.isEmpty(project.getReUserFollowID())){
			String[] userFollowIds = project.getReUserFollowID().split(",");
			for (String string : userFollowIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("follow");
					pru.setUserId(Integer.parseInt(string.trim()));
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		// Creator, follower and person in charge get the same role grant but no link row, since
		// they are stored on the project itself.
		if(project.getCreateUser()!=null){
			if(project.getTypeCode().contains("P")){
				addUserRole(project.getCreateUser());
			}else{
				addUserRoleForBuilding(project.getCreateUser());
			}
		}
		if(project.getFollower()!=null){
			if(project.getTypeCode().contains("P")){
				addUserRole(project.getFollower());
			}else{
				addUserRoleForBuilding(project.getFollower());
			}
		}
		if(project.getPersonCharge()!=null){
			if(project.getTypeCode().contains("P")){
				
				addUserRole(project.getPersonCharge());
			}else{
				addUserRoleForBuilding(project.getPersonCharge());
			}
		}
		this.save(addList);
		
	}
	/**
	 * Runs a T-SQL IF NOT EXISTS ... BEGIN INSERT ... END block, so calling it repeatedly for the
	 * same user adds the projectNotice role once; if no role has that code, the insert-select
	 * inserts nothing.
	 */
	public void addUserRole(int userId) throws Exception{
		Session session = this.getSession();
		StringBuffer sb = new StringBuffer();
		sb.append("if not exists(select 1 from T_ReUserRole where userId="+userId+" and roleId=(select id from dbo.T_Role where code='projectNotice'))");
		sb.append("begin  insert into T_ReUserRole (userId,roleId) select "+userId+",id from dbo.T_Role where code='projectNotice' end");
		Query query = session.createSQLQuery(sb.toString());
		query.executeUpdate();
		this.releaseSession(session);		
	}
	/**
	 * Same guarded grant as addUserRole, for the role with code projectBuilding.
	 */
	public void addUserRoleForBuilding(int userId)throws Exception {
		Session session = this.getSession();
		StringBuffer sb = new StringBuffer();
		sb.append("if not exists(select 1 from T_ReUserRole where userId="+userId+" and roleId=(select id from dbo.T_Role where code='projectBuilding'))");
		sb.append("begin  insert into T_ReUserRole (userId,roleId) select "+userId+",id from dbo.T_Role where code='projectBuilding' end");
		Query query = session.createSQLQuery(sb.toString());
		query.executeUpdate();
		this.releaseSession(session);
	}
	/**
	 * Stamps updateTime, then deletes every existing link row and rebuilds them from the id
	 * strings, so an empty string removes all links of that type. Roles granted earlier are never
	 * revoked here, only added.
	 */
	public void updateProject(TProject project) throws Exception{
		project.setUpdateTime(new Date());
		this.update(project);
		List<TProjectReUser> list = this.find("from TProjectReUser where  projectId="+project.getId());
		if(list!=null && list.size()>0){
			this.delete(list);
		}
		List<TProjectReUser> addList = new ArrayList<TProjectReUser>();
		if(!StringUtil.isEmpty(project.getReUserID())){
			String[] userIds = project.getReUserID().split(",");
			for (String string : userIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("notice");
					pru.setUserId(Integer.parseInt(string.trim()));
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		
		if(!StringUtil.isEmpty(project.getReUserReportID())){
			String[] userReportIds = project.getReUserReportID().split(",");
			for (String string : userReportIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("report");
					pru.setUserId(Integer.parseInt(string.trim()));
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		
		if(!StringUtil.isEmpty(project.getReUserFollowID())){
			String[] userFollowIds = project.getReUserFollowID().split(",");
			for (String string : userFollowIds) {
				if(!StringUtil.isEmpty(string)){
					TProjectReUser pru = new TProjectReUser();
					pru.setProjectId(project.getId());
					pru.setReType("follow");
					pru.setUserId(Integer.parseInt(string.trim()));
					if(project.getTypeCode().contains("P")){
						addUserRole(Integer.parseInt(string.trim()));
					}else{
						addUserRoleForBuilding(Integer.parseInt(string.trim()));
					}
					addList.add(pru);
				}
			}
		}
		if(project.getCreateUser()!=null){
			if(project.getTypeCode().contains("P")){
				addUserRole(project.getCreateUser());
			}else{
				addUserRoleForBuilding(project.getCreateUser());
			}
		}
		if(project.getFollower()!=null){
			if(project.getTypeCode().contains("P")){
				addUserRole(project.getFollower());
			}else{
				addUserRoleForBuilding(project.getFollower());
			}
		}
		if(project.getPersonCharge()!=null){
			if(project.getTypeCode().contains("P")){
				
				addUserRole(project.getPersonCharge());
			}else{
				addUserRoleForBuilding(project.getPersonCharge());
			}
		}
		this.save(addList);
	
	}

	
	
	
	/**
	 * Returns users whose isDelete is 0, optionally with an exact enName match, sorted by name.
	 */
	public List<TUser> findTUserList(TUser user)throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TUser t ");
		sb.append(" where isDelete = 0 ");
		if(user!=null){
			if(!StringUtil.isEmpty(user.getEnName())){
				sb.append(" and  t.enName = ? ");
				vList.add(user.getEnName());
			}
			
		}
		sb.append(" order by t.name");
		return this.find(sb.toString(), vList.toArray(new Object[vList.size()]));
	}

	public void addRemark(TProjectRemark premark) {
		this.save(premark);
	}
	
	
	/**
	 * Does nothing when id is null or no project has that id.
	 */
	public void updateProjectName(Integer id ,String name){
		if(id!=null){
			TProject p = (TProject)this.findById(TProject.class, id);
			if(p!=null){
				p.setName(name);
				this.save(p);
			}
		}
	}

	/**
	 * The always-true "1<>2" lets the optional clause start with "and"; the name filter is an
	 * exact match.
	 */
	public TProjectType findProjectTypeByName(TProjectType projectType) {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TProjectType t ");
		sb.append(" where 1<>2 ");
		if(projectType!=null){
			if(!StringUtil.isEmpty(projectType.getName())){
				sb.append(" and  t.name = ? ");
				vList.add(projectType.getName());
			}
			
		}
		sb.append(" order by t.name");
		return (TProjectType)this.findUnique(sb.toString(), vList.toArray(new Object[vList.size()]));
	}
	
	/**
	 * Marks the project with status 1 instead of deleting the row, which is why the list and count
	 * queries exclude status 1.
	 */
	public void delProject(Integer id){
		if(id!=null){
			TProject p = (TProject)this.findById(TProject.class, id);
			if(p!=null){
				p.setStatus(1);
				this.save(p);
			}
		}
	}

	/**
	 * Marks the attachment with status 1 instead of deleting the row; a missing id or record is
	 * ignored.
	 */
	public void delAttachment(Integer id) {
		if(id!=null){
			TProjectAttachment pa = (TProjectAttachment)this.findById(TProjectAttachment.class, id);
			if(pa!=null){
				pa.setStatus(1);
				this.save(pa);
			}
		}
	}
	//根据配置查找项目汇报人员
	public List<TUser>  projectReportUser() throws Exception{
		// Takes every T_ProjectReportUser row with status 0 and returns the joined T_User columns;
		// vList stays empty because the query has no parameters.
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select u.* from T_ProjectReportUser t left join T_User u on t.userId=u.id  where t.status=0");
		
		List<TUser> list= (List<TUser>) this.getSQLDataByDs(sb.toString(), vList, TUser.class,this.cogobuyDs);
		return list;
	}
	/**
	 * Returns one TUser per distinct person in charge of a status-0 project who also has an active
	 * report-user row; only the id column is selected, aliased as id to match TUser.
	 */
	public List<TUser>  findAllPersonCharges() throws Exception{
		List<TUser> persons = new ArrayList<TUser>();
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select p.personCharge as id from T_Project p where p.status=0 and exists (select 1 from T_ProjectReportUser pru where pru.status=0 and  pru.userId=p.personCharge) group by p.personCharge");
		persons=(List<TUser>) this.getSQLDataByDs(sb.toString(), vList, TUser.class,this.cogobuyDs);
		return persons;
		
	}
	/**
	 * Loads status-0 projects with their people, remarks and links; a null userId drops the
	 * person-in-charge filter and returns all of them.
	 */
	public List<TProject> findProsForOnePC(Integer userId)throws Exception {
	
			List<Object> vList = new ArrayList<Object>();
			StringBuffer sb = new StringBuffer();
			sb.append(" from TProject t  left join fetch t.personChargeTUser p  left join fetch t.createTUser left join fetch t.followerTUser left join fetch t.remarks r  left join fetch t.projectReUsers ru");
			sb.append(" where t.status=0 ");
			if(userId!=null){
				sb.append(" and t.personCharge=?");
				vList.add(userId);
			}
			
		return (List<TProject>)this.find(sb.toString(),vList.toArray(new Object[vList.size()]));
	}
	
	/**
	 * Same lookup as findAllPersonCharges, keyed on each project's follower instead.
	 */
	public List<TUser> findAllFollowers() throws Exception {
		List<TUser> persons = new ArrayList<TUser>();
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select p.follower as id from T_Project p where p.status=0 and exists(select 1 from T_ProjectReportUser pru where pru.status=0 and  pru.userId=p.follower)	group by p.follower");
		persons=(List<TUser>) this.getSQLDataByDs(sb.toString(), vList, TUser.class,this.cogobuyDs);
		return persons;
		
	}
	/**
	 * Projects followed by userId, ordered by the person-in-charge name and then typeCode so each
	 * leader's projects come out together.
	 */
	public List<TProject> findProsForOneF(Integer userId)throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TProject t  left join fetch t.personChargeTUser p  left join fetch t.createTUser left join fetch t.followerTUser left join fetch t.remarks r  left join fetch t.projectReUsers ru");
		sb.append(" where t.status=0 ");
		if(userId!=null){
			sb.append(" and t.follower=?");
			vList.add(userId);
		}
		sb.append(" order by p.name asc, t.typeCode asc");
		return (List<TProject>)this.find(sb.toString(),vList.toArray(new Object[vList.size()]));
	}

	/**
	 * Distinct users linked as "report" to a status-0 project who also have an active report-user
	 * row; only ids are returned.
	 */
	public List<TUser> findAllReporters() throws Exception {
		List<TUser> persons = new ArrayList<TUser>();
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select pu.userId as id from T_Project p	left join T_ProjectReUser  pu on pu.projectId=p.id where p.status=0 and pu.reType='report' and exists(select 1 from T_ProjectReportUser pru where pru.status=0 and  pru.userId=pu.userId) group by pu.userId");
		persons=(List<TUser>) this.getSQLDataByDs(sb.toString(), vList, TUser.class,this.cogobuyDs);
		return persons;
		
		
	}

	/**
	 * Only projects with at least one "report" link are returned; with userId set, that link must
	 * belong to the given user.
	 */
	public List<TProject> findProsForOneR(Integer userId) throws Exception {
		List<Object> vList = new ArrayList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append(" from TProject t  left join fetch t.personChargeTUser p  left join fetch t.createTUser left join fetch t.followerTUser left join fetch t.remarks r  left join fetch t.projectReUsers ru");
		sb.append(" where t.status=0 and ru.reType='report'");
		if(userId!=null){
			sb.append(" and ru.userId=?");
			vList.add(userId);
		}
		sb.append(" order by p.name asc, t.typeCode asc");
		return (List<TProject>)this.find(sb.toString(),vList.toArray(new Object[vList.size()]));
	}

}
