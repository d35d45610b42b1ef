/*
 * Spring throws advice: a BusinessException is logged as a warning under the declaring class and
 * rethrown as is, and every other throwable from an advised method is wrapped in a
 * ServiceException.
 */
package com.braverel.core.intercepter;

import com.braverel.core.exception.BusinessException;
import com.braverel.core.exception.ServiceException;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.ThrowsAdvice;

public class ServiceExceptionInterceptor implements ThrowsAdvice {

	private static Logger logger = null;

	public void afterThrowing(Method method, Object[] args, Object target, Throwable e) throws Throwable {

		if (e instanceof BusinessException) {
			logger = Logger.getLogger(method.getDeclaringClass());

			logger.warn("BussinessException：" + method.getDeclaringClass().getName() + "." + method.getName() + "()" , e);
			throw e;
		}else {
			throw new ServiceException(e);
		}
	}
}
