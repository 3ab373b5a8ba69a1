/*
 * JUnit runner that starts one Equinox framework per JVM and runs each test class as loaded
 * through the data bundle. host builds it on first use: it wipes target/osgi, installs the jars in
 * plugins.dir except the framework and launcher, adds the test classes as a fragment, starts the
 * listed bundles and keeps the data bundle. Every runner then hands description and running to a
 * BlockJUnit4ClassRunner over that bundle's copy of the class, and a shutdown hook stops the
 * framework when the JVM ends.
 */
package com.pelladex.ricettaelettronica.tests;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/**
 * Runs a test class inside Equinox over the product's bundles: the test classes are installed as a
 * fragment of the data bundle, so they see its classes and the services that DS registers.
 */
public class InFramework extends Runner {

	/**
	 * Only these bundles are started; all other jars are just installed.
	 */
	private static final Set<String> STARTED = Set.of("org.eclipse.equinox.common", "org.apache.felix.scr", "org.eclipse.equinox.event",
			"org.eclipse.core.runtime", "com.pelladex.common", "com.pelladex.ricettaelettronica.data");

	/**
	 * The data bundle, set by the first host call and reused by every later runner.
	 */
	private static Bundle host;

	private final Runner inner;

	public InFramework(Class<?> testClass) throws Exception {
		// Loading the class by name through the bundle gives the framework's copy, so the tests
		// run against the bundle's classes, not those on the build class path.
		inner = new BlockJUnit4ClassRunner(host().loadClass(testClass.getName()));
	}

	@Override
	public Description getDescription() {
		return inner.getDescription();
	}

	@Override
	public void run(RunNotifier notifier) {
		inner.run(notifier);
	}

	private static synchronized Bundle host() throws Exception {
		if (host != null) {
			return host;
		}
		Path work = Path.of("target", "osgi").toAbsolutePath();
		// Walking in reverse order deletes files before their directories, so each run starts with
		// empty storage and an empty database.
		if (Files.exists(work)) {
			try (Stream<Path> files = Files.walk(work)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Set before any bundle starts, so the database lives under this run's work directory.
		System.setProperty("ricetta.db", work.resolve("db").toString());
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", work.resolve("storage").toString());
		config.put("osgi.instance.area", work.resolve("instance").toUri().toString());
		// Boot delegation makes JUnit, Hamcrest and stubs.ministry come from the class path, so
		// the runner and the bundled tests share those types.
		config.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,junit.*,org.hamcrest,org.hamcrest.*,stubs.ministry");
		config.put("org.osgi.framework.bundle.parent", "framework");
		Framework framework = new EquinoxFactory().newFramework(config);
		framework.init();
		List<Bundle> toStart = new ArrayList<>();
		File[] jars = new File(System.getProperty("plugins.dir")).listFiles((d, n) -> n.endsWith(".jar"));
		for (File jar : jars) {
			// The framework and launcher jars are skipped, since they are already on the class
			// path running this code.
			if (jar.getName().startsWith("org.eclipse.osgi.") || jar.getName().startsWith("org.eclipse.equinox.launcher")) {
				continue;
			}
			Bundle b = framework.getBundleContext().installBundle(jar.toURI().toString());
			if (STARTED.contains(b.getSymbolicName())) {
				toStart.add(b);
			}
		}
		// Installed before start, so the fragment can attach when the data bundle resolves.
		framework.getBundleContext().installBundle(fragment(work).toURI().toString());
		framework.start();
		for (Bundle b : toStart) {
			b.start();
			if ("com.pelladex.ricettaelettronica.data".equals(b.getSymbolicName())) {
				host = b;
			}
		}
		// Registered once per JVM; the stop waits at most 10 seconds.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				framework.stop();
				framework.waitForStop(10000);
			} catch (Exception e) {
				// ending anyway
			}
		}));
		return host;
	}

	/** target/test-classes as a fragment of the data bundle */
	private static File fragment(Path work) throws IOException {
		// Fragment-Host attaches these classes to the data bundle, and DynamicImport-Package *
		// lets them load any exported package.
		Manifest mf = new Manifest();
		Attributes a = mf.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.putValue("Bundle-ManifestVersion", "2");
		a.putValue("Bundle-SymbolicName", "com.pelladex.ricettaelettronica.data.tests");
		a.putValue("Bundle-Version", "1.0.0");
		a.putValue("Fragment-Host", "com.pelladex.ricettaelettronica.data");
		a.putValue("DynamicImport-Package", "*");
		Files.createDirectories(work);
		File jar = work.resolve("tests.jar").toFile();
		Path classes = Path.of("target", "test-classes");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf); Stream<Path> files = Files.walk(classes)) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Entry names are relative to test-classes with / separators, so each class sits
				// at its package path.
				out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace(File.separatorChar, '/')));
				Files.copy(p, out);
				out.closeEntry();
			}
		}
		return jar;
	}
}
