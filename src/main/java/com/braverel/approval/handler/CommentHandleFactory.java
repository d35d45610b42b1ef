/*
 * Resolves the comment handler for a parent from static state that Spring fills through the
 * instance setters, so get returns configured handlers only after the factory bean has been set
 * up.
 */
package com.braverel.approval.handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 按留言对象(parent)取得留言处理类；处理类在 Spring 配置中按 parent 注册，
 * 没有注册的 parent 使用默认处理类
 */
public class CommentHandleFactory {

	private static Map<String, CommentHandler> handlers = new HashMap<String, CommentHandler>();

	private static CommentHandler defaultHandler;

	public static CommentHandler get(String parent) {
		CommentHandler handler = handlers.get(parent);
		// An unregistered parent, null included, falls back to defaultHandler, which is null if
		// setDefaultHandler was never called.
		return handler != null ? handler : defaultHandler;
	}

	public void setHandlers(Map<String, CommentHandler> map) {
		// Merges rather than replaces, and the map is static, so a second factory bean adds or
		// overwrites keys for every caller.
		handlers.putAll(map);
	}

	public void setDefaultHandler(CommentHandler handler) {
		defaultHandler = handler;
	}
}
