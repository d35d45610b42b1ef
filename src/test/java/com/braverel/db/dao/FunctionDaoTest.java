package com.braverel.db.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.AppTestCase;
import com.braverel.service.IUserService;

/** The mobile sales-order page shows gross profit only to users whose roles hold a function whose url contains the page's. */
public class FunctionDaoTest extends AppTestCase {

	@Autowired
	private FunctionDao functionDao;
	@Autowired
	private IUserService userService;

	@Test
	public void accessComesThroughTheUsersRolesAndMatchesPartOfTheUrl() throws Exception {
		Integer salesManager = userService.findByEmail("lisi@corp.example").getId();
		Integer employee = userService.findByEmail("zhangsan@corp.example").getId();
		assertTrue(functionDao.findUserAccessByURL("/approval/salesOrder_grossProfit", salesManager));
		assertTrue(functionDao.findUserAccessByURL("salesOrder_gross", salesManager));
		assertFalse(functionDao.findUserAccessByURL("/approval/salesOrder_grossProfit", employee));
	}
}
