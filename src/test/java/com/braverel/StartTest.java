package com.braverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

/** The configuration the start uses comes up with its seed data, and a page answers. */
public class StartTest extends AppTestCase {

	@Autowired
	private IUserService userService;

	@Test
	public void contextStartsWithSeedDataAndTheHomePageAnswers() throws Exception {
		TUser admin = userService.findByEmail("admin@corp.example");
		assertNotNull(admin);
		request.getSession().setAttribute("loginUser", admin);
		assertEquals("/WEB-INF/jsp/home.jsp", open("/index"));
	}
}
