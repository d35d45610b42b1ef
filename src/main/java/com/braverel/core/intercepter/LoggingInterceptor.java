/*
 * Spring before and after-returning advice that logs entry and exit of advised methods at info
 * level through a log4j logger named after the declaring class. On entry each argument is logged
 * by index. Arguments whose class name contains ".po." are expanded by invoking each declared
 * method starting with "get" and logging its name without the prefix, its return type and the
 * value.
 */
package com.braverel.core.intercepter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;

public class LoggingInterceptor implements MethodBeforeAdvice, AfterReturningAdvice {

	/**
	 * Holds the logger from the most recent before call; getPropertyByInvoke logs through it, so
	 * it depends on before having run first.
	 */
	private static Logger logger = null;
	
	@Override
	//之前执行
	public void before(Method method, Object[] args, Object target) throws Throwable {
		Logger logger = Logger.getLogger( method.getDeclaringClass());
		LoggingInterceptor.logger = logger;
		logger.info("Beginning method: " + method.getDeclaringClass().getName() + "." + method.getName() + "()");
		if (logger.isInfoEnabled()) {
			for (int i = 0; i < args.length; i++) {
				Object argument = args[i];
				if (argument == null) {
					// For null, the declared parameter type is logged in place of a runtime class.
					logger.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append(method.getParameterTypes()[i]).append(": ").append("null").toString());
					continue;
				}
				if (argument.getClass().isPrimitive()) {
					logger.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append(argument.getClass().getName()).append(": ").append(args[i]).toString());
				} else {
					String className = argument.getClass().getName();
					if( className.contains(".po.")){
						Method[] methods = argument.getClass().getDeclaredMethods();
						logger.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append(className).toString());
						// getDeclaredMethods lists only methods declared on that class, in no
						// fixed order. A getter that needs parameters or is not accessible fails
						// inside invoke and is logged with a null value.
						for(int j=0; j<methods.length; j++){
							if(methods[j].getName().startsWith("get")) {
								logger.info(new StringBuilder().append(" ").append(methods[j].getName().substring(3)).append(" ").append("(").append(methods[j].getReturnType().getName()).append(")").append(": ").append(getPropertyByInvoke(argument, methods[j])).toString());
							}
						}
					}else{
						logger.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append(argument.getClass().getName()).append(": ").append(args[i]).toString());
					}
				}
			}
		}
	}

	@Override
	public void afterReturning(Object returnValue, Method method, Object[] args, Object target) throws Throwable {
		Logger logger = Logger.getLogger( method.getDeclaringClass());
		logger.info("Ending method: " + method.getDeclaringClass().getName() + "." + method.getName() + "()");
	}
	
	/**
	 * Returns the getter's result, or null after logging a warning when the reflective call fails.
	 */
	private Object getPropertyByInvoke(Object owner, Method method){
		Object result = null;
		try {
			result = method.invoke(owner);
		} catch (IllegalArgumentException e) {
			logger.warn("getting property is occur exception , cause"+e);
		} catch (IllegalAccessException e) {
			logger.warn("getting property is occur exception , cause"+e);
		} catch (InvocationTargetException e) {
			logger.warn("getting property is occur exception , cause"+e);
		}
		return result;
	}
	

}
