/*
 * Copies a json-lib JSONObject into plain HashMaps, recursing into nested objects.
 */
package com.braverel.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * JSON 工具
 */
public class JsonHelper {

	/** JSONObject 转 Map，嵌套对象也转为 Map */
	public static Map<String, Object> toMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<?> keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = json.get(key);
			// Only JSONObject values are converted; arrays and their contents stay json-lib
			// objects, and key order is not kept.
			map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
		}
		return map;
	}
}
