/*
 * Maintains a customer's contacts. insert either creates or updates a contact, and new contacts
 * get a code made of the customer code plus a three-digit sequence. delete only flags the row as
 * deleted, and listing delegates to the DAO. The customer service is needed to read the customer
 * code whenever a new contact code is made.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerContactDao;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerContact;
import com.braverel.service.ICustomerContactService;
import com.braverel.service.ICustomerService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.List;

/**
 * CustomerContactService实现类
 */
public class CustomerContactServiceImpl extends BaseServiceImpl implements ICustomerContactService {
	private CustomerContactDao customerContactDao;
    private ICustomerService customerService;

    public void setCustomerService(ICustomerService customerService) {
        this.customerService = customerService;
    }

    public void setCustomerContactDao(CustomerContactDao customerContactDao) {
		this.customerContactDao = customerContactDao;
	}
	
	@Override
	public void insert(TCustomerContact customerContact) throws Exception {
		if(customerContact==null ){
			return;}
		// Works as create-or-update. A stored contact with this id is updated. Otherwise a new one
		// is made, which requires the argument's customer id, and without that id the call
		// silently does nothing.
		TCustomerContact find = customerContactDao.find(customerContact.getId());
		if( find==null && (customerContact.getTCustomer()==null||customerContact.getTCustomer().getId()==null)){
			return ;
		}
		
		//新建联系人
		if(find==null){
			find = new TCustomerContact();
			// The code, deleted flag and customer are set only on creation, so an update keeps the
			// contact's existing code and customer.
			find.setCode(this.findMaxContactCode(customerContact.getTCustomer().getId()));
			find.setIsDelete(WebSiteDictionary.BYTE_NO);
			find.setTCustomer(customerContact.getTCustomer());
		}
		//更新联系人信息
		find.setName(customerContact.getName());
		find.setDepartment(customerContact.getDepartment());
		find.setPosition(customerContact.getPosition());
		find.setEmail(customerContact.getEmail());
		find.setPhone(customerContact.getPhone());
		find.setFax(customerContact.getFax());
		find.setMobile(customerContact.getMobile());
		find.setIsReceiver(customerContact.getIsReceiver());
		customerContactDao.saveOrUpdate(find);
		
	}

	@Override
	public String findMaxContactCode(Integer customerId) throws Exception {
        TCustomer customer = customerService.findById(customerId);
        String customerCode = customer.getCustomerCode();
        // Only the first contact in the DAO's list is read as holding the highest code.
        List<TCustomerContact> list = customerContactDao.findContactForMaxCode(customerId);
        if (list != null && !list.isEmpty()) {
            String maxCodeS = list.get(0).getCode();
            if (!StringUtil.isEmpty(maxCodeS)) {
                // The last three characters must be digits. For example, with customer code C100
                // and top code C100007, 7 + 1 = 8 is padded to 008, giving C100008; 999 becomes
                // 1000, which is appended unpadded.
                String maxCode = Integer.parseInt(maxCodeS.substring(maxCodeS.length()-3)) + 1 + "";
                if (maxCode.length() == 1) {
                    maxCode = "00" + maxCode;
                } else if (maxCode.length() == 2){
                    maxCode = "0" + maxCode;
                }
                return customerCode + maxCode;
            }
        }
        // No contacts, or an empty top code, start the sequence at 001.
        return customerCode + "001";
	}
    @Override
    public void delete(TCustomerContact customerContact) {
        Object object = customerContactDao.get(TCustomerContact.class,customerContact.getId());

        TCustomerContact   dbContact =(TCustomerContact) object;
        // This is a soft delete: the row stays and only its isDelete flag is set to yes.
        dbContact.setIsDelete(WebSiteDictionary.BYTE_YES);
        customerContactDao.update(dbContact);
    }

	@Override
	public List<TCustomerContact> findContactList(
			TCustomerContact customerContact, int pageNo, int pageSize) {
		return customerContactDao.findContactList(customerContact, pageNo, pageSize);
	}

}
