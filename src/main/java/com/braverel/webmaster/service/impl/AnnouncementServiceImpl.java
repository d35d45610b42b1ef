/*
 * Manages announcement records on top of AnnouncementDao: lookup by id, adding, updating, deleting
 * and paging. When add or update gets a file and a non-empty file name, the file is sent by
 * FileUtil.sshSftp to "resource_about" under a generated name, and that name is stored as the
 * announcement's pdfSrc before the record is saved. The DAO must be injected through setAnnDao
 * before any other method is used.
 */
package com.braverel.webmaster.service.impl;

import com.braverel.db.po.Pages;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.webmaster.dao.AnnouncementDao;
import com.braverel.webmaster.model.po.Announcement;
import com.braverel.webmaster.service.intf.IAnnouncementService;

import java.io.File;

public class AnnouncementServiceImpl implements IAnnouncementService{
	
	private AnnouncementDao annDao;
	
	public void setAnnDao(AnnouncementDao annDao) {
		this.annDao = annDao;
	}


	public Announcement findById(Integer id) throws Exception {

		return annDao.findById(id);
	}


	/**
	 * A null announcement is ignored; otherwise the record is passed to saveOrUpdate, with or
	 * without a file.
	 */
	public void add(Announcement ann, File file, String fileName) throws Exception {
		if(ann==null){
			return;
		}
		if(file!=null&&!StringUtil.isEmpty(fileName)){
			// The saved name is "ann", then the current time string, then whatever
			// FileUtil.getExtension returns for the client's file name.
			String saveName="ann"+CommonUtil.getNowTime()+FileUtil.getExtension(fileName);
			FileUtil.sshSftp("resource_about", file,saveName );
			ann.setPdfSrc(saveName);
		}		
		annDao.saveOrUpdate(ann);
	}


	public void update(Announcement ann, File file, String fileName) throws Exception {
		// Without an id there is no stored record to match, so the call does nothing.
		if(ann==null||ann.getId()==null){
			return ;
		}
		if(file!=null&&!StringUtil.isEmpty(fileName)){
			String saveName="ann"+CommonUtil.getNowTime()+FileUtil.getExtension(fileName);
			FileUtil.sshSftp("resource_about", file,saveName );
			ann.setPdfSrc(saveName);
		}		
		// If no stored record has this id, the incoming object is saved as a new record with its
		// id cleared, not under the id the caller chose.
		Announcement annFind=findById(ann.getId());
		if(annFind==null){
			ann.setId(null);
			annDao.saveOrUpdate(ann);
		}
		else{
			// Only language, release time, subject and a non-empty pdfSrc are copied onto the
			// stored entity, so an update without a new file keeps the old pdfSrc.
			annFind.setLanguage(ann.getLanguage());
			annFind.setReleaseTime(ann.getReleaseTime());
			annFind.setSubject(ann.getSubject());
			if(!StringUtil.isEmpty(ann.getPdfSrc())){
				annFind.setPdfSrc(ann.getPdfSrc());
			}
			annDao.saveOrUpdate(annFind);
		}
	}


	public void delete(Integer id) throws Exception {
		annDao.delete(id);
	}


	public Pages findPages(int pageNo, int pageSize) throws Exception {
		Pages pages=new Pages();
		Long count=annDao.findCount();
		// The list query runs only when rows exist; with a count of zero the list is left as Pages
		// creates it.
		if(count.longValue()>0){
			pages.setList(annDao.findList(pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

}
