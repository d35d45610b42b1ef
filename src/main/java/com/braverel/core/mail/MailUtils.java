/*
 * Sends mail through MailSendUtil on two paths. sendMail renders the mail's template with its
 * model into HTML. sendMailForDef ignores any template and sends a fixed server-restart notice
 * stamped with the current time. On both paths a mail missing required fields is dropped without
 * an error, and To and CC addresses are joined with ";".
 */
package com.braverel.core.mail;

import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.MailSendUtil;

import java.util.Date;

public class MailUtils {
	
	public void sendMail(CogoBuyMail cogoBuyMail) throws Exception{
		// A null mail, blank template or title, or no To addresses ends the call without sending
		// or throwing.
		if(cogoBuyMail==null
				||StringUtil.isEmpty(cogoBuyMail.getTemplate())
				||StringUtil.isEmpty(cogoBuyMail.getTitle())
				||cogoBuyMail.getToMails()==null||cogoBuyMail.getToMails().length<1){
			return;
		}
		String html=MailSendUtil.getMailBody(cogoBuyMail.getTemplate(),cogoBuyMail.getModel());
		StringBuffer toMail = new StringBuffer("");
		// Every address gets a trailing ";". For example, {"a@x","b@y"} becomes "a@x;b@y;".
		for(String tomail:cogoBuyMail.getToMails()){
			toMail.append(tomail);
			toMail.append(";");
		}
		// With no CC addresses, an empty string is passed on.
		StringBuffer ccMail = new StringBuffer("");
		if(cogoBuyMail.getCcMails()!=null&&cogoBuyMail.getCcMails().length>0){
			for(String mail:cogoBuyMail.getCcMails()){
				ccMail.append(mail);
				ccMail.append(";");
			}
		}
		MailSendUtil.sendMail(toMail.toString(), cogoBuyMail.getTitle(), html,ccMail.toString());
	}
	
	public void sendMailForDef(CogoBuyMail cogoBuyMail) throws Exception{
		// No template is needed here, because the body is built below.
		if(cogoBuyMail==null
				||StringUtil.isEmpty(cogoBuyMail.getTitle())
				||cogoBuyMail.getToMails()==null||cogoBuyMail.getToMails().length<1){
			return;
		}
		StringBuffer toMail = new StringBuffer("");
		for(String tomail:cogoBuyMail.getToMails()){
			toMail.append(tomail);
			toMail.append(";");
		}
		StringBuffer ccMail = new StringBuffer("");
		if(cogoBuyMail.getCcMails()!=null&&cogoBuyMail.getCcMails().length>0){
			for(String mail:cogoBuyMail.getCcMails()){
				ccMail.append(mail);
				ccMail.append(";");
			}
		}
		// The body is fixed text plus the current time as yyyy-MM-dd HH:mm:ss. Any model on the
		// mail is not used.
		String content = "服务器重新启动，时间："+CommonUtil.getDateString(new Date(),"yyyy-MM-dd HH:mm:ss");
		MailSendUtil.sendMail(toMail.toString(), cogoBuyMail.getTitle(), content,ccMail.toString());
	}

}
