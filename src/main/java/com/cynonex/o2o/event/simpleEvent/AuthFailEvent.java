package com.cynonex.o2o.event.simpleEvent;

/**
 * 鉴权失败事件：服务器以 WS_PRIVATE_0005 拒绝了会话 token
 */
public class AuthFailEvent {
}
