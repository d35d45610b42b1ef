/*
 * Renders FreeMarker templates into strings for mail bodies. A single Configuration is built once
 * in the static block and shared by all calls. It loads templates from the working directory
 * joined with the "mail.template.dir" property and applies UTF-8 and fixed number and date
 * formats. init fetches the named template and processes it against the given map.
 */
package com.braverel.core.mail;

import com.appleframework.config.core.PropertyConfigurer;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

public class FreemarkerProcessor {

	private static Configuration freemarkerCfg = null;

	static {
		freemarkerCfg = new Configuration();
		try {
			// The two parts are joined with no separator, so for example "/app" plus "/mail" gives
			// "/app/mail". A failure is only printed, and the Configuration is kept anyway.
			freemarkerCfg.setDirectoryForTemplateLoading(new File(System.getProperty("user.dir") + PropertyConfigurer.getString("mail.template.dir")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		freemarkerCfg.setEncoding(Locale.getDefault(), "UTF-8");
		// For example, 1234567.5 renders as "1,234,567.5", with up to six fractional digits.
		freemarkerCfg.setNumberFormat("#,###.######");
		freemarkerCfg.setDateFormat("yyyy-MM-dd");
		// Date-time values render the same way as dates, without the time part.
		freemarkerCfg.setDateTimeFormat("yyyy-MM-dd");
	}

	private FreemarkerProcessor() {
	}

	public static String init(String ftl, Map<Object, Object> map) throws IOException, TemplateException {
		Template template = freemarkerCfg.getTemplate(ftl);
		template.setEncoding("UTF-8");
		StringWriter result = new StringWriter();
		BufferedWriter writer = new BufferedWriter(result);
		template.process(map, writer);
		return result.toString();
	}

}
