/*
 * Service contract for announcements: fetch by id, add or update together with an uploaded File
 * and its file name, delete by id, and return one page of results wrapped in Pages.
 */
package com.braverel.webmaster.service.intf;

import com.braverel.db.po.Pages;
import com.braverel.webmaster.model.po.Announcement;

import java.io.File;

/**
 * 网站公告service接口
 */
public interface IAnnouncementService {
	Announcement findById(Integer id) throws Exception;

	void add(Announcement ann, File file, String fileName) throws Exception;

	void update(Announcement ann, File file, String fileName) throws Exception;

	void delete(Integer id) throws Exception;

	Pages findPages(int pageNo, int pageSize) throws Exception;
}
