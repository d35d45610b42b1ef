/*
 * Stand-in for the patched CAS client's CasFilter, which cas-client-core 3.2.1 lacks.
 * The project uses only its session key for the signed-in user.
 */
package org.jasig.cas.client.filter;

public class CasFilter {

	public static final String SESSION_USER_KEY = "_const_cas_user_";
}
