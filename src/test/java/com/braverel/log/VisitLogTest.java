/*
 * Checks the visit logging that wraps each request. A visit by a signed-in user stores one row
 * with the user's name and the password parameter masked, and the popular-visit query counts that
 * row. A visit to an excluded path stores no row. The @Before step puts the user in the session
 * under loginUser, and it must run before open is called.
 */
package com.braverel.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;
import com.braverel.log.po.PathMap;
import com.braverel.log.service.VisitLogService;
import com.braverel.service.IUserService;

/** Each request writes a visit row (password masked), excluded paths none; popular visits come from the rows. */
public class VisitLogTest extends AppTestCase {

	@Autowired
	private IUserService userService;
	@Autowired
	private VisitLogService visitLogService;
	@Autowired
	private DataSource dataSource;

	private TUser user;

	@Before
	public void signIn() {
		user = userService.findByEmail("lisi@corp.example");
		request.getSession().setAttribute("loginUser", user);
	}

	@Test
	public void requestWritesAVisitRowWithThePasswordMasked() throws Exception {
		// The password parameter shows the masking: the stored parameters text carries *** in its
		// place, not the value.
		request.addParameter("password", "secret");
		open("/weixinApproval/weixinApprovalCenter_index");
		List<Map<String, Object>> rows = new JdbcTemplate(dataSource).queryForList(
				"select * from T_VisitLog where userId = ? and path = ?", user.getId(), "/weixinApproval/weixinApprovalCenter_index");
		assertEquals(1, rows.size());
		assertEquals("[{password=***,}]", rows.get(0).get("parameters"));
		assertEquals("李四", rows.get(0).get("username"));

		// The single visit made here comes back first with a count of 1 when the second argument
		// is 1.
		List<PathMap> popular = visitLogService.getPopularVisit(user.getId(), 1);
		assertEquals("/weixinApproval/weixinApprovalCenter_index", popular.get(0).getPath());
		assertEquals(Integer.valueOf(1), popular.get(0).getCount());
	}

	@Test
	public void excludedPathWritesNoRow() throws Exception {
		// An excluded path writes no row, even though a user is signed in.
		open("/index");
		assertTrue(new JdbcTemplate(dataSource).queryForList("select id from T_VisitLog where path = ?", "/index").isEmpty());
	}
}
