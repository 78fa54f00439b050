/*
 * Mutable settings that the AdOptions constructor copies field by field; an untouched builder
 * keeps Java defaults except both size modes.
 */
package ads;

import api.AdController;
import admanager.AdRequestData;
import api.AdSizeMode;

public final class AdOptionsBuilder {
	public int type;
	public int theme;
	public int flags;
	public AdRequestData adId;
	public boolean enabled;
	public volatile AdController listener;
	public String customAnalytics;
	public int screenType;
	public AdSizeMode sizeMode;
	public AdSizeMode initialSizeMode;
	public int extraFlags;
	{
		// Both size modes start as RESPONSIVE, so a builder whose caller never sets them still
		// yields non-null modes.
		initialSizeMode = sizeMode = AdSizeMode.RESPONSIVE;
	}
}
