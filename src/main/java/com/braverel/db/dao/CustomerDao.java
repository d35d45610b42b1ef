/*
 * Builds customer-related HQL: customers filtered by name, code, visibility to a user and VIP
 * email, plus a customer's contacts, ship addresses, ledgers and detail. Private builders append
 * and-conditions to a base query starting where 1<>2 and put their named parameters into the same
 * map, so each list method and its count method filter the same way. Free-text values are trimmed,
 * escaped by replaceString and wrapped in % for a like ... escape '@' match.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerContact;
import com.braverel.db.po.TCustomerDetail;
import com.braverel.db.po.TCustomerLedger;
import com.braverel.db.po.TCustomerShipAddress;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 客户DAO
 */
public class CustomerDao extends BaseDao {

	@SuppressWarnings("unchecked")
	public List<TCustomer> findByFullName(String fullName) throws Exception {
		// A null or empty name, as StringUtil.isEmpty judges it, returns null rather than an empty
		// list; otherwise the trimmed name must match exactly.
		if (StringUtil.isEmpty(fullName)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where c.fullName = :fullName order by c.id desc");
		map.put("fullName", fullName.trim());
		return this.queryList(sb, map, -1, -1);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomer> findByName(String name) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where 1<>2");
		// With an empty name every customer comes back unpaged; e.g. ' ab_ ' becomes %ab@_% and
		// matches a full or short name containing ab_.
		if (!StringUtil.isEmpty(name)) {
			sb.append(" and (c.fullName like :name escape '@' or c.shortName like :name escape '@')");
			map.put("name", "%" + replaceString(name.trim()) + "%");
		}
		sb.append(" order by c.id desc");
		return this.queryList(sb, map, -1, -1);
	}

	public TCustomer findById(Integer id) throws Exception {
		// A null id returns null without querying.
		if (id == null) {
			return null;
		}
		return (TCustomer) this.getHibernateTemplate().get(TCustomer.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomer> findById(List<Integer> ids) throws Exception {
		// Null or empty ids return null before any in (:ids) query is built.
		if (ids == null || ids.isEmpty()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where c.id in (:ids) order by c.id desc");
		map.put("ids", ids);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * Count counterpart of the find method that takes the same user, name and code arguments,
	 * sharing converUserSQL.
	 */
	public Long findCount(TUser user, String name, String customerCode) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select count(c.id) from TCustomer c where 1<>2");
		converUserSQL(sb, user, name, customerCode, map);
		return this.queryCount(sb, map);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomer> find(TUser user, String name, String customerCode, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where 1<>2");
		converUserSQL(sb, user, name, customerCode, map);
		sb.append(" order by c.id desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * 用户可见客户（超级管理员看全部）及名称、编码条件
	 */
	private void converUserSQL(StringBuffer sb, TUser user, String name, String customerCode, HashMap<String, Object> map) {
		// A null user adds no visibility limit; any user who is not a super manager only sees
		// customers whose id is in getCustomerList, bound as an in list.
		if (user != null && !user.isSuperManager()) {
			sb.append(" and c.id in (:customerIds)");
			map.put("customerIds", user.getCustomerList());
		}
		if (!StringUtil.isEmpty(name)) {
			sb.append(" and (c.fullName like :name escape '@' or c.shortName like :name escape '@')");
			map.put("name", "%" + replaceString(name.trim()) + "%");
		}
		// Customer code is a contains match here, not an exact one.
		if (!StringUtil.isEmpty(customerCode)) {
			sb.append(" and c.customerCode like :customerCode escape '@'");
			map.put("customerCode", "%" + replaceString(customerCode.trim()) + "%");
		}
	}

	@SuppressWarnings("unchecked")
	public List<TCustomer> find(TCustomer customer, TUser user, String email, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where 1<>2");
		converEmailSQL(sb, customer, user, email, map);
		sb.append(" order by c.id desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	public Long findCount(TCustomer customer, TUser user, String email) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select count(c.id) from TCustomer c where 1<>2");
		converEmailSQL(sb, customer, user, email, map);
		return this.queryCount(sb, map);
	}

	/**
	 * 客户条件加上VIP用户邮箱（VIP用户按营业执照号关联客户）
	 */
	private void converEmailSQL(StringBuffer sb, TCustomer customer, TUser user, String email, HashMap<String, Object> map) {
		// Reuses converUserSQL with the filter customer's full name and code, so that name also
		// matches the short name; a null customer supplies neither.
		converUserSQL(sb, user, customer == null ? null : customer.getFullName(),
				customer == null ? null : customer.getCustomerCode(), map);
		if (!StringUtil.isEmpty(email)) {
			// Keeps customers for which some VIP user with the same license code has an email
			// containing the text.
			sb.append(" and exists (select 1 from TVipUser vu where vu.licensecode = c.licensecode and vu.email like :email escape '@')");
			map.put("email", "%" + replaceString(email.trim()) + "%");
		}
	}

	@SuppressWarnings("unchecked")
	public List<TCustomer> findCustomerList(TCustomer customer, Integer pageNo, Integer pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomer c where 1<>2");
		converCustomerSQL(sb, customer, map);
		sb.append(" order by c.id desc");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	public Long findCustomerCount(TCustomer customer) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select count(c.id) from TCustomer c where 1<>2");
		converCustomerSQL(sb, customer, map);
		return this.queryCount(sb, map);
	}

	private void converCustomerSQL(StringBuffer sb, TCustomer customer, HashMap<String, Object> map) {
		// Unlike converUserSQL, id must match exactly, full name is a contains match on fullName
		// only, and the trimmed customer code must match exactly.
		if (customer == null) {
			return;
		}
		if (customer.getId() != null) {
			sb.append(" and c.id = :id");
			map.put("id", customer.getId());
		}
		if (!StringUtil.isEmpty(customer.getFullName())) {
			sb.append(" and c.fullName like :fullName escape '@'");
			map.put("fullName", "%" + replaceString(customer.getFullName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(customer.getCustomerCode())) {
			sb.append(" and c.customerCode = :customerCode");
			map.put("customerCode", customer.getCustomerCode().trim());
		}
	}

	@SuppressWarnings("unchecked")
	public List<TCustomerContact> findContactList(TCustomerContact customerContact, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows whose isDelete is null or 0 both count as not deleted.
		sb.append("from TCustomerContact cc where (cc.isDelete is null or cc.isDelete = 0)");
		if (customerContact != null && customerContact.getTCustomer() != null) {
			sb.append(" and cc.TCustomer.id = :customerId");
			map.put("customerId", customerContact.getTCustomer().getId());
		}
		sb.append(" order by cc.code");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomerShipAddress> findShipAddressList(TCustomerShipAddress customerShipAddress, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Each address's contact is fetched in the same query; addresses come in ascending id
		// order.
		sb.append("from TCustomerShipAddress sa left join fetch sa.TCustomerContact where (sa.isDelete is null or sa.isDelete = 0)");
		if (customerShipAddress != null && customerShipAddress.getTCustomer() != null) {
			sb.append(" and sa.TCustomer.id = :customerId");
			map.put("customerId", customerShipAddress.getTCustomer().getId());
		}
		sb.append(" order by sa.id");
		return this.queryList(sb, map, pageNo, pageSize);
	}

	@SuppressWarnings("unchecked")
	public List<TCustomerLedger> findLedgerByCustomerId(Integer customerId) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only ledger rows with a null isDelete are kept, newest first and unpaged.
		sb.append("from TCustomerLedger cl where cl.TCustomer.id = :customerId and cl.isDelete is null order by cl.id desc");
		map.put("customerId", customerId);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 账套下尚无ERP客户编码的客户数
	 */
	public Long findCustomerCountForCompanyNull(String ledger) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Counts distinct customers, so one with several matching ledger rows counts once; an
		// empty ledger argument counts across all ledgers.
		sb.append("select count(distinct cl.TCustomer.id) from TCustomerLedger cl where cl.isDelete is null and cl.customerCode is null");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and cl.ledger = :ledger");
			map.put("ledger", ledger);
		}
		return this.queryCount(sb, map);
	}

	public String findLicenseCode(Integer customerId) throws Exception {
		// A null id or a missing customer both give null.
		TCustomer customer = findById(customerId);
		return customer == null ? null : customer.getLicensecode();
	}

	@SuppressWarnings("unchecked")
	public TCustomerDetail findDetailByCustomer(TCustomer customer) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from TCustomerDetail cd where cd.TCustomer.id = :customerId order by cd.id desc");
		// customer must not be null; page 1 of size 1 returns the detail with the highest id, or
		// null if there is none.
		map.put("customerId", customer.getId());
		List<TCustomerDetail> list = this.queryList(sb, map, 1, 1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
