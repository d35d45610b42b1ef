/*
 * Runs LdapUtil against a directory started once for the class by LdapStandIn.start(). A correct
 * password yields the user's mail, nick name and name, a wrong one yields null, and getAllUser
 * lists three entries.
 */
package com.braverel.core.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.LdapStandIn;

public class LdapUtilTest {

	@BeforeClass
	public static void startDirectory() throws Exception {
		// Runs once before any test, so every test shares one directory that must be up before the
		// first LdapUtil call.
		LdapStandIn.start();
	}

	@Test
	public void getUserPropertyBindsAsTheUserAndReadsHisEntry() throws Exception {
		LdapUser user = LdapUtil.getUserProperty("zhangsan@corp.example", "zhangsan123");
		assertNotNull(user);
		assertEquals("zhangsan@corp.example", user.getMail());
		assertEquals("zhangsan", user.getNickName());
		assertEquals("张三", user.getName());
	}

	@Test
	public void wrongPasswordFindsNobody() throws Exception {
		// A failed bind answers null rather than throwing.
		assertNull(LdapUtil.getUserProperty("zhangsan@corp.example", "wrong"));
	}

	@Test
	public void getAllUserListsTheUsersOfCtn() throws Exception {
		List<LdapUser> users = LdapUtil.getAllUser();
		// The count equals the number of user entries loaded into the directory.
		assertEquals(3, users.size());
	}
}
