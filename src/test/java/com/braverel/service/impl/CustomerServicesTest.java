/*
 * Exercises the customer-related service beans injected from the test application context against
 * its data: mailing a statement of account, customer and VIP look-ups, contact codes, ship-address
 * updates, customer defaults, statement sums, file change requests and consultations. Most tests
 * find their customers by full name, so they need those rows to exist, and several add rows that
 * later look-ups in the same test read back. The mail test counts the files that appear in the
 * configured mail directory during the call.
 */
package com.braverel.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Test;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.db.po.Consultative;
import com.braverel.db.po.TCheckSheet;
import com.braverel.db.po.TCheckSheetDetail;
import com.braverel.db.po.TCustomerApplyUpdate;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerContact;
import com.braverel.db.po.TCustomerDetail;
import com.braverel.db.po.TCustomerShipAddress;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICheckSheetService;
import com.braverel.service.IConsultativeService;
import com.braverel.service.ICustomerApplyUpdateService;
import com.braverel.service.ICustomerContactService;
import com.braverel.service.ICustomerDetailService;
import com.braverel.service.ICustomerService;
import com.braverel.service.IVipUserService;
import com.braverel.util.EncodeUtil;

/**
 * The customer services as beans; the statement of account mailed to the customer's VIP users.
 */
public class CustomerServicesTest extends AppTestCase {

	@Resource
	private ICustomerService customerService;
	@Resource
	private IVipUserService vipUserService;
	@Resource
	private ICustomerContactService customerContactService;
	@Resource
	private ICheckSheetService checkSheetService;
	@Resource
	private ICustomerDetailService customerDetailService;
	@Resource
	private ICustomerApplyUpdateService customerApplyUpdateService;
	@Resource
	private IConsultativeService consultativeService;

	@Test
	public void statementMailReachesTheCustomersVipUsersWithTheirSalesInCopy() throws Exception {
		TCustomer customer = customerService.findByFullName("深圳市甲电子有限公司");
		TCheckSheet filter = new TCheckSheet();
		filter.setCustomerId(customer.getId());
		// The first statement of account found for this customer, on a page of up to ten, is the
		// one mailed.
		TCheckSheet sheet = checkSheetService.findBySearchCodition(filter, 1, 10).get(0);
		// Mails are written as files to this directory, so a mail is checked by reading the file
		// it leaves.
		File dir = new File(PropertyConfigurer.getString("standin.mail.dir"));
		// Names present before mailing are kept so that only new files count; a directory that
		// doesn't exist yet gives an empty set.
		Set<String> before = new HashSet<String>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));

		checkSheetService.mail(sheet.getId());

		List<String> sent = new ArrayList<String>();
		for (String name : dir.list()) {
			// Only new files whose name holds the VIP user's address are read, as UTF-8 text.
			if (!before.contains(name) && name.contains("vip1@jia.example")) {
				sent.add(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
			}
		}
		// Exactly one new mail goes to this VIP user.
		assertEquals(1, sent.size());
		String mail = sent.get(0);
		// The sales user is in copy, and the header line ends with a bare newline.
		assertTrue(mail.contains("Cc: zhangsan@corp.example\n"));
		assertTrue(mail.contains("Subject: Cogo商城-"));
		assertTrue(mail.contains("刘甲您好"));
		assertTrue(mail.contains("深圳市甲电子有限公司"));
		assertTrue(mail.contains("DN2024050001"));
	}

	@Test
	public void customerLookupsAndVipSignInChecks() throws Exception {
		TCustomer customer = customerService.findByFullName("深圳市甲电子有限公司");
		assertEquals("C0001", customerService.findById(customer.getId()).getCustomerCode());
		assertEquals("914403001111111111", customerService.findLicenseCode(customer.getId()));
		assertEquals("001", customerService.findLedgerByCustomerId(customer.getId()).getLedger());

		// The password is given as its MD5 digest; the plain password on the next line finds no
		// user, so the look-up compares the value exactly as given.
		TVipUser vip = vipUserService.findByEmailAndPassword("vip1@jia.example", EncodeUtil.MD5("123456"));
		assertEquals(customer.getId(), vip.getTCustomer().getId());
		assertNull(vipUserService.findByEmailAndPassword("vip1@jia.example", "123456"));
		// An active VIP tied to a customer is sent to the index page, while vip3's status check
		// answers "noCustomer".
		assertEquals("toIndexPage", vipUserService.examineUserStatus(vip));
		assertEquals("noCustomer", vipUserService.examineUserStatus(vipUserService.findByEmail("vip3@bing.example")));
		// The customer id goes in as a string; exactly one VIP user belongs to this customer.
		assertEquals(1, vipUserService.findCountByCustomerId(customer.getId().toString()));
	}

	@Test
	public void userWithoutCustomersSeesNoCustomers() throws Exception {
		TUser user = new TUser();
		// An empty customer list makes find answer null, not an empty list, and findCount answer
		// zero, even with a keyword.
		user.setCustomerList(new ArrayList<Integer>());
		assertNull(customerService.find(user, "电子", null, 1, 10));
		assertEquals(0, customerService.findCount(user, "电子", null));
		// Limited to one customer, a null keyword still matches it, so a null keyword adds no
		// filter here.
		user.setCustomerList(Arrays.asList(customerService.findByFullName("上海乙科技有限公司").getId()));
		assertEquals(1, customerService.findCount(user, (String) null, null));
		assertEquals("C0002", customerService.find(user, (String) null, null, 1, 10).get(0).getCustomerCode());
	}

	@Test
	public void newContactGetsTheNextCodeOfItsCustomer() throws Exception {
		TCustomer customer = customerService.findByFullName("上海乙科技有限公司");
		TCustomerContact contact = new TCustomerContact();
		contact.setTCustomer(customer);
		contact.setName("钱工");
		customerContactService.insert(contact);
		// The same object inserted twice yields two contacts, each coded as the customer code plus
		// a three-digit sequence: C0002 gives C0002001, then C0002002.
		customerContactService.insert(contact);
		TCustomerContact filter = new TCustomerContact();
		filter.setTCustomer(customer);
		// With -1 passed for page and size, the list comes back with the first insert first.
		List<TCustomerContact> contacts = customerContactService.findContactList(filter, -1, -1);
		assertEquals("C0002001", contacts.get(0).getCode());
		assertEquals("C0002002", contacts.get(1).getCode());
	}

	@Test
	public void keptShipAddressStaysWhenContactsAreUpdated() throws Exception {
		TCustomer customer = customerService.findByFullName("深圳市甲电子有限公司");
		TCustomerDetail detail = new TCustomerDetail();
		detail.setTCustomer(customer);
		List<TCustomerShipAddress> first = new ArrayList<TCustomerShipAddress>();
		first.add(address("深圳市福田区一号仓", "收货甲"));
		first.add(address("深圳市宝安区二号仓", "收货乙"));
		// The first update saves two addresses, each with its own receiver contact, against an
		// empty old list.
		customerService.updateCustomerContactInfo(detail, first, new ArrayList<TCustomerShipAddress>());

		TCustomerShipAddress filter = new TCustomerShipAddress();
		filter.setTCustomer(customer);
		List<TCustomerShipAddress> saved = customerService.findShipAddressList(filter, -1, -1);
		List<TCustomerShipAddress> kept = new ArrayList<TCustomerShipAddress>();
		kept.add(saved.get(0));
		// The second update passes one kept address as new and both saved ones as old; the old
		// address that was not kept is no longer listed afterwards.
		customerService.updateCustomerContactInfo(detail, kept, saved);

		List<TCustomerShipAddress> after = customerService.findShipAddressList(filter, -1, -1);
		assertEquals(1, after.size());
		assertEquals("深圳市福田区一号仓", after.get(0).getAddress());
	}

	@Test
	public void savedCustomerGetsCashOnDeliveryByDefault() throws Exception {
		TCustomer customer = new TCustomer();
		customer.setCustomerCode("C0009");
		customer.setFullName("杭州丁电子有限公司");
		TCustomerDetail detail = new TCustomerDetail();
		// Saved with an empty detail and no third argument, the customer's detail gets pay
		// condition 24.
		customerService.saveCustomer(customer, detail, null);
		TCustomer saved = new TCustomer();
		// A fresh customer holding only the id serves as the key for the detail look-up.
		saved.setId(customerService.findByFullName("杭州丁电子有限公司").getId());
		assertEquals(Integer.valueOf(24), customerDetailService.findByCustomer(saved).getPayConditionId());
	}

	@Test
	public void statementSumsItsDetailsAndUpdatesWithoutBatch() throws Exception {
		Integer customerId = customerService.findByFullName("上海乙科技有限公司").getId();
		TCheckSheet sheet = new TCheckSheet();
		sheet.setCustomerId(customerId);
		// The sheet's sum is the total of its details' tax sums, 10.5 + 2.25 = 12.75, and a batch
		// carrying the same customer id is set on it.
		checkSheetService.insertCheckSheet(sheet, Arrays.asList(detail(10.5), detail(2.25)));
		assertEquals(12.75, sheet.getSum(), 0.0001);
		assertEquals(customerId, sheet.getTCheckSheetBatch().getCustomerId());

		// With the batch cleared, the update still goes through and stamps an update time.
		sheet.setTCheckSheetBatch(null);
		checkSheetService.updateCheckSheet(sheet);
		assertNotNull(checkSheetService.getCheckSheet(sheet.getId()).getUpdateTime());
	}

	@Test
	public void fileChangeRequestKeepsTheSavedFileName() throws Exception {
		File png = File.createTempFile("licence", ".png");
		// The saved file is checked by name only, so a few bytes in a .png-suffixed file are
		// enough.
		Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 0});
		TVipUser vip = vipUserService.findByEmail("vip2@yi.example");
		// "old.png" is the old value and the temp file the new one, under the field name 营业执照;
		// insert answers true.
		assertTrue(customerApplyUpdateService.insert(vip, "old.png", png, "营业执照", "2"));

		TUser user = new TUser();
		user.setCustomerList(Arrays.asList(vip.getTCustomer().getId()));
		// The user sees the request through its customer list; the first match's new value is a
		// file name under the VIPUSER_REGISTER directory.
		TCustomerApplyUpdate filed = customerApplyUpdateService.findByCustomerName(user, null, 0, 1, 1).get(0);
		assertEquals("营业执照", filed.getFieldName());
		assertTrue(new File(PropertyConfigurer.getString("VIPUSER_REGISTER"), filed.getNewValue()).isFile());
	}

	@Test
	public void consultationIsListedUntilApprovedThenInTheHistory() throws Exception {
		Consultative asked = new Consultative();
		asked.setManuModel("LM358DR");
		asked.setCompanyName("杭州丁电子有限公司");
		// add sets the id on the passed object, and the later checks compare against it.
		consultativeService.add(asked);
		Consultative filter = new Consultative();
		// Model LM358 finds LM358DR, so the model filter matches part of the value.
		filter.setManuModel("LM358");
		assertEquals(asked.getId(), consultativeService.findConsultativeList(filter, 1, 10).get(0).getId());
		// Once approved, the consultation leaves the open list and appears in the history list
		// under the same filter.
		assertTrue(consultativeService.updateApproval(asked));
		assertTrue(consultativeService.findConsultativeList(filter, 1, 10).isEmpty());
		assertEquals(asked.getId(), consultativeService.findConsultativeHistoryList(filter, 1, 10).get(0).getId());
	}

	/**
	 * Only the tax sum is set, since it is what the statement total adds up.
	 */
	private TCheckSheetDetail detail(double taxSum) {
		TCheckSheetDetail detail = new TCheckSheetDetail();
		detail.setTaxSum(taxSum);
		return detail;
	}

	/**
	 * Each address gets its own receiver contact, and both delete flags are set to 0.
	 */
	private TCustomerShipAddress address(String address, String receiver) {
		TCustomerContact contact = new TCustomerContact();
		contact.setName(receiver);
		contact.setIsDelete((byte) 0);
		TCustomerShipAddress shipAddress = new TCustomerShipAddress();
		shipAddress.setAddress(address);
		shipAddress.setIsDelete((byte) 0);
		shipAddress.setTCustomerContact(contact);
		return shipAddress;
	}
}
