/*
 * Reads and writes customer records and their attached rows (detail, ledger, bank info, contacts,
 * ship addresses) through CustomerDao, and manages the files tied to a customer. Uploads go
 * through two stages: saveCustomerTempFile stores a logo and license files under timestamped temp
 * folders and returns their relative names. The updateCustomerInfo variants then move those files
 * into folders named by the customer code, write the new relative paths onto the entities, persist
 * them, and finally move the replaced files into a historyFile folder. File slots are positional
 * throughout: index 0 is the logo, 1 the business license, 2 the tax license and 3 the
 * organization code. Many paths built from stored or caller-supplied names are checked with
 * pathInside before use.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerDao;
import com.braverel.db.dao.MasterDao;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerBankInfo;
import com.braverel.db.po.TCustomerContact;
import com.braverel.db.po.TCustomerDetail;
import com.braverel.db.po.TCustomerLedger;
import com.braverel.db.po.TCustomerShipAddress;
import com.braverel.db.po.TCustomerTemp;
import com.braverel.db.po.TPayCondition;
import com.braverel.db.po.TUser;
import com.braverel.db.po.TVipUser;
import com.braverel.service.ICustomerDetailService;
import com.braverel.service.ICustomerService;
import com.braverel.service.ICustomerTempService;
import com.braverel.service.IVipUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.FileUtil;
import com.braverel.util.ObjectToXMLUtil;
import com.braverel.util.ReadConfigFile;
import com.braverel.util.WebSiteDictionary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomerServiceImpl extends BaseServiceImpl implements
		ICustomerService {
	/**
	 * Collaborators are assigned through the setters below, so each method assumes they were set
	 * before its first call. masterDao serves only the default pay condition lookup in
	 * saveCustomer, and customerTempService only updates the linked temp record there.
	 */
	private CustomerDao customerDao;
	private MasterDao masterDao;
	private IVipUserService vipUserService;
	private ICustomerDetailService customerDetailService;
	private ICustomerTempService customerTempService;
	public void setCustomerDetailService(ICustomerDetailService customerDetailService) {
		this.customerDetailService = customerDetailService;
	}

	public void setVipUserService(IVipUserService vipUserService) {
		this.vipUserService = vipUserService;
	}

	public void setCustomerDao(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}
 
	@Override
	public TCustomer findByFullName(String fullName) throws Exception {
        // The DAO may return several rows for one full name; only the first is returned, and null
        // is returned when the list is null or empty.
        List<TCustomer> customer_list = customerDao.findByFullName(fullName);
        if(customer_list != null && !customer_list.isEmpty()){
            return customer_list.get(0);
        } else {
            return null;
        }
	 }
	@Override
	public List<TCustomer> findByName(String name) throws Exception {
		return customerDao.findByName(name);
	}

	@Override
	public int findCount(TUser user, String name, String customerCode) throws Exception {
		// A user who is not a super manager and has no customer list gets 0 without any query, and
		// a null user does too.
		if(user == null || (!user.isSuperManager() && (user.getCustomerList() == null || user.getCustomerList().isEmpty()))){
			return 0;
		}
		// The DAO count is converted with intValue, so a null count from the DAO would throw here.
		return customerDao.findCount(user, name, customerCode).intValue();
	}

	@Override
	public List<TCustomer> find(TUser user, String name, String customerCode,
			int pageNo, int pageSize) throws Exception {
		// Unlike the count method, this guard returns null rather than an empty list, so callers
		// must null-check the result.
		if(user == null || (!user.isSuperManager() && (user.getCustomerList() == null || user.getCustomerList().isEmpty()))){
			return null;
		}
		return customerDao.find(user, name, customerCode, pageNo, pageSize);
	}
	
	private List<Integer> findCustomerIdByEmail(List<Integer> customerIds, String email) throws Exception{
		List<TVipUser> vipUserList = vipUserService.findByEmail(email, -1, -1);
		List<Integer> customerIdList = new ArrayList<Integer>();
		for (int i = 0; i < vipUserList.size(); i++) {
		}
		return customerIdList;
	}

	@Override
	public List<TCustomer> find(TUser user,TCustomer customer,String email,int pageNo,int pageSize) throws Exception {
		// Same access guard as above. The DAO overload takes the customer filter before the user,
		// the reverse of this method's parameters.
		if(user == null || (!user.isSuperManager() && (user.getCustomerList() == null || user.getCustomerList().isEmpty()))){
			return null;
		}
		return customerDao.find(customer,user,email,pageNo,pageSize);
	}
	
	@Override
	public int findCount(TUser user,TCustomer customer,String email) throws Exception{
		// Returns 0 under the same conditions in which the matching find returns null, so the
		// count and the page stay consistent.
		if(user == null || (!user.isSuperManager() && (user.getCustomerList() == null || user.getCustomerList().isEmpty()))){
			return 0;
		}
		return customerDao.findCount(customer,user,email).intValue();
	}

	@Override
	public TCustomer findById(Integer id) throws Exception {
		return customerDao.findById(id);
	}

	@Override
	public void updateCustomerUpdateTime(Integer customerId, Date updateTime) throws Exception{
		// A null id is a silent no-op. A null time falls back to the current time. An id with no
		// matching customer writes nothing.
		if(customerId == null){
			return;
		}
		TCustomer customer = this.findById(customerId);
		updateTime = updateTime != null ? updateTime : new Date();
		if(customer != null){
			customer.setUpdateTime(updateTime);
			customerDao.update(customer);
		}
	}
	
	@Override
	public List<TCustomer> findByIds(List<Integer> ids) throws Exception{
		// Delegates to a findById overload on the DAO that takes a list of ids.
		return customerDao.findById(ids);
	}
	
	@Override
	public String[] saveCustomerTempFile(File[] files,String webRoot) throws Exception {
		// Returns an array the same length as files, holding a relative name per slot. Slot 0 is
		// stored under the web root and the other slots under CUSTOMER_TEMP_FILE, so later moves
		// must use the matching base for each slot.
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String[] tempFileNames =new String[files.length];
		File file = null;
		// files is read at index 0 here, so it must be non-null with at least one slot. A null
		// slot 0 only skips the logo.
		if(files[0] != null){
			String logoTempPath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_LOGO");
			logoTempPath = webRoot + "/" + logoTempPath;
			file = new File(logoTempPath); 
			if(!file.exists()){
				file.mkdirs();
			}
			// The trailing slash makes the stored name read "<millis>/<random>.<ext>", and the
			// substring strips that slash again to get the bare folder name for newDirectory. For
			// example, millis 1700000000000 creates folder "1700000000000" and a name such as
			// "1700000000000/48213.png".
			String logoTempSavePath = System.currentTimeMillis() +"" + "/";
			FileUtil.newDirectory(logoTempPath, logoTempSavePath.substring(0, logoTempSavePath.length() - 1));
			if(FileUtil.fileTypeIsOk(files[0])){
				tempFileNames[0] = logoTempSavePath + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[0]);
				FileUtil.saveFile(files[0], logoTempPath + "/" + tempFileNames[0]);
			}
		}
		// Unlike the logo folder, this configured path is used as is, without the webRoot prefix.
		String saveFileRootPath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_FILE");
		file = new File(saveFileRootPath); 
		if(!file.exists()){
			file.mkdirs();
		}
		// A fresh timestamp is read here, so the license folder can differ from the logo folder.
		// All slots from 1 upward share this single folder.
		String dbSavePath = System.currentTimeMillis() +"";
        FileUtil.newDirectory(saveFileRootPath, dbSavePath+"");
        
		//只用一个文件夹放四个文件
		if(files != null){
			// The loop starts at 1 because slot 0, the logo, was handled above with its own base
			// directory.
			for(int i = 1;i< files.length;i++){
				if(files[i] != null && FileUtil.fileTypeIsOk(files[i])){
					tempFileNames[i] = dbSavePath + "/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[i]);
					FileUtil.saveFile(files[i], saveFileRootPath + "/" + tempFileNames[i]);
				}
			}
		}
		// A slot stays null when its file was null or failed fileTypeIsOk, and callers treat a
		// null slot as meaning no new file.
		return tempFileNames;
	}
	
	@Override
	public List<TCustomer> findCustomerList(TCustomer customer,Integer pageNo,Integer pageSize) throws Exception{
		return customerDao.findCustomerList(customer, pageNo, pageSize);
	}
	
	@Override
	public Integer findCustomerCount(TCustomer customer) throws Exception{
		return customerDao.findCustomerCount(customer).intValue();
	}
	
	/**
	 * Rebuilds a customer from an XML snapshot stored in the temp file folder. The first decoded
	 * object must be a Map with the keys customer, customerDetail, customerLedgerList,
	 * bankInfoList, shipAddresslist and contactList. Returns false for an empty name or an empty
	 * decode.
	 */
	@Override
	@Deprecated
	public boolean saveCustomer(String tempXmlFileName,String webRoot) throws Exception{
		if(!StringUtil.isEmpty(tempXmlFileName)){
			ReadConfigFile fileUploadConfig = new ReadConfigFile();
			String customerTempFilePath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_FILE");
			// The name is joined to CUSTOMER_TEMP_FILE through pathInside, so a name that resolves
			// outside that folder raises IOException before anything is decoded.
			List<Object> oList = ObjectToXMLUtil.objectXmlDecoder(pathInside(customerTempFilePath, tempXmlFileName));
			if(oList != null && oList.size() > 0){
				Map<String, Object> customerTempObj = (Map<String, Object>)oList.get(0);
				TCustomer customer = (TCustomer)customerTempObj.get("customer");
				TCustomerDetail customerDetail = (TCustomerDetail)customerTempObj.get("customerDetail");
				List<TCustomerLedger> customerLedgerList = (List<TCustomerLedger>)customerTempObj.get("customerLedgerList");
				List<TCustomerBankInfo> bankInfoList = (List<TCustomerBankInfo>)customerTempObj.get("bankInfoList");
				List<TCustomerShipAddress> shipAddresslist = (List<TCustomerShipAddress>)customerTempObj.get("shipAddresslist");
				List<TCustomerContact> contactList = (List<TCustomerContact>)customerTempObj.get("contactList");
				// The customer is saved first so it has an id. The bank rows copy that id
				// directly, and the other rows link to the saved entity.
				customerDao.save(customer);
				customerDetail.setTCustomer(customer);
				customerDetail.setCreateDate(new Date());
				customerDao.save(customerDetail);
				
				for(int i=0;i<customerLedgerList.size();i++){
					customerLedgerList.get(i).setTCustomer(customer);
					customerLedgerList.get(i).setCreateDate(new Date());
					// Each ledger row inherits the create user from the detail, so the detail's
					// createUserId must already be filled in the snapshot.
					customerLedgerList.get(i).setCreateUserId(customerDetail.getCreateUserId());
				}
				customerDao.saveOrUpdateList(customerLedgerList);
				
				for(int i=0;i<bankInfoList.size();i++){
					bankInfoList.get(i).setCustomerId(customer.getId());
					bankInfoList.get(i).setCreateDate(new Date());
					bankInfoList.get(i).setCreateUserId(customerDetail.getCreateUserId());
				}
				customerDao.saveOrUpdateList(bankInfoList);
				
				for(int i=0;i<contactList.size();i++){
					contactList.get(i).setTCustomer(customer);
				}
				customerDao.saveOrUpdateList(contactList);
				
				// Ship address i is paired with contact i by position, so contactList must be at
				// least as long as shipAddresslist or get(i) throws.
				for(int i=0;i<shipAddresslist.size();i++){
					shipAddresslist.get(i).setTCustomer(customer);
					shipAddresslist.get(i).setTCustomerContact(contactList.get(i));
				}
				customerDao.saveOrUpdateList(shipAddresslist);
				// Flushing writes every row before any file is copied, so a copy failure
				// afterwards leaves the rows already written in the session.
				customerDao.flush();
				String customerDir = customer.getCustomerCode();
				String newLogo = "";
				if(!StringUtil.isEmpty(customer.getLogo())){
					String logoPath = fileUploadConfig.getConfigFile("CUSTOMER_LOGO");
					String logoTempPath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_LOGO");
					// The folder part of the temp logo name is copied as a whole. For example,
					// logo "1700000000000/48213.png" copies temp folder "1700000000000" to
					// CUSTOMER_LOGO/<customerCode>, and the new logo becomes
					// "<customerCode>/48213.png".
					String tempDir = getFileNameOrPath(customer.getLogo(), "/", false);
					FileUtil.copyDirectiory(webRoot + "/" + logoTempPath + "/" + tempDir, webRoot + "/" + logoPath + "/" + customerDir);
					newLogo = customerDir +"/" + getFileNameOrPath(customer.getLogo(), "/", true);
				}
				
				//三个文件都是在一起的  只需要判断随机选取一个
				String licenseTempDir = "";
				// The three license files share one temp folder, so the first non-empty path is
				// enough to locate it.
				if(!StringUtil.isEmpty(customerDetail.getBusinessLicense())){
					licenseTempDir = customerDetail.getBusinessLicense();
				}else if(!StringUtil.isEmpty(customerDetail.getTaxLicense())){
					licenseTempDir = customerDetail.getTaxLicense();
				}else if(!StringUtil.isEmpty(customerDetail.getOrganizationCode())){
					licenseTempDir = customerDetail.getOrganizationCode();
				}
				if(!StringUtil.isEmpty(licenseTempDir)){
					String customerFilePath = fileUploadConfig.getConfigFile("CUSTOMER_FILE");
					String tempDir = getFileNameOrPath(licenseTempDir, "/", false);
					FileUtil.copyDirectiory(customerTempFilePath + "/" + tempDir, customerFilePath + "/" +customerDir);
					if(!StringUtil.isEmpty(customerDetail.getBusinessLicense())){
						customerDetail.setBusinessLicense(customerDir+"/" + getFileNameOrPath(customerDetail.getBusinessLicense(), "/", true));
					}
					if(!StringUtil.isEmpty(customerDetail.getTaxLicense())){
						customerDetail.setTaxLicense(customerDir+"/" + getFileNameOrPath(customerDetail.getTaxLicense(), "/", true));
					}
					if(!StringUtil.isEmpty(customerDetail.getOrganizationCode())){
						customerDetail.setOrganizationCode(customerDir+"/" + getFileNameOrPath(customerDetail.getOrganizationCode(), "/", true));
					}
				}
				// The customer row is updated only when a logo was moved. The detail is always
				// updated because the license paths may have changed.
				if(!StringUtil.isEmpty(newLogo)){
					customer.setLogo(newLogo);
					customerDao.update(customer);
				}
				customerDao.update(customerDetail);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获得公共字符中 最后一个知道分隔符之前或之后的
	 */
	public String getFileNameOrPath(String filePath,String spitStr,boolean nameOrPath){
		// Splits at the last separator. For "1700000000000/48213.png" with "/", true gives
		// "48213.png" and false gives "1700000000000". With no separator, true returns the whole
		// string and false throws StringIndexOutOfBoundsException, because substring receives -1.
		if(nameOrPath){
			return filePath.substring(filePath.lastIndexOf(spitStr) + 1);
		}else{
			return filePath.substring(0, filePath.lastIndexOf(spitStr));
		}
	}
	
	/**
	 * 拼接路径,并确认结果位于基础目录之内
	 */
	private static String pathInside(String baseDir, String name) throws IOException {
		// The returned string is the plain joined path, not the canonical one. Canonical forms are
		// used only for the check.
		String path = baseDir + "/" + name;
		File base = new File(baseDir + "/").getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling such as "/data/files2" does
		// not count as inside "/data/files". A name like "../x" under "/data/files" resolves to
		// "/data/x" and is rejected.
		if (!new File(path).getCanonicalFile().toPath().startsWith(base.toPath())) {
			throw new IOException("Path outside of " + baseDir + ": " + name);
		}
		return path;
	}
	
	/**
	 * Deprecated variant that writes the raw uploaded files straight into the final folders, with
	 * no temp stage. files, when non-null, needs at least four slots. ctLedger must be non-null
	 * because its ledger is read unconditionally.
	 */
	@Override
	@Deprecated
	public void updateCustomerInfo(TCustomer customer, TCustomerDetail customerDetail,TCustomerLedger ctLedger,File[] files,String webRoot) throws Exception {
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String customerDir = customer.getCustomerCode();
		String customerFilePath = fileUploadConfig.getConfigFile("CUSTOMER_FILE");
		// Replaced files end up in CUSTOMER_FILE/<customerCode>/historyFile. pathInside first
		// checks that the customer code stays inside CUSTOMER_FILE.
		String historyFile = pathInside(customerFilePath, customerDir) + "/" + "historyFile";
		String logoPath = fileUploadConfig.getConfigFile("CUSTOMER_LOGO");
        // Old absolute paths are collected per slot and moved only after the database updates, so
        // a failed update leaves the previous files where they were.
        String[] oldFiles = new String[4];
		if(files != null){
			if(files[0] != null){
				// The new name is the customer code plus a random number and the upload's
				// extension. The same relative string is stored on the entity and joined to the
				// base directory for saving.
				String newLogo = customerDir +"/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[0]);
				FileUtil.saveFile(files[0], pathInside(webRoot + "/" + logoPath, newLogo));
				// An old path is recorded only when the entity already had a value. Otherwise the
				// slot stays null.
				if(!StringUtil.isEmpty(customer.getLogo())){
					oldFiles[0] = new String(pathInside(webRoot + "/" + logoPath, customer.getLogo()));
				}
				customer.setLogo(newLogo);
			}
			if(files[1] != null){
				String businessLicense = customerDir +"/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[1]);
				FileUtil.saveFile(files[1], pathInside(customerFilePath, businessLicense));
				if(!StringUtil.isEmpty(customerDetail.getBusinessLicense())){
					oldFiles[1] = new String(pathInside(customerFilePath, customerDetail.getBusinessLicense()));
				}
				customerDetail.setBusinessLicense(businessLicense);
			}
			if(files[2] != null){
				String taxLicense = customerDir +"/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[2]);
				FileUtil.saveFile(files[2], pathInside(customerFilePath, taxLicense));
				if(!StringUtil.isEmpty(customerDetail.getTaxLicense())){
					oldFiles[2] = new String(pathInside(customerFilePath, customerDetail.getTaxLicense()));
				}
				customerDetail.setTaxLicense(taxLicense);
			}
			if(files[3] != null){
				String organizationCode = customerDir +"/" + CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[3]);
				FileUtil.saveFile(files[3], pathInside(customerFilePath, organizationCode));
				if(!StringUtil.isEmpty(customerDetail.getOrganizationCode())){
					oldFiles[3] = new String(pathInside(customerFilePath, customerDetail.getOrganizationCode()));
				}
				customerDetail.setOrganizationCode(organizationCode);
			}
		}
		// A type object without an id is cleared, so the update writes either a real type
		// reference or none.
		if(customer.getTCustomerType() == null || customer.getTCustomerType().getId() == null){
			customer.setTCustomerType(null);
		}
		// Empty strings are normalized to null, so these columns hold null rather than "" when no
		// file is set.
		if(StringUtil.isEmpty(customer.getLogo())){
			customer.setLogo(null);
		}
		if(StringUtil.isEmpty(customerDetail.getBusinessLicense())){
			customerDetail.setBusinessLicense(null);
		}
 		if(StringUtil.isEmpty(customerDetail.getTaxLicense())){
 			customerDetail.setTaxLicense(null);
		}
		if(StringUtil.isEmpty(customerDetail.getOrganizationCode())){
 			customerDetail.setOrganizationCode(null);
		}
 		if(StringUtil.isEmpty(ctLedger.getLedger())){
 			ctLedger.setLedger(null);
		}
		customerDao.update(customer);
		customerDao.update(customerDetail);
		customerDao.update(ctLedger);
		//旧文件移到历史目录
		for(int i=0;i<oldFiles.length;i++){
			// All four slots are handed to fileDirMove, including null ones for files that were
			// not replaced.
			FileUtil.fileDirMove(oldFiles[i], historyFile);
		}
	}
	
	/**
	 * Takes the relative names returned by saveCustomerTempFile and moves those temp files into
	 * the customer's final folders. Slot 0 uses the logo temp folder under webRoot, and slots 1 to
	 * 3 use CUSTOMER_TEMP_FILE.
	 */
	@Override
	public void updateCustomerInfo(TCustomer customer, TCustomerDetail customerDetail,TCustomerLedger ctLedger,String[] tempfiles,String webRoot) throws Exception {
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String customerDir = customer.getCustomerCode();
		String customerFilePath = fileUploadConfig.getConfigFile("CUSTOMER_FILE");
		String historyFile = pathInside(customerFilePath, customerDir) + "/" + "historyFile";
		String logoPath = fileUploadConfig.getConfigFile("CUSTOMER_LOGO");
		String logoTempPath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_LOGO");
		String customerTempFilePath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_FILE");
		
        String[] oldFiles = new String[4];
		if(tempfiles != null){
			if(tempfiles[0] != null){
				// Both the source and the target are checked with pathInside. The stored logo
				// keeps only the file name: tempfiles[0] "1700000000000/48213.png" for customer
				// code "C001" becomes "C001/48213.png".
				FileUtil.fileDirMove(pathInside(webRoot+ "/" + logoTempPath, tempfiles[0]), pathInside(webRoot + "/" + logoPath, customerDir));
				if(!StringUtil.isEmpty(customer.getLogo())){
					oldFiles[0] = new String(pathInside(webRoot + "/" + logoPath, customer.getLogo()));
				}
				customer.setLogo(customerDir +"/" + getFileNameOrPath(tempfiles[0], "/", true));
			}
			if(tempfiles[1] != null){
				// License slots move into CUSTOMER_FILE/<customerCode>, which is the same target
				// folder for slots 1, 2 and 3.
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[1]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getBusinessLicense())){
					oldFiles[1] = new String(pathInside(customerFilePath, customerDetail.getBusinessLicense()));
				}
				customerDetail.setBusinessLicense(customerDir +"/" + getFileNameOrPath(tempfiles[1], "/", true));
			}
			if(tempfiles[2] != null){
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[2]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getTaxLicense())){
					oldFiles[2] = new String(pathInside(customerFilePath, customerDetail.getTaxLicense()));
				}
				customerDetail.setTaxLicense(customerDir +"/" + getFileNameOrPath(tempfiles[2], "/", true));
			}
			if(tempfiles[3] != null){
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[3]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getOrganizationCode())){
					oldFiles[3] = new String(pathInside(customerFilePath, customerDetail.getOrganizationCode()));
				}
				customerDetail.setOrganizationCode(customerDir +"/" + getFileNameOrPath(tempfiles[3], "/", true));
			}
		}
		if(customer.getTCustomerType() == null || customer.getTCustomerType().getId() == null){
			customer.setTCustomerType(null);
		}
		if(StringUtil.isEmpty(customer.getLogo())){
			customer.setLogo(null);
		}
		if(StringUtil.isEmpty(customerDetail.getBusinessLicense())){
			customerDetail.setBusinessLicense(null);
		}
 		if(StringUtil.isEmpty(customerDetail.getTaxLicense())){
 			customerDetail.setTaxLicense(null);
		}
		if(StringUtil.isEmpty(customerDetail.getOrganizationCode())){
 			customerDetail.setOrganizationCode(null);
		}
 		if(StringUtil.isEmpty(ctLedger.getLedger())){
 			ctLedger.setLedger(null);
		}
 		// Only this variant and the list variant stamp the detail's update time. The customer's
 		// update time is left as passed in.
 		customerDetail.setUpdateTime(new Date());
		customerDao.update(customer);
		customerDao.update(customerDetail);
		customerDao.update(ctLedger);
		//旧文件移到历史目录
		for(int i=0;i<oldFiles.length;i++){
			FileUtil.fileDirMove(oldFiles[i], historyFile);
		}
	}
	
	@Override
	public List<TCustomerContact> findContactList(
			TCustomerContact customerContact, int pageNo, int pageSize) {
		return customerDao.findContactList(customerContact, pageNo, pageSize);
	}

	@Override
	public List<TCustomerShipAddress> findShipAddressList(
			TCustomerShipAddress customerShipAddress, int pageNo, int pageSize) {
		return customerDao.findShipAddressList(customerShipAddress, pageNo,
				pageSize);
	}

	/**
	 * The list variant: the same file moves as the String[] overload, plus the ledger, bank, ship
	 * address and contact lists written with saveOrUpdateList. Each list must be non-null, since
	 * the ledger list is iterated and all four are passed to the DAO.
	 */
	@Override
	public void updateCustomerInfo(TCustomer customer,TCustomerDetail customerDetail,List<TCustomerLedger> customerLedgerList,List<TCustomerBankInfo> bankInfoList,
			List<TCustomerShipAddress> shipAddresslist,List<TCustomerContact> contactList,String[] tempfiles,String webRoot) throws Exception {
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String customerDir = customer.getCustomerCode();
		String customerFilePath = fileUploadConfig.getConfigFile("CUSTOMER_FILE");
		String historyFile = pathInside(customerFilePath, customerDir) + "/" + "historyFile";
		String logoPath = fileUploadConfig.getConfigFile("CUSTOMER_LOGO");
		String logoTempPath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_LOGO");
		String customerTempFilePath = fileUploadConfig.getConfigFile("CUSTOMER_TEMP_FILE");
		
      String[] oldFiles = new String[4];
		if(tempfiles != null){
			if(tempfiles[0] != null){
				FileUtil.fileDirMove(pathInside(webRoot+ "/" + logoTempPath, tempfiles[0]), pathInside(webRoot + "/" + logoPath, customerDir));
				if(!StringUtil.isEmpty(customer.getLogo())){
					oldFiles[0] = new String(pathInside(webRoot + "/" + logoPath, customer.getLogo()));
				}
				customer.setLogo(customerDir +"/" + getFileNameOrPath(tempfiles[0], "/", true));
			}
			if(tempfiles[1] != null){
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[1]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getBusinessLicense())){
					oldFiles[1] = new String(pathInside(customerFilePath, customerDetail.getBusinessLicense()));
				}
				customerDetail.setBusinessLicense(customerDir +"/" + getFileNameOrPath(tempfiles[1], "/", true));
			}
			if(tempfiles[2] != null){
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[2]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getTaxLicense())){
					oldFiles[2] = new String(pathInside(customerFilePath, customerDetail.getTaxLicense()));
				}
				customerDetail.setTaxLicense(customerDir +"/" + getFileNameOrPath(tempfiles[2], "/", true));
			}
			if(tempfiles[3] != null){
				FileUtil.fileDirMove(pathInside(customerTempFilePath, tempfiles[3]), pathInside(customerFilePath, customerDir));
				if(!StringUtil.isEmpty(customerDetail.getOrganizationCode())){
					oldFiles[3] = new String(pathInside(customerFilePath, customerDetail.getOrganizationCode()));
				}
				customerDetail.setOrganizationCode(customerDir +"/" + getFileNameOrPath(tempfiles[3], "/", true));
			}
		}
		if(customer.getTCustomerType() == null || customer.getTCustomerType().getId() == null){
			customer.setTCustomerType(null);
		}
		if(StringUtil.isEmpty(customer.getLogo())){
			customer.setLogo(null);
		}
		if(StringUtil.isEmpty(customerDetail.getBusinessLicense())){
			customerDetail.setBusinessLicense(null);
		}
 		if(StringUtil.isEmpty(customerDetail.getTaxLicense())){
 			customerDetail.setTaxLicense(null);
		}
		if(StringUtil.isEmpty(customerDetail.getOrganizationCode())){
 			customerDetail.setOrganizationCode(null);
		}
		// Each ledger row with an empty ledger value is stored as null, matching the single ledger
		// handling in the other overloads.
		for(int i=0;i<customerLedgerList.size();i++){
			if(StringUtil.isEmpty(customerLedgerList.get(i).getLedger())){
				customerLedgerList.get(i).setLedger(null);
			}
		}
 		customerDetail.setUpdateTime(new Date());
		customerDao.update(customer);
		customerDao.update(customerDetail);
		// Ship addresses are written before contacts here. updateCustomerContactInfo instead
		// flushes contacts first.
		customerDao.saveOrUpdateList(customerLedgerList);
		customerDao.saveOrUpdateList(bankInfoList);
		customerDao.saveOrUpdateList(shipAddresslist);
		customerDao.saveOrUpdateList(contactList);
		//旧文件移到历史目录
		for(int i=0;i<oldFiles.length;i++){
			// Old files move to history only after all rows are handed to the DAO.
			FileUtil.fileDirMove(oldFiles[i], historyFile);
		}
	}
	/**
	 * 保存客户信息
	 *
	 * @param  TCustomer customer
	 * 				保存的客户信息
	 * @param  TCustomerDetail customerDetail
	 * 				客户详细信息
	 * @param  TCustomerTemp customerTemp
	 * 				关联的临时信息
	 * @return true
	 * @throws Exception 
	 */
	@Override
	public boolean saveCustomer(TCustomer customer,TCustomerDetail customerDetail,TCustomerTemp customerTemp) throws Exception{
		// The same timestamp is used for both the customer and the detail rows.
		Date updateDate = new Date();
		if(customer != null){
			customer.setUpdateTime(updateDate);
		}
		// The customer is saved before the detail is linked to it, so the detail references a
		// persisted customer.
		customerDao.save(customer);
		customerDetail.setTCustomer(customer);
		//添加默认的 付款方式 COD
		TPayCondition payCondition = new TPayCondition();
		// The filter carries both the name "COD" and id 24. The detail gets the pay condition only
		// when exactly one row matches; otherwise it keeps whatever payConditionId it already had.
		payCondition.setPayName("COD");
		payCondition.setId(24);
		List<TPayCondition> pList = masterDao.findPayConditionList(payCondition, null);
		if(pList != null && pList.size() == 1){
			customerDetail.setPayConditionId(pList.get(0).getId());
		}
		customerDetail.setUpdateTime(updateDate);
		customerDao.save(customerDetail);
		// The linked temp record is updated only when it has an id, so a new, unsaved temp object
		// is ignored.
		if(customerTemp != null && customerTemp.getId() != null){
			customerTempService.updateCustomerTemp(customerTemp);
		}
		return true;
	}	
	
	/**
	 * 修改客户信息,包含文件图片信息
	 *
	 * @param  TCustomer customer
	 * 				保存的客户信息
	 * @param  TCustomerDetail customerDetail
	 * 				客户详细信息
	 * @param  File[] files
	 * 				四个上传文件
	 * @param  String webRoot
	 * 				WebRoot路径
	 * @throws Exception 
	 */
	@Override
	public void updateCustomerBaseInfo(TCustomer customer,TCustomerDetail customerDetail,File[] files,String webRoot) throws Exception{
		// Saves new uploads directly into the final folders, then copies a fixed set of fields
		// from the incoming objects onto freshly loaded rows. Fields that are not copied keep
		// their stored values.
		Date updateDate = new Date();
		TCustomer searchCustomer = new TCustomer();
		searchCustomer.setId(customer.getId());
		//先根据要修改的信息查询原始信息
		TCustomer customerForUpdate = findCustomerList(searchCustomer, -1, -1).get(0);
		TCustomerDetail customerDetailForUpdate = customerDetailService.findByCustomer(customerForUpdate);
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		// The folder name comes from the incoming customer's code, not the stored one.
		String customerDir = customer.getCustomerCode();
		String customerFilePath = fileUploadConfig.getConfigFile("CUSTOMER_FILE");
		String historyFile = customerFilePath +"/"+customerDir + "/" + "historyFile";
		String logoPath = webRoot + "/" + fileUploadConfig.getConfigFile("CUSTOMER_LOGO");
		
        String[] oldFiles = new String[4];
        String[] tempFileNames =new String[4];
		// The logo goes to <webRoot>/CUSTOMER_LOGO/<customerCode>/<random>.<ext>, and that folder
		// is created first if missing.
		if(files != null && files[0] != null){
			File file = new File(pathInside(logoPath, customerDir)); 
			if(!file.exists()){
				file.mkdirs();
			}
			if(FileUtil.fileTypeIsOk(files[0])){
				tempFileNames[0] = CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[0]);
				FileUtil.saveFile(files[0], logoPath +"/" +customerDir + "/" + tempFileNames[0]);
			}
		}
		File file = new File(pathInside(customerFilePath, customerDir));
		if(!file.exists()){
			file.mkdirs();
		}
		if(files != null){
			// Slots 1 and up go under CUSTOMER_FILE/<customerCode>. A slot left empty in
			// tempFileNames means that no upload was accepted for it.
			for(int i = 1;i< files.length;i++){
				if(files[i] != null && FileUtil.fileTypeIsOk(files[i])){
					tempFileNames[i] = CommonUtil.getRandomNumber() + "." + FileUtil.getFileByFile(files[i]);
					FileUtil.saveFile(files[i], customerFilePath + "/" + customerDir + "/" + tempFileNames[i]);
				}
			}
		}
		// A field is replaced only when its slot received an accepted file. The previous path, if
		// there was one, is queued for the history move.
		if(files != null){
			//修改时底层的判断,上传了东西就修改,没上传东西就不修改
			if(!StringUtil.isEmpty(tempFileNames[0])){
				if(!StringUtil.isEmpty(customerForUpdate.getLogo())){
					oldFiles[0] = new String(logoPath + "/" + customerForUpdate.getLogo());
				}
				customerForUpdate.setLogo(customerDir + "/" + tempFileNames[0]);
			}
			if(!StringUtil.isEmpty(tempFileNames[1])){
				if(!StringUtil.isEmpty(customerDetailForUpdate.getBusinessLicense())){
					oldFiles[1] = new String(customerFilePath + "/" + customerDetailForUpdate.getBusinessLicense());
				}
				customerDetailForUpdate.setBusinessLicense(customerDir +"/" + tempFileNames[1]);
			}
			if(!StringUtil.isEmpty(tempFileNames[2])){
				if(!StringUtil.isEmpty(customerDetailForUpdate.getTaxLicense())){
					oldFiles[2] = new String(customerFilePath + "/" + customerDetailForUpdate.getTaxLicense());
				}
				customerDetailForUpdate.setTaxLicense(customerDir +"/" + tempFileNames[2]);
			}
			if(!StringUtil.isEmpty(tempFileNames[3])){
				if(!StringUtil.isEmpty(customerDetailForUpdate.getOrganizationCode())){
					oldFiles[3] = new String(customerFilePath + "/" + customerDetailForUpdate.getOrganizationCode());
				}
				customerDetailForUpdate.setOrganizationCode(customerDir +"/" + tempFileNames[3]);
			}
		}
		// Full name, short name and parent id are always overwritten, even with null. The customer
		// type is replaced only when it carries an id.
		customerForUpdate.setFullName(customer.getFullName());
		customerForUpdate.setShortName(customer.getShortName());
		if(customer.getTCustomerType() != null && customer.getTCustomerType().getId() != null){
			customerForUpdate.setTCustomerType(customer.getTCustomerType());
		}
		customerForUpdate.setParentCustomerId(customer.getParentCustomerId());
		// The detail row is written only when a detail is passed in, and then every listed field
		// is overwritten, including with null values.
		if(customerDetail != null){
			customerDetailForUpdate.setBusinessLicenseNo(customerDetail.getBusinessLicenseNo());
			customerDetailForUpdate.setDescription(customerDetail.getDescription());
			customerDetailForUpdate.setLegalPerson(customerDetail.getLegalPerson());
			customerDetailForUpdate.setPaidInCapital(customerDetail.getPaidInCapital());
			customerDetailForUpdate.setCapitalCurrencyId(customerDetail.getCapitalCurrencyId());
			customerDetailForUpdate.setRegisteredCapital(customerDetail.getRegisteredCapital());
			customerDetailForUpdate.setRemark(customerDetail.getRemark());
			customerDetailForUpdate.setTrade(customerDetail.getTrade());
			customerDetailForUpdate.setWebStie(customerDetail.getWebStie());
			customerDetailForUpdate.setEnName(customerDetail.getEnName());
			customerDetailForUpdate.setAddress(customerDetail.getAddress());
			customerDetailForUpdate.setEnAddress(customerDetail.getEnAddress());
			customerDetailForUpdate.setContactPerson(customerDetail.getContactPerson());
			customerDetailForUpdate.setEmail(customerDetail.getEmail());
			customerDetailForUpdate.setZipcode(customerDetail.getZipcode());
			customerDetailForUpdate.setMobile(customerDetail.getMobile());
			customerDetailForUpdate.setPhone(customerDetail.getPhone());
			customerDetailForUpdate.setFax(customerDetail.getFax());
			customerDetailForUpdate.setUpdateTime(updateDate);
			customerDao.update(customerDetailForUpdate);
		}
		customerForUpdate.setUpdateTime(updateDate);
		customerDao.update(customerForUpdate);
		//旧文件移到历史目录
		for(int i=0;i<oldFiles.length;i++){
			FileUtil.fileDirMove(oldFiles[i], historyFile);
		}
	}
	
	/**
	 * 修改客户[联系人],[送货地址]信息
	 *
	 * @param  TCustomerDetail customerDetail
	 * 				修改的客户详细信息
	 * @param  List<TCustomerShipAddress> shipAddresslist
	 * 				要保存的送货地址信息列表
	 * @param  	List<TCustomerShipAddress> oldShipAddressList
	 * 				修改前送货地址信息列表
	 * @throws Exception 
	 */
	@Override
	public void updateCustomerContactInfo(TCustomerDetail customerDetail,List<TCustomerShipAddress> shipAddresslist,List<TCustomerShipAddress> oldShipAddressList) throws Exception{
		// Old addresses whose id does not appear among the new ones are flagged deleted and
		// appended to shipAddresslist, so one saveOrUpdateList persists the deletion. For example,
		// old ids {1,2,3} and new ids {1,3} append address 2 with isDelete set. This mutates the
		// caller's list.
		if(shipAddresslist != null && oldShipAddressList != null){
			for(TCustomerShipAddress customerShipAddress : oldShipAddressList){
				boolean flag = false;
				for(int i=0;i<shipAddresslist.size();i++){
					// A new entry with a null id never matches, so it stays in the list as a new
					// address.
					if(shipAddresslist.get(i) != null && shipAddresslist.get(i).getId()!=null &&
							customerShipAddress.getId() != null &&
							customerShipAddress.getId().intValue() == shipAddresslist.get(i).getId().intValue()){
						flag = true;
					}
				}
				//删除逻辑
				if(!flag){
					customerShipAddress.setIsDelete(WebSiteDictionary.BYTE_YES);
					shipAddresslist.add(customerShipAddress);
				}
			}
		}
		// Every address, including the ones flagged deleted, must have a contact, because
		// getTCustomerContact is dereferenced. Each contact is reattached to the detail's
		// customer.
		List<TCustomerContact> contactList = new ArrayList<TCustomerContact>();
		if(shipAddresslist != null){
			for(int i = 0;i<shipAddresslist.size();i++){
				shipAddresslist.get(i).setTCustomer(customerDetail.getTCustomer());
				shipAddresslist.get(i).getTCustomerContact().setTCustomer(customerDetail.getTCustomer());
				contactList.add(shipAddresslist.get(i).getTCustomerContact());
			}
		}
		customerDao.saveOrUpdateList(contactList);
		// Contacts are flushed before the addresses are saved, so the addresses refer to contacts
		// that have already been written.
		customerDao.flush();
		customerDao.saveOrUpdateList(shipAddresslist);

	}
	/**
	 * 根据客户修改信用额度
	 *
	 * @param  TCustomerDetail customerDetail
	 * 				修改的客户详细信息
	 * @throws Exception 
	 */
	@Override
	public void updateCustomerCreditInfo(TCustomerDetail customerDetail) throws Exception{
		// Only currency, pay condition and credit are copied onto the stored detail. Both the
		// detail and the customer get the same update time.
		Date updateDate = new Date();
		// Returns without any write when the detail, its customer or the customer id is missing,
		// or when no stored detail exists.
		if(customerDetail != null && customerDetail.getTCustomer() != null && customerDetail.getTCustomer().getId() != null){
			TCustomerDetail customerDetailForUpdate = customerDetailService.findByCustomer(customerDetail.getTCustomer());
			if(customerDetailForUpdate == null){
				return;
			}
			customerDetailForUpdate.setCurrencyId(customerDetail.getCurrencyId());
			customerDetailForUpdate.setPayConditionId(customerDetail.getPayConditionId());
			customerDetailForUpdate.setCredit(customerDetail.getCredit());
			customerDetailForUpdate.setUpdateTime(updateDate);
			customerDao.update(customerDetailForUpdate);
			// The customer is reloaded by id to bump its update time; if it no longer exists, only
			// the detail is updated.
			TCustomer customer = this.findById(customerDetail.getTCustomer().getId());
			if(customer != null){
				customer.setUpdateTime(updateDate);
				customerDao.update(customer);
			}
		}else{
			return ;
		}

	}

	public void setCustomerTempService(ICustomerTempService customerTempService) {
		this.customerTempService = customerTempService;
	}

	public void setMasterDao(MasterDao masterDao) {
		this.masterDao = masterDao;
	}

	@Override
	public TCustomerLedger findLedgerByCustomerId(Integer id) throws Exception {
		
		// Only the first ledger row is returned when several exist, and null is returned when
		// there are none.
		List<TCustomerLedger> list = customerDao.findLedgerByCustomerId(id);
		if(list != null && !list.isEmpty()){
			return list.get(0);
		} else {
			return null;
		}
	}
	
	@Override
	public Long findCustomerCountForCompanyNull(String ledger) throws Exception {
		// Passes the DAO's Long straight through without converting it to int, unlike the other
		// count methods.
		return customerDao.findCustomerCountForCompanyNull(ledger);
	}
	
	@Override
	public String findLicenseCode(Integer customerId) throws Exception
	{
		return customerDao.findLicenseCode(customerId);
	}
}
