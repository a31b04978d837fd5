/*
 * Starts a Spring context over the com.lc.ibps packages and reads one Message from the JSON file
 * named by the first argument. It passes the message to every IMessageQueueHandler bean whose type
 * matches, then prints the template subject and content. The printout therefore shows any change a
 * handler made to the message's template.
 */
package com.lc.ibps.cloud.message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import java.io.File;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/** Stands in for the message consumer service, which is not part of this project. */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class MessageConsumerApplication {
	public static void main(String[] args) throws Exception {
		// Try-with-resources closes the context after printing, so the program ends once this
		// single message is handled.
		try (ConfigurableApplicationContext context = SpringApplication.run(MessageConsumerApplication.class, args)) {
			Message<?> message = new ObjectMapper().readValue(new File(args[0]), Message.class);
			for (IMessageQueueHandler handler : context.getBeansOfType(IMessageQueueHandler.class).values()) {
				// Types are compared exactly, so the type in the file must match getMessageType
				// case for case. If no handler matches, the message is printed unchanged.
				if (handler.getMessageType().equals(message.getMessageType())) {
					handler.send(message);
				}
			}
			System.out.println(message.getTemplate().getSubject());
			System.out.println(message.getTemplate().getContent());
		}
	}
}
