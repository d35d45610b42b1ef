/*
 * Declares the recruitment-record and interview service: loading and paging recruitment records,
 * creating interviews for the session user, loading, updating and paging interviews, moving an
 * interview into the talent pool, and saving an interview's attachment file.
 */
package com.braverel.hrEmp.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.po.Recruit;

import java.io.File;

/**
 * 招聘记录和面试记录(人才库) Service
 */
public interface IRecruitService {

	public Recruit findById(Integer id) throws Exception;

	public Pages findPages(Recruit recruit, int pageNo, int pageSize) throws Exception;

	public void createInterview(TUser sessionUser, Interview interview) throws Exception;

	public Interview findInterViewById(Integer interviewId) throws Exception;

	public void updateInterView(Interview interview) throws Exception;

	public Pages findInterview(Interview interview, int pageNo, int pageSize) throws Exception;

	public void intoPool(Interview interview) throws Exception;

	/**
	 * Receives the file together with two separate names, the original fileName and saveFileName,
	 * and ties the result to one interview by its id.
	 */
	public void saveOrUpdateAttachment(File file, String fileName, String saveFileName, Integer interviewId) throws Exception;
}
