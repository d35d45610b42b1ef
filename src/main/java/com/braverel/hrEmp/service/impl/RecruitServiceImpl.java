/*
 * Service layer for recruitment records and their interview candidates, passing all persistence to
 * the injected RecruitDao, which must be set through setRecruitDao before any call. A recruit
 * lookup attaches that recruit's interviews, and both paging methods ask the DAO for a count first
 * and fetch a page only when the count is positive. Interview edits load the stored row by id,
 * change it and save that loaded object, so an unknown id raises IllegalArgumentException. Resume
 * uploads go through resolveInRoot, which keeps every written file inside the configured root
 * directory.
 */
package com.braverel.hrEmp.service.impl;

import com.braverel.approval.po.Constants;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.dao.RecruitDao;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.hrEmp.service.IRecruitService;
import com.braverel.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class RecruitServiceImpl implements IRecruitService {

	RecruitDao recruitDao;
	
	@Override
	public Recruit findById(Integer id) throws Exception {
		// Interviews are attached only when the recruit exists; a missing id returns null rather
		// than throwing.
		Recruit recruit = recruitDao.findById(id);
		if (recruit != null) {
			recruit.setInterviews(recruitDao.findInterviewByReId(id));
		}
		return recruit;
	}

	@Override
	public Pages findPages(Recruit recruit, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		// Counting first skips the list query when nothing matches; a null or zero count gives a
		// page with count 0 and no list set.
		Long count = recruitDao.findCount(recruit);
		if (count != null && count > 0) {
			pages.setCount(count.intValue());
			List<Recruit> list = recruitDao.findList(recruit, pageNo, pageSize);
			pages.setList(list);
		}else{
			pages.setCount(0);
		}
		
		// Page number and size are set in both branches, so even an empty result carries the
		// requested paging values.
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	public RecruitDao getRecruitDao() {
		return recruitDao;
	}

	public void setRecruitDao(RecruitDao recruitDao) {
		this.recruitDao = recruitDao;
	}

	@Override
	public void createInterview(TUser sessionUser, Interview interview)
			throws Exception {
		// The creator name comes from the session user, so a null user is rejected before the
		// interview is touched.
		if(sessionUser == null){
			throw new IllegalArgumentException("用户登录异常！！");
		}
		interview.setCreateUserName(sessionUser.getName());
		interview.setCreateTime(new Date());
		
		recruitDao.save(interview);
		
	}

	@Override
	public Interview findInterViewById(Integer interviewId) throws Exception {
		return (Interview) recruitDao.findById(Interview.class, interviewId);
	}

	@Override
	public void updateInterView(Interview interview) throws Exception {
		
		// Editing the loaded row means fields not copied below, such as creator, creation time,
		// pool flag and resume file names, keep their stored values.
		Interview newInter = (Interview) recruitDao.findById(Interview.class, interview.getId());
		if(newInter == null){
			throw new IllegalArgumentException("数据异常");
		}
		newInter.setName(interview.getName());
		newInter.setEmail(interview.getEmail());
		newInter.setPhone(interview.getPhone());
		newInter.setSchool(interview.getSchool());
		newInter.setMajor(interview.getMajor());
		newInter.setEducation(interview.getEducation());
		newInter.setWorklife(interview.getWorklife());
		newInter.setType(interview.getType());
		newInter.setInterviewTime(interview.getInterviewTime());
		newInter.setResult(interview.getResult());
		newInter.setHrReUser(interview.getHrReUser());
		newInter.setNeedSalary(interview.getNeedSalary());
		newInter.setExperience(interview.getExperience());
		newInter.setMajorAssess(interview.getMajorAssess());
		newInter.setBaseAssess(interview.getBaseAssess());
		newInter.setRemark(interview.getRemark());
		newInter.setReportTime(interview.getReportTime());
		newInter.setReportStatus(interview.getReportStatus());
		newInter.setReportRemark(interview.getReportRemark());
		newInter.setAge(interview.getAge());
		newInter.setSex(interview.getSex());
		newInter.setReportTime(interview.getReportTime());
		newInter.setCompany(interview.getCompany());
		newInter.setProfession(interview.getProfession());
		
		recruitDao.update(newInter);
		
	}


	@Override
	public Pages findInterview(Interview interview, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		// Same count-then-page flow as findPages, using the DAO's interview overloads.
		Long count = recruitDao.findCount(interview);
		
		if (count != null && count > 0) {
			pages.setCount(count.intValue());
			List<Interview> list = recruitDao.findList(interview, pageNo, pageSize);
			pages.setList(list);
		}else{
			pages.setCount(0);
		}
		
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	//人才入库
	@Override
	public void intoPool(Interview interview) throws Exception {

		Interview newInter = (Interview) recruitDao.findById(Interview.class, interview.getId());
		if(newInter == null){
			throw new IllegalArgumentException("数据异常");
		}
		// Only the pool flag, set to 1, and the pool entry time change; every other stored field
		// is kept.
		newInter.setIsPool(1);
		newInter.setIntoPoolTime(new Date());
		
		recruitDao.update(newInter);
	}
	
	//人才入库  保存或修改履历
	@Override
	public void saveOrUpdateAttachment(File file, String fileName,
			String saveFileName,Integer interviewId) throws Exception {
		// The interview is looked up before the file is written, so an unknown id stores nothing.
		// Without an id the file is only written to disk, and no record holds its names.
		if(interviewId !=null){
			Interview interview = (Interview) recruitDao.findById(Interview.class, interviewId);
			if(interview ==null)
				throw new IllegalArgumentException("Id对应的interview 为空") ;
			FileUtil.saveFile(file, resolveInRoot(saveFileName));
			interview.setFileName(fileName);
			interview.setFileSaveName(saveFileName);
			recruitDao.update(interview);
		}else{
			FileUtil.saveFile(file, resolveInRoot(saveFileName));
		}
		
	}

	/**
	 * Joins the name to the configured root and compares canonical paths, which resolve ".." and
	 * symbolic links. For example "cv/a.pdf" passes, while "a/../../x" ends up outside the root
	 * and is rejected. The returned path is the plain root plus name, not the canonical form.
	 */
	private static String resolveInRoot(String saveFileName) throws IOException {
		String root = Constants.getFileRootDir() + "/";
		String path = root + saveFileName;
		File base = new File(root).getCanonicalFile();
		File target = new File(path).getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling such as "files2" does not
		// count as inside "files". A name that resolves to the root itself is also refused.
		if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
			throw new IllegalArgumentException("文件名不合法");
		}
		return path;
	}
	
}
