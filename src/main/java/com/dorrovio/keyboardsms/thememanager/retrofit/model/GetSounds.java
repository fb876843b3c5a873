/*
 * Describes one sound entry: an int sound value, a name, a type string and a bifa flag that starts
 * false and can be changed later.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetSounds {

	private int sound;
	private String soundName;
	private String type;
	private Boolean bifa;

	public GetSounds(int sound, String soundName, String type) {
		bifa = false;
		this.sound = sound;
		this.soundName = soundName;
		this.type = type;
	}

	public int getSound() {
		return sound;
	}


	public String getSoundName() {
		return soundName;
	}

	/**
	 * bifa is a Boolean object that is unboxed here, so after setBifa(null) this getter throws
	 * NullPointerException.
	 */
	public boolean getBifa() {
		return bifa;
	}

	public String getType() {
		return type;
	}

	public void setBifa(Boolean bifa) {
		this.bifa = bifa;
	}
}
