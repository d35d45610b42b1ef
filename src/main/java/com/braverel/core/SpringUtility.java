/*
 * Keeps the Spring ApplicationContext in a static field once the container calls
 * setApplicationContext, so the static getBean methods work from objects Spring does not create.
 */
package com.braverel.core;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从 Spring 容器取 bean（供过滤器等非 Spring 管理的类使用）；须在 Spring 配置里注册为 bean
 */
public class SpringUtility implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	/**
	 * Throws NullPointerException if called before the container has set the context.
	 */
	public static Object getBean(String name) {
		return context.getBean(name);
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
