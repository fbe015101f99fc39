/*
 * Ties every data type to a Type constant, and each constant to how it is interacted with: every
 * constant except VOXEL_IMAGE maps to IMAGE, and none maps to DIALOG.
 */
package com.lorratec.plugin.data;

public interface TmPluginDataType {
	public enum InteractivityType {
		IMAGE,
		DIALOG,
		NONE
	}
	
	public enum Type {
		POSITION(InteractivityType.IMAGE),
		
		LINE(InteractivityType.IMAGE),
		
		VOXEL_IMAGE(InteractivityType.NONE),
		
		LENGTH(InteractivityType.IMAGE),
		
		SURFACE(InteractivityType.IMAGE),
		
		VOLUME(InteractivityType.IMAGE);
		
		/**
		 * The NONE initializer is always replaced, since every constant passes a value to the
		 * constructor.
		 */
		private InteractivityType interactivityType = InteractivityType.NONE;
		
		Type(InteractivityType type) {
			this.interactivityType = type;
		}
		
		public InteractivityType getInteractivityType() {
			return interactivityType;
		}
	}
	
	public Type getType();

}
