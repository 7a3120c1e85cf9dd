/*
 * Base multimap that builds its map, entry and key-set views on first request through the abstract
 * zzm, zzi and zzo, then caches them in transient fields. equals, hashCode and toString all go
 * through the map view from zzu, so two multimaps compare as their map views do.
 */
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractMultimap implements zzfsd {
	@CheckForNull
	public transient Collection entries;
	@CheckForNull
	public transient Map asMap;
	@CheckForNull
	public transient Set keySet;

	@Override
	public final boolean equals(@CheckForNull Object object) {
		boolean flag;
		if (object == this) {
			flag = true;
		} else if (object instanceof zzfsd) {
			zzfsd multimap = (zzfsd) object;
			return this.zzu().equals(multimap.zzu());
		} else {
			flag = false;
		}

		return flag;
	}

	@Override
	public final int hashCode() {
		return this.zzu().hashCode();
	}

	@Override
	public final String toString() {
		return this.zzu().toString();
	}

	@Override
	public boolean zzs(Object object, Object object1) {
		throw null;
	}

	public abstract Collection zzi();

	public Iterator zzj() {
		throw null;
	}

	public abstract Map zzm();

	public final Set zzv() {
		Set set = this.keySet;
		if (set == null) {
			set = this.zzo();
			this.keySet = set;
		}

		return set;
	}

	public abstract Set zzo();

	@Override
	public final Collection zzt() {
		Collection collection = this.entries;
		if (collection == null) {
			collection = this.zzi();
			this.entries = collection;
		}

		return collection;
	}

	@Override
	public final Map zzu() {
		Map map = this.asMap;
		if (map == null) {
			map = this.zzm();
			this.asMap = map;
		}

		return map;
	}
}
