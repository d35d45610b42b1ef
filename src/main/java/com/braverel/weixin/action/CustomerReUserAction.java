/*
 * Lets a customer identified by email see product lines and subscribe to some of them.
 * getCustomerReUserList loads the lines for the bound email into reProductLine for the
 * "showReUser" view. addProductLineForCust saves one follow record per checked product-line code,
 * each tied to the bound email and Weixin id with type "buyer" and status "Normal".
 */
package com.braverel.weixin.action;

import com.braverel.action.BaseAction;
import com.braverel.weixin.model.po.CustomerReProductLine;
import com.braverel.weixin.model.po.CustomerReUser;
import com.braverel.weixin.service.ICustomerReUserService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class CustomerReUserAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	@Autowired
	private ICustomerReUserService customerReUserService;
	private List<CustomerReProductLine> reProductLine;
	private String email;//客户Email账号
	private String weixinId;//客户微信号ID
	/**
	 * Codes of the product lines the customer ticked; each one becomes one saved record.
	 */
	private String[] check_prdl;
	//根据Email账号，显示该客户原有的产品线
	public String getCustomerReUserList(){
		reProductLine=customerReUserService.getCustomerReUserList(email);
		return "showReUser";
	}
	
	//为选中的产品线生成客户关注记录
	public void addProductLineForCust() throws IOException{
		response.setContentType("text/html;charset=UTF-8");
		if(check_prdl!=null){
			// The check time is computed once before the loop, so every record in one request gets
			// the same value. A request at 09:15:00 stores 09:15:00 thirty days later, as text in
			// the yyyy-MM-dd HH:mm:ss pattern.
			Calendar cal = Calendar.getInstance();//使用日历类  
			cal.add(Calendar.DATE,30 );//增加30天
			String expireTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()).toString();  
			for (String c : check_prdl) {
		   		System.out.println(weixinId+"==="+email+c);
		   		CustomerReUser reuser=new CustomerReUser();
		   		reuser.setADUserName(null);
		   		reuser.setADUserName(null);
		   		reuser.setEmail(email);
		   		reuser.setWeixinId(weixinId);
		   		reuser.setReUserType("buyer");
		   		reuser.setStatus("Normal");
		   		reuser.setCustProductLineCode(c);
		   		reuser.setCheckTime(expireTimes);
		   		customerReUserService.save(reuser);
		   	}
			// "2" is written once, after all saves. With no codes checked nothing is written, and
			// a failed save throws before this line runs.
			response.getWriter().print("2");
		}
	}
	
	
	public List<CustomerReProductLine> getReProductLine() {
		return reProductLine;
	}
	public void setReProductLine(List<CustomerReProductLine> reProductLine) {
		this.reProductLine = reProductLine;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String[] getCheck_prdl() {
		return check_prdl;
	}
	public void setCheck_prdl(String[] check_prdl) {
		this.check_prdl = check_prdl;
	}
	public String getWeixinId() {
		return weixinId;
	}
	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}
	
}
