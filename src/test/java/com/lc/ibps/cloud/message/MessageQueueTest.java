/*
 * Runs the handler and template rendering against an in-memory H2 database, with one transaction
 * per test so each test's rows are rolled back before the next. Messages are built from compact
 * JSON and then sent or transferred. Results are checked through the rendered template text or
 * through the msg_inner rows, read back in insertion order.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.message.util.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@Transactional
class MessageQueueTest {
	@Autowired
	private IMessageQueueHandler<Message<?>> handler;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Builds JSON with single quotes and swaps them for double quotes. Tenant and receivers are
	 * spliced in raw, so passing null gives JSON null and passing "'t1'" gives the string t1.
	 */
	private Message<?> message(String type, String key, String tenant, String receivers) throws Exception {
		return new ObjectMapper().readValue(("{'messageType':'" + type + "','tenantId':" + tenant + ",'senderId':'s1','senderName':'Sam','receivers':" + receivers
				+ ",'receiverNames':['Ann','Bob'],'variables':{'name':'Ann'},'template':{'key':'" + key + "','subject':'given','content':'given'}}").replace('\'', '"'), Message.class);
	}

	private String rendered(String type, String key) throws Exception {
		Message<?> message = message(type, key, null, null);
		MessageQueueConsumerUtil.transfer(message);
		return message.getTemplate().getSubject() + "|" + message.getTemplate().getContent();
	}

	private String stored() {
		// concat_ws skips NULL columns, so a row without a tenant_id ends after sender_name.
		return jdbcTemplate.queryForList("select concat_ws('|', subject, content, message_type, is_public, canreply, receiver_id, receiver, sender_id, sender_name, tenant_id) from msg_inner order by id", String.class).toString();
	}

	@Test
	void innerHandlerStoresTheRenderedMessage() throws Exception {
		assertEquals("inner", handler.getMessageType());
		handler.send(message("inner", "hello", null, "['u1','u2']"));
		// Two receivers give one row, with the ids and the names joined by commas. The subject and
		// plain body are rendered from the variables, and there is no tenant field.
		assertEquals("[Hi Ann|Plain Ann|system|N|N|u1,u2|Ann,Bob|s1|Sam]", stored());
	}

	@Test
	void transferRendersTheBodyOfTheMessageTypeOrLeavesTheMessage() throws Exception {
		// Mail takes the HTML body, WeChat takes the WeChat body, and an unrecognised type such as
		// sms takes the plain body. An empty, draft or broken key leaves the given text.
		assertEquals("Hi Ann|<b>Ann</b>", rendered("mail", "hello"));
		assertEquals("Hi Ann|Chat Ann", rendered("wechat", "hello"));
		assertEquals("T|Unknow!", rendered("wechat", "tenant"));
		assertEquals("Hi Ann|Plain Ann", rendered("sms", "hello"));
		assertEquals("given|given", rendered("inner", ""));
		assertEquals("given|given", rendered("inner", "draft"));
		assertEquals("given|given", rendered("inner", "broken"));
	}

	@Test
	void sendSkipsEmptyReceiversAndUsesTheMessagesTenant() throws Exception {
		// With empty receivers, the message is not rendered and nothing is stored.
		Message<?> message = message("inner", "hello", null, "[]");
		handler.send(message);
		assertEquals("given", message.getTemplate().getSubject());
		// TenantUtil reads this property through the Environment on each call. The finally block
		// removes it so later tests see tenant mode off.
		System.setProperty("tenant.enabled", "true");
		try {
			handler.send(message("inner", "tenant", "'t1'", "['u1']"));
			handler.send(message("inner", "tenant", null, "['u1']"));
		} finally {
			System.clearProperty("tenant.enabled");
		}
		// A message tenant of t1 is stored as t1, and a null tenant is stored as -999, each with a
		// different body from the tenant template.
		assertEquals("[T|p1|system|N|N|u1|Ann,Bob|s1|Sam|t1, T|p2|system|N|N|u1|Ann,Bob|s1|Sam|-999]", stored());
		// The handler is expected to leave no forced tenant on the thread.
		assertNull(TenantContext.getForceTenant());
	}
}
