/*
 * Checks two behaviours through the application set up by AppTestCase: an action call that fails
 * answers the exception JSP and is reported on the logger named "exception", and service calls
 * write "Beginning method" lines while a fault inside a service comes out as a ServiceException
 * wrapping the cause. Each test attaches a capturing appender with capture before it triggers the
 * call, so lines logged earlier are never seen.
 */
package com.braverel.core.intercepter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.AppTestCase;
import com.braverel.core.exception.ServiceException;
import com.braverel.service.IUserRightService;
import com.braverel.service.IUserService;
import com.braverel.service.impl.UserServiceImpl;

/** An action that fails shows the exception page and is logged; service calls are logged and their faults wrapped. */
public class ExceptionAndLoggingTest extends AppTestCase {

	@Autowired
	private IUserService userService;
	@Autowired
	private IUserRightService userRightService;

	@Test
	public void failingActionShowsTheExceptionPageAndIsLogged() throws Exception {
		// The appender is attached before the page is opened; the returned list fills as events
		// arrive.
		List<String> logged = capture(Logger.getLogger("exception"));
		request.getSession().setAttribute("loginUser", userService.findByEmail("admin@corp.example"));
		// The path asks for the method noSuchMethod, and the expected view is the exception JSP
		// rather than a normal page.
		assertEquals("/WEB-INF/jsp/exception.jsp", open("/weixinApproval/weixinApprovalCenter_noSuchMethod"));
		// contains compares whole rendered messages, so the text must match exactly, quotes
		// included.
		assertTrue(logged.contains("Exception happened when visit the uri \"/weixinApproval/weixinApprovalCenter_noSuchMethod\""));
	}

	@Test
	public void serviceCallsAreLoggedAndFaultsWrapped() {
		List<String> logged = capture(Logger.getLogger(UserServiceImpl.class));
		userService.findByEmail("lisi@corp.example");
		assertTrue(logged.contains("Beginning method: com.braverel.service.impl.UserServiceImpl.findByEmail()"));
		// The second form, with the "class " prefix, is the text Class.toString gives, so both
		// spellings of the line are expected.
		assertTrue(logged.contains("Beginning method: class com.braverel.service.impl.UserServiceImpl.findByEmail()"));
		try {
			// A null argument must raise ServiceException; fail() runs only if nothing is thrown,
			// and any other exception type fails the test as an error.
			userRightService.findCustomerIdList(null);
			fail();
		} catch (ServiceException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	/**
	 * Adds an anonymous appender to the given logger and returns the list it writes into, so
	 * callers read the messages live.
	 */
	private List<String> capture(Logger logger) {
		final List<String> messages = new ArrayList<String>();
		logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				// Only the rendered message text is kept, with no layout applied, which is why
				// requiresLayout answers false.
				messages.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		return messages;
	}
}
