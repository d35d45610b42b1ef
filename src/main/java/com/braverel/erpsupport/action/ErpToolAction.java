/*
 * Lists and deletes lock-voucher records of a ledger through IErpToolService. findLockvouch builds
 * a new Pages and fills its list only when a Lockvouch with a non-empty ledger was bound.
 * deleteLockvouch needs the session's "loginUser" and stores the outcome text in msg. It then
 * reruns findLockvouch, so the same view shows the refreshed list.
 */
package com.braverel.erpsupport.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.Lockvouch;
import com.braverel.erpsupport.service.IErpToolService;
import com.braverel.share.util.StringUtil;

import java.util.List;

/**
 *
 * @class explain:erp工具类
 *
 */
public class ErpToolAction extends AdminBaseAction {

    private static final long serialVersionUID = 1L;
    public IErpToolService erpToolService;
    public Lockvouch lockvouch;
    public String msg;

    public String findLockvouch()throws Exception{
        pages =  new  Pages();
        if(lockvouch!=null && !StringUtil.isEmpty(lockvouch.getLedger())){
           List<Lockvouch> list = erpToolService.findLockvouch(lockvouch);
           pages.setList(list);
        }


        return "findLockvouch";
    }

    public String deleteLockvouch()throws Exception{
    	TUser user = (TUser)session.get("loginUser");
    	// The user is attached before the null check, so lockvouch must be bound even when nobody
    	// is logged in.
    	lockvouch.setUser(user);
    	if(user!=null){
	        try {
	        	erpToolService.deleteLockvouch(lockvouch);
		        msg = "删除成功";
			} catch (Exception e) {
				e.printStackTrace();
				// The exception's message is appended so the reason shows on the page.
				msg ="删除失败，请联系开发人员。"+e.getMessage();
			}
        }else{
         msg = "您没有登入portalhub。不允许执行。";
        }
        // The list is queried again with the same lockvouch, so a successful delete disappears
        // from the results.
        return findLockvouch();
    }



    /**
     * @return the erpToolService
     */
    public IErpToolService getErpToolService() {
        return erpToolService;
    }

    /**
     * @param erpToolService the erpToolService to set
     */
    public void setErpToolService(IErpToolService erpToolService) {
        this.erpToolService = erpToolService;
    }

    /**
     * @return the lockvouch
     */
    public Lockvouch getLockvouch() {
        return lockvouch;
    }

    /**
     * @param lockvouch the lockvouch to set
     */
    public void setLockvouch(Lockvouch lockvouch) {
        this.lockvouch = lockvouch;
    }

}
