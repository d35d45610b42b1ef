/*
 * Lists the voucher locks of one ledger through erpTool_findLockvouch and deletes one by its type
 * and id through erpTool_deleteLockvouch, which answers a message in msg and the refreshed list.
 * Without a ledger parameter the find leaves the page list null rather than empty.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.braverel.erpsupport.model.po.Lockvouch;

/** U8 voucher locks of a ledger, found and deleted. */
public class ErpToolActionTest extends ErpSupportTestCase {

	@Test
	public void findAndDeleteALock() throws Exception {
		signIn("admin@corp.example");
		request.setParameter("lockvouch.ledger", "522");
		ErpToolAction found = run("/erpsupport/erpTool_findLockvouch");
		assertEquals(1, found.getPages().getList().size());
		Lockvouch lock = (Lockvouch) found.getPages().getList().get(0);
		assertEquals("DL522-0001", lock.getCvouchId());

		// The ledger parameter is still set, so the delete gets ledger, voucher type and voucher
		// id together.
		request.setParameter("lockvouch.cvouchType", lock.getCvouchType());
		request.setParameter("lockvouch.cvouchId", lock.getCvouchId());
		ErpToolAction deleted = run("/erpsupport/erpTool_deleteLockvouch");
		// msg is read as a field directly, which works because the test is in the action's
		// package.
		assertEquals("删除成功", deleted.msg);
		// The refreshed list is empty, so the deleted lock was the only one of its ledger.
		assertEquals(0, deleted.getPages().getList().size());
	}

	@Test
	public void withoutALedgerNothingIsSearched() throws Exception {
		signIn("admin@corp.example");
		assertNull(((ErpToolAction) run("/erpsupport/erpTool_findLockvouch")).getPages().getList());
	}
}
