/*
 * Gives each thread one Hibernate session from a single factory built when the class loads:
 * currentSession opens it on first use and returns it until closeSession closes and forgets it.
 */
package ixveTec.database.main.mappings;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * The Hibernate session of the current thread, built from hibernate.cfg.xml on the classpath.
 */
public final class OverallPOSHB {

	private static final SessionFactory sessionFactory = new Configuration()
			.configure().buildSessionFactory();

	private static final ThreadLocal<Session> session = new ThreadLocal<Session>();

	private OverallPOSHB() {
	}

	public static Session currentSession() {
		Session current = session.get();
		if (current == null) {
			current = sessionFactory.openSession();
			session.set(current);
		}
		return current;
	}

	public static void closeSession() {
		Session current = session.get();
		// The handle is dropped before closing, so even if close fails, the next currentSession
		// opens a fresh session.
		session.remove();
		if (current != null) {
			current.close();
		}
	}
}
