/*
 * Lists the classes directly in one package. It asks the class loader for every resource with the
 * package path, then reads directory listings for file URLs and entry names for jar URLs. Each
 * .class name becomes a class name and is loaded without initialising it, so static initialisers
 * do not run during the scan. A failure is printed and the classes found so far are returned.
 */
package com.evdevel.refect.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 找出一个包里的类 (类路径上的目录或 jar), 不含子包
 */
public class ClassFind {

	public static Set<Class<?>> getClasses(String packageName) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		String path = packageName.replace('.', '/');
		// The thread's context loader is used first, and this class's own loader only when the
		// thread has none.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ClassFind.class.getClassLoader();
		}
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// The URL's file part is percent-encoded, so it is decoded first; for example,
					// %20 in a folder name becomes a space.
					File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
					if (files == null) {
						continue;
					}
					for (File f : files) {
						addClass(classes, loader, packageName, f.getName());
					}
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// Keeps only entries directly under the package. For path com/a,
						// com/a/B.class passes, but com/a/b/C.class has another slash after the
						// prefix and is skipped.
						if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
							addClass(classes, loader, packageName, name.substring(path.length() + 1));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classes;
	}

	private static void addClass(Set<Class<?>> classes, ClassLoader loader, String packageName, String fileName) {
		if (!fileName.endsWith(".class")) {
			return;
		}
		// Strips the six-character .class suffix. Nested classes such as Outer$Inner are kept too,
		// since only the suffix is checked.
		String className = packageName + "." + fileName.substring(0, fileName.length() - 6);
		try {
			classes.add(Class.forName(className, false, loader));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
