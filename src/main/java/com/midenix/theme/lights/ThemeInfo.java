/*
 * Serializable pair of a numeric id and a name, exposed through getters only.
 */
package com.midenix.theme.lights;

import java.io.Serializable;

public class ThemeInfo implements Serializable{
	private int mId;
	private String mName;
	public int getId() {
		return mId;
	}
	public String getName() {
		return mName;
	}

}
