package ixveTec.modules.share.utils;

import java.util.List;

public final class RefreshList {

	private RefreshList() {
	}

	/**
	 * Refills the target in place with the source's elements.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void refresh(List target, List source) {
		target.clear();
		target.addAll(source);
	}
}
