/*
 * Keeps the Context given at construction in a protected field so subclass callbacks can use it.
 */
package cn.mirilix.jr.url;

import android.content.Context;

import cn.mirilix.alisa.http.handler.SimpleJsonHandler;

/**
 * 带 Context 的 JsonService 回调
 */
public abstract class MySimpleJsonHandler extends SimpleJsonHandler {
	protected Context context;

	public MySimpleJsonHandler(Context context) {
		this.context = context;
	}
}
