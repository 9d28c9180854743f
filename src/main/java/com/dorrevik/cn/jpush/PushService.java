/*
 * An empty subclass of JCommonService that gives the app its own service type while inheriting all
 * JPush behaviour.
 */
package com.dorrevik.cn.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
