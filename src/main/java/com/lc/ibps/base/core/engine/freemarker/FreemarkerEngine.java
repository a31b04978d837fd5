/*
 * Renders a FreeMarker template given as a string against a map model and returns the output text.
 * Each call builds a new Template from the one shared Configuration, which is fixed at the 2.3.32
 * level.
 */
package com.lc.ibps.base.core.engine.freemarker;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class FreemarkerEngine {
	private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_32);

	public String parseByStringTemplate(String template, Map<String, Object> model) throws TemplateException, IOException {
		StringWriter writer = new StringWriter();
		// Syntax errors are thrown as IOException by the Template constructor. Errors while
		// evaluating the template are thrown as TemplateException by process.
		new Template(null, template, configuration).process(model, writer);
		return writer.toString();
	}
}
