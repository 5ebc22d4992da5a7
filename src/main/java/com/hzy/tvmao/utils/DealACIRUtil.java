/*
 * Holds a single static, mutable IrData list shared across the app.
 */
package com.hzy.tvmao.utils;

import com.seldeno.app.data.IrData;

import java.util.ArrayList;

/**
 * 存放 ACIR 数据的工具类
 */
public class DealACIRUtil {

	public static ArrayList<IrData> allIRData = new ArrayList<IrData>();

}
