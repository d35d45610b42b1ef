package com.braverel.util;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.core.mail.FreemarkerProcessor;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends mail by posting form parameters to an HTTP message API, using the sender settings read
 * from the settings file.
 */
public class MailSendUtil {
    private static String mailFrom = PropertyConfigurer.getString("mail.from");
    private static String mailPwd = PropertyConfigurer.getString("mail.password");
    private static String mailPersonName = PropertyConfigurer.getString("mail.person.name");
    private static String mailServer = PropertyConfigurer.getString("mail.server");
    
    public static void main(String[] args) {
    	String mailTo = "recipient@corp.example";
    	String mailSubject = "test~!@#$%^&*()";
    	String mailBody = "!@#$%^&*()_+dsjg";
    	String ccMail = "cc-user@mail.example";
    	String result = sendMail(mailTo, mailSubject, mailBody, ccMail);
    	System.out.println(result);
    }
	
    /**
     * 发邮件
     * @param mailTo 收件人邮箱
     * @param mailSubject 邮件标题
     * @param ccMail 抄送邮箱
	 * @param template 邮件模板名
     * @param data 邮件数据
     * @return
     */
    public static String sendMailByCogobuy(String mailTo, String mailSubject, String ccMail, String template, Map<Object, Object> data) {
    	String mailBody = getMailBody(template, data);
    	if (mailBody == null || mailBody.isEmpty()) {
    		return "error";
    	}
    	return sendMail(mailTo, mailSubject, mailBody, ccMail);
    }
    
    /**
     * 获取邮件内容
     * @param template
     * @param data
     * @return 出错时返回空字符串
     */
    public static String getMailBody(String template, Map<Object, Object> data) {
        try {
            // These keys are written into the caller's map and replace any entries with the same
            // names.
            data.put("webNameCN", PropertyConfigurer.getString(ConfigDictionary.WEB_NAME_CN));
            data.put("host", PropertyConfigurer.getString(ConfigDictionary.HOST));
            data.put("vip_host", PropertyConfigurer.getString(ConfigDictionary.HOST_WWW_VIP));
            data.put("admin_host", PropertyConfigurer.getString(ConfigDictionary.HOST));
            // Template names are resolved under "/mail/".
            return FreemarkerProcessor.init("/mail/" + template, data);
        } catch (Exception e) {
            // On any failure, including a null map, the body is empty, and sendMailByCogobuy then
            // returns "error" without sending.
            return "";
        }
    }
	
	/**
	 * 发送邮件
	 * @param mailTo 收件人邮箱
	 * @param mailSubject 邮件标题
	 * @param mailBody 邮件内容
	 * @param ccMail 抄送邮箱
	 * @return 出错时返回"error"
	 */
	public static String sendMail(String mailTo, String mailSubject, String mailBody, String ccMail) {
		try {
			StringBuffer url = new StringBuffer(PropertyConfigurer.getString("mail.api.url"));
			StringBuffer param = new StringBuffer();
			param.append("mailTo="+URLEncoder.encode(mailTo,"UTF-8"));
			param.append("&mailSubject="+URLEncoder.encode(mailSubject,"UTF-8"));
			param.append("&mailBody="+URLEncoder.encode(mailBody,"UTF-8"));
			// URLEncoder rejects null, so a null address, subject, body or cc ends in "error".
			param.append("&ccMail="+URLEncoder.encode(ccMail,"UTF-8"));
			// These three values are appended without encoding, so they must not contain '&' or
			// '='.
			param.append("&mailFrom="+mailFrom);
			param.append("&mailPwd="+URLEncoder.encode(mailPwd,"UTF-8"));
			param.append("&mailPersonName="+mailPersonName);
			param.append("&mailServer="+mailServer);
			String result = HttpUtils.sendPost(url.toString(), param.toString());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
}
