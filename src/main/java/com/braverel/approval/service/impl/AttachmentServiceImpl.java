/*
 * Stamps new attachments with create and update times and status N before saving them through the
 * DAO, and deletes attachments by id.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.service.AttachmentService;
import com.braverel.payment.po.Attachment;

import java.util.Date;

public class AttachmentServiceImpl implements AttachmentService {

	private AttachmentDao attachmentDao;

	@Override
	public Attachment add(Attachment attachment) throws Exception {
		// A single Date instance makes the create and update times identical on a new attachment.
		Date now = new Date();
		attachment.setCreateTime(now);
		attachment.setUpdateTime(now);
		attachment.setStatus("N");
		return attachmentDao.save(attachment);
	}

	@Override
	public void deleteById(Integer id) throws Exception {
		attachmentDao.delete(id);
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}
}
