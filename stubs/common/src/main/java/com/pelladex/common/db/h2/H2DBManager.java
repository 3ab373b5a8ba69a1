/*
 * Stand-in for the ERP's DB2 database on IBM i (not available here): IDBManager over an embedded H2
 * database in DB2 mode. The database file is <ricetta.db>.mv.db, where the system property
 * "ricetta.db" defaults to ~/.ricettaelettronica/db. On an empty database the schema is created from
 * META-INF/sql/schema.sql of the bundle that asks for an EntityManager. Host programs (OC007R, OC492,
 * OC491...) cannot run here: call() logs the command line and answers true.
 */
package com.pelladex.common.db.h2;

import com.pelladex.common.db.IDBManager;
import com.pelladex.common.db.ProgramDefinition;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.jpa.PersistenceProvider;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sequencing.NativeSequence;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;

@Component(service = IDBManager.class)
public class H2DBManager implements IDBManager {

	public static final String DB_PROPERTY = "ricetta.db";

	private final Map<ClassLoader, EntityManagerFactory> factories = new HashMap<>();

	private final JdbcDataSource dataSource = new JdbcDataSource();

	public H2DBManager() {
		String file = System.getProperty(DB_PROPERTY, System.getProperty("user.home") + "/.ricettaelettronica/db");
		dataSource.setURL("jdbc:h2:file:" + file + ";MODE=DB2;AUTO_SERVER=TRUE");
		dataSource.setUser("sa");
		dataSource.setPassword("");
	}

	@Override
	public synchronized EntityManager getEntityManager(DBType type, ClassLoader loader) {
		return factories.computeIfAbsent(loader, l -> createFactory(type, l)).createEntityManager();
	}

	private EntityManagerFactory createFactory(DBType type, ClassLoader loader) {
		createSchema(loader);
		Map<String, Object> props = new HashMap<>();
		props.put("jakarta.persistence.nonJtaDataSource", dataSource);
		props.put("eclipselink.classloader", loader);
		props.put("eclipselink.target-database", "org.eclipse.persistence.platform.database.H2Platform");
		// the ERP programs write the same tables: no entity is kept between EntityManagers
		props.put("eclipselink.cache.shared.default", "false");
		// H2 2.x has lost IDENTITY(), the H2 platform's query for a generated key; in DB2 mode it answers DB2's IDENTITY_VAL_LOCAL()
		props.put("eclipselink.session.customizer", (SessionCustomizer) session -> session.getLogin().getSequences().values().stream()
				.filter(s -> s instanceof NativeSequence n && n.shouldUseIdentityIfPlatformSupports())
				.forEach(s -> ((NativeSequence) s).setSelectQuery(new ValueReadQuery("VALUES IDENTITY_VAL_LOCAL()"))));
		return new PersistenceProvider().createEntityManagerFactory(type.name(), props);
	}

	private void createSchema(ClassLoader loader) {
		try (Connection conn = dataSource.getConnection();
				ResultSet tables = conn.getMetaData().getTables(null, "PUBLIC", "%", new String[] { "TABLE" })) {
			if (tables.next()) {
				return;
			}
			try (InputStream in = loader.getResourceAsStream("META-INF/sql/schema.sql")) {
				if (in == null) {
					return;
				}
				try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					RunScript.execute(conn, reader);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Creazione database non riuscita: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean call(DBType type, ProgramDefinition program) {
		System.out.println("IDBManager.call " + type + ": " + program.getCommand());
		return true;
	}

	@Deactivate
	protected synchronized void deactivate() throws SQLException {
		factories.values().forEach(EntityManagerFactory::close);
		factories.clear();
	}
}
