/*
 * AspectJ-style advice methods that log at info level through a logger named after the target
 * object's class. On entry they write a "Beginning method" line and one line per argument with its
 * index, runtime class and value. After a normal return they write an "Ending method" line.
 */
package com.braverel.core.intercepter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;

public class LogAdvice {

	// Just before the join point
	public void logBefore(JoinPoint joinPoint) {
		Log log = LogFactory.getLog(joinPoint.getTarget().getClass());
		log.info("Beginning method: " + getMethodLogContent(joinPoint));
		for (int i = 0; i < joinPoint.getArgs().length; i++) {
			Object parameter = joinPoint.getArgs()[i];
			// A null argument has no runtime class, so it is logged as "unknown type".
			if (parameter == null) {
				log.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append("unknown type").append(": ").append("null").toString());
			}else{
				log.info(new StringBuilder().append("param[").append(i).append("] ").append(" ").append(parameter.getClass().getName()).append(": ").append(parameter).toString());
			}
		}
	}

	public void logAfter(JoinPoint joinPoint) {
		
	}
	
	//Just after the join point

	// Notice that the return value cannot be accessed
	public void logExitAfterReturn(JoinPoint joinPoint) {
		Log log = LogFactory.getLog( joinPoint.getTarget().getClass());
		log.info("Ending method: " + getMethodLogContent(joinPoint));
	}
	
	// After throwing exception .. you also can add advice

	public void logAfterThrow(JoinPoint joinPoint) {

	}
	
	/**
	 * Produces text like "class com.example.Foo.save()": Class.toString adds the "class " prefix,
	 * and parameters are never listed.
	 */
	private String getMethodLogContent(JoinPoint joinPoint){
		StringBuffer sb = new StringBuffer();
		sb.append(joinPoint.getTarget().getClass());
		sb.append(".");
		sb.append(joinPoint.getSignature().getName());
		sb.append("()");
		return sb.toString();
	}

}
