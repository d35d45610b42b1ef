/*
 * Sends one mail through the injected mailUtil bean, then finds the file written for it in the
 * directory configured as standin.mail.dir and checks recipients, copy, subject and the body
 * rendered from default_approval.ftl. A second test sends through MailSendUtil with no recipient
 * and expects the answer "error".
 */
package com.braverel.core.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.util.MailSendUtil;

/**
 * A mail through the bean mailUtil, rendered from its template and posted to the mail API stand-in.
 */
public class MailUtilsTest extends AppTestCase {

	@Resource
	private MailUtils mailUtil;

	@Test
	public void mailIsRenderedFromItsTemplateAndPostedToTheMailApi() throws Exception {
		// The timestamp makes the address unique, so the file-name filter finds only this run's
		// mail even if the directory holds older ones.
		String to = "mail-test-" + System.currentTimeMillis() + "@corp.example";
		Map<Object, Object> map = new HashMap<Object, Object>();
		// infoName is the template's model value; its text shows up in the body checked below.
		map.put("infoName", "IT设备申请");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(new String[] {to, "second@corp.example"});
		cogoBuyMail.setCcMails(new String[] {"cc@corp.example"});
		cogoBuyMail.setTitle("[IT设备申请] 已经审核,请查看");
		cogoBuyMail.setTemplate("default_approval.ftl");
		cogoBuyMail.setModel(map);
		mailUtil.sendMail(cogoBuyMail);

		File[] written = new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(to));
		assertEquals(1, written.length);
		String mail = new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8);
		// Every recipient is followed by ";", the last one included.
		assertTrue(mail.contains("To: " + to + ";second@corp.example;"));
		assertTrue(mail.contains("Cc: cc@corp.example;"));
		assertTrue(mail.contains("Subject: [IT设备申请] 已经审核,请查看"));
		assertTrue(mail.contains("IT设备申请已经审核"));
		// The body also carries the configured web.name.cn value.
		assertTrue(mail.contains(PropertyConfigurer.getString("web.name.cn")));
	}

	@Test
	public void sendWithoutRecipientAnswersError() {
		// Arguments are recipient (null), subject, body and an empty string; the method answers
		// the string "error" instead of throwing.
		assertEquals("error", MailSendUtil.sendMail(null, "subject", "body", ""));
	}
}
