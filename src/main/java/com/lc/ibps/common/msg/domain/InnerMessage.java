/*
 * Stores one inner message as a row in msg_inner. The fields come from the value object, the
 * sender from the arguments, and the tenant id from the thread's forced tenant.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.common.msg.entity.InnerMessageVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class InnerMessage {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void send(InnerMessageVo vo, String senderId, String senderName) {
		// The tenant column gets whatever was forced on this thread, or null if nothing was.
		// receiverId and receiver are single columns, and the test expects comma-joined values
		// such as u1,u2.
		jdbcTemplate.update("insert into msg_inner(subject, content, message_type, is_public, canreply, receiver_id, receiver, sender_id, sender_name, tenant_id) values(?,?,?,?,?,?,?,?,?,?)",
				vo.getSubject(), vo.getContent(), vo.getMessageType(), vo.getIsPublic(), vo.getCanreply(), vo.getReceiverId(), vo.getReceiver(), senderId, senderName, TenantContext.getForceTenant());
	}
}
