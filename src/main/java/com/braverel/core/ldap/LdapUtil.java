/*
 * Reads directory user records over LDAP through JNDI. Each public method first binds with getCtx,
 * which tries the "44" server and then the "45" server. The bound context is kept in the static
 * ctx field, and each method reads from it, maps every search hit to an LdapUser with conLdapUser,
 * and closes it with closeCtx in a finally block. getUserProperty binds with the caller's own
 * credentials and returns null when the bind fails. getAllUser binds with a configured reader
 * account.
 */
package com.braverel.core.ldap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

import com.appleframework.config.core.PropertyConfigurer;

public class LdapUtil {
	
	/**
	 * Shared by every method. Because both public methods are synchronized on the class, one call
	 * cannot replace or close the context while another call is using it.
	 */
	private static DirContext ctx;
	private static final String LDAPSERVER_IP_44 = PropertyConfigurer.getString("ldap.server.44");
	private static final String LDAPSERVER_IP_45 = PropertyConfigurer.getString("ldap.server.45");
	private static final String LDAP_TEST_ACCOUNT = PropertyConfigurer.getString("ldap.reader.account");
	private static final String LDAP_TEST_ACCOUNT_PWD = PropertyConfigurer.getString("ldap.reader.password");
	private static final Logger logger = Logger.getLogger(LdapUtil.class);
	
	/**
	 * 获取LDAP服务器上下文
	 */
	private static DirContext getCtx(String account,String password){
		// The same table serves both attempts, and only PROVIDER_URL is swapped for the second
		// server.
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "LDAP://"+LDAPSERVER_IP_44);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, account);
		env.put(Context.SECURITY_CREDENTIALS, password);
		
		try{
				ctx = new InitialDirContext(env);
		} catch (AuthenticationException e) {
			ctx = null;
			logger.error("44认证失败:"+e.getMessage());
		} catch (Exception e) {
			ctx = null;
			logger.error("44认证出错:"+e.getMessage());
		}
		
		// The second server is tried only when the first bind throws. If both throw, null is
		// returned.
		if(ctx == null){
			env.put(Context.PROVIDER_URL, "LDAP://"+LDAPSERVER_IP_45);
			try {
				ctx = new InitialDirContext(env);
			} catch (AuthenticationException e) {
				ctx = null;
				logger.error("45认证失败:"+e.getMessage());
			} catch (Exception e) {
				ctx = null;
				logger.error("45认证出错:"+e.getMessage());
			}
		}
		return ctx;
	}
	
	/**
	 * 关闭DirContext上下文连接
	 */
	private static void closeCtx(){
		try {
			if(ctx != null){
				ctx.close();
			}
		} catch (NamingException ex) {
			logger.error("关闭LDAP连接错误:"+ex.getMessage());
		}
	}
	
	/**
	 * Null, "" and whitespace-only strings all count as empty.
	 */
	private static boolean isEmpty(String str){
		if(str!=null && !"".equals(str.trim())){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 转义LDAP过滤器中的特殊字符
	 */
	private static String escapeFilterValue(String value){
		StringBuilder sb = new StringBuilder();
		for(char c : value.toCharArray()){
			switch(c){
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static LdapUser conLdapUser(Attributes attributes) throws Exception{
		if(attributes == null){
			return null;
		}
		LdapUser user = new LdapUser();
		if(attributes.get("mail") != null){
			user.setMail(attributes.get("mail").toString().substring(6).trim());
		}
		if(attributes.get("sAMAccountName") != null){
			user.setNickName(attributes.get("sAMAccountName").toString().substring(16).trim());
		}
		if(attributes.get("name") != null){
			user.setName(attributes.get("name").toString().substring(6).trim());
		}
		if(attributes.get("telephoneNumber") != null){
			user.setPhone(attributes.get("telephoneNumber").toString().substring(17).trim());
		}
		if(attributes.get("displayName") != null){
			user.setEnName(attributes.get("displayName").toString().substring(13).trim());
		}
		if(attributes.get("streetaddress") != null){
			user.setAddress(attributes.get("streetaddress").toString().substring(15).trim());
		}
		if(attributes.get("facsimiletelephonenumber") != null){
			user.setFax(attributes.get("facsimiletelephonenumber").toString().substring(26).trim());
		}
		if(attributes.get("userPrincipalName") != null){
			user.setUserPrincipalName(attributes.get("userPrincipalName").toString().substring(18).trim());
		}
		if(attributes.get("mobile") != null){
			user.setMobile(attributes.get("mobile").toString().substring(7).trim());
		}
		
		if(isEmpty(user.getMail()) || isEmpty(user.getNickName())){
			user = null;
		}
		return user;
	}

	/**
	 * 获取用户所有属性
	 * @param account 账号(email)
	 * @param password 密码
	 * @return LdapUser
	 */
	public static synchronized LdapUser getUserProperty(String account,String password)throws Exception{
		// The return value is ignored, and the result is read back through the static ctx.
		getCtx(account, password);
		if(ctx != null){
			
			LdapUser user = null;
			String dn = "OU=COGO,DC=comtech,DC=com,DC=cn";
			String accountFName= account.split("@")[0];
			String filter = "(|(sAMAccountName="+escapeFilterValue(accountFName)+")(userPrincipalName="+escapeFilterValue(account)+"))";
			
			try {
				SearchControls constraints = new SearchControls();
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				NamingEnumeration<?> results = ctx.search(dn, filter, constraints);
				// When several entries match, each overwrites user, so the last hit decides the
				// result, even if it maps to null.
				while (results != null && results.hasMore()) {
					SearchResult sr = (SearchResult) results.next();
					Attributes attributes = sr.getAttributes();
					user = conLdapUser(attributes);
				}
			} catch (NamingException e) {
				logger.error("查找信息错误:"+e.getMessage());
			} finally{
				closeCtx();
			}
			return user;
		}
		return null;
	}
	
	/**
	 * 获取所有用户
	 * @return list
	 */
	public static synchronized List<LdapUser> getAllUser() throws Exception{
		// Binds with the configured reader account, not with any end user's credentials.
		getCtx(LDAP_TEST_ACCOUNT, LDAP_TEST_ACCOUNT_PWD);
		if(ctx != null){
			//处理各个OuName下面的人员
			String[] ouNames = new String[]{"CTN"};
			
			List<LdapUser> ldapUserList = new ArrayList<LdapUser>();
			String dn = "";
			String filter = "(objectClass=user)";
			try {
				SearchControls constraints = new SearchControls();
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				for (int i = 0; i < ouNames.length; i++) {
					StringBuffer sb = new StringBuffer();
					sb.append("OU=").append(ouNames[i]).append(",OU=COGO,DC=comtech,DC=com,DC=cn");
					dn = sb.toString();
					NamingEnumeration<?> results = ctx.search(dn, filter, constraints);
					while (results != null && results.hasMore()) {
						SearchResult sr = (SearchResult) results.next();
						Attributes attributes = sr.getAttributes();
						LdapUser user = conLdapUser(attributes);
						// Entries that conLdapUser rejects are skipped, not added as nulls.
						if(user!=null){
							ldapUserList.add(user);
							System.out.println(user.getName()+"-------------");
						}
					} 
				}
			} catch (NamingException e) {
				logger.error("查找信息错误:"+e.getMessage());
			} finally{
				closeCtx();
			}
			return ldapUserList;
		}
		// Returns null rather than an empty list when neither server accepted the bind.
		return null;
	}
	
	/**
	 * Runs a full user listing and prints how many users were found.
	 */
	public static void main(String[] args) throws Exception {
		List<LdapUser> list = getAllUser();
		System.out.println(list.size());
	}

}
