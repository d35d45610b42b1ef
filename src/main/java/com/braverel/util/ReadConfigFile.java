/*
 * Looks up one setting by key, printing any lookup exception and returning an empty string
 * instead.
 */
package com.braverel.util;

import com.appleframework.config.core.PropertyConfigurer;

public class ReadConfigFile 
{
	public String getConfigFile(String tagName)
	{
		String result = "";
		try	{
			result = PropertyConfigurer.getString(tagName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
 }
