/*
 * Stand-in for the company's LDAP directory (Active Directory), which LdapUtil reads: an
 * in-memory directory (UnboundID LDAP SDK) on 127.0.0.1, port of setting standin.ldap.port.
 * It holds the base DNs LdapUtil searches, the reader account of the settings and a few users.
 * As Active Directory does, it takes a bind by user principal name (name@domain).
 * main starts it and runs LdapUtil.main against it.
 */
package standin;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.core.ldap.LdapUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SimpleBindRequest;

public class LdapStandIn {

	private static final String BASE = "DC=comtech,DC=com,DC=cn";
	private static final String COGO = "OU=COGO," + BASE;
	private static final String CTN = "OU=CTN," + COGO;

	private static InMemoryDirectoryServer server;
	/** user principal name (lower case) -> DN, for binds by principal name */
	private static final Map<String, String> principals = new HashMap<String, String>();

	public static synchronized InMemoryDirectoryServer start() throws Exception {
		if (server == null) {
			int port = Integer.parseInt(PropertyConfigurer.getString("standin.ldap.port"));
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
			// A null schema makes the directory accept entries unchecked, so Active Directory
			// attributes such as sAMAccountName need no definitions; Active Directory itself
			// refuses entries its schema does not allow.
			config.setSchema(null);
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), port, null));
			config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
				@Override
				public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
					SimpleBindRequest bind = request.getRequest();
					// Only principal names added here are mapped, and other bind names go on as
					// DNs, so a DOMAIN\account bind fails here, though Active Directory accepts
					// it.
					String dn = principals.get(bind.getBindDN().toLowerCase());
					if (dn != null) {
						request.setRequest(new SimpleBindRequest(dn, bind.getPassword().getValue()));
					}
				}
			});
			InMemoryDirectoryServer s = new InMemoryDirectoryServer(config);
			s.add("dn: " + BASE, "objectClass: top", "objectClass: domain", "dc: comtech");
			s.add("dn: " + COGO, "objectClass: top", "objectClass: organizationalUnit", "ou: COGO");
			s.add("dn: " + CTN, "objectClass: top", "objectClass: organizationalUnit", "ou: CTN");
			String reader = PropertyConfigurer.getString("ldap.reader.account");
			s.add("dn: CN=ldapreader," + COGO, "objectClass: top", "objectClass: person", "cn: ldapreader",
					"userPrincipalName: " + reader, "userPassword: " + PropertyConfigurer.getString("ldap.reader.password"));
			principals.put(reader.toLowerCase(), "CN=ldapreader," + COGO);
			user(s, "zhangsan", "张三", "Zhang San", "0755-83000001", "13800000001", "zhangsan123");
			user(s, "lisi", "李四", "Li Si", "0755-83000002", "13800000002", "lisi123");
			user(s, "wangwu", "王五", "Wang Wu", "0755-83000003", "13800000003", "wangwu123");
			s.startListening();
			server = s;
		}
		return server;
	}

	private static void user(InMemoryDirectoryServer s, String account, String name, String enName, String phone,
			String mobile, String password) throws Exception {
		String dn = "CN=" + account + "," + CTN;
		String principal = account + "@corp.example";
		s.add("dn: " + dn, "objectClass: top", "objectClass: person", "objectClass: organizationalPerson",
				"objectClass: user", "cn: " + account, "sAMAccountName: " + account, "userPrincipalName: " + principal,
				"mail: " + principal, "name: " + name, "displayName: " + enName, "telephoneNumber: " + phone,
				"mobile: " + mobile, "facsimileTelephoneNumber: 0755-83009999", "streetAddress: 深圳市南山区",
				"userPassword: " + password);
		principals.put(principal, dn);
	}

	public static void main(String[] args) throws Exception {
		start();
		try {
			LdapUtil.main(args);
		} finally {
			server.shutDown(true);
		}
	}
}
