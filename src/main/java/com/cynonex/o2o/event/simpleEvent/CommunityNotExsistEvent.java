package com.cynonex.o2o.event.simpleEvent;

/**
 * 社区不存在事件
 */
public class CommunityNotExsistEvent {
}
