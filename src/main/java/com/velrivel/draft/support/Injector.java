/*
 * Retrieves the Dagger ObjectGraph through Context.getSystemService under INJECT_SERVICE; matches
 * lets a context recognise that service name.
 */
package com.velrivel.draft.support;

import android.content.Context;

import dagger.ObjectGraph;

public class Injector {

	private static final String SERVICE_NAME = "INJECT_SERVICE";

	private Injector() {
	}

	public static boolean matches(String serviceName) {

		return SERVICE_NAME.equals(serviceName);
	}

	public static ObjectGraph obtain(Context context) {

		return (ObjectGraph)context.getSystemService(SERVICE_NAME);
	}
}
