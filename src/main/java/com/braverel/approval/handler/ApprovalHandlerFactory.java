/*
 * Resolves the handler for a parent from static state that Spring fills through the instance
 * setters, so get returns configured handlers only after the factory bean has been set up.
 */
package com.braverel.approval.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 按审批对象(parent)取得审批处理类；处理类在 Spring 配置中按 parent 注册，
 * 没有注册的 parent 使用默认处理类
 */
public class ApprovalHandlerFactory {

	private static Map<String, ApprovalHandler> handlers = new HashMap<String, ApprovalHandler>();

	private static ApprovalHandler defaultHandler;

	public static ApprovalHandler get(String parent) {
		ApprovalHandler handler = handlers.get(parent);
		// An unregistered parent, null included, falls back to defaultHandler, which is null if
		// setDefaultHandler was never called.
		return handler != null ? handler : defaultHandler;
	}

	public void setHandlers(Map<String, ApprovalHandler> map) {
		// Merges rather than replaces, and the map is static, so a second factory bean adds or
		// overwrites keys for every caller.
		handlers.putAll(map);
	}

	public void setDefaultHandler(ApprovalHandler handler) {
		defaultHandler = handler;
	}
}
