/*
 * Holds the plugin class a profile applies to and the access rights granted to it; isAllowed
 * checks a requested right against that array.
 */
package com.lorratec.plugin;

import java.util.Arrays;

public class TmPluginSecurityProfile {
	
	public enum AccessRight {
		WINDOW_ACCESS,
		REPOSITORY_ACCESS
	}	
	
	protected Class<? extends TmPlugin> pluginClass;
	
	/**
	 * Starts empty, so a profile made with the no-argument constructor grants no right unless a
	 * subclass fills the array.
	 */
	protected AccessRight accessRights[] = new AccessRight[0]; 
	
	
	public static final String SECURITY_PROFILE_EXTENSION = "Sec";
	public final Class<? extends TmPlugin> getPluginClass() {
		return pluginClass;
	}
	/**
	 * Linear scan with identity comparison that stops at the first match; an empty array always
	 * yields false.
	 */
	public boolean isAllowed(AccessRight accessRight) {
		boolean allowed = false;
		for (AccessRight allowedRight:accessRights) {
			if (accessRight==allowedRight) {
				allowed = true;
				break;
			}
		}
		return allowed;
	}
	
	/**
	 * The rights array is copied, so later changes to the source profile's array do not reach this
	 * one; the plugin class reference is shared.
	 */
	public TmPluginSecurityProfile(TmPluginSecurityProfile s) {
		this.pluginClass = s.pluginClass;
		this.accessRights = Arrays.copyOf(s.accessRights, s.accessRights.length);
	}
	
	
	public TmPluginSecurityProfile() { }
}
