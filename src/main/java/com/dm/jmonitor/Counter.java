/*
 * Keeps one monitored counter's chart data: a fixed-length history of samples, a scale factor
 * parsed from a ratio string, a colour, a running minimum and maximum, and a previous value with a
 * flag saying whether one is set. The caller drives the sample index through setPtNum and passes
 * in updated histories through setHistory, which refreshes Min and Max from the sample at that
 * index.
 */
package com.dm.jmonitor;

import java.awt.Color;

public class Counter {
    private int[] history = null;
    private float scale = 0;
    private int ptNum = 0;
    private Color color = null;
    private String name = null;
    private int preValue = 0;
    private boolean isHavePre = false;
    private int Min,Max;
    public Counter(String n, String scaleStr, Color c) {
        name = n;
        scale = strtofloat(scaleStr);
        color = c;
        history = new int[Constant.POINT_NUM];
    }

    /**
     * At index 0 both bounds restart from history[0]; otherwise only the sample at ptNum is
     * compared, and at most one of Max or Min changes per call.
     */
    public void setHistory(int[] his) {
        history = his;
        if(ptNum == 0){
        	Max = history[0];
        	Min = history[0];
        }
        else if(history[ptNum] > Max)
        	Max = history[ptNum];
        else if(history[ptNum] < Min)
        	Min = history[ptNum];
    }
    public int getMax(){
    	return Max;
    }
    public int getMin(){
    	return Min;
    }

    public int[] getHistory() {
        return history;
    }

    /**
     * Min, Max, the previous value and its flag keep their old values.
     */
    public void clearHistory() {
        history = new int[Constant.POINT_NUM];

        ptNum = 0;
    }

    public void setColor(Color c) {
        color = c;
    }

    public void setScale(String s) {
        scale = strtofloat(s);
    }

    public float getScale() {
        return scale;
    }

    public Color getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
    public void setPre(int p){
        preValue = p;
    }
    public int getPre(){
        return preValue;
    }
    public void setPtNum(int p){
        ptNum = p;
    }
    public int getPtNum(){
        return ptNum;
    }

    public boolean getIsHavePre(){
        return isHavePre;
    }
    public void setIsHavePre(boolean b){
         isHavePre = b;
    }
    // parses a ratio "a:b" into b / a
    private float strtofloat(String s) {
        // For "100:1" this gives 1 / 100 = 0.01; a string without ":" makes substring throw a
        // StringIndexOutOfBoundsException.
        int division = s.indexOf(":");
        return ((Float.parseFloat(s.substring(division + 1, s.length()))) / (Float.parseFloat(s.substring(0, division))));
    }
}
