/*
 * Records a VIP user's request to change a customer field, either as a text value or as an
 * uploaded file, and lets users list, count, load and decide those requests. Each request is tied
 * to the user and to the user's customer, and starts with approve status 0. update later copies
 * the decided status and the deciding user onto the stored row. Listing and counting are limited
 * to the customers on the querying user's customer list.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerApplyUpdateDao;
import com.braverel.db.po.TCustomerApplyUpdate;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICustomerApplyUpdateService;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.util.ReadConfigFile;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CustomerApplyUpdateServiceImpl implements
		ICustomerApplyUpdateService {
	private CustomerApplyUpdateDao customerApplyUpdateDao;

	public void setCustomerApplyUpdateDao(
			CustomerApplyUpdateDao customerApplyUpdateDao) {
		this.customerApplyUpdateDao = customerApplyUpdateDao;
	}

	@Override
	public void insert(TVipUser vipUser, String oldValue, String newValue,
			String fieldName, String fileid) throws Exception {
		TCustomerApplyUpdate customerApplyUpdate = new TCustomerApplyUpdate();
		customerApplyUpdate.setApplyDate(new Date());
		customerApplyUpdate.setTVipUser(vipUser);
		customerApplyUpdate.setTCustomer(vipUser.getTCustomer());
		customerApplyUpdate.setApproveStatus(0);
		customerApplyUpdate.setOldValue(oldValue);
		customerApplyUpdate.setNewValue(newValue);
		customerApplyUpdate.setFieldName(fieldName);
		// The fileid argument is stored through setField, alongside the field name.
		customerApplyUpdate.setField(fileid);
		customerApplyUpdateDao.save(customerApplyUpdate);
	}

	@Override
	public boolean insert(TVipUser vipUser, String oldValue, File newFile,
			String fieldName, String fileId) throws Exception {
		TCustomerApplyUpdate customerApplyUpdate = new TCustomerApplyUpdate();
		customerApplyUpdate.setApplyDate(new Date());
		customerApplyUpdate.setTVipUser(vipUser);
		customerApplyUpdate.setTCustomer(vipUser.getTCustomer());
		customerApplyUpdate.setApproveStatus(0);
		customerApplyUpdate.setOldValue(oldValue);
		customerApplyUpdate.setFieldName(fieldName);
		customerApplyUpdate.setField(fileId);
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		// Uploaded files are written under the directory read from the VIPUSER_REGISTER config
		// key.
		String saveFileRootPath = fileUploadConfig
				.getConfigFile("VIPUSER_REGISTER");
		// If FileUtil rejects the file type, nothing is written or saved and false is returned.
		if (FileUtil.fileTypeIsOk(newFile)) {
			// The stored name joins a random number, a dot and FileUtil.getFileByFile's result.
			// That same name becomes the new value and the file name under the root path.
			customerApplyUpdate.setNewValue(CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(newFile));
			FileUtil.saveFile(newFile, saveFileRootPath + "/"
					+ customerApplyUpdate.getNewValue());
			// The row is saved only after saveFile returns, so an exception while writing the file
			// leaves no request row.
			customerApplyUpdateDao.save(customerApplyUpdate);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int findCountByCustomerName(TUser user,  String customerName,
			Integer status) throws Exception {
		// A user without a customer list gets 0 without any query being run.
		if (user == null || user.getCustomerList() == null
				|| user.getCustomerList().isEmpty()) {
			return 0;
		}
		return customerApplyUpdateDao.findCountByCustomerName(
				user.getCustomerList(), customerName, status).intValue();
	}

	@Override
	public List<TCustomerApplyUpdate> findByCustomerName(TUser user, 
			String customerName, Integer status, int pageNo, int pageSize)
			throws Exception {
		if (user == null || user.getCustomerList() == null
				|| user.getCustomerList().isEmpty()) {
			// The same guard returns null rather than an empty list, so callers must check for
			// null.
			return null;
		}
		return customerApplyUpdateDao.findByCustomerName(
				user.getCustomerList(), customerName, status, pageNo, pageSize);
	}

	@Override
	public void update(TCustomerApplyUpdate customerApplyUpdate)
			throws Exception {
		// The stored row is reloaded, and only the approve status and approving user are taken
		// from the argument. Its other fields keep their saved values, and approveDate is set to
		// now.
		TCustomerApplyUpdate customerApplyUpdate_f = customerApplyUpdateDao
				.findById(customerApplyUpdate.getId());
		customerApplyUpdate_f.setApproveStatus(customerApplyUpdate
				.getApproveStatus());
		customerApplyUpdate_f.setApproveDate(new Date());
		customerApplyUpdate_f.setTUser(customerApplyUpdate.getTUser());
		customerApplyUpdateDao.update(customerApplyUpdate_f);
	}

	@Override
	public TCustomerApplyUpdate findById(Integer id) throws Exception {
		return customerApplyUpdateDao.findById(id);
	}

}
