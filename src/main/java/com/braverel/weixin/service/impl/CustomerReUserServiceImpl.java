/*
 * Finds the product lines of every customer linked to a user's email, and flags the lines the user
 * is linked to directly. The DAO's link codes are split to get customer codes. Product lines are
 * then loaded once for each distinct customer and matched back against the full link codes. The
 * DAO must be set through its setter before use.
 */
package com.braverel.weixin.service.impl;

import com.braverel.weixin.dao.CustomerReUserDao;
import com.braverel.weixin.model.po.CustomerReProductLine;
import com.braverel.weixin.model.po.CustomerReUser;
import com.braverel.weixin.service.ICustomerReUserService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CustomerReUserServiceImpl implements ICustomerReUserService {

	private CustomerReUserDao customerReUserDao;

	@Override
	public List<CustomerReProductLine> getCustomerReUserList(String email) {
		List<CustomerReUser> reuser = customerReUserDao
				.getCustomerReUserList(email);
		HashSet<String> custCode = new HashSet<String>();
		List<CustomerReProductLine> productline = null;

		if (reuser != null && reuser.size() > 0) {
			for (CustomerReUser c : reuser) {
				// The customer code is the second '_'-separated segment, e.g. 'P01_C100' gives
				// 'C100', so each link code must contain '_'.
				String[] arrays = c.getCustProductLineCode().split("_");
				if (!custCode.contains(arrays[1])) {
					custCode.add(arrays[1]);					
				}
			}
			// The set loads each customer's lines once; HashSet iteration order is unspecified, so
			// the order of the returned list is not fixed.
			if (custCode.size() > 0) {
				System.out.println(custCode.size());
				Iterator<String> iterator = custCode.iterator();
				while (iterator.hasNext()) {
					String code = iterator.next();
					System.out.println(code);
					if (productline == null) {
						productline = new ArrayList<CustomerReProductLine>();
					}
					productline.addAll(getCustomerReProductLine(code));
				}
			}
			for (CustomerReProductLine pdl : productline) {
				for (CustomerReUser user : reuser) {
					// Only an exact match on the full link code sets the flag; unmatched lines
					// keep the flag the DAO gave them.
					if(pdl.getCode().equals(user.getCustProductLineCode())){
						pdl.setFlag(true);
					}
				}
			}
		}
		// Returns null, not an empty list, when the email has no links.
		return productline;
	}

	@Override
	public void save(Object obj) {
		if (obj != null) {
			customerReUserDao.save(obj);
		}
	}

	@Override
	public List<CustomerReProductLine> getCustomerReProductLine(String custCode) {
		return customerReUserDao.getCustomerReProductLineList(custCode);
	}

	public CustomerReUserDao getCustomerReUserDao() {
		return customerReUserDao;
	}

	public void setCustomerReUserDao(CustomerReUserDao customerReUserDao) {
		this.customerReUserDao = customerReUserDao;
	}

}
