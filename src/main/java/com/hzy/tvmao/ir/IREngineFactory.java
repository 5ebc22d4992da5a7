/*
 * Instantiates an IREngine subclass reflectively through its no-argument constructor and logs its
 * name; any Throwable is printed, logged and yields null.
 */
package com.hzy.tvmao.ir;

import com.hzy.tvmao.ir.engine.IREngine;
import com.hzy.tvmao.utils.LogUtil;

/**
 * IR Engine generator
 */
public class IREngineFactory {

	/**
	 * use Java Refection to create a instance
	 */
	public static IREngine createEngine(Class<? extends IREngine> engineClass) {
		try {
			IREngine engine = engineClass.newInstance();
			LogUtil.i(engine.getName() + " ir service found");
			return engine;
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.i("IREngineFactory Throwable e.toString="+e.toString());
			return null;
		}
	}

}
