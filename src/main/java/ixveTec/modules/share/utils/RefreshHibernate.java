package ixveTec.modules.share.utils;

import org.hibernate.Session;

public final class RefreshHibernate {

	private RefreshHibernate() {
	}

	/**
	 * Empties the session's cache and ends whatever transaction its connection still holds, so
	 * the next read sees the database as it is now.
	 */
	public static void refresh(Session session) {
		session.clear();
		try {
			session.connection().rollback();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
