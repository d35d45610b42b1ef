/*
 * Stores registration data for VIP users. updateCustomerTemp writes one record's status by id.
 * insertCustomerFileList copies each accepted upload to a path made of the record id, a slash, a
 * random number, a dot and the FileUtil.getFileByFile value, below the root read from the
 * CUSTOMER_TEMP_FILE setting. For each file it saves a TCustomerFile holding the original name and
 * that relative path. Files attach to the first record the DAO returns for the user.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerTempDao;
import com.braverel.db.po.TCustomerFile;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICustomerTempService;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.util.ReadConfigFile;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 客户注册临时信息service实现
 */
public class CustomerTempServiceImpl implements ICustomerTempService {
	private CustomerTempDao customerTempDao;

	public void setCustomerTempDao(CustomerTempDao customerTempDao) {
		this.customerTempDao = customerTempDao;
	}

	/**
	 * 更新注册信息的审核状态
	 */
	@Override
	public void updateCustomerTemp(TCustomerTemp customerTemp) throws Exception {
		// Only the id and status are read; other fields on the argument are ignored.
		customerTempDao.updateCusTemp(customerTemp.getId(), customerTemp.getStatus());
	}

	/**
	 * 把注册文件存到CUSTOMER_TEMP_FILE下该用户最新注册信息的目录，并记入注册文件表
	 */
	@Override
	public void insertCustomerFileList(TVipUser vipUser, File[] files) throws Exception {
		List<TCustomerTemp> tempList = customerTempDao.findByVipUser(vipUser);
		// Null files or no registration record means nothing is saved, and no error is raised.
		if (files == null || tempList == null || tempList.isEmpty()) {
			return;
		}
		TCustomerTemp customerTemp = tempList.get(0);
		String saveFileRootPath = new ReadConfigFile().getConfigFile("CUSTOMER_TEMP_FILE");
		for (File file : files) {
			// Null entries and files that fail FileUtil.fileTypeIsOk are skipped silently, so the
			// rest of the batch is still saved.
			if (file != null && FileUtil.fileTypeIsOk(file)) {
				String path = customerTemp.getId() + "/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(file);
				FileUtil.saveFile(file, saveFileRootPath + "/" + path);
				TCustomerFile customerFile = new TCustomerFile();
				customerFile.setTCustomerTemp(customerTemp);
				customerFile.setFileName(file.getName());
				customerFile.setFilePath(path);
				customerFile.setCreateDate(new Date());
				customerTempDao.save(customerFile);
			}
		}
	}
}
