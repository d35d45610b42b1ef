/*
 * Stages attachments before an application exists. addToSession stores the upload under a random
 * name in the attachment root folder and appends an Attachment record to a session list.
 * delFromSession drops records by that saved name. The key parameter selects the list, so
 * separately opened application pages keep separate lists. Both methods write a short text reply
 * instead of returning a result.
 */
package com.braverel.approval.action;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请页面的附件：上传到附件目录，提交前存放在 session 的 "S_attachment" + key 中，申请创建时读取
 */
public class AttachmentAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 4170563823471629870L;

	//上传的文件
	private File file;

	//文件名
	private String fileFileName;

	//资料路径
	private String attachPath;

	//session 后缀，打开申请页面时生成，创建时前台传递到后台
	private String key;

	/**
	 * 上传并存放到 session 中，返回保存的文件名
	 */
	public void addToSession() throws Exception {
		try {
			TUser uploadUser = getSessionUser();
			// The thrown exception falls to the catch below, so a missing file, missing name or
			// missing login all answer "0".
			if (file == null || StringUtil.isEmpty(fileFileName) || uploadUser == null) {
				throw new NullPointerException("上传文件为空！");
			}
			// The page receives this saved name and later sends it back as attachPath to remove
			// the entry.
			String saveName = "payment_" + CommonUtil.getRandomNumber() + FileUtil.getExtension(fileFileName);
			FileUtil.saveFile(file, Constants.getFileRootDir() + "/" + saveName);
			Attachment attachment = new Attachment();
			attachment.setFileName(fileFileName);
			attachment.setPath(saveName);
			attachment.setUploadUserId(uploadUser.getId());
			attachment.setType("O");
			attachment.setCreateTime(new Date());
			// The record goes into the session list only after the file is saved, so a failed save
			// leaves the list unchanged.
			attachments().add(attachment);
			response.getWriter().print(saveName);
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("0");
		}
	}

	/**
	 * 从 session 中移除资料
	 */
	public void delFromSession() throws Exception {
		List<Attachment> list = attachments();
		// Walks backward so removing an entry does not shift indexes not yet visited; every entry
		// with that path is removed, and null entries are skipped.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i) != null && list.get(i).getPath().equals(attachPath)) {
				list.remove(i);
			}
		}
		// "2" is written whether or not any entry matched.
		response.getWriter().print("2");
	}

	/**
	 * session 中该页面的附件列表，没有时放入一个空列表
	 */
	@SuppressWarnings("unchecked")
	private List<Attachment> attachments() {
		// A null key falls back to the bare prefix, so pages that send no key share one list.
		String attachKey = "S_attachment" + (key == null ? "" : key);
		// Creates the list on first use and stores it in the session, where application creation
		// later reads it.
		if (session.get(attachKey) == null) {
			session.put(attachKey, new ArrayList<Attachment>());
		}
		return (List<Attachment>) session.get(attachKey);
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFileFileName(String fileFileName) {
		this.fileFileName = fileFileName;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
