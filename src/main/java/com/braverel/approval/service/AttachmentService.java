/*
 * Adds an Attachment and hands back the resulting instance, or deletes one by id; both may throw.
 */
package com.braverel.approval.service;

import com.braverel.payment.po.Attachment;

public interface AttachmentService {

	public Attachment add(Attachment attachment) throws Exception;

	public void deleteById(Integer id) throws Exception;
}
