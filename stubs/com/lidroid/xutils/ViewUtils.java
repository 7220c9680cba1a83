/*
 * Stand-in for xUtils 2 ViewUtils, written for this project: sets the @ViewInject fields of an
 * Activity (and its superclasses) with findViewById.
 */
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> k = activity.getClass(); k != null && k != Activity.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject == null) continue;
				try {
					f.setAccessible(true);
					f.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
