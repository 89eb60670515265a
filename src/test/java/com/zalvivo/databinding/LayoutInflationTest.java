package com.zalvivo.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Inflates every layout through its view-binding class, so each layout in res has the root and the
 * views with ids and types that its binding's bind() requires.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    private static final String PACKAGE = "com.zalvivo.databinding";

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Saybebe);
        LayoutInflater inflater = LayoutInflater.from(context);

        List<String> failures = new ArrayList<>();
        int bindings = 0;
        for (String name : bindingClassNames()) {
            Class<?> cls = Class.forName(name);
            bindings++;
            try {
                Object binding;
                Method detachable = findMethod(cls, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                if (detachable != null) {
                    binding = detachable.invoke(null, inflater, new FrameLayout(context), false);
                } else {
                    // merge layouts are inflated into a parent
                    Method merge = findMethod(cls, "inflate", LayoutInflater.class, ViewGroup.class);
                    if (merge == null) {
                        failures.add(cls.getSimpleName() + ": no inflate method");
                        continue;
                    }
                    binding = merge.invoke(null, inflater, new FrameLayout(context));
                }
                if (binding == null) {
                    failures.add(cls.getSimpleName() + ": inflate returned null");
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(cls.getSimpleName() + ": " + cause);
            }
        }

        assertTrue("no binding classes found in " + PACKAGE, bindings > 0);
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + bindings + " bindings failed to inflate:\n  "
                    + String.join("\n  ", failures));
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The top-level ...Binding classes of the package, from the class path directory or jar. */
    private static TreeSet<String> bindingClassNames() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        String path = PACKAGE.replace('.', '/');
        Enumeration<URL> urls = LayoutInflationTest.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    addIfBinding(names, f.getName());
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                            addIfBinding(names, entry.substring(path.length() + 1));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void addIfBinding(TreeSet<String> names, String file) {
        if (file.endsWith("Binding.class") && file.indexOf('$') < 0) {
            names.add(PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
