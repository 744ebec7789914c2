package com.cynonex.o2o.event.simpleEvent;

/**
 * 房屋变更事件
 */
public class HouseChangeEvent {
}
