/*
 * Wraps a scale text shown in a table cell. Equality and the hash code follow the raw text, and
 * getRealScale removes the commas from it.
 */
package com.dm.jmonitor;

class Scale {
	private String scale;
	public Scale(String s) {
	    this.scale = s;
	}
	public String getRealScale(){
		// For example, "1,000,000" splits into "1", "000" and "000", which are joined back as
		// "1000000".
		String[] split = scale.split(",");
    	String realScale = "";
    	for (int i = 0; i < split.length; i++) {
    		realScale += split[i];
    	}
	return realScale;
	}
	public String toString() {
	    return this.scale;
	}
	public boolean equals(Object o) {
	    return o instanceof Scale && scale.equals(((Scale) o).scale);
	}
	public int hashCode() {
	    return scale.hashCode();
	}
}
