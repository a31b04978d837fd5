/*
 * Renders a message's template in place. It looks up the stored template by the message's template
 * key and fills its subject and its plain, HTML and WeChat bodies with the message variables
 * through Freemarker. It then writes back the subject plus the single body that matches the
 * message type. transfer is the entry point and wraps the work in a forced tenant context when
 * tenancy is on; internalTransfer does the lookup and rendering. A missing template or a render
 * error is logged and leaves the message unchanged.
 */
package com.lc.ibps.cloud.message.util;

import com.lc.ibps.base.core.engine.freemarker.FreemarkerEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageQueueConsumerUtil {
	private static  Logger LOGGER = LoggerFactory.getLogger(MessageQueueConsumerUtil.class);
	
	/**
	 * The message must carry a non-null template, because its key is read unconditionally. With
	 * tenancy on, the tenant comes from the message or falls back to "-999". It is cleared in
	 * finally, and any exception comes back wrapped in BaseException.
	 */
	public static void transfer(Message<?> message){
		if(TenantUtil.isTenantEnabled()) {
			try {
				TenantContext.forceTenant(Optional.ofNullable(message.getTenantId()).orElse("-999"));
				internalTransfer(message);
			} catch (Exception e) {
				throw new BaseException(e);
			}finally {
				TenantContext.clearForceTenant();
			}
		}else {
			internalTransfer(message);
		}
	}
	
	private static void internalTransfer(Message<?> message) {
		String msgType = message.getMessageType();
		String templateKey = message.getTemplate().getKey();
		Map<String, Object> vars = message.getVariables();
		// With a blank key, the message keeps the subject and content it arrived with.
		if(StringUtil.isNotBlank(templateKey)){
			MessageTemplateRepository messageTemplateRepository = AppUtil.getBean(MessageTemplateRepository.class);
			MessageTemplatePo templatePo = messageTemplateRepository.getDefault(templateKey);
			if(BeanUtils.isEmpty(templatePo)) {
				LOGGER.warn("Message template object is null.");
				return;
			}
			String subject = templatePo.getSubject();
			String text = templatePo.getPlain();
			String html = templatePo.getHtml();
			// An empty WeChat body is replaced by the text "Unknow!", which then becomes the
			// content of WeChat-type messages.
			String wechat = StringUtil.isNotEmpty(templatePo.getWechat())?templatePo.getWechat():"Unknow!";
			String content = null;
			try {
				// Null or empty variables become an empty map, so the renders below still run for
				// templates without placeholders.
				if(BeanUtils.isEmpty(vars)){
					vars = new HashMap<String, Object>();
				}
				FreemarkerEngine freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
				subject = freemarkerEngine.parseByStringTemplate(subject, vars);
				text = freemarkerEngine.parseByStringTemplate(text, vars);
				html = freemarkerEngine.parseByStringTemplate(html, vars);
				wechat = freemarkerEngine.parseByStringTemplate(wechat, vars);
				// Mail messages get the HTML body, WeChat messages get the WeChat body, and every
				// other type, including inner messages, gets the plain text.
				if(MessageType.MAIL.value().equalsIgnoreCase(msgType)) {
					content = html;
				}else if(MessageType.WECHAT.name().equalsIgnoreCase(msgType)) {
					content = wechat;
				}else {
					content = text;
				}
				// Subject and content are written only after all four renders succeed, so a
				// Freemarker error at any step leaves both untouched.
				message.getTemplate().setSubject(subject);
				message.getTemplate().setContent(content);
			} catch (TemplateException | IOException e) {
				LOGGER.warn("Freemarker template error", e);
				return;
			}		
		}
	}

}
