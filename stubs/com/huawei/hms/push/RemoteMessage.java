// Stand-in for Huawei HMS push's RemoteMessage: a pushed message, passed along but not read.
package com.huawei.hms.push;

public class RemoteMessage {
}
