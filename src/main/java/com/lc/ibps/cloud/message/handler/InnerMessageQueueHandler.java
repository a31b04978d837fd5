/*
 * Delivers queued inner-type messages by first rendering their template through
 * MessageQueueConsumerUtil, then storing the result through the InnerMessage domain service as a
 * non-public, non-replyable system message. Incomplete messages are dropped silently. When no
 * InnerMessage bean exists, the template is still rendered but nothing is stored. With tenancy
 * enabled, the store runs under a tenant forced from the message, and that tenant is cleared
 * afterwards even on failure.
 */
package com.lc.ibps.cloud.message.handler;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.message.util.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 内部消息队列处理器。
 *
 */
@Component
public class InnerMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {
	private static final long serialVersionUID = 8712687498128780313L;
	
	private static  Logger logger = LoggerFactory.getLogger(InnerMessageQueueHandler.class);
	/**
	 * Injection is optional; without this bean, send only renders the template and stores nothing.
	 */
	@Autowired(required = false)
	private InnerMessage innerMessageDomain;
	
	@Override
	public String getMessageType() {
		return MessageType.INNER.value();
	}
	
	@Override
	public String getMessageTypeName() {
		return MessageType.INNER.text();
	}

	@Override
	public boolean isDefault() {
		return true;
	}

	@Override
	public boolean isSupportHtml() {
		return true;
	}

	@Override
	public void send(M message) {
		logger.debug(">>>>>>>>>>>>>>>>>>>>>starting to send {} message>>>>>>>>>>>>>>>>>>", getMessageType());
		// A null message, or one without a sender id, receivers or template, returns here without
		// the closing debug log.
		if(BeanUtils.isEmpty(message)||BeanUtils.isEmpty(message.getSenderId())||BeanUtils.isEmpty(message.getReceivers())||BeanUtils.isEmpty(message.getTemplate())) return;
		// This must run before the value object is built, because it overwrites the template's
		// subject and content with rendered text. If no stored template is found or rendering
		// fails, the template keeps the values it already had.
		MessageQueueConsumerUtil.transfer(message);
		if(innerMessageDomain!=null){
			InnerMessageVo vo = new InnerMessageVo();
			vo.setSubject(message.getTemplate().getSubject());
			vo.setContent(message.getTemplate().getContent());
			vo.setIsPublic(InnerMessageVo.IS_PUBLIC_NO);
			vo.setCanreply(InnerMessagePo.IS_REPLY_NO);
			vo.setMessageType("system");
			// Receiver ids and names are joined separately with commas, so [u1, u2] becomes
			// "u1,u2"; the two lists must be in matching order.
			vo.setReceiverId(StringUtil.join(message.getReceivers(), ","));
			vo.setReceiver(StringUtil.join(message.getReceiverNames(), ","));
			if(TenantUtil.isTenantEnabled()) {
				try {
					// The tenant is the message's own, or "-999" when that is null. Here any
					// exception is rethrown wrapped in BaseException, while the non-tenant branch
					// lets exceptions propagate unchanged.
					TenantContext.forceTenant(Optional.ofNullable(message.getTenantId()).orElse("-999"));
					innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
				} catch (Exception e) {
					throw new BaseException(e);
				}finally {
					TenantContext.clearForceTenant();
				}
			}else {
				innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
			}
		}
		logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
	}

}
