package com.garmelor.basecore.event;

/**
 * 跳转配置界面
 */

public class JumpConfigBaseUrlEvent {
}
