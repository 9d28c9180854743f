/*
 * Builds a BatteryInfo from a response, reading byte 9 as voltage and byte 12 as state; a response
 * shorter than 13 bytes throws ArrayIndexOutOfBoundsException.
 */
package com.dorrevik.cn.bluetooth;

//解析回来的数据
public class BleResponseParser {

    public static BatteryInfo parseBatteryInfo(byte[] response) {
        BatteryInfo info = new BatteryInfo();
        info.setVoltage(response[9]);
        info.setState(response[12]);
        return info;
    }



}
