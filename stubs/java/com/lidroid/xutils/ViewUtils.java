// Stand-in for xUtils 2 ViewUtils (not served): injects @ContentView, @ViewInject, @OnClick and @OnKey by reflection,
// walking the handler's class and its superclasses down to the framework (android.*) classes.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.IntFunction;

public class ViewUtils {

    /** Sets the @ContentView layout (if any), then injects views and listeners found in the activity. */
    public static void inject(Activity activity) {
        ContentView layout = activity.getClass().getAnnotation(ContentView.class);
        if (layout != null) {
            activity.setContentView(layout.value());
        }
        inject(activity, activity::findViewById);
    }

    /** Injects into handler (a fragment, holder, popup...) the views found under view. */
    public static void inject(Object handler, View view) {
        inject(handler, view::findViewById);
    }

    private static void inject(Object handler, IntFunction<View> finder) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject inject = f.getAnnotation(ViewInject.class);
                if (inject != null) {
                    f.setAccessible(true);
                    try {
                        f.set(handler, finder.apply(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                OnClick click = m.getAnnotation(OnClick.class);
                OnKey key = m.getAnnotation(OnKey.class);
                if (click != null || key != null) {
                    m.setAccessible(true);
                }
                for (int id : click != null ? click.value() : new int[0]) {
                    View v = finder.apply(id);
                    if (v != null) {
                        v.setOnClickListener(view -> call(m, handler, view));
                    }
                }
                for (int id : key != null ? key.value() : new int[0]) {
                    View v = finder.apply(id);
                    if (v != null) {
                        v.setOnKeyListener((view, keyCode, event) -> (Boolean) call(m, handler, view, keyCode, event));
                    }
                }
            }
        }
    }

    private static Object call(Method m, Object handler, Object... args) {
        try {
            return m.invoke(handler, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
