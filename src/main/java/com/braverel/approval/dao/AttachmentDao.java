/*
 * Links uploaded attachments to the record that owns them, and reads or retires them by status: N
 * marks live rows and D deleted ones. addAll stamps the parent type, parent id, uploader and times
 * before saving. getAttachments returns only the N rows for one owner. delete switches a row to D
 * instead of removing it.
 */
package com.braverel.approval.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 附件：status N 有效，D 已删除
 */
@SuppressWarnings("unchecked")
public class AttachmentDao extends BaseDao {

	/**
	 * 把上传时暂存的附件挂到保存后的记录上
	 */
	public void addAll(List<Attachment> attachments, TUser user, String parent, Integer parentId) {
		// A null or empty list does nothing, so callers can pass whatever the upload step
		// produced.
		if (attachments == null || attachments.isEmpty()) {
			return;
		}
		// Every attachment saved in one call gets the same update time.
		Date now = new Date();
		for (Attachment attachment : attachments) {
			attachment.setParent(parent);
			attachment.setParentId(parentId);
			// Values already on the attachment are kept. The user only fills in a missing
			// uploader, and a null user leaves it empty.
			if (attachment.getUploadUserId() == null && user != null) {
				attachment.setUploadUserId(user.getId());
			}
			if (attachment.getCreateTime() == null) {
				attachment.setCreateTime(now);
			}
			attachment.setUpdateTime(now);
			attachment.setStatus("N");
			saveOrUpdate(attachment);
		}
	}

	public List<Attachment> getAttachments(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows come back in id order, and only live ones are included.
		sb.append("from Attachment t where t.parent = :parent and t.parentId = :parentId and t.status = :status order by t.id");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("status", "N");
		return queryList(sb, map, -1, -1);
	}

	public Attachment load(Integer id) {
		return (Attachment) get(Attachment.class, id);
	}

	/**
	 * This is a soft delete. An unknown id is ignored, and the row stays in the table but no
	 * longer appears in getAttachments.
	 */
	public void delete(Integer id) {
		Attachment attachment = load(id);
		if (attachment != null) {
			attachment.setStatus("D");
			attachment.setUpdateTime(new Date());
			saveOrUpdate(attachment);
		}
	}
}
