/*
 * Runs the mobile attachment actions for a submitted IT equipment flow: an upload kept in the HTTP
 * session under a key and then removed, an upload saved against the flow and then deleted, and an
 * add without a file. The saved and deleted states are read straight from T_Attachment through
 * JDBC. The file is handed to the action by a callback, while the other values go as request
 * parameters.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;

/** On the phone, a file is uploaded into the session or saved with its flow, and removed or deleted again. */
public class AttachmentForMobileActionTest extends MobileActionTestCase {

	@Resource
	private DataSource dataSource;

	/**
	 * run applies the callback to the action instance, here to set the file, together with the
	 * given parameters.
	 */
	private String uploadFile(String path, File file, String... params) throws Exception {
		return run(path, action -> ((AttachmentForMobileAction) action).setFile(file), params);
	}

	@Test
	public void fileIsUploadedIntoTheSessionSavedAndDeleted() throws Exception {
		// The flow is submitted first, and its id becomes the parentId of the saved upload.
		String id = submitItEquipment("申请显示器（手机附件）");
		signIn("lisi@corp.example");
		File file = File.createTempFile("quote", ".pdf");
		Files.write(file.toPath(), "报价单".getBytes("UTF-8"));

		String kept = uploadFile("/weixinApproval/attachment_addToSession", file, "fileName", "报价单.pdf", "key", "k1");
		// The answer is quoted and split by ##: the stored file name comes first, and the
		// uploader's name appears later.
		String path = kept.replace("\"", "").split("##")[0];
		// The stored name gets a payment_ prefix and keeps the .pdf extension.
		assertTrue(kept, path.startsWith("payment_") && path.endsWith(".pdf") && kept.contains("##李四##"));
		assertTrue(new File(Constants.getFileRootDir(), path).exists());
		// The session list's key is the fixed prefix plus the key parameter, here k1.
		List<?> session = (List<?>) request.getSession().getAttribute("attachment_moblie" + "k1");
		assertEquals("报价单.pdf", ((Attachment) session.get(0)).getFileName());
		// Removing by stored path answers "2" and leaves the list empty.
		assertEquals("2", call("/weixinApproval/attachment_delFromSession", "key", "k1", "attachPath", path));
		assertTrue(((List<?>) request.getSession().getAttribute("attachment_moblie" + "k1")).isEmpty());

		String saved = uploadFile("/weixinApproval/attachment_add", file, "fileName", "报价单.pdf", "parent", ITE, "parentId", id);
		// The second ## part of the answer is the id of the new attachment row.
		String attachmentId = saved.split("##")[1];
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// isnull turns a null status into N; the delete sets D and keeps the row.
		String status = "select isnull(status, 'N') from T_Attachment where id = ? and parent = ? and parentId = ?";
		assertEquals("N", jdbc.queryForObject(status, String.class, Integer.valueOf(attachmentId), ITE, Integer.valueOf(id)));
		assertEquals("2", call("/weixinApproval/attachment_delete", "id", attachmentId));
		assertEquals("D", jdbc.queryForObject(status, String.class, Integer.valueOf(attachmentId), ITE, Integer.valueOf(id)));

		// Without a file, the add answers "0".
		assertEquals("0", uploadFile("/weixinApproval/attachment_add", null, "fileName", "报价单.pdf", "parent", ITE, "parentId", id));
	}
}
