/*
 * Service layer for VIP user accounts: it sets status, deletion, login and password fields on
 * TVipUser objects and hands them to VipUserDao, which does all persistence. There are two
 * creation paths. The insert with company and sales details stores a manually created account with
 * status 3. The insert with a TCustomerTemp stores a self-registered account with status 0, plus
 * its pending customer record and uploaded files. Passwords are stored as EncodeUtil.MD5 output,
 * and the three collaborators arrive by setter injection, so each must be set before the methods
 * that use it run.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.VipUserDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICustomerService;
import com.braverel.service.ICustomerTempService;
import com.braverel.service.IVipUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.EncodeUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VipUserServiceImpl implements IVipUserService {
	private VipUserDao vipUserDao;
	private ICustomerService customerService;
	private ICustomerTempService customerTempService;

	public void setVipUserDao(VipUserDao vipUserDao) {
		this.vipUserDao = vipUserDao;
	}

	public void setCustomerService(ICustomerService customerService) {
		this.customerService = customerService;
	}

	public void setCustomerTempService(
			ICustomerTempService customerTempService) {
		this.customerTempService = customerTempService;
	}

	@Override
	public List<TVipUser> findByLicensecode(String licensecode) throws Exception {
		return this.vipUserDao.findByLicensecode(licensecode);
	}
        
	@Override
	public void deleteCustomerById(Integer customerId) throws Exception {
		// A null id is ignored without reaching the DAO.
		if(customerId == null){
			return;
		}
		this.vipUserDao.deleteCustomerById(customerId);
	}

	@Override
	public List<TVipUser> findLegalUser() throws Exception {
		return this.vipUserDao.findLegalUser();
	}

	@Override
	public TVipUser findByEmail(String email) throws Exception {
		List<TVipUser> vipUserList = this.vipUserDao.findByEmail(email);
		// Only the first match is used when several accounts share an email; null comes back when
		// there is none.
		if (vipUserList == null || vipUserList.isEmpty()) {
			return null;
		} else {
			return vipUserList.get(0);
		}
	}

	@Override
	public void insert(String cusName, String cusLicensecode,
			String salesName, String salesPhone, String salesEmail, 
			TVipUser vipUser)
			throws Exception {
		// Status 3 is the manually added state, which examineUserStatus sends to the index page;
		// the password is replaced by its MD5 digest before saving.
		vipUser.setStatus(3);
		vipUser.setLinkDate(new Date());
		vipUser.setIsDelete(0);
		vipUser.setLoginTimes(0);
		vipUser.setPassword(EncodeUtil.MD5(vipUser.getPassword()));
		vipUser.setCompanyName(cusName);
		vipUser.setLicensecode(cusLicensecode);
		vipUser.setSalesName(salesName);
		vipUser.setSalesPhone(salesPhone);
		vipUser.setSalesEmail(salesEmail);
		this.vipUserDao.saveOrUpdate(vipUser);
	}

	@Override
	public void update(String cusName, String cusLicensecode,Integer vipUserId)
			throws Exception {
		// Any missing argument turns the call into a no-op, so a partial rename never reaches the
		// DAO.
		if (vipUserId == null || StringUtil.isEmpty(cusName)||StringUtil.isEmpty(cusLicensecode)) {
			return;
		}
		this.vipUserDao.update(cusName, cusLicensecode,vipUserId);
	}

	@Override
	public Pages findPages(TVipUser vipUser, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		count = this.vipUserDao.findCount(vipUser);

		// When the count is zero the list query is skipped and the page keeps whatever list Pages
		// starts with.
		if (count > 0) {
			pages.setList(this.vipUserDao.findList(vipUser, pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void updateVipUser(TVipUser vipUser) throws Exception {
		// Both an id and a deletion flag are required; otherwise nothing is written.
		if (vipUser == null || vipUser.getId() == null
				|| vipUser.getIsDelete() == null) {
			return;
		}
		this.vipUserDao.updateVipUser(vipUser);
	}

	@Override
	public TVipUser findByEmailAndPassword(String email, String password)
			throws Exception {
		List<TVipUser> vipUser_list = this.vipUserDao.findByEmail(email);
		if (vipUser_list == null || vipUser_list.isEmpty()) {
			return null;
		}
		TVipUser vipUser = vipUser_list.get(0);
		// This is plain string equality against the stored value, which the insert methods set to
		// an MD5 digest, so password must be in that digested form; a null password throws
		// NullPointerException.
		if (password.equals(vipUser.getPassword())) {
			return vipUser;
		} else {
			return null;
		}
	}

	@Override
	public TVipUser findByIdAndPassword(Integer id, String password)
			throws Exception {
		TVipUser vipUser = this.vipUserDao.findById(id);
		if (vipUser == null) {
			return null;
		}
		// Same comparison as findByEmailAndPassword: the caller supplies the stored form, not the
		// raw password.
		if (password.equals(vipUser.getPassword())) {
			return vipUser;
		} else {
			return null;
		}
	}

	@Override
	public void update(Object obj) throws Exception {
		this.vipUserDao.update(obj);
	}

	@Override
	public void update(TVipUser vipUser, String ip) throws Exception {
		vipUser.setLastLoginIp(ip);
		vipUser.setLastLoginDate(new Date());
		// A null counter counts as zero, so the first recorded login yields 1.
		if (vipUser.getLoginTimes() == null) {
			vipUser.setLoginTimes(1);
		} else {
			vipUser.setLoginTimes(vipUser.getLoginTimes().intValue() + 1);
		}

		this.vipUserDao.update(vipUser);
	}

	@Override
	public String examineUserStatus(TVipUser vipUser) throws Exception {
		// Any status outside 0 to 3 falls through to toLogin; a null status throws
		// NullPointerException on unboxing.
		String returnStr = "toLogin";

		int vipUserStatus = vipUser.getStatus();
		switch (vipUserStatus) {
		case 0:
			// 刚注册用户
			returnStr = "noCustomer";
			break;
		case 1:
			// 未验证
			returnStr = "noCustomer";
			break;
		case 2:
			// 验证通过
			returnStr = "toIndexPage";
			break;
		case 3:
			// 手动添加
			returnStr = "toIndexPage";
			break;
		}
		return returnStr;
	}

	@Override
	public boolean updatePassword(TVipUser vipUser, String password)
			throws Exception {
		if (vipUser != null) {
			// Goes through update(Object), so the whole entity is written, not only the password.
			vipUser.setPassword(EncodeUtil.MD5(password));
			this.update(vipUser);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isDelete(TVipUser vipUser) throws Exception {
		// True for any flag value other than 1, including the 0 that both insert methods set.
		return vipUser.getIsDelete().intValue() != 1;
	}

	@Override
	public boolean oldPasswordIsOk(TVipUser vipUser, String oldPassword)
			throws Exception {
		// Hashes the candidate before comparing, unlike the two find-by-password methods.
		return EncodeUtil.MD5(oldPassword).equals(vipUser.getPassword());
	}

	@Override
	public void insert(TVipUser vipUser, TCustomerTemp customerTemp,
			File[] files) throws Exception {
		// Status 0 marks a fresh registration; authStr gets a new UUID, which findByUUIDAndEmail
		// later looks up.
		vipUser.setStatus(0);
		vipUser.setIsDelete(0);
		vipUser.setPassword(EncodeUtil.MD5(vipUser.getPassword()));
		vipUser.setAuthStr(StringUtil.generatorUUID());
		vipUser.setIsActive((byte) 0);
		vipUser.setLoginTimes(0);
		vipUser.setRegisterDate(new Date());
		
		// The user is saved first so the temp customer can reference it and copy its register
		// date.
		this.vipUserDao.save(vipUser);
		customerTemp.setRegisterDate(vipUser.getRegisterDate());
		customerTemp.setTVipUser(vipUser);
		customerTemp.setStatus(0);
		this.vipUserDao.save(customerTemp);
		// Files are attached last, keyed by the saved user.
		this.customerTempService.insertCustomerFileList(vipUser, files);
	}

	@Override
	public int findCountByCustomerId(String customerId) throws Exception {
		// parseInt throws NumberFormatException for a null or non-numeric id.
		return this.vipUserDao.findCountByCustomerId(Integer.parseInt(customerId))
				.intValue();
	}

	@Override
	public List<TVipUser> findByCustomerId(String customerId, int pageNo,
			int pageSize) throws Exception {
		return this.vipUserDao.findByCustomerId(Integer.parseInt(customerId), pageNo,
				pageSize);
	}

	@Override
	public List<TVipUser> findByEmail(String email, int pageNo, int pageSize)
			throws Exception {
		return this.vipUserDao.findByEmail(email, pageNo, pageSize);
	}

	@Override
	public TVipUser findById(Integer id) throws Exception {

		return this.vipUserDao.findById(id);
	}

	public List<TVipUser> find(String email, String customerName, Integer state,
			int pageNo, int pageSize) throws Exception {
		List<TCustomer> customerList = null;
		// A customer name filter is first resolved to matching customers; if none match, null is
		// returned without querying users, and a blank name means no customer filter at all.
		if (!StringUtil.isEmpty(customerName)) {
			customerList = this.customerService.findByName(customerName);
			if (customerList == null || customerList.isEmpty()) {
				return null;
			}
		}

		return this.vipUserDao.find(email, customerList, state, pageNo, pageSize);
	}

	public int findCount(String email, String customerName, Integer state)
			throws Exception {
		List<TCustomer> customerList = null;
		// Mirrors find, returning 0 when the name matches no customer so count and list agree.
		if (!StringUtil.isEmpty(customerName)) {
			customerList = this.customerService.findByName(customerName);
			if (customerList == null || customerList.isEmpty()) {
				return 0;
			}
		}

		return this.vipUserDao.findCount(email, customerList, state).intValue();
	}

	@Override
	public void update(TVipUser vipUser, TCustomerTemp customerTemp,
			File[] files) throws Exception {
		this.vipUserDao.update(vipUser);
		// Files are only stored together with a temp customer; without one, any files passed are
		// ignored.
		if (customerTemp != null) {
			this.update(customerTemp);
			if (files != null && files.length > 0) {
				this.customerTempService
						.insertCustomerFileList(vipUser, files);
			}
		}
	}

	@Override
	public TVipUser findByUUIDAndEmail(String uuid, String email)
			throws Exception {
		// A blank email returns null before the UUID lookup; the user must match both the UUID and
		// the exact email.
		if (StringUtil.isEmpty(email)) {
			return null;
		}
		TVipUser vipUser = this.vipUserDao.findByUUID(uuid);
		if (vipUser == null) {
			return null;
		}
		if (email.equals(vipUser.getEmail())) {
			return vipUser;
		} else {
			return null;
		}
	}

	@Override
	public TVipUser findByOpenId(String openId) {
		return this.vipUserDao.findByOpenId(openId);
	}

}
